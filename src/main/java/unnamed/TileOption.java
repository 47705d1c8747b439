package unnamed;

/**
 * A tile row of the tile list: it chooses the tile of its index (menu action 17).
 */
public final class TileOption extends Command {

    public TileOption(String label, int param, int index) {
        super(label, 17, index);
    }
}
