package unnamed;

/**
 * Shows the price of a shop seed for the panel's amount, to pay in coins or gems.
 */
public final class ShopBuyAction implements Action {

    private final ShopItem item;

    public ShopBuyAction(ShopItem item) {
        this.item = item;
    }

    public void perform() {
        LandScene.getInstance().openMap(item.id, 0);
    }
}
