package unnamed;

/**
 * An actor of a player in the room, which can be sent to a position and stopped.
 */
public interface aT {

    void d(int x, int y);

    void o();
}
