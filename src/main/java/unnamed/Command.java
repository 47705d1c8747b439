package unnamed;

/**
 * A labelled soft key, dialog row or popup row. A plain id goes to the current screen: onCommand
 * from a soft key or a dialog, onItemAction from a popup row, which passes the row's param in place
 * of the row when it has one. An id given with a screen goes to that screen's handleMenuCommand,
 * and an action is performed.
 */
public class Command {

    public String label;
    public int id;
    /**
     * Frame id of GameData.frames drawn beside the label, or -1.
     */
    public int icon = -1;
    private GameScreen screen;
    private Action action;
    private int param = -1;

    public Command(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public Command(String label, int id, int param) {
        this(label, id);
        this.param = param;
    }

    public Command(String label, int id, GameScreen screen) {
        this(label, id);
        this.screen = screen;
    }

    public Command(String label, Action action) {
        this(label, -1);
        this.action = action;
    }

    /**
     * The text of the command's row.
     */
    public String toString() {
        return label;
    }

    public final void execute() {
        execute(-1);
    }

    /**
     * row is the popup row, or -1 for a soft key or a dialog row.
     */
    public void execute(int row) {
        if (action != null) {
            action.perform();
        } else if (screen != null) {
            screen.handleMenuCommand(id);
        } else if (row < 0) {
            Game.currentScreen.onCommand(id, -1);
        } else {
            Game.currentScreen.onItemAction(id, param >= 0 ? param : row);
        }
    }
}
