package unnamed;

import java.io.IOException;

import main.GameMidlet;

/**
 * Handles the login answer, 1: the player's id and name, then the world map; and the answer to a
 * request for scene 8, 2 with that scene: the world map. A login that the auto player started
 * while it is on starts it again.
 */
public final class Session extends HandlerBase {

    /**
     * Set while the auto player drives the session.
     */
    public static boolean automated = false;

    public void handlePacket(Message packet) {
        try {
            if (packet.command == 1) {
                GameMidlet.player.id = packet.reader().readInt();
                GameMidlet.player.name = packet.reader().readUTF();
                boolean resume = LoginTask.active && AutoModeIndicator.enabled;
                LoginTask.active = false;
                WorldMap.getInstance().open(8);
                if (resume) {
                    new AutoPlayer(true).perform();
                }
            } else if (packet.command == 2 && packet.reader().readByte() == 8) {
                WorldMap.getInstance().open(8);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
