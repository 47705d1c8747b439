package unnamed;

import java.util.Vector;

/**
 * This menu offers "Bật" when the worker is idle and "Tắt" when it is running.
 */
final class AutoEmotionFastMenu implements Action {

    @Override
    public final void perform() {
        Vector items = new Vector();
        if (!AutoEmotionFastWorker.running) {
            items.addElement(new MenuOption("Bật", new AutoEmotionFastWorker(true)));
        } else {
            items.addElement(new MenuOption("Tắt", new AutoEmotionFastWorker(false)));
        }
        items.addElement(GameUi.closeOption);
        GameUi.showMenu("Auto Cảm Xúc", items);
    }
}
