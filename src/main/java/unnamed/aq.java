package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The popup menu in the home editor's names: g and h are its size once shown, a_3 and f its
 * position when the caller moves it, and a_6 what the back key runs when it closes the popup.
 */
public final class aq extends PopupMenu {

    public static Action a_6;
    public int g;
    public int h;
    public int a_3 = -1;
    public int f = -1;

    public static aq a() {
        return (aq) getInstance();
    }

    public void show(Vector items, int anchor, int width, int height) {
        super.show(items, anchor, width, height);
        g = this.width;
        h = this.height;
        a_3 = -1;
        f = -1;
        a_6 = null;
    }

    public void a(Vector items, int anchor) {
        showAt(items, anchor);
    }

    public void a(Vector items, int anchor, int width, int height) {
        show(items, anchor, width, height);
    }

    void input(int key) {
        Action back = a_6;
        if (key == -7 && back != null) {
            a_6 = null;
            close();
            back.perform();
        } else {
            super.input(key);
        }
    }

    void paint(Graphics graphics) {
        if (a_3 >= 0) {
            left = a_3;
            top = f;
        }
        super.paint(graphics);
    }
}
