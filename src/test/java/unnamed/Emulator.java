package unnamed;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import main.GameMidlet;

/**
 * Boots the program once per test run in MicroEmulator's headless device, as the README's start
 * does with a window.
 */
final class Emulator {

    static synchronized void boot() {
        if (GameMidlet.instance == null) {
            Headless.main(new String[] { "--appclassloader", "system", "main.GameMidlet" });
        }
    }

    /**
     * Waits up to five seconds for the condition to hold.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
