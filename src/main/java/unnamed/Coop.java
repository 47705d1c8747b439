package unnamed;

/**
 * Poultry, kept around the coop.
 */
public class Coop extends Nest {

    /**
     * Base height of the land's map area, in cells.
     */
    public static int baseHeight = 3;
    /**
     * The first poultry coop sign, in pixels.
     */
    public static Cell cell = new Cell();
    public static int selected = -1;

    public Coop(int id, byte typeId) {
        super(id, typeId);
    }

    public void init() {
        init(cell);
    }
}
