package unnamed;

/**
 * Counts the products the auto player collects, by pen marker: -50 livestock, -51 poultry.
 */
public final class ProduceCounter {

    public static int livestock;
    public static int poultry;

    public static void add(int marker) {
        if (marker == -50) {
            livestock++;
        } else {
            poultry++;
        }
    }
}
