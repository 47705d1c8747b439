package unnamed;

/**
 * A furniture row of a filtered list: its name and price, and the action that chooses it.
 */
public final class FurnitureOption extends Command {

    private final String text;

    public FurnitureOption(String label, Action action, L entry, String price, String name) {
        super(label, action);
        text = name + " " + price;
    }

    public String toString() {
        return text;
    }
}
