package unnamed;

/**
 * Plants the picking mode's seed on a queued plot, then walks on to the next.
 */
public final class AutoPlantAction implements Action {

    private final LandScene scene;
    private final Cell dest;

    public AutoPlantAction(LandScene scene, Cell dest) {
        this.scene = scene;
        this.dest = dest;
    }

    public void perform() {
        if (LandScene.pendingMode < LandScene.getInventory().size()) {
            LandScene.plantFromInventory(LandScene.pendingMode, dest.tag);
        } else {
            Game.showMessage(Texts.noSeeds);
        }
        LandScene.continueQueue(scene);
    }
}
