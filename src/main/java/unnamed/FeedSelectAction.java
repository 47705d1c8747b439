package unnamed;

/**
 * Releases a stack's animals for the chosen category: livestock on side 0, others on side 1.
 */
public final class FeedSelectAction implements Action {

    private final byte target;
    private final ItemStack stack;

    public FeedSelectAction(byte target, ItemStack stack) {
        this.target = target;
        this.stack = stack;
    }

    public void perform() {
        LandScene.getInstance().spawnFlyers(stack, target == 1 ? 0 : 1);
    }
}
