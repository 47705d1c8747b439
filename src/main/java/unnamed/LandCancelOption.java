package unnamed;

/**
 * Closes the storehouse menu.
 */
public final class LandCancelOption extends Command {

    public LandCancelOption(String label) {
        super(label, -1);
    }
}
