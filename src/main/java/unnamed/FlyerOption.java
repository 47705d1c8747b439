package unnamed;

/**
 * A row that releases animals or fish of a tool.
 */
public final class FlyerOption extends Command {

    public FlyerOption(String label, ReleaseFlyersAction release, ToolDef card) {
        super(label, release);
        this.icon = card.icon;
    }
}
