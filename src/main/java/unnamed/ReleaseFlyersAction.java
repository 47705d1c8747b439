package unnamed;

/**
 * Releases animals of a stack beside the player: livestock on side 0, fish on side 1.
 */
public final class ReleaseFlyersAction implements Action {

    private final LandScene scene;
    private final ItemStack stack;
    private final AnimalDef animal;

    public ReleaseFlyersAction(LandScene scene, ItemStack stack, AnimalDef animal) {
        this.scene = scene;
        this.stack = stack;
        this.animal = animal;
    }

    public void perform() {
        scene.spawnFlyers(stack, animal.category == 1 ? 0 : 1);
    }
}
