package unnamed;

import java.io.IOException;

import main.GameMidlet;

/**
 * Handles the login answer: the player's id and name, then the world map.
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
                LoginTask.active = false;
                WorldMap.getInstance().open(8);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
