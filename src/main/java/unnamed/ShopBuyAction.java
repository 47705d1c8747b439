package unnamed;

/**
 * Shows the price of a shop item for the panel's amount, to pay in coins or gems.
 */
public final class ShopBuyAction implements Action {

    private final ShopItem item;

    public ShopBuyAction(ShopItem item) {
        this.item = item;
    }

    public void perform() {
        int amount = Panel.getAmount();
        Game.showPrice(item.prices[0] * amount, item.prices[1] * amount, new CoinPurchase(item.id, amount,
                item.prices[0]), new GemPurchase(item.id, amount, item.prices[1]), null);
    }
}
