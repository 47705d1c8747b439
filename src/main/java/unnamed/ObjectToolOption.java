package unnamed;

/**
 * A row that uses a tool on the selected object.
 */
public final class ObjectToolOption extends Command {

    public ObjectToolOption(String label, ObjectToolAction use, ToolDef card) {
        super(label, use);
        this.icon = card.icon;
    }
}
