package unnamed;

import java.util.Vector;

/**
 * This menu offers "Bật" when the worker is idle and "Tắt" when it is running.
 */
final class AutoEmotionTimedMenu implements Action {

    @Override
    public final void perform() {
        Vector items = new Vector();
        if (!AutoEmotionTimedWorker.running) {
            items.addElement(new MenuOption("Bật", new AutoEmotionTimedWorker(true)));
        } else {
            items.addElement(new MenuOption("Tắt", new AutoEmotionTimedWorker(false)));
        }
        items.addElement(GameUi.closeOption);
        GameUi.showMenu("Auto Cảm Xúc", items);
    }
}
