package unnamed;

/**
 * Buys one animal with gems.
 */
public final class AnimalGemPurchase extends AnimalCoinPurchase {

    public AnimalGemPurchase(AnimalDef animal) {
        super(animal);
        currency = 2;
    }
}
