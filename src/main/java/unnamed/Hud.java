package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * The bar over the land: coins, gems and the land level. Its menu command opens the inventory.
 */
public final class Hud implements Action {

    private static Hud instance;
    public static Image arrowImage;
    public Command menuCommand = new Command(Texts.inventory, this);
    private String text = "";

    public static Hud getInstance() {
        if (instance == null) {
            instance = new Hud();
        }
        return instance;
    }

    private Hud() {
        ImageLoader.open(Texts.packName);
        arrowImage = ImageLoader.load("arrow");
        ImageLoader.close();
    }

    public void perform() {
        LandScene.getInstance().showInventory();
    }

    public void refresh() {
        int[] money = GameMidlet.player.currencies;
        text = money[0] + " " + Texts.coins + "  " + money[2] + " " + Texts.gems;
        if (LandScene.land != null) {
            text += "  " + Texts.level + " " + LandScene.land.level;
        }
    }

    void paint(Graphics g) {
        g.setColor(0x303030);
        g.fillRect(0, 0, Game.width, Game.barHeight);
        g.setColor(0xffffff);
        g.setFont(Game.textFont);
        g.drawString(text, 2, 1, Graphics.TOP | Graphics.LEFT);
    }
}
