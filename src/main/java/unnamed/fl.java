package unnamed;

/**
 * Back from a filtered list to the furniture groups.
 */
public final class fl implements Action {

    private final MapEditorScreen screen;

    public fl(MapEditorScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        MapEditorScreen.accessShowAreaMenu(screen);
    }
}
