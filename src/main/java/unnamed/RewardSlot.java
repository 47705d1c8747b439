/*
 * One stored reward stack as a menu row, labelled with the card's name, or the item id without a
 * card, then x and the count; choosing it sells the whole stack.
 */
package unnamed;

/**
 * A stored reward, sold when chosen.
 */
public final class RewardSlot extends Command {

    private final ItemStack stack;
    private final ToolDef card;

    public RewardSlot(String label, int index, ToolDef card, int row, ItemStack stack) {
        super(label, -1);
        this.stack = stack;
        this.card = card;
        if (card != null) {
            this.icon = card.icon;
        }
    }

    public String toString() {
        return (card != null ? card.name : String.valueOf(stack.id)) + " x" + stack.count;
    }

    public void execute(int row) {
        Net.getConnection().requestSell(stack.id, stack.count);
    }
}
