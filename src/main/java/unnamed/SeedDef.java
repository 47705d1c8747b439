package unnamed;

/**
 * A seed and what its plot grows. Times are in hours, prices are coins then gems, and frames are
 * ids of GameData.frames.
 */
public final class SeedDef {

    public short id;
    public String name;
    public int icon;
    public int growHours;
    /**
     * Hours a ripe crop lives, or -1 for ever.
     */
    public int lifeHours;
    public int[] prices = new int[2];
    /**
     * Special seeds pay into the stored items under specialId, others into stock under productId.
     */
    public boolean special;
    public short specialId;
    public short productId;
    /**
     * The crop's frame for each stage, 0 to 6.
     */
    public int[] stageFrames;
}
