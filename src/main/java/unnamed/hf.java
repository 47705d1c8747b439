package unnamed;

/**
 * Gives up placing a piece of furniture.
 */
public final class hf implements Action {

    private final MapEditorScreen screen;

    public hf(MapEditorScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        MapEditorScreen.accessCancelSelection(screen);
    }
}
