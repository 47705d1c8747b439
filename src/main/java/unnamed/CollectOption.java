/*
 * A popup row that sends the selected land actor's id for sale.
 */
package unnamed;

/**
 * Sells the selected object.
 */
public final class CollectOption extends Command {

    public CollectOption(String label) {
        super(label, -1);
    }

    /**
     * The id goes as one byte, and the row is ignored.
     */
    public void execute(int row) {
        Net.getConnection().sendCollectProduce(LandScene.landId, (byte) ((Actor) World.selected).id);
    }
}
