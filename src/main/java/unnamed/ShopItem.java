package unnamed;

/**
 * A catalogue entry that is bought: a shop item, a land item or a building.
 */
public final class ShopItem {

    public short id;
    public String name;
    public int icon;
    public int[] prices = new int[2];
    public int amount;
}
