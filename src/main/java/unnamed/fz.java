package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The screen of a plain scene, such as the yard before the land: the player walks about, and
 * the menu leads back to the world map.
 */
public class fz extends GameScreen {

    private static fz instance;

    public static fz a_2() {
        if (instance == null) {
            instance = new fz();
        }
        return instance;
    }

    protected fz() {
        leftCommand = new Command(Texts.exit, 0);
    }

    public void onCommand(int command, int param) {
        if (command == 0) {
            c();
        }
    }

    /**
     * Leaves for the world map.
     */
    public void c() {
        WorldMap.getInstance().open(8);
    }

    public void paint(Graphics g) {
        Game.paintMessages(g);
        World.paintTop(g);
        super.paint(g);
    }
}
