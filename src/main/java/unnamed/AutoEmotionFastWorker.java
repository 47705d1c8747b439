/*
 * Runs or stops a background loop that sends emote 11 every 500 ms. The running flag and thread
 * are static, so an instance made with false stops a loop that any other instance started.
 */
package unnamed;

final class AutoEmotionFastWorker implements Action, Runnable {

    public static boolean running = false;
    private static Thread worker;
    private boolean enabled;

    public AutoEmotionFastWorker(boolean enabled) {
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
        // The thread check ends an older loop once a newer thread has been stored in worker, so
        // only the latest thread keeps sending.
        while (running && worker == Thread.currentThread()) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException _ex) {
            }
            // The send comes after the sleep, so a stop made during the sleep still lets one more
            // emote out.
            Emotes.send(11);
        }
    }
}
