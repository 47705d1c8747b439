package unnamed;

/**
 * Where the player is travelling: the row of the world map it goes to.
 */
public final class Navigation {

    private static Navigation instance;
    public int target;

    public static Navigation getInstance() {
        if (instance == null) {
            instance = new Navigation();
        }
        return instance;
    }
}
