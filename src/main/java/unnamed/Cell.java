package unnamed;

/**
 * A map cell or point, with a tag that says what it belongs to.
 */
public class Cell {

    public int x;
    public int y;
    public int tag;

    public Cell() {
    }

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Cell(int x, int y, int tag) {
        this(x, y);
        this.tag = tag;
    }
}
