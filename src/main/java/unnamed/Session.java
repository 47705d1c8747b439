package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;

/**
 * The login, the world map and the home. Handles the login answer, 1: the player's id and name,
 * then the world map; the answer to a request for scene 8, 2 with that scene: the world map; and
 * the home's messages, whose layouts each case below reads. A login that the auto player started
 * while it is on starts it again.
 */
public final class Session extends HandlerBase {

    /**
     * Set while the auto player drives the session.
     */
    public static boolean automated = false;

    public void handlePacket(Message packet) {
        DataInputStream in = packet.reader();
        MapEditorScreen home = MapEditorScreen.getInstance();
        try {
            switch (packet.command) {
            case 1:
                GameMidlet.player.id = GameMidlet.c.n = in.readInt();
                GameMidlet.player.name = GameMidlet.c.d_2 = in.readUTF();
                boolean resume = LoginTask.active && AutoModeIndicator.enabled;
                LoginTask.active = false;
                WorldMap.getInstance().open(8);
                if (resume) {
                    new AutoPlayer(true).perform();
                }
                break;
            case 2:
                if (in.readByte() == 8) {
                    WorldMap.getInstance().open(8);
                }
                break;
            case -70:
                // byte room kind, short tile set version, then the furniture: byte count; short
                // id, UTF "group:name", int coins, int gems, byte type, byte use, short image, byte
                // and byte draw offset, byte count of cells and a byte pair for each
                byte map = in.readByte();
                short version = in.readShort();
                dA.c_2.removeAllElements();
                for (int n = in.readByte(); n > 0; n--) {
                    L entry = new L();
                    entry.a = in.readShort();
                    entry.a_2 = in.readUTF();
                    entry.a_3 = in.readInt();
                    entry.d = in.readInt();
                    entry.a_4 = in.readByte();
                    entry.c = in.readByte();
                    entry.b = in.readShort();
                    entry.e = in.readByte();
                    entry.f = in.readByte();
                    for (int cells = in.readByte(); cells > 0; cells--) {
                        entry.a_5.addElement(new ei(in.readByte(), in.readByte()));
                    }
                    dA.c_2.addElement(entry);
                }
                home.onLoad(0, map, version, null);
                break;
            case -73:
                // short first wall tile, then the tile set's PNG to the end
                int limit = in.readShort();
                byte[] image = new byte[in.available()];
                in.readFully(image);
                home.saveTileMap(image, limit);
                break;
            case -71:
                // byte room kind, int owner, byte columns, short tile count and the tiles; byte
                // count of furniture: short id, byte column, byte row, byte rotation, a (0, 0)
                // cell for none yet; byte count of players: int id, UTF name, byte column, byte row
                byte kind = in.readByte();
                int owner = in.readInt();
                byte columns = in.readByte();
                short[] tiles = new short[in.readShort()];
                for (int i = 0; i < tiles.length; i++) {
                    tiles[i] = in.readShort();
                }
                Vector objects = new Vector();
                for (int n = in.readByte(); n > 0; n--) {
                    objects.addElement(new bN(in.readShort(), in.readByte() * World.tileSize, in.readByte() * World.tileSize,
                            in.readByte()));
                }
                Vector players = new Vector();
                for (int n = in.readByte(); n > 0; n--) {
                    hc player = new hc();
                    player.n = in.readInt();
                    player.name = player.d_2 = in.readUTF();
                    player.l = in.readByte() * World.tileSize + World.tileSize / 2;
                    player.m_2 = in.readByte() * World.tileSize + World.tileSize / 2;
                    players.addElement(player);
                }
                Room.attributes = new short[tiles.length];
                Room.players.removeAllElements();
                Room.addPlayer(GameMidlet.c);
                home.load(kind, owner, tiles, columns, objects, players);
                break;
            case -43:
                // byte count; UTF name, int coins, int gems for each tile of the set
                aZ[] templates = new aZ[in.readByte()];
                for (int i = 0; i < templates.length; i++) {
                    templates[i] = new aZ();
                    templates[i].a = in.readUTF();
                    templates[i].a_2 = in.readInt();
                    templates[i].f = in.readInt();
                }
                home.setTemplates(templates);
                break;
            case -72:
                home.onMessage(in.readShort(), in.readUTF());
                break;
            case -74:
                home.addObject(new bN(in.readShort(), in.readByte() * World.tileSize, in.readByte() * World.tileSize,
                        in.readByte()));
                break;
            case -75:
                // short id, byte column, byte row: the furniture put away
                home.removeObject(new bN(in.readShort(), in.readByte(), in.readByte(), 0));
                break;
            case -87:
                // two lists, each a byte count of short id, UTF name, int count; then int and byte
                home.showItemLists(readItems(in), readItems(in), in.readInt(), in.readByte());
                break;
            case -76:
                home.onItemMoved(in.readBoolean(), in.readUTF());
                break;
            case -77:
                // byte count; int id, byte room kind for each player
                Vector rooms = new Vector();
                for (int n = in.readByte(); n > 0; n--) {
                    hc player = new hc();
                    player.n = in.readInt();
                    player.c_3 = in.readByte();
                    rooms.addElement(player);
                }
                home.onLoad(1, 0, (short) 0, rooms);
                break;
            case -78:
                // byte category, UTF title, byte count; UTF name, short icon, short item, UTF
                // description, UTF action, int value, short quantity for each item
                byte category = in.readByte();
                String title = in.readUTF();
                int count = in.readByte();
                String[] names = new String[count];
                short[] icons = new short[count];
                short[] items = new short[count];
                String[] descriptions = new String[count];
                String[] actions = new String[count];
                int[] values = new int[count];
                short[] quantities = new short[count];
                for (int i = 0; i < count; i++) {
                    names[i] = in.readUTF();
                    icons[i] = in.readShort();
                    items[i] = in.readShort();
                    descriptions[i] = in.readUTF();
                    actions[i] = in.readUTF();
                    values[i] = in.readInt();
                    quantities[i] = in.readShort();
                }
                home.showCatalog(category, title, names, icons, items, descriptions, actions, values, quantities);
                break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static Vector readItems(DataInputStream in) throws IOException {
        Vector items = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            eZ item = new eZ();
            item.id = in.readShort();
            item.name = in.readUTF();
            item.count = in.readInt();
            items.addElement(item);
        }
        return items;
    }
}
