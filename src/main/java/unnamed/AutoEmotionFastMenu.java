/*
 * Shows a dialog with one toggle for the emote-11 worker: an on command while it is idle or an off
 * command while it runs, then cancel.
 */
package unnamed;

import java.util.Vector;

final class AutoEmotionFastMenu implements Action {

    @Override
    public final void perform() {
        Vector items = new Vector();
        // The choice reads the worker's static flag, which its thread sets once running, so
        // reopening the menu shows the current state.
        if (!AutoEmotionFastWorker.running) {
            items.addElement(new Command("Bật", new AutoEmotionFastWorker(true)));
        } else {
            items.addElement(new Command("Tắt", new AutoEmotionFastWorker(false)));
        }
        items.addElement(Game.cancelCommand);
        Game.showDialog("Auto Cảm Xúc", items);
    }
}
