package unnamed;

import java.util.Vector;

/**
 * A piece of furniture of the catalogue: a its id, a_2 "group:name", a_3 and d its prices in
 * coins and gems, a_4 its type (0 never listed, 2 and 4 hang on a wall), a_5 the cells it covers
 * (ei offsets from its cell), b its image, c what it is for (1 and 2 give cell codes 79 and 67),
 * e and f where its image is drawn from its cell.
 */
public final class L {

    public short a;
    public String a_2;
    public int a_3;
    public int d;
    public byte a_4;
    public Vector a_5 = new Vector();
    public int b;
    public int c;
    public int e;
    public int f;
}
