package unnamed;

/**
 * The home's requests. Positions are cells.
 */
public final class aN extends cf {

    private static aN instance;

    public static aN a() {
        if (instance == null) {
            instance = new aN();
        }
        return instance;
    }

    /**
     * A piece of furniture put from one cell to another, turned; the server answers -74.
     */
    public void a(short item, int fromX, int fromY, int toX, int toY, int rotation) {
        Connection connection = Net.getConnection();
        connection.begin((byte) -74);
        connection.writeShort(item);
        connection.writeByte(fromX);
        connection.writeByte(fromY);
        connection.writeByte(toX);
        connection.writeByte(toY);
        connection.writeByte(rotation);
        connection.send();
    }

    /**
     * The room's tiles, to save (flag 0) or to save at the cost the server asked (flag 1).
     */
    public void a(short[] tiles, int flag) {
        Connection connection = Net.getConnection();
        connection.begin((byte) -72);
        connection.writeByte(flag);
        connection.writeShort(tiles.length);
        for (int i = 0; i < tiles.length; i++) {
            connection.writeShort(tiles[i]);
        }
        connection.send();
    }

    /**
     * The home's code, typed by its owner.
     */
    public void a(String code, int kind, int value) {
        Connection connection = Net.getConnection();
        connection.begin((byte) -79);
        connection.writeUTF(code);
        connection.writeByte(kind);
        connection.writeInt(value);
        connection.send();
    }

    /**
     * The room of an owner; the server answers -71 with it.
     */
    public void b(int owner) {
        request((byte) -71, owner);
    }

    /**
     * Visits a player's home, which opens once its room arrives.
     */
    public void c(int player) {
        fz.f_2 = player;
        request((byte) -70, player);
    }

    /**
     * Where the players are; the server answers -77.
     */
    public void d(int kind) {
        request((byte) -77, kind);
    }

    private void request(byte command, int value) {
        Connection connection = Net.getConnection();
        connection.begin(command);
        connection.writeInt(value);
        connection.send();
    }
}
