package unnamed;

import java.util.Vector;

/**
 * The one connection to the game server and the listeners that get its messages.
 */
public final class Net {

    public static Vector listeners = new Vector();
    private static Connection connection;

    public static synchronized Connection getConnection() {
        if (connection == null) {
            connection = new Connection();
        }
        return connection;
    }

    static void dispatch(Message message) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PacketListener) listeners.elementAt(i)).handlePacket(message);
        }
    }
}
