package unnamed;

/**
 * Sends emotes, shown over the player to everyone in the scene.
 */
public final class Emotes {

    public static void send(int emote) {
        Connection connection = Net.getConnection();
        connection.begin((byte) 3);
        connection.writeByte(emote);
        connection.send();
    }
}
