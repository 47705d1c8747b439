package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * One message from the server. Every reader() call returns the same stream, so successive reads
 * go through the payload in order.
 */
public final class Message {

    public final byte command;
    private final DataInputStream in;

    public Message(byte command, byte[] payload) {
        this.command = command;
        this.in = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public DataInputStream reader() {
        return in;
    }
}
