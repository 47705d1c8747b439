package unnamed;

/**
 * After the room changed: the furniture is stamped again on the cells it covers, and sorted.
 */
public final class bF {

    public static void a() {
        for (int i = 0; i < Room.furniture.size(); i++) {
            MapEditorScreen.getInstance().markFootprint((bN) Room.furniture.elementAt(i));
        }
        Room.sort(Room.furniture);
    }
}
