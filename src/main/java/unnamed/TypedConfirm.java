package unnamed;

/**
 * Yes to a question of the server that came with a type.
 */
public final class TypedConfirm implements Action {

    private final byte type;

    public TypedConfirm(byte type) {
        this.type = type;
    }

    public void perform() {
        Net.getConnection().requestConfirm(type);
    }
}
