package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text field drawn on the canvas. The keypad's digits type into it while it has the focus.
 */
public final class eV {

    private String text = "";
    private int constraint;
    private boolean focused;

    /**
     * The constraint, as TextField's: 2 takes digits only.
     */
    public void b(int constraint) {
        this.constraint = constraint;
    }

    public void a(boolean focused) {
        this.focused = focused;
    }

    public String a_5() {
        return text;
    }

    /**
     * Types the digit key pressed this frame.
     */
    void type() {
        if (focused && Game.digit >= 0 && text.length() < 12) {
            text += Game.digit;
        }
    }

    void paint(Graphics g, int x, int y, int width) {
        int h = Game.textFont.getHeight() + 2;
        g.setColor(0xffffff);
        g.fillRect(x, y, width, h);
        g.setColor(focused ? 0x3060c0 : 0);
        g.drawRect(x, y, width - 1, h - 1);
        g.setColor(0);
        g.drawString(text + (focused ? "_" : ""), x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
    }
}
