package unnamed;

import java.util.Vector;

/**
 * The home's room: its tiles (-1 none), columns and rows, each cell's attribute (80 free floor,
 * 88 blocked, 21 exit, the others furniture kinds), the tile set, the furniture and the players
 * present. The room screen hands them to the world engine each frame.
 */
public final class Room {

    public static short[] tiles = new short[0];
    public static int columns;
    public static short rows;
    public static short[] attributes = new short[0];
    /**
     * The exit last used, -1 for none.
     */
    public static int lastExit = -1;
    public static TileSet tileSet;
    public static Vector furniture = new Vector();
    public static Command selectCommand = new Command(Texts.select, 3);
    public static Vector players = new Vector();

    /**
     * Sorts by position, nearest last.
     */
    public static void sort(Vector list) {
        for (int i = 0; i < list.size(); i++) {
            io item = (io) list.elementAt(i);
            item.x = item.l;
            item.y = item.m_2;
        }
        World.sortSprites(list);
    }

    public static void addPlayer(hc player) {
        if (!players.contains(player)) {
            players.addElement(player);
        }
    }

    public static void removePlayer(hc player) {
        players.removeElement(player);
    }

    public static hc findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            hc player = (hc) players.elementAt(i);
            if (player.n == id) {
                return player;
            }
        }
        return null;
    }

    public static aT findActor(int id) {
        return findPlayer(id);
    }
}
