package unnamed;

/**
 * A poultry object as the land packet creates it, numbered among its kind.
 */
public final class LivestockObject extends Coop {

    public static int count = 0;

    public LivestockObject(int id, byte typeId) {
        super(id, typeId);
        index = count++;
    }
}
