package unnamed;

/**
 * Buys an amount of an item with gems.
 */
public final class GemPurchase extends CoinPurchase {

    public GemPurchase(int itemId, int amount, int price) {
        super(itemId, amount, price);
        currency = 2;
    }
}
