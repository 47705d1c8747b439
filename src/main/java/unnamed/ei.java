package unnamed;

/**
 * A cell, a position or an offset, in the home editor's names: a is x and f is y.
 */
public final class ei extends Cell {

    public final int a;
    public final int f;

    public ei(int x, int y) {
        super(x, y);
        a = x;
        f = y;
    }

    public ei(int x, int y, int tag) {
        super(x, y, tag);
        a = x;
        f = y;
    }
}
