package unnamed;

/**
 * Waters a queued plot, on which the cursor stands.
 */
public final class AutoWaterAction extends WaterAction {

    public AutoWaterAction(LandScene scene, Plot plot) {
        super(scene);
    }
}
