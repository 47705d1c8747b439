package unnamed;

/**
 * Buys one animal with coins.
 */
public class AnimalCoinPurchase extends CoinPurchase {

    public AnimalCoinPurchase(AnimalDef animal) {
        super(animal.id, 1, animal.prices[0]);
    }
}
