package unnamed;

import main.GameMidlet;

/**
 * The screen's offset into the scaled world. It follows the player unless locked.
 */
public class Camera {

    private static Camera instance;
    public static boolean locked = false;
    public int offsetX;
    public int offsetY;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /**
     * Centres the view on a scaled point, inside the map's edges. LandScene's scroll point is the
     * world point at the view's centre.
     */
    public void focus(int x, int y) {
        int mapWidth = World.columns * World.tileSize * Screen.scale;
        int mapHeight = World.rows * World.tileSize * Screen.scale;
        offsetX = Math.max(0, Math.min(x - Game.width / 2, mapWidth - Game.width));
        offsetY = Math.max(0, Math.min(y - Game.height / 2, mapHeight - Game.height));
        LandScene.scrollX = (offsetX + Game.width / 2) / Screen.scale;
        LandScene.scrollY = (offsetY + Game.height / 2) / Screen.scale;
    }

    void follow() {
        if (!locked) {
            focus(GameMidlet.player.x * Screen.scale, GameMidlet.player.y * Screen.scale);
        }
    }
}
