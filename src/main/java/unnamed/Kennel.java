/*
 * Every fish object starts from one shared static cell, passed to the inherited init.
 */
package unnamed;

/**
 * Fish, kept in the pond.
 */
public class Kennel extends FarmObject {

    public static Cell cell = new Cell();
    public static int selected = -1;

    public Kennel(int id, byte typeId) {
        super(id, typeId);
    }

    public void init() {
        init(cell);
    }
}
