package unnamed;

import java.io.IOException;

/**
 * Server messages that ask the player to act on the land.
 */
public final class SubHandler {

    /**
     * 76: a tool (short id) to use on a plot (int index), when the player holds it.
     */
    public static void handleStatus(Message packet) throws IOException {
        LandScene.useToolOnPlot(packet.reader().readShort(), packet.reader().readInt());
    }

    /**
     * 77: an item (int id) and the action (UTF) that the player is asked to confirm.
     */
    public static void handleDetail(Message packet) throws IOException {
        LandScene.getInstance().confirmAction(packet.reader().readInt(), packet.reader().readUTF());
    }
}
