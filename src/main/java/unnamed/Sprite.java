package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size, numbered left to right, then top to bottom.
 */
public class Sprite {

    public Image image;
    public int frameWidth;
    public int frameHeight;

    /**
     * Loads from the open image pack.
     */
    public static Sprite load(String name, int frameWidth, int frameHeight) {
        Sprite sprite = new Sprite();
        sprite.image = ImageLoader.load(name);
        sprite.frameWidth = frameWidth;
        sprite.frameHeight = frameHeight;
        return sprite;
    }

    /**
     * Draws a frame centred on x, with its bottom edge at y, mirrored to face left when asked.
     */
    public void paint(Graphics g, int frame, boolean mirror, int x, int y) {
        int columns = image.getWidth() / frameWidth;
        g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight,
                mirror ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : 0, x, y,
                Graphics.BOTTOM | Graphics.HCENTER);
    }
}
