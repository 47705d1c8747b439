package unnamed;

/**
 * A tile of the home's tile set: a its name, a_2 and f its prices in coins and gems, -1 when not
 * for sale.
 */
public final class aZ {

    public String a;
    public int a_2;
    public int f;
}
