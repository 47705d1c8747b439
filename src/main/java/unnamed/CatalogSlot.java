package unnamed;

/**
 * A row of the catalog: name, value and quantity, and the action that takes it.
 */
public final class CatalogSlot extends Command {

    private final String text;

    public CatalogSlot(String label, Action action, int index, String name, short icon, String description, int value,
            short quantity) {
        super(label, action);
        text = name + (value >= 0 ? " " + value + " " + Texts.coins : "") + " x" + quantity;
    }

    public String toString() {
        return text;
    }
}
