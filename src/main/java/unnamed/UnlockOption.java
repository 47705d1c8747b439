package unnamed;

/**
 * Asks to raise the plot's level (item action 11).
 */
public class UnlockOption extends Command {

    public UnlockOption(String label) {
        super(label, 11);
    }
}
