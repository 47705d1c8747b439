package unnamed;

/**
 * An item of the home's item lists.
 */
public final class eZ extends ItemStack {
}
