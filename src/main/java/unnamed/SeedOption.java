package unnamed;

/**
 * A seed row: it plants the seed at its index of the inventory on the cursor's plot (item action
 * 5).
 */
public class SeedOption extends Command {

    private final int index;

    public SeedOption(String label, int index, ItemStack stack) {
        super(label, 5);
        this.index = index;
        this.icon = stack.icons[0];
    }

    public void execute(int row) {
        super.execute(index);
    }
}
