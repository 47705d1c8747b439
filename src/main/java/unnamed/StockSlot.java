package unnamed;

/**
 * A stack of the stock, sold by its action.
 */
public final class StockSlot extends Command {

    private final ItemStack stack;

    public StockSlot(String label, StockSellAction sell, int index, ItemStack stack) {
        super(label, sell);
        this.stack = stack;
        this.icon = stack.icons[0];
    }

    public String toString() {
        return stack.name + " x" + stack.count;
    }
}
