package unnamed;

/**
 * Refreshes the deal, free once the countdown is over (menu command 2).
 */
public final class ShopRefreshOption extends Command {

    public ShopRefreshOption(String label, LandScene scene) {
        super(label, 2, scene);
    }
}
