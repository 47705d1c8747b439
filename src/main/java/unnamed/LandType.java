package unnamed;

/**
 * A deal with the items it costs.
 */
public final class LandType extends ItemTemplate {

    public short[] requiredItems;
    public int[] requiredAmounts;
}
