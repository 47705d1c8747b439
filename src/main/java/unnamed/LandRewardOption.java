package unnamed;

/**
 * Collects the storehouse's rewards (item action 12).
 */
public final class LandRewardOption extends Command {

    public LandRewardOption(String label) {
        super(label, 12);
    }
}
