package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that the canvas runs: it owns the three soft keys and gets the frame hooks.
 */
public abstract class Screen {

    /**
     * Pixels per world unit.
     */
    public static int scale = 1;

    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;

    /**
     * Makes this the canvas's current screen.
     */
    public void onShow() {
        Screen previous = Game.currentScreen;
        Game.currentScreen = this;
        if (previous != null && previous != this) {
            previous.onHide();
        }
        Game.show();
    }

    /**
     * Runs once a frame, before tick.
     */
    public void onUpdate() {
    }

    public void tick() {
    }

    public void onCommand(int command, int param) {
    }

    public void onItemAction(int command, int param) {
    }

    public void onBack() {
    }

    /**
     * Another screen replaced this one.
     */
    public void onHide() {
    }

    /**
     * A key went down, with its key code.
     */
    public void onKey(int keyCode) {
    }

    /**
     * Draws the soft key labels along the bottom edge.
     */
    public void paint(Graphics g) {
        int y = Game.height - Game.barHeight;
        g.setColor(0x303030);
        g.fillRect(0, y, Game.width, Game.barHeight);
        g.setColor(0xffffff);
        g.setFont(Game.textFont);
        if (leftCommand != null && leftCommand.toString() != null) {
            g.drawString(leftCommand.toString(), 2, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (centerCommand != null && centerCommand.toString() != null) {
            g.drawString(centerCommand.toString(), Game.width / 2, y + 1, Graphics.TOP | Graphics.HCENTER);
        }
        if (rightCommand != null && rightCommand.toString() != null) {
            g.drawString(rightCommand.toString(), Game.width - 2, y + 1, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
