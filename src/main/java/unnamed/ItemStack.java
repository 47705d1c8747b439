/*
 * A named stack of one item id, with a lookup by id over a vector of stacks.
 */
package unnamed;

import java.util.Vector;

/**
 * A count of one item.
 */
public class ItemStack {

    public short id;
    public int count;
    public String name;
    /**
     * Frame ids of GameData.frames.
     */
    public int[] icons = new int[1];

    /**
     * Scans in order and returns the first stack with the id, or null when none matches or the
     * vector is empty.
     */
    public static ItemStack find(Vector stacks, int id) {
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack stack = (ItemStack) stacks.elementAt(i);
            if (stack.id == id) {
                return stack;
            }
        }
        return null;
    }
}
