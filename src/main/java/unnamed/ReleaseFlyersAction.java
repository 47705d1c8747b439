package unnamed;

/**
 * Releases animals of a stack beside the selected object.
 */
public final class ReleaseFlyersAction implements Action {

    private final LandScene scene;
    private final ItemStack stack;

    public ReleaseFlyersAction(LandScene scene, ItemStack stack, AnimalDef animal) {
        this.scene = scene;
        this.stack = stack;
    }

    /**
     * Item action 3 releases the placed stack at its index on the selected object's side.
     */
    public void perform() {
        scene.onItemAction(3, LandScene.placedItems.indexOf(stack));
    }
}
