package unnamed;

/**
 * Buys an amount of an item with coins.
 */
public class CoinPurchase implements Action {

    private final int itemId;
    private final int amount;
    protected int currency = 0;

    /**
     * price is the unit price, which the server charges.
     */
    public CoinPurchase(int itemId, int amount, int price) {
        this.itemId = itemId;
        this.amount = amount;
    }

    public void perform() {
        Net.getConnection().requestBuy(itemId, amount, currency);
    }
}
