package unnamed;

/**
 * Buys a piece of furniture with gems.
 */
public final class FurnitureGemPurchase extends FurnitureCoinPurchase {

    public FurnitureGemPurchase(MapEditorScreen screen, L entry, String filter) {
        super(screen, entry, filter);
        currency = 2;
    }
}
