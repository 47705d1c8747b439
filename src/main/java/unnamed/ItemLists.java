package unnamed;

/**
 * The item lists' home.
 */
public final class ItemLists {

    /**
     * A screen on which the item lists are only kept, not shown; none by default.
     */
    public static Screen hiddenOn;
}
