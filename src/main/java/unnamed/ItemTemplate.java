package unnamed;

/**
 * A deal: the item it gives.
 */
public class ItemTemplate {

    public short id;
    public short itemId;
}
