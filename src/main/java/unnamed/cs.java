package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite in the home editor's names: g is its frame count.
 */
public final class cs extends Sprite {

    public int g;

    public cs(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        g = image.getWidth() / frameWidth * (image.getHeight() / frameHeight);
    }

    /**
     * Draws a frame with its top left at x and y.
     */
    public void a(int frame, int x, int y, int transform, int anchor, Graphics graphics) {
        int columns = image.getWidth() / frameWidth;
        graphics.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth,
                frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
