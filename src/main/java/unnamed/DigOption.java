/*
 * A menu row that runs the given dig action when chosen.
 */
package unnamed;

/**
 * A dig row.
 */
public class DigOption extends Command {

    public DigOption(String label, DigAction dig) {
        super(label, dig);
    }
}
