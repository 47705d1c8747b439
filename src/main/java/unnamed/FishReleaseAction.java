package unnamed;

/**
 * Releases fish of a stack into the water beside the player.
 */
public final class FishReleaseAction implements Action {

    private final LandScene scene;
    private final ItemStack stack;

    public FishReleaseAction(LandScene scene, ItemStack stack) {
        this.scene = scene;
        this.stack = stack;
    }

    public void perform() {
        scene.spawnFlyers(stack, 1);
    }
}
