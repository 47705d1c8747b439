package unnamed;

/**
 * Whether the keys walk the player.
 */
public final class Controls {

    public static boolean active = true;
}
