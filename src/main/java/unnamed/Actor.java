package unnamed;

/**
 * An entity with a server id that faces left or right and takes poses.
 */
public class Actor extends io {

    public static final int faceLeft = 1;
    public int id;
    public int facing;
    /**
     * 0 standing, 1 and 2 walking, 6 working.
     */
    public byte pose;
    public boolean highlighted;
    public SpeechBubble bubble;
}
