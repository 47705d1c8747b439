/*
 * Finds a matching tool among the placed item stacks and uses it on the object; subclasses pass a
 * different tool kind.
 */
package unnamed;

/**
 * Cures a sick object with the first care tool (kind 4) for its category.
 */
public class CureAction implements Action {

    protected final LandScene scene;
    protected final FarmObject obj;
    private final int kind;

    public CureAction(LandScene scene, FarmObject obj) {
        this(scene, obj, 4);
    }

    protected CureAction(LandScene scene, FarmObject obj, int kind) {
        this.scene = scene;
        this.obj = obj;
        this.kind = kind;
    }

    public void perform() {
        int category = GameData.getAnimal(obj.typeId).category;
        // Stacks are scanned in order and the first match wins; a target of 100 or 101 matches any
        // category.
        for (int i = 0; i < LandScene.placedItems.size(); i++) {
            ItemStack stack = (ItemStack) LandScene.placedItems.elementAt(i);
            ToolDef card = LandScene.findCardDef(stack.id);
            if (card.kind == kind && (card.target == category || card.target == 101 || card.target == 100)) {
                LandScene.useCardOn(scene, card, stack.id, obj);
                return;
            }
        }
        // Reached only when no stack matched, which includes the case where none are placed.
        Game.showMessage(Texts.noTool);
    }
}
