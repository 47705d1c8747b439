package unnamed;

/**
 * Opens the storehouse, or builds it first (item action 13).
 */
public final class LandStorageOption extends Command {

    public LandStorageOption(String label) {
        super(label, 13);
    }
}
