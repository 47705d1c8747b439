package unnamed;

/**
 * An object type of the farm. Category 1 is livestock, 2 poultry, 3 a building and 4 fish.
 */
public final class AnimalDef {

    public byte id;
    public String name;
    public byte category;
    public int icon;
    /**
     * ImageBank id of the pen marker, or -1 for none.
     */
    public int imageId;
    /**
     * ImageBank ids of the object's picture at stages 0 to 2.
     */
    public int[] stageImages = new int[3];
    public int growMinutes;
    public int productId;
    public int[] prices = new int[2];
}
