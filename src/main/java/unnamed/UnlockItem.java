package unnamed;

/**
 * The unlock row of the plot menu.
 */
public final class UnlockItem extends UnlockOption {

    public UnlockItem(String label) {
        super(label);
    }
}
