package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A piece of furniture placed in the home: b is its item id and a_2 its rotation, 0 or 2 (drawn
 * mirrored).
 */
public class bN extends io {

    public short b;
    public int a_2;

    public bN(short item, int x, int y, int rotation) {
        b = item;
        l = x;
        m_2 = y;
        a_2 = rotation;
    }

    public void paint(Graphics g) {
        L entry = dA.a_5(b);
        dA.a(g, entry.b, (x + entry.e) * Screen.scale, (y + entry.f) * Screen.scale, a_2);
    }
}
