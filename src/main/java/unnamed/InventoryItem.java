package unnamed;

/**
 * An object type as an item to place: counts[0] is how many the stock holds.
 */
public final class InventoryItem {

    public short id;
    public int[] counts = new int[1];
}
