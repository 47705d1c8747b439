package unnamed;

/**
 * Digs the cursor's plot, asking first when a crop still grows there.
 */
public class DigAction implements Action {

    private final LandScene scene;
    private final Plot plot;

    public DigAction(LandScene scene, Plot plot) {
        this.scene = scene;
        this.plot = plot;
    }

    public void perform() {
        LandScene.digPlot(scene, plot);
    }
}
