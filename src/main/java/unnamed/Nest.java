package unnamed;

/**
 * An animal that shares a nest with the others of its type.
 */
public class Nest extends FarmObject {

    /**
     * The id of the first of its type, whose nest it uses.
     */
    public int slot;

    public Nest(int id, byte typeId) {
        super(id, typeId);
    }
}
