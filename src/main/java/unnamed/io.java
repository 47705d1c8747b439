package unnamed;

/**
 * An entity as the home editor places it: l and m_2 are its position in the room, which the room's
 * screen copies to x and y for drawing.
 */
public class io extends Entity {

    public int l;
    public int m_2;
    /**
     * 0 for a player who is free.
     */
    public int m_3;
}
