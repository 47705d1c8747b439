package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text over an object for a number of frames.
 */
public final class SpeechBubble {

    private int frames;
    private final String text;
    private final byte style;
    private int x;
    private int y;

    /**
     * style 0 is a plain bubble; others are drawn in red.
     */
    public SpeechBubble(int frames, String text, byte style) {
        this.frames = frames;
        this.text = text;
        this.style = style;
    }

    public void show(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Draws one frame, and returns false once its time is over.
     */
    boolean paint(Graphics g) {
        int w = Game.textFont.stringWidth(text) + 6;
        int h = Game.textFont.getHeight() + 2;
        int left = x * Screen.scale - w / 2;
        int top = y * Screen.scale - h;
        g.setColor(0xffffff);
        g.fillRoundRect(left, top, w, h, 6, 6);
        g.setColor(style == 0 ? 0 : 0xc00000);
        g.drawRoundRect(left, top, w - 1, h - 1, 6, 6);
        g.setFont(Game.textFont);
        g.drawString(text, left + 3, top + 1, Graphics.TOP | Graphics.LEFT);
        return --frames > 0;
    }
}
