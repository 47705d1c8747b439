/*
 * A shop item's menu row: choosing it runs the buy action, and it shows the item's icon and price.
 */
package unnamed;

/**
 * A shop item, bought through its action.
 */
public final class ShopSlot extends Command {

    private final ShopItem item;

    public ShopSlot(String label, ShopBuyAction buy, ShopItem item, int index) {
        super(label, buy);
        this.item = item;
        this.icon = item.icon;
    }

    public String toString() {
        // Only the first price is shown, labelled as coins.
        return item.name + " " + item.prices[0] + " " + Texts.coins;
    }
}
