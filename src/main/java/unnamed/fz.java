package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The screen of a plain scene, such as the yard before the land: the player walks about, and
 * the menu leads back to the world map.
 */
public class fz extends GameScreen {

    private static fz instance;
    /**
     * The owner of the home being visited, until its room is asked for; -1 for none.
     */
    public static int f_2 = -1;
    /**
     * The context command that the home shows in the centre: the home's menu.
     */
    public Command a_4 = new Command(Texts.menu, 2);
    /**
     * What is selected nearby, or null.
     */
    public Object i_2;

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

    /**
     * A home is being entered: the menus close and the room is waited for.
     */
    public void a() {
        Game.closeDialogs();
        Game.waiting = true;
    }

    public void d() {
        i_2 = World.selected;
    }

    /**
     * Empties the furniture before a room's furniture is placed.
     */
    public static void w() {
        Room.furniture.removeAllElements();
    }

    /**
     * The player stops before a panel opens.
     */
    public static void e(hc player) {
        player.o();
    }

    /**
     * The rows of an item list, one for each item.
     */
    public Vector a(Vector items, int owner, int kind) {
        Vector rows = new Vector();
        for (int i = 0; i < items.size(); i++) {
            eZ item = (eZ) items.elementAt(i);
            rows.addElement(new Command(item.name + " x" + item.count, -1));
        }
        return rows;
    }

    /**
     * The command that moves the chosen row of the first list to the other; the server answers
     * -76.
     */
    public Command a(final Vector items, int from, int to, boolean whole) {
        return new Command(Texts.store, new Action() {
            public void perform() {
                eZ item = (eZ) items.elementAt(fO.k);
                Connection connection = Net.getConnection();
                connection.begin((byte) -76);
                connection.writeShort(item.id);
                connection.writeInt(item.count);
                connection.send();
            }
        });
    }

    public void paint(Graphics g) {
        Game.paintMessages(g);
        World.paintTop(g);
        super.paint(g);
    }
}
