/*
 * Paints a white screen with the loading text in black at its centre.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shown while a login waits for the server.
 */
public final class LoadingScreen extends Canvas {

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.setFont(Game.textFont);
        // BASELINE puts the text's baseline at mid-height, so the text sits just above the centre.
        g.drawString(Texts.loading, getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
    }
}
