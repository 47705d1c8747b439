/*
 * Moves the furniture being placed to the cursor cell: the map is told of the move from its
 * origin, the position becomes cell times 24, and the editor drops its moving and selected
 * indexes.
 */
package unnamed;

/**
 * Puts a moved piece of furniture down at the cursor, when it fits there.
 */
public final class PutDownAction implements Action {

    private final MapEditorScreen screen;
    private final bN object;

    public PutDownAction(MapEditorScreen screen, bN object) {
        this.screen = screen;
        this.object = object;
    }

    public void perform() {
        // When this check answers true, nothing is moved.
        if (MapEditorScreen.accessCanPlaceAt(screen, dA.a_5(object.b))) {
            return;
        }
        ei origin = MapEditorScreen.getMovingOrigin(screen);
        int x = MapEditorScreen.getCursorX(screen);
        int y = MapEditorScreen.getCursorY(screen);
        aN.a().a(object.b, origin.a, origin.f, x, y, object.a_2);
        object.l = x * 24;
        object.m_2 = y * 24;
        screen.markFootprint(object);
        screen.movingIndex = -1;
        MapEditorScreen.setSelectedIndex(screen, -1);
        if (MapEditorScreen.accessCanStandAt(object)) {
            object.m_2++;
        }
        // Sorted again so the drawing order follows the new position.
        Room.sort(Room.furniture);
        MapEditorScreen.accessStartObjectEditing(screen);
    }
}
