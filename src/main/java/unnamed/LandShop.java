package unnamed;

/**
 * The deals on offer at the land.
 */
public final class LandShop {

    public static int availableCount = 0;

    /**
     * A deal is on offer while landSize holds its id.
     */
    public static void refresh() {
        availableCount = LandScene.landSize > 0 ? 1 : 0;
    }
}
