package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plot of the land. Its ground frame is a map tile; the crop is drawn over it.
 */
public final class Plot extends MapSprite {

    public short index;
    public int col;
    public int row;
    public short tile;
    /**
     * Plot level, 1 or 2.
     */
    public int kind = 1;
    /**
     * Seed id, or -1 when nothing is planted.
     */
    public int seed = -1;
    /**
     * 0 to 4 growing, 5 ready, 6 dead or harvested.
     */
    public int stage;
    /**
     * Minutes grown, as the server counts them.
     */
    public int growTime;
    /**
     * Seconds grown, counted here between updates.
     */
    public long elapsed;
    public int health;
    /**
     * 100 once harvested here.
     */
    public int rot;
    /**
     * Needs water.
     */
    public boolean dry;
    public boolean weeds;
    public boolean pests;
    /**
     * Waiting in the plot-picking queue.
     */
    public boolean queued;

    public void paint(Graphics g) {
        int px = x * Screen.scale;
        int py = y * Screen.scale;
        if (seed != -1) {
            GameData.drawFrame(g, GameData.getSeed(seed).stageFrames[stage], px, py);
        }
        if (dry) {
            LandScene.wgSprite.paint(g, 0, false, px, py - 14 * Screen.scale);
        } else if (weeds) {
            LandScene.wgSprite.paint(g, 1, false, px, py - 14 * Screen.scale);
        }
        if (queued) {
            g.drawImage(LandScene.focusImage, px, py, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
