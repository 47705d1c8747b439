package unnamed;

/**
 * A screen of the game world. Commands built with a screen reach its handleMenuCommand.
 */
public abstract class GameScreen extends Screen {

    public void handleMenuCommand(int command) {
    }
}
