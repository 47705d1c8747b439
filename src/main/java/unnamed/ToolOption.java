package unnamed;

/**
 * A tool row: it either runs an action, or uses the tool at its index of the placed items on the
 * cursor's plot (item action 6).
 */
public final class ToolOption extends Command {

    private int index = -1;

    public ToolOption(String label, int index, ToolDef card) {
        super(label, 6);
        this.index = index;
        this.icon = card.icon;
    }

    public ToolOption(String label, Action action, ToolDef card) {
        super(label, action);
        this.icon = card.icon;
    }

    public void execute(int row) {
        super.execute(index >= 0 ? index : row);
    }
}
