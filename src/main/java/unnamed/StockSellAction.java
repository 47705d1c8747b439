package unnamed;

/**
 * Sells the whole stack at an index of the stock.
 */
public final class StockSellAction implements Action {

    private final int index;

    public StockSellAction(int index) {
        this.index = index;
    }

    public void perform() {
        ItemStack stack = (ItemStack) LandScene.stock.elementAt(index);
        Net.getConnection().requestSell(stack.id, stack.count);
    }
}
