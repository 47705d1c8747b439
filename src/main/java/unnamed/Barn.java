package unnamed;

/**
 * A building. It stands still at its place.
 */
public class Barn extends FarmObject {

    /**
     * Base width of the land's meadow, in cells.
     */
    public static int baseWidth = 6;
    public static Cell cell = new Cell();

    public Barn(int id, byte typeId) {
        super(id, typeId);
    }

    public void init() {
        init(cell);
        x = cell.x + index * 40;
        y = cell.y;
    }
}
