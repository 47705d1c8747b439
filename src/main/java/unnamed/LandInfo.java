package unnamed;

/**
 * The land's level and its storehouse: the points toward the next level, the level-up countdown
 * and the rewards waiting at the storehouse.
 */
public final class LandInfo {

    public int level;
    public int points;
    public int requiredPoints;
    public int maxLevel;
    public int remainingSeconds;
    public long startTime;
    public int reward;
    /**
     * The storehouse position, and where its reward icons pop up around it.
     */
    public int x = Barn.cell.x;
    public int y = Barn.cell.y;
    public int[] offsetsX = { -10, 0, 10 };
    public int[] offsetsY = { 0, -6, 0 };
    public int frame;
}
