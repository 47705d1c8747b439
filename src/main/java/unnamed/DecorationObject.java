package unnamed;

/**
 * A fish as the land packet creates it.
 */
public final class DecorationObject extends Kennel {

    public DecorationObject(int id, byte typeId) {
        super(id, typeId);
    }
}
