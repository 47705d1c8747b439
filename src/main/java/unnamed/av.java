package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The home's room, in the editor's names: a_4 the tiles (-1 none), a_5 the columns, b the rows,
 * b_2 each cell's code (80 free floor, 88 blocked, 21 exit, the others furniture kinds), a_3 the
 * tile set, a_9 the furniture, c the players present. The room screen hands them to the world
 * engine each frame.
 */
public final class av {

    public static short[] a_4 = new short[0];
    public static int a_5;
    public static short b;
    public static short[] b_2 = new short[0];
    public static final int f = World.tileSize;
    /**
     * The exit last used, -1 for none.
     */
    public static int h = -1;
    public static cs a_3;
    public static Vector a_9 = new Vector();
    public static is a_13 = new is(Texts.select, 3);
    public static Vector c = new Vector();

    /**
     * Sorts by position, nearest last.
     */
    public static void a(Vector list) {
        for (int i = 0; i < list.size(); i++) {
            io item = (io) list.elementAt(i);
            item.x = item.l;
            item.y = item.m_2;
        }
        World.sortSprites(list);
    }

    public static void a(Graphics g) {
        World.paintTop(g);
    }

    public static void b(hc player) {
        if (!c.contains(player)) {
            c.addElement(player);
        }
    }

    public static void c(hc player) {
        c.removeElement(player);
    }

    public static hc a_10(int id) {
        for (int i = 0; i < c.size(); i++) {
            hc player = (hc) c.elementAt(i);
            if (player.n == id) {
                return player;
            }
        }
        return null;
    }

    public static aT a_11(int id) {
        return a_10(id);
    }
}
