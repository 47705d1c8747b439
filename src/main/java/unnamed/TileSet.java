package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The home's tile set: a sprite of square tiles, drawn by frame number.
 */
public final class TileSet extends Sprite {

    public int frameCount;

    public TileSet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        frameCount = image.getWidth() / frameWidth * (image.getHeight() / frameHeight);
    }

    /**
     * Draws a frame with its top left at x and y.
     */
    public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics graphics) {
        int columns = image.getWidth() / frameWidth;
        graphics.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth,
                frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
