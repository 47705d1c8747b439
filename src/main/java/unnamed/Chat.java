package unnamed;

/**
 * Says a line to everyone in the scene.
 */
public final class Chat {

    public static void send(String text) {
        Connection connection = Net.getConnection();
        connection.begin((byte) 7);
        connection.writeUTF(text);
        connection.send();
    }
}
