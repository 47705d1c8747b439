package unnamed;

/**
 * An entity with a server id.
 */
public class Actor extends Entity {

    public int id;
}
