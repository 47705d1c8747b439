package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An animal or fish released from the player: state 2 while it flies out in an arc, down to
 * groundY, then 1 while its behaviour moves it about.
 */
public final class Flyer extends Actor {

    public short itemId;
    public int state;
    public int kind;
    public int speedX;
    public int speedY;
    public int groundY;
    public FlyerBehavior behavior;

    public Flyer(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void update() {
        if (state == 2) {
            x += speedX;
            y += speedY;
            speedY++;
            if (speedY > 0 && y >= groundY) {
                y = groundY;
                state = 1;
            }
        } else {
            behavior.update();
        }
    }

    public void paint(Graphics g) {
        GameData.drawFrame(g, LandScene.findCardDef(itemId).icon, x * Screen.scale, y * Screen.scale);
    }
}
