package unnamed;

/**
 * Digs a queued empty or dead plot before it is planted.
 */
public final class AutoClearAction extends DigAction {

    public AutoClearAction(LandScene scene, Plot plot) {
        super(scene, plot);
    }
}
