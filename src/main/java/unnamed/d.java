package unnamed;

import main.GameMidlet;

/**
 * The camera in the home editor's names: a_2 and f are its offsets.
 */
public final class d extends Camera {

    public int a_2;
    public int f;

    public static d a() {
        return (d) getInstance();
    }

    public void focus(int x, int y) {
        super.focus(x, y);
        a_2 = offsetX;
        f = offsetY;
    }

    public void a(int x, int y) {
        focus(x, y);
    }

    /**
     * Sets the camera for a room scene, on the local player.
     */
    public void b(int scene) {
        locked = false;
        focus(GameMidlet.c.l * Screen.scale, GameMidlet.c.m_2 * Screen.scale);
    }
}
