package unnamed;

/**
 * A building of the land tab, with how many the land has; choosing it shows its price.
 */
public final class LandItemSlot extends Command {

    private final ShopItem item;
    private final int amount;

    public LandItemSlot(String label, int amount, int index) {
        super(label, -1);
        this.item = GameData.landItems[index];
        this.amount = amount;
        this.icon = item.icon;
    }

    public String toString() {
        return item.name + " x" + amount;
    }

    public void execute(int row) {
        LandScene.getInstance().openMap(item.id, 2);
    }
}
