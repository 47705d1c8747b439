package unnamed;

/**
 * The item storage's requests.
 */
public final class bJ extends cf {

    private static bJ instance;

    public static bJ a() {
        if (instance == null) {
            instance = new bJ();
        }
        return instance;
    }

    /**
     * Opens the storage of the code typed.
     */
    public void a(String code) {
        Connection connection = Net.getConnection();
        connection.begin((byte) -81);
        connection.writeUTF(code);
        connection.send();
    }

    /**
     * Empties the storage; 0 is the storage's tab.
     */
    public void i(int tab) {
        Connection connection = Net.getConnection();
        connection.begin((byte) -82);
        connection.writeByte(tab);
        connection.send();
    }
}
