package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A picture on the map. Its type says what it shows: -2 the action effect, -3 the buy-land sign,
 * -8 and -7 the livestock and poultry pen signs, -50 and -51 their products, and 0 or more a frame
 * of GameData.frames. Layer 8 is drawn over everything else.
 */
public class MapSprite extends Entity {

    public int type;
    public int layer;
    public int width;

    public MapSprite() {
    }

    public MapSprite(int type, int x, int y, int width) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        if (type == -50 || type == -51) {
            layer = 8;
        }
    }

    public void paint(Graphics g) {
        int px = x * Screen.scale;
        int py = y * Screen.scale;
        if (type == -2) {
            LandScene.cutSprite.paint(g, LandScene.animFrame, false, px, py);
        } else if (type == -3) {
            g.drawImage(LandScene.buyLandImage, px, py, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (type == -8 || type == -7) {
            LandScene.mSprite.paint(g, -7 - type, false, px, py);
        } else if (type == -50 || type == -51) {
            LandScene.tcSprite.paint(g, -50 - type, false, px, py);
        } else if (type >= 0) {
            GameData.drawFrame(g, type, px, py);
        }
    }
}
