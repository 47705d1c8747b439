package unnamed;

/**
 * Something placed in the world, at a pixel position.
 */
public class Entity {

    public int x;
    public int y;
}
