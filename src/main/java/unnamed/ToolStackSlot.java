package unnamed;

/**
 * A tool stack of the sell menu, by its index of the placed items, sold when chosen.
 */
public final class ToolStackSlot extends Command {

    private final int index;

    public ToolStackSlot(String label, int index, int row) {
        super(label, -1);
        this.index = index;
    }

    public String toString() {
        ItemStack stack = (ItemStack) LandScene.placedItems.elementAt(index);
        return stack.name + " x" + stack.count;
    }

    public void execute(int row) {
        ItemStack stack = (ItemStack) LandScene.placedItems.elementAt(index);
        Net.getConnection().requestSell(stack.id, stack.count);
    }
}
