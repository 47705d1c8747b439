package unnamed;

/**
 * Uses a tool stack on the selected object.
 */
public final class ObjectToolAction implements Action {

    private final LandScene scene;
    private final ToolDef card;
    private final ItemStack stack;

    public ObjectToolAction(LandScene scene, ToolDef card, ItemStack stack) {
        this.scene = scene;
        this.card = card;
        this.stack = stack;
    }

    public void perform() {
        LandScene.useCardOn(scene, card, stack.id, (FarmObject) World.selected);
    }
}
