/*
 * Keeps leaf positions in world pixels. Reset seeds them, tick flips the wind and update moves
 * them, and the two paint methods draw shadows and leaves scaled by Screen.scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Leaves drifting over the scene, with their shadows on the ground.
 */
public final class Effects {

    private int[] xs = new int[0];
    private int[] ys = new int[0];
    private int wind = 1;

    /**
     * One leaf for every five of the preset.
     */
    public void reset(int preset) {
        // Integer division means a preset of 23 gives 4 leaves, and anything under 5 gives none.
        xs = new int[preset / 5];
        ys = new int[xs.length];
        for (int i = 0; i < xs.length; i++) {
            // The bound stays at least 1 even on an empty world.
            xs[i] = Util.random(Math.max(1, World.columns * World.tileSize));
            ys[i] = Util.random(Math.max(1, World.rows * World.tileSize));
        }
    }

    /**
     * The wind turns now and then.
     */
    public void tick() {
        if (Util.random(50) == 0) {
            wind = -wind;
        }
    }

    public void update() {
        for (int i = 0; i < xs.length; i++) {
            xs[i] += wind;
            // Leaves fall one pixel per update and wrap to the top at the map's height; the
            // sideways drift does not wrap.
            ys[i] = (ys[i] + 1) % Math.max(1, World.rows * World.tileSize);
        }
    }

    public void paintBack(Graphics g) {
        g.setColor(0x305020);
        for (int i = 0; i < xs.length; i++) {
            g.fillRect(xs[i] * Screen.scale, (ys[i] + 12) * Screen.scale, 2, 1);
        }
    }

    public void paintFront(Graphics g) {
        g.setColor(0xe0a020);
        for (int i = 0; i < xs.length; i++) {
            g.fillRect(xs[i] * Screen.scale, ys[i] * Screen.scale, 2, 2);
        }
    }
}
