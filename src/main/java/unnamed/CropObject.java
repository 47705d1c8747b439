package unnamed;

/**
 * A livestock object as the land packet creates it, numbered among its kind.
 */
public final class CropObject extends Pen {

    public static int count = 0;

    public CropObject(int id, byte typeId) {
        super(id, typeId);
        index = count++;
    }
}
