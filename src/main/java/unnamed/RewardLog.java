/*
 * Remembers reward keys for the rest of the run in one shared list; contains compares by equals,
 * and add keeps duplicates.
 */
package unnamed;

import java.util.Vector;

/**
 * The rewards asked for in this session, as "user-type-day".
 */
public final class RewardLog {

    private static RewardLog instance;
    private final Vector keys = new Vector();

    public static RewardLog getInstance() {
        if (instance == null) {
            instance = new RewardLog();
        }
        return instance;
    }

    public boolean contains(String key) {
        return keys.contains(key);
    }

    void add(String key) {
        keys.addElement(key);
    }
}
