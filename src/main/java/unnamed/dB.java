package unnamed;

/**
 * Takes the chat lines typed on a screen.
 */
public interface dB {

    void sendChat(String text);
}
