/*
 * Keeps a background thread sending emote 9 every 500 ms while the shared static running flag is
 * true. Any instance built with false clears that flag and so stops the loop.
 */
package unnamed;

final class AutoEmotionWorker implements Action, Runnable {

    public static boolean running = false;
    private static Thread worker;
    private boolean enabled;

    public AutoEmotionWorker(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void perform() {
        if (!this.enabled) {
            running = false;
            return;
        }
        if (running) {
            return;
        }
        (worker = new Thread(this)).start();
    }

    @Override
    public final void run() {
        running = true;
        // Only the thread last stored in worker keeps looping, so an old loop that wakes after a
        // restart exits.
        while (running && worker == Thread.currentThread()) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException _ex) {
            }
            // Because the send follows the sleep, a stop made during a sleep still lets one more
            // emote 9 out.
            Emotes.send(9);
        }
    }
}
