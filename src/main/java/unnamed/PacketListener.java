package unnamed;

/**
 * Gets every message that the server sends.
 */
public interface PacketListener {

    void handlePacket(Message packet);
}
