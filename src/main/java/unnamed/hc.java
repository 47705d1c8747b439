package unnamed;

/**
 * A player in the home: C and D are where it walks to, and c_3 the kind of room it is in.
 */
public class hc extends Player implements aT {

    public int C;
    public int D;
    public byte c_3;

    /**
     * Standing still when not walking.
     */
    public void c() {
        updateIdle();
    }

    /**
     * Sends the player to a position in the room.
     */
    public void d(int x, int y) {
        C = x;
        D = y;
    }

    /**
     * Stops where it stands.
     */
    public void o() {
        C = l;
        D = m_2;
    }
}
