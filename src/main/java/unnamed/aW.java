package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The stored tile set: b its version and a_3 its image.
 */
public final class aW {

    public short b;
    public Image a_3;
}
