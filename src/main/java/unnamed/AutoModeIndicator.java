/*
 * Paints a red AUTO tag in the top-right corner, but only while setEnabled has turned the flag on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The mark in the screen's corner while the auto player runs.
 */
public final class AutoModeIndicator {

    static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    static void paint(Graphics g) {
        if (enabled) {
            g.setColor(0xc00000);
            // The box spans from width-34 to width-2, and the label is centred on its middle at
            // width-18.
            g.fillRect(Game.width - 34, Game.barHeight + 2, 32, Game.barHeight);
            g.setColor(0xffffff);
            g.setFont(Game.textFont);
            g.drawString("AUTO", Game.width - 18, Game.barHeight + 3, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
