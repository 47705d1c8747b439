package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * A screen of the game world. The held keys walk the player, a tap walks it to the tapped
 * point, and the world moves on each frame. Key 0 or a tap on the bar gives the screen command
 * 1, its menu. Commands built with a screen reach its
 * handleMenuCommand.
 */
public abstract class GameScreen extends Screen {

    private static final int STEP = 4;

    public void handleMenuCommand(int command) {
    }

    public void onUpdate() {
        Player player = GameMidlet.player;
        if (Controls.active && !Camera.locked && player.moveState == 0) {
            int x = player.x + ((Game.held[6] ? STEP : 0) - (Game.held[4] ? STEP : 0));
            int y = player.y + ((Game.held[8] ? STEP : 0) - (Game.held[2] ? STEP : 0));
            int cell = World.tileIndex(x, y);
            if ((x != player.x || y != player.y) && x >= 0 && y >= 0 && x < World.columns * World.tileSize
                    && cell < World.tiles.length && World.isOpen(cell)) {
                player.targetX = x;
                player.targetY = y;
            }
        }
        if (Game.isPressed(0) || Game.pointerReleased && Game.pointerY < Game.barHeight) {
            Game.pointerReleased = false;
            onCommand(1, -1);
        }
        if (Game.pointerReleased && !Camera.locked) {
            Camera camera = Camera.getInstance();
            World.pathTarget = new Cell((Game.pointerX + camera.offsetX) / Screen.scale,
                    (Game.pointerY + camera.offsetY) / Screen.scale);
            if (World.tileIndex(World.pathTarget.x, World.pathTarget.y) < World.tiles.length) {
                if (player.path == null) {
                    player.createPath();
                }
                player.pathTarget = World.pathTarget;
                player.targetX = player.x;
                player.targetY = player.y;
                player.moveState = -5;
                player.startPath();
            }
        }
        World.update();
    }

    /**
     * The bar over the world and the soft keys; the world itself is drawn before the screen.
     */
    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Hud.getInstance().paint(g);
        super.paint(g);
    }
}
