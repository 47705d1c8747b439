package unnamed;

/**
 * Takes the chat lines typed on a screen.
 */
public interface ChatTarget {

    void sendChat(String text);
}
