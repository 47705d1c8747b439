package unnamed;

/**
 * Buys a piece of furniture with gems.
 */
public final class bw extends aV {

    public bw(MapEditorScreen screen, L entry, String filter) {
        super(screen, entry, filter);
        currency = 2;
    }
}
