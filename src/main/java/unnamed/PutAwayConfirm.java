package unnamed;

/**
 * Yes to putting a piece of furniture away: the server is asked, and its answer -75 removes it.
 */
public final class PutAwayConfirm implements Action {

    private final bN object;

    public PutAwayConfirm(bN object) {
        this.object = object;
    }

    public void perform() {
        Connection connection = Net.getConnection();
        connection.begin((byte) -75);
        connection.writeShort(object.b);
        connection.writeByte(object.l / 24);
        connection.writeByte(object.m_2 / 24);
        connection.send();
    }
}
