package unnamed;

/**
 * After the room changed: the furniture is stamped again on the cells it covers, and sorted.
 */
public final class bF {

    public static void a() {
        for (int i = 0; i < av.a_9.size(); i++) {
            MapEditorScreen.getInstance().markFootprint((bN) av.a_9.elementAt(i));
        }
        av.a(av.a_9);
    }
}
