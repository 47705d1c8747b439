package unnamed;

/**
 * A tool for sale; choosing it shows its price.
 */
public final class ToolSlot extends Command {

    private final ToolDef card;

    public ToolSlot(String label, int index, ToolDef card, int row) {
        super(label, -1);
        this.card = card;
        this.icon = card.icon;
    }

    public String toString() {
        return card.name;
    }

    public void execute(int row) {
        LandScene.getInstance().openMap(card.id, 4);
    }
}
