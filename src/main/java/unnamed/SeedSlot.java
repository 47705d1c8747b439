package unnamed;

/**
 * A seed stack of the sell menu, sold when chosen.
 */
public final class SeedSlot extends Command {

    private final ItemStack stack;

    public SeedSlot(String label, int index, ItemStack stack, int row) {
        super(label, -1);
        this.stack = stack;
        this.icon = stack.icons[0];
    }

    public String toString() {
        return stack.name + " x" + stack.count;
    }

    public void execute(int row) {
        Net.getConnection().requestSell(stack.id, stack.count);
    }
}
