package unnamed;

import java.util.Vector;

/**
 * The storage tab's menu: emptying the storage (menu action 14) and sending items (15), which
 * the home's screen takes although the panel is shown, and opening another storage by its code.
 */
public final class StorageMenuAction implements Action {

    private final int command;

    public StorageMenuAction() {
        this(-1);
    }

    private StorageMenuAction(int command) {
        this.command = command;
    }

    public void perform() {
        if (command < 0) {
            Vector items = new Vector();
            items.addElement(new Command(Texts.clearStorage, new StorageMenuAction(14)));
            items.addElement(new Command(Texts.sendItems, new StorageMenuAction(15)));
            items.addElement(new Command(Texts.otherStorage, new StorageMenuAction(101)));
            aq.a().a(items, 0);
        } else if (command == 101) {
            fO.a_2().b();
            MapEditorScreen.openMenu();
        } else {
            MapEditorScreen.getInstance().onMenuAction(command, -1);
        }
    }
}
