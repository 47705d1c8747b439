package unnamed;

/**
 * Chat and notices to the server.
 */
public final class cU extends cf {

    private static cU instance;

    public static cU a() {
        if (instance == null) {
            instance = new cU();
        }
        return instance;
    }

    public void a(String text) {
        Chat.send(text);
    }

    /**
     * A notice: 21 with 0 is leaving the home.
     */
    public void a(int notice, int value) {
        Connection connection = Net.getConnection();
        connection.begin((byte) -80);
        connection.writeByte(notice);
        connection.writeInt(value);
        connection.send();
    }
}
