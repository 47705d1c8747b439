package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A friend whose land can be visited, and a player of the home's player list. The server sends the
 * name as UTF-8 bytes, decoded when first needed.
 */
public final class Friend extends hc implements Action {

    public byte[] rawName;

    public void decodeName(byte[] raw) {
        try {
            name = new String(raw, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            name = new String(raw);
        }
    }

    /**
     * Asks for the friend's land, which enterLand then shows.
     */
    public void perform() {
        LandScene.forceRebuild = true;
        LandScene.getInstance().setAutoSave(id, true);
    }
}
