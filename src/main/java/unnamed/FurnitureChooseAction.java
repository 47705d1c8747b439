package unnamed;

/**
 * A piece of furniture chosen to buy: the cursor goes back where the last one went, and the centre
 * soft key puts it at the cursor, at the price asked.
 */
public final class FurnitureChooseAction implements Action {

    private final MapEditorScreen screen;
    private final int index;
    private final String filter;

    public FurnitureChooseAction(MapEditorScreen screen, int index, String filter) {
        this.screen = screen;
        this.index = index;
        this.filter = filter;
    }

    public void perform() {
        MapEditorScreen.setSelectedIndex(screen, index);
        MapEditorScreen.placingObject = true;
        MapEditorScreen.editing = true;
        MapEditorScreen.accessResetCursor(screen);
        if (MapEditorScreen.getLastTileX(screen) != -1) {
            MapEditorScreen.setCursorX(screen, MapEditorScreen.getLastTileX(screen));
            MapEditorScreen.setCursorY(screen, MapEditorScreen.getLastTileY(screen));
        }
        screen.leftCommand = null;
        screen.rightCommand = new Command(Texts.done, 4);
        screen.centerCommand = new Command(Texts.select, new Action() {
            public void perform() {
                MapEditorScreen.tryPlaceEntry(screen, index, filter);
            }
        });
    }
}
