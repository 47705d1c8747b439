package unnamed;

/**
 * A listener that registers itself with the connection when it is created.
 */
public abstract class HandlerBase implements PacketListener {

    protected HandlerBase() {
        Net.listeners.addElement(this);
    }
}
