package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image that the server sent.
 */
public final class CachedImage {

    public final Image image;

    public CachedImage(Image image) {
        this.image = image;
    }
}
