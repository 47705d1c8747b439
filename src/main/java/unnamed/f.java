package unnamed;

import java.util.Vector;

/**
 * The storage tab's menu: emptying the storage (menu action 14) and sending items (15), which
 * the home's screen takes although the panel is shown.
 */
public final class f implements Action {

    private final int command;

    public f() {
        this(-1);
    }

    private f(int command) {
        this.command = command;
    }

    public void perform() {
        if (command < 0) {
            Vector items = new Vector();
            items.addElement(new is(Texts.clearStorage, new f(14)));
            items.addElement(new is(bm.cB, new f(15)));
            aq.a().a(items, 0);
        } else {
            MapEditorScreen.getInstance().onMenuAction(command, -1);
        }
    }
}
