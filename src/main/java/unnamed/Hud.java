/*
 * Builds the land's bar and its job menus. One shared instance with job 0 loads the arrow image at
 * creation and owns the menu command. Each row of its menu carries a new Hud with another job,
 * whose perform opens another popup or calls the matching LandScene view. paint rebuilds the bar
 * text from the player's currencies on every call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * The bar over the land: coins, gems and the land level. Tapping it, or key 0, opens the land's
 * menu, whose first row, the menu command, lists the farm's jobs.
 */
public final class Hud implements Action {

    /**
     * Created lazily by getInstance, and always with job 0.
     */
    private static Hud instance;
    public static Image arrowImage;
    public Command menuCommand;
    /**
     * What the row does: 0 lists the jobs, 1 lists the seeds to plant on picked plots, 2 the
     * inventory, 3 the shop, 4 the sell menu, 5 the storehouse, 6 the livestock to release, 7
     * the friends.
     */
    private final int job;
    private String text = "";

    public static Hud getInstance() {
        if (instance == null) {
            instance = new Hud(0);
        }
        return instance;
    }

    /**
     * Only job 0 loads the arrow image and creates menuCommand; the row instances leave both
     * untouched, so arrowImage is loaded only when the shared instance is made.
     */
    private Hud(int job) {
        this.job = job;
        if (job == 0) {
            // open must come before load, which builds the path from the stored pack name; close
            // clears that name afterward.
            ImageLoader.open(Texts.packName);
            arrowImage = ImageLoader.load("arrow");
            ImageLoader.close();
            menuCommand = new Command(Texts.farmWork, this);
        }
    }

    public void perform() {
        LandScene scene = LandScene.getInstance();
        Vector menu = new Vector();
        switch (job) {
        case 0:
            menu.addElement(new Command(Texts.careWalk, 10));
            menu.addElement(new Command(Texts.tendPlots, 9));
            // Rows that lead to a further menu carry a fresh Hud with that job; the other rows
            // carry numbered commands, some of them with the scene.
            menu.addElement(new Command(Texts.plantPlots, new Hud(1)));
            menu.addElement(new Command(Texts.release, new Hud(6)));
            menu.addElement(new Command(Texts.inventory, new Hud(2)));
            menu.addElement(new Command(Texts.shopTab, new Hud(3)));
            menu.addElement(new Command(Texts.sell, new Hud(4)));
            menu.addElement(new Command(Texts.storehouse, new Hud(5)));
            menu.addElement(new Command(Texts.storeInfo, 14));
            menu.addElement(new Command(Texts.expand, 12, scene));
            menu.addElement(new Command(Texts.gift, 17, scene));
            menu.addElement(new Command(Texts.ranking, 19, scene));
            menu.addElement(new Command(Texts.friends, new Hud(7)));
            PopupMenu.getInstance().showAt(menu, 0);
            break;
        case 1:
            Vector inventory = LandScene.getInventory();
            // One row per inventory stack, each with command 7, so a row's position matches the
            // stack's index in the inventory at this moment.
            for (int i = 0; i < inventory.size(); i++) {
                menu.addElement(new Command(((ItemStack) inventory.elementAt(i)).name, 7));
            }
            PopupMenu.getInstance().showAt(menu, 0);
            break;
        case 2:
            scene.showInventory();
            break;
        case 3:
            scene.showShop();
            break;
        case 4:
            scene.showSellMenu();
            break;
        case 5:
            scene.showLandMenu();
            break;
        case 6:
            scene.showFeedMenu((byte) 1);
            break;
        // Job 7 and any other value end here.
        default:
            LandScene.refreshShop();
            break;
        }
    }

    public void refresh() {
        int[] money = GameMidlet.player.currencies;
        // Only currencies 0 and 2 are shown; for example, 150 coins and 3 gems give the two
        // amounts separated by their names and two spaces.
        text = money[0] + " " + Texts.coins + "  " + money[2] + " " + Texts.gems;
        if (LandScene.land != null) {
            text += "  " + Texts.level + " " + LandScene.land.level;
        }
    }

    void paint(Graphics g) {
        // Called on every paint, so the bar follows currency and level changes with no separate
        // notice.
        refresh();
        g.setColor(0x303030);
        g.fillRect(0, 0, Game.width, Game.barHeight);
        g.setColor(0xffffff);
        g.setFont(Game.textFont);
        g.drawString(text, 2, 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(Texts.menu, Game.width - 2, 1, Graphics.TOP | Graphics.RIGHT);
    }
}
