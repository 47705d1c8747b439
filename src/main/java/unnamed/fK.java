package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas's shared state and dialogs, in the home editor's names. The canvas writes the
 * pointer fields (a_4, f, b_2), the room screen keeps B and a_7, and every screen sets a_5.
 */
public final class fK {

    /**
     * The input mode: 0 keys, 1 pointer.
     */
    public static int B;
    public static Effects a_11 = Game.effects;
    public static GameFont b_4 = Game.font;
    public static boolean b_2;
    public static int a_4;
    public static int f;
    /**
     * The open dialog or popup, or null.
     */
    public static Object a_7;
    /**
     * The current screen.
     */
    public static Object a_5;
    public static eQ a_9 = new eQ();
    /**
     * A form shown over the screen, or null.
     */
    public static bh a_14;
    public static int l = Game.menuAnchor;
    /**
     * 1 once the room is ready.
     */
    public static int p_2;
    public static fO a_12 = fO.a_2();

    /**
     * Whether the key was pressed this frame; the press is used up.
     */
    public static boolean a_2(int key) {
        boolean pressed = Game.pressed[key];
        Game.pressed[key] = false;
        return pressed;
    }

    /**
     * A price in coins and gems; a price of -1 is left out, and names adds the currencies.
     */
    public static String a(int coins, int gems, boolean names) {
        String text = coins >= 0 ? coins + (names ? " " + Texts.coins : "") : "";
        if (gems >= 0) {
            text += (text.length() > 0 ? "/" : "") + gems + (names ? " " + Texts.gems : "");
        }
        return text;
    }

    public static void b(Graphics g) {
        Game.paintMessages(g);
    }

    public static void b(String text) {
        Game.showMessage(text);
    }

    public static void a(String text, Vector items) {
        Game.showDialog(text, items);
    }

    public static void a(String text, Action yes) {
        Game.askYesNo(text, yes);
    }

    public static void a_3(String text, int id) {
        Game.askCommand(text, id);
    }

    public static void a(int coins, int gems, Action payCoins, Action payGems, Action cancel) {
        Game.showPrice(coins, gems, payCoins, payGems, cancel);
    }

    /**
     * Ends the wait, and closes the input dialog.
     */
    public static void r() {
        Game.waiting = false;
        a_9.close();
    }

    /**
     * Waits for the server.
     */
    public static void s() {
        Game.waiting = true;
    }
}
