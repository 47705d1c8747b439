package unnamed;

/**
 * Clears the menus and the taps, before editing starts or a list closes.
 */
public final class ez {

    public static void a() {
        Game.closeDialogs();
        Game.tapped = false;
    }
}
