package unnamed;

/**
 * A tool or care item. target 0 is a plot, otherwise an object category, 100 any land object and
 * 101 anything.
 */
public final class ToolDef {

    public short id;
    public String name;
    public byte kind;
    public int target;
    public boolean forSale;
    public int coinPrice;
    public int gemPrice;
    public int icon;
}
