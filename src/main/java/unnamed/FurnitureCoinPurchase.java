package unnamed;

/**
 * Buys a piece of furniture with coins for the cursor's cell; the server answers -74 with it.
 * The list opens again for the next one.
 */
public class FurnitureCoinPurchase implements Action {

    private final MapEditorScreen screen;
    private final L entry;
    private final String filter;
    protected int currency = 0;

    public FurnitureCoinPurchase(MapEditorScreen screen, L entry, String filter) {
        this.screen = screen;
        this.entry = entry;
        this.filter = filter;
    }

    public void perform() {
        int x = MapEditorScreen.getCursorX(screen);
        int y = MapEditorScreen.getCursorY(screen);
        Connection connection = Net.getConnection();
        connection.begin((byte) -84);
        connection.writeShort(entry.a);
        connection.writeByte(currency);
        connection.writeByte(x);
        connection.writeByte(y);
        connection.send();
        MapEditorScreen.setLastTileX(screen, x);
        MapEditorScreen.setLastTileY(screen, y);
        MapEditorScreen.accessShowFilteredList(screen, filter);
    }
}
