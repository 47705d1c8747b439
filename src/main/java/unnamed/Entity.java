package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something placed in the world, at a pixel position: x is its centre and y its foot.
 */
public class Entity {

    public int x;
    public int y;
    public int height;

    /**
     * One frame of movement.
     */
    public void update() {
    }

    /**
     * Draws at the world position; the canvas is already moved by the camera.
     */
    public void paint(Graphics g) {
    }
}
