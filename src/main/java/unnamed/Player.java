package unnamed;

/**
 * A player in the world.
 */
public class Player extends Actor {

    public String name;
}
