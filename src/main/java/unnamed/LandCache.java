package unnamed;

/**
 * The land as it was last built. Reset, it is built again from the server's data at the next
 * entry.
 */
public final class LandCache {

    private static LandCache instance;

    public static LandCache getInstance() {
        if (instance == null) {
            instance = new LandCache();
        }
        return instance;
    }

    public void reset() {
        LandScene.forceRebuild = true;
    }
}
