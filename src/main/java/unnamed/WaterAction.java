package unnamed;

/**
 * Waters the cursor's plot: the player walks there and pours (action 1).
 */
public class WaterAction implements Action {

    private final LandScene scene;

    public WaterAction(LandScene scene) {
        this.scene = scene;
    }

    public void perform() {
        LandScene.startAction(scene, (byte) 1, -1);
    }
}
