package unnamed;

/**
 * A command in the home editor's names: a is its label, which may change, and b() runs it. A
 * popup row made with a param passes the param to onMenuAction in place of its row.
 */
public class is extends Command {

    public String a;
    private int param = -1;

    public is(String label, int id) {
        super(label, id);
        a = label;
    }

    public is(String label, int id, int param) {
        this(label, id);
        this.param = param;
    }

    public is(String label, Action action) {
        super(label, action);
        a = label;
    }

    public String toString() {
        return a;
    }

    public void b() {
        execute();
    }

    public void execute(int row) {
        super.execute(row >= 0 && param >= 0 ? param : row);
    }
}
