package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The image loader in the home editor's names.
 */
public final class gK {

    public static void a(String pack) {
        ImageLoader.open(pack);
    }

    public static Image b(String name) {
        return ImageLoader.load(name);
    }

    public static void a() {
        ImageLoader.close();
    }
}
