package unnamed;

/**
 * A seed row of the menu of a dug plot.
 */
public final class PlantOption extends SeedOption {

    public PlantOption(String label, int index, ItemStack stack) {
        super(label, index, stack);
    }
}
