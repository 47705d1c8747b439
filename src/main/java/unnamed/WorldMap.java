package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * The places the player can go to: the farm, reached by a scene request, and the player's home.
 */
public final class WorldMap extends Screen {

    private static WorldMap instance;
    private final String[] places = { Texts.farm, Texts.home };
    private int index;

    public static WorldMap getInstance() {
        if (instance == null) {
            instance = new WorldMap();
        }
        return instance;
    }

    private WorldMap() {
        centerCommand = new Command(Texts.go, 0);
    }

    /**
     * scene is the request that leads here, 8 for the map itself. On the client the map is
     * scene -1, and no land is built any more.
     */
    public void open(int scene) {
        World.sceneId = -1;
        Game.loadState = 0;
        Game.closeDialogs();
        onShow();
    }

    public void onUpdate() {
        if (Game.isPressed(2) && index > 0) {
            index--;
        } else if (Game.isPressed(8) && index < places.length - 1) {
            index++;
        }
    }

    public void onCommand(int command, int param) {
        if (index == 0) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new LoadingScreen());
            Net.getConnection().requestScene(10);
        } else {
            aN.a().c(GameMidlet.c.n);
        }
    }

    public void paint(Graphics g) {
        g.setColor(0x80c060);
        g.fillRect(0, 0, Game.width, Game.height);
        g.setColor(0);
        g.setFont(Game.textFont);
        g.drawString(Texts.worldMap + ": " + GameMidlet.player.name, 4, 4, Graphics.TOP | Graphics.LEFT);
        int rowHeight = Game.textFont.getHeight() + 4;
        for (int i = 0; i < places.length; i++) {
            int y = 30 + i * rowHeight;
            g.setColor(i == index ? 0xffffff : 0x406030);
            g.fillRect(20, y, Game.width - 40, rowHeight - 2);
            g.setColor(0);
            g.drawString(places[i], Game.width / 2, y + 1, Graphics.TOP | Graphics.HCENTER);
        }
        super.paint(g);
        Game.paintMessages(g);
    }
}
