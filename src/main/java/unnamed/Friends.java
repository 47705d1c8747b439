package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The friend list. Its answer, command 4, holds a byte count, then an int id and the name as a
 * short length and UTF-8 bytes for each friend; the list is then shown to choose a land to visit,
 * with rows to ask for it again, to ask for the next friends, and to leave the land.
 */
public class Friends extends HandlerBase {

    private static Friends instance;
    protected Vector friends = new Vector();

    public static Friends getInstance() {
        if (instance == null) {
            instance = new dd();
        }
        return instance;
    }

    public static Friend find(int id) {
        Vector list = getInstance().friends;
        for (int i = 0; i < list.size(); i++) {
            Friend friend = (Friend) list.elementAt(i);
            if (friend.id == id) {
                return friend;
            }
        }
        return null;
    }

    protected void show(Vector rows) {
        Game.showDialog(Texts.friends, rows);
    }

    /**
     * Asks for the list when it is empty, or always when forced.
     */
    public void refresh(boolean force) {
        if (force || friends.size() == 0) {
            Net.getConnection().requestFriends();
        }
    }

    public void handlePacket(Message packet) {
        if (packet.command != 4) {
            return;
        }
        try {
            Vector list = new Vector();
            Vector rows = new Vector();
            for (int n = packet.reader().readByte(); n > 0; n--) {
                Friend friend = new Friend();
                friend.id = friend.n = packet.reader().readInt();
                friend.rawName = new byte[packet.reader().readShort()];
                packet.reader().readFully(friend.rawName);
                friend.decodeName(friend.rawName);
                friend.d_2 = friend.name;
                list.addElement(friend);
                rows.addElement(new Command(friend.name, friend));
            }
            friends = list;
            LandScene scene = LandScene.getInstance();
            rows.addElement(new Command(Texts.refresh, 15, scene));
            rows.addElement(new Command(Texts.next, 16, scene));
            rows.addElement(new Command(Texts.leave, 18, scene));
            rows.addElement(Game.cancelCommand);
            show(rows);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
