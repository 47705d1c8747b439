package unnamed;

/**
 * A rectangle of one of GameData.images.
 */
public final class FrameDef {

    public short id;
    public int image;
    public int x;
    public int y;
    public int width;
    public int height;
}
