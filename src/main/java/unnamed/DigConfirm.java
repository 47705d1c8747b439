package unnamed;

/**
 * The plot menu's dig.
 */
public final class DigConfirm extends DigAction {

    public DigConfirm(LandScene scene, Plot plot) {
        super(scene, plot);
    }
}
