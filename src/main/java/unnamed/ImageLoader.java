package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from an image pack, a folder of PNG files under the jar's root.
 */
public final class ImageLoader {

    private static String pack;

    public static void open(String name) {
        pack = name;
    }

    public static Image load(String name) {
        try {
            return Image.createImage("/" + pack + "/" + name + ".png");
        } catch (IOException ex) {
            throw new RuntimeException("missing image " + pack + "/" + name);
        }
    }

    public static void close() {
        pack = null;
    }
}
