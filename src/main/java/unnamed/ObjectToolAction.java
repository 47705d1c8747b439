package unnamed;

/**
 * Uses a tool stack on the selected object.
 */
public final class ObjectToolAction implements Action {

    private final LandScene scene;
    private final ItemStack stack;

    public ObjectToolAction(LandScene scene, ToolDef card, ItemStack stack) {
        this.scene = scene;
        this.stack = stack;
    }

    /**
     * Item action 4 uses the placed stack at its index on the selected object.
     */
    public void perform() {
        scene.onItemAction(4, LandScene.placedItems.indexOf(stack));
    }
}
