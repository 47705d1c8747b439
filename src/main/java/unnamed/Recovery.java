package unnamed;

/**
 * Starts over after the auto player waited too long: a new connection, then a new login.
 */
public final class Recovery {

    private static Recovery instance;

    public static Recovery getInstance() {
        if (instance == null) {
            instance = new Recovery();
        }
        return instance;
    }

    public void restart() {
        Net.getConnection().close();
        AutoPlayer.launch();
    }
}
