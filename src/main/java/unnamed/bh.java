package unnamed;

/**
 * A screen in the home editor's names: q is the scale and g the left soft key.
 */
public abstract class bh extends GameScreen {

    public static int q = Screen.scale;
    public is g;

    /**
     * Puts the editor's soft keys on the screen.
     */
    void sync() {
        leftCommand = g;
    }
}
