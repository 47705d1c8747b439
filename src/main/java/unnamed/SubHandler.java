package unnamed;

import java.io.IOException;

/**
 * Server messages about the land that LandScene answers.
 */
public final class SubHandler {

    /**
     * 76: the storehouse's status, the rewards waiting in it (short) and their icon (short
     * frame), which its menu then offers to collect.
     */
    public static void handleStatus(Message packet) throws IOException {
        LandScene.land.reward = packet.reader().readShort();
        LandScene.land.frame = packet.reader().readShort();
        LandScene.getInstance().showLandMenu();
    }

    /**
     * 77: an item (int id) and the action (UTF) that the player is asked to confirm.
     */
    public static void handleDetail(Message packet) throws IOException {
        LandScene.getInstance().confirmAction(packet.reader().readInt(), packet.reader().readUTF());
    }
}
