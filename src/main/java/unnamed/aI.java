package unnamed;

/**
 * The player list's request: the friends list.
 */
public final class aI extends cf {

    private static aI instance;

    public static aI a() {
        if (instance == null) {
            instance = new aI();
        }
        return instance;
    }

    public void c() {
        Net.getConnection().requestFriends();
    }
}
