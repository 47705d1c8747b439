package unnamed;

/**
 * The dig row of the plot menu, which confirms before digging up a crop.
 */
public final class ClearOption extends DigOption {

    public ClearOption(String label, DigConfirm dig) {
        super(label, dig);
    }
}
