package unnamed;

/**
 * Livestock, kept around the pen.
 */
public class Pen extends FarmObject {

    /**
     * The first livestock pen sign, in pixels.
     */
    public static Cell cell = new Cell();

    public Pen(int id, byte typeId) {
        super(id, typeId);
    }

    public void init() {
        init(cell);
    }
}
