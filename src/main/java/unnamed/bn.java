package unnamed;

/**
 * A screen over which the item lists are only kept, not shown; none by default.
 */
public final class bn {

    public static Screen a;
}
