package unnamed;

/**
 * An actor in the home: s is its facing (r to the left), q its pose, n its id and d_2 its name.
 */
public class eh extends Actor {

    public static final int r = faceLeft;
    public int s;
    public int q;
    public int n;
    public String d_2;
}
