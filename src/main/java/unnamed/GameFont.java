package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Outlined text, readable over the map.
 */
public final class GameFont {

    /**
     * align: 0 centred on x, 1 ending at x, 2 starting at x.
     */
    public void drawString(Graphics g, String text, int x, int y, int align) {
        if (text == null) {
            return;
        }
        int anchor = Graphics.TOP | (align == 0 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        g.setFont(Game.textFont);
        g.setColor(0);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(0xffffff);
        g.drawString(text, x, y, anchor);
    }
}
