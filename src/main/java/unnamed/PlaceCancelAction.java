package unnamed;

/**
 * Gives up placing a piece of furniture.
 */
public final class PlaceCancelAction implements Action {

    private final MapEditorScreen screen;

    public PlaceCancelAction(MapEditorScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        MapEditorScreen.accessCancelSelection(screen);
    }
}
