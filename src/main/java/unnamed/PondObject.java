package unnamed;

/**
 * A building object as the land packet creates it, numbered among its kind.
 */
public final class PondObject extends Barn {

    public static int count = 0;

    public PondObject(int id, byte typeId) {
        super(id, typeId);
        index = count++;
    }
}
