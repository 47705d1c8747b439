/*
 * Keeps one shared panel whose tabs are vectors of Command rows set by setTabs, with an optional
 * extra row and an optional centre command per tab. layout copies the current tab's rows into rows
 * and clamps the cursor, and it runs after each change of tab, command or money. onUpdate reads
 * one key per frame, and onCommand runs the chosen row's execute. open remembers the screen shown
 * before, so close can return to it. The amount and the tab index are static, shared by every
 * instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * A full screen of tabs, each a list of rows. Keys 4 and 6 change the tab, 2 and 8 the row, fire
 * or the left soft key runs the row, and keys 1 and 3 change the amount to buy.
 */
public class Panel extends Screen {

    private static Panel instance;
    public static int tabIndex;
    /**
     * Set when the money changed, so that the panel shows it again.
     */
    public static boolean dirty;
    /**
     * Where a tutorial hint points: the panel's list.
     */
    public static int anchor = 2;
    /**
     * Static, so it survives between openings until clear resets it to 1; the keys never take it
     * below 1.
     */
    private static int amount = 1;
    public boolean shopMode;
    private String[] labels = new String[0];
    protected Vector[] tabs = new Vector[0];
    private Vector extras;
    private Command[] commands = new Command[0];
    private Vector rows = new Vector();
    /**
     * Index into rows; layout keeps it within 0 to rows.size() - 1, or at 0 when there are no
     * rows.
     */
    int row;
    private String money = "";
    /**
     * Set by open when the panel was not current; close shows it again.
     */
    private Screen previous;

    public static Panel getInstance() {
        if (instance == null) {
            instance = new fO();
        }
        return instance;
    }

    protected Panel() {
        leftCommand = new Command(Texts.select, 0);
        rightCommand = new Command(Texts.close, 1);
    }

    public static boolean isOpen() {
        return Game.currentScreen == instance;
    }

    /**
     * Shows the panel; one that was not shown starts on its first tab.
     */
    public static void open() {
        Panel panel = getInstance();
        // When the panel is already open, neither the tab nor the remembered screen changes, so
        // opening again keeps the way back.
        if (!isOpen()) {
            tabIndex = 0;
            panel.previous = Game.currentScreen;
            panel.onShow();
        }
    }

    public static int getAmount() {
        return amount;
    }

    public void clear() {
        labels = new String[0];
        tabs = new Vector[0];
        commands = new Command[0];
        extras = null;
        shopMode = false;
        tabIndex = 0;
        amount = 1;
    }

    /**
     * extras, when given, holds one more row for each tab, or null for none.
     */
    public void setTabs(String[] labels, Vector[] tabs, Vector extras) {
        this.labels = labels;
        this.tabs = tabs;
        this.extras = extras;
        // The commands start empty, one slot per label; setCommand fills a slot afterward.
        commands = new Command[labels.length];
        // layout runs before open; if the panel was closed, open resets tabIndex to 0 and onShow
        // lays the rows out again.
        layout();
        open();
    }

    public void setCommand(Command command, int tab) {
        // tab must be below labels.length, the size setTabs gave to commands.
        commands[tab] = command;
        layout();
    }

    public void selectTab(int tab) {
        tabIndex = tab;
        layout();
    }

    public void close() {
        if (isOpen()) {
            previous.onShow();
        }
    }

    /**
     * Gathers the rows of the current tab.
     */
    public void layout() {
        rows = new Vector();
        if (tabIndex < tabs.length && tabs[tabIndex] != null) {
            for (int i = 0; i < tabs[tabIndex].size(); i++) {
                rows.addElement(tabs[tabIndex].elementAt(i));
            }
        }
        if (extras != null && tabIndex < extras.size() && extras.elementAt(tabIndex) != null) {
            rows.addElement(extras.elementAt(tabIndex));
        }
        // Example: with 3 rows and row 5 the cursor becomes 2; with no rows, min gives -1 and max
        // lifts it to 0.
        row = Math.max(0, Math.min(row, rows.size() - 1));
        // centerCommand is null for tabs past the commands array or for tabs with no command set.
        centerCommand = tabIndex < commands.length ? commands[tabIndex] : null;
    }

    public void refresh() {
        dirty = false;
        int[] currencies = GameMidlet.player.currencies;
        money = currencies[0] + " " + Texts.coins + "  " + currencies[2] + " " + Texts.gems;
        layout();
    }

    public void onUpdate() {
        if (dirty) {
            refresh();
        }
        // This is an else-if chain, so only the first pressed key counts in a frame; a tab change
        // keeps row, and layout clamps it.
        if (Game.isPressed(4) && tabIndex > 0) {
            selectTab(tabIndex - 1);
        } else if (Game.isPressed(6) && tabIndex < labels.length - 1) {
            selectTab(tabIndex + 1);
        } else if (Game.isPressed(2) && row > 0) {
            row--;
        } else if (Game.isPressed(8) && row < rows.size() - 1) {
            row++;
        } else if (Game.isPressed(5)) {
            // Fire runs the row as command 0.
            onCommand(0, -1);
        } else if (Game.isPressed(1) && amount > 1) {
            amount--;
        } else if (Game.isPressed(3)) {
            amount++;
        }
    }

    public void onCommand(int command, int param) {
        // Command 1 closes the panel. Any other command runs the row at the cursor, and does
        // nothing on an empty tab because row 0 is not below size 0.
        if (command == 1) {
            close();
        } else if (row < rows.size()) {
            ((Command) rows.elementAt(row)).execute(row);
        }
    }

    public void onShow() {
        super.onShow();
        refresh();
    }

    public void paint(Graphics g) {
        int line = Game.textFont.getHeight();
        g.setColor(0xfff0d0);
        g.fillRect(0, 0, Game.width, Game.height);
        g.setFont(Game.textFont);
        int x = 2;
        for (int i = 0; i < labels.length; i++) {
            g.setColor(i == tabIndex ? 0x804000 : 0xa08060);
            // Each tab box is its label's width plus 6, and x steps by the width plus 8, which
            // leaves a 2-pixel gap.
            g.fillRect(x, 0, Game.textFont.stringWidth(labels[i]) + 6, line + 2);
            g.setColor(0xffffff);
            g.drawString(labels[i], x + 3, 1, Graphics.TOP | Graphics.LEFT);
            x += Game.textFont.stringWidth(labels[i]) + 8;
        }
        g.setColor(0);
        // In shop mode the chosen amount follows the money.
        g.drawString(money + (shopMode ? "  x" + amount : ""), 2, line + 4, Graphics.TOP | Graphics.LEFT);
        // Rows start below the tab strip and the money line, one font height apart, and each row
        // is drawn through its toString.
        int top = 2 * line + 8;
        for (int i = 0; i < rows.size(); i++) {
            int y = top + i * line;
            if (i == row) {
                g.setColor(0xffd080);
                g.fillRect(0, y, Game.width, line);
            }
            g.setColor(0);
            g.drawString(String.valueOf(rows.elementAt(i)), 4, y, Graphics.TOP | Graphics.LEFT);
        }
        // The Screen's own painting and the messages come last, so they sit over the list.
        super.paint(g);
        Game.paintMessages(g);
    }
}
