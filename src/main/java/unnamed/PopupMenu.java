/*
 * Keeps one shared menu of Command rows. show sizes and places it, input moves the highlight or
 * picks a row by key or pointer, and paint draws it while open. A picked row closes the menu
 * before its command runs, so that command may open a new one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list of commands over the screen. A chosen row runs its command with the row index.
 */
public class PopupMenu {

    private static PopupMenu instance;
    private Vector items;
    private int index;
    private int rowHeight;
    protected int width;
    protected int height;
    protected int left;
    protected int top;

    public static PopupMenu getInstance() {
        if (instance == null) {
            instance = new aq();
        }
        return instance;
    }

    /**
     * Rows of at least the given size, placed by anchor: 0 above the left soft key, any other
     * value in the middle of the screen.
     */
    public void show(Vector items, int anchor, int width, int height) {
        // Rows are at least the font's height, and the width grows to the widest label plus 8, the
        // 4-pixel inset on each side; three 12-pixel rows make the menu 36 tall.
        rowHeight = Math.max(height, Game.textFont.getHeight());
        this.width = width;
        for (int i = 0; i < items.size(); i++) {
            this.width = Math.max(this.width, Game.textFont.stringWidth(items.elementAt(i).toString()) + 8);
        }
        this.height = items.size() * rowHeight;
        left = anchor == 0 ? 0 : (Game.width - this.width) / 2;
        // Anchor 0 sets the menu's bottom on the top of the soft key bar.
        top = anchor == 0 ? Game.height - Game.barHeight - this.height : (Game.height - this.height) / 2;
        index = 0;
        // Set last, because isOpen tests items alone.
        this.items = items;
    }

    public void showAt(Vector items, int anchor) {
        show(items, anchor, 0, 0);
    }

    public boolean isOpen() {
        return items != null;
    }

    public void close() {
        items = null;
    }

    void input(int key) {
        int row = -1;
        // Up and down stop at the first and last rows; key 5 or -6 picks the highlighted row and
        // -7 closes without a pick.
        if (Game.pressed[2] && index > 0) {
            index--;
        } else if (Game.pressed[8] && index < items.size() - 1) {
            index++;
        } else if (key == 5 || key == -6) {
            row = index;
        } else if (key == -7) {
            close();
        } else if (Game.pointerReleased) {
            // The row is the pointer's offset over the row height: pointerY 50, top 20 and
            // rowHeight 15 give row 2.
            row = (Game.pointerY - top) / rowHeight;
            if (Game.pointerY < top) {
                close();
            }
        }
        // Rows past the end, from a release below the menu, are ignored.
        if (row >= 0 && row < items.size()) {
            Command command = (Command) items.elementAt(row);
            close();
            command.execute(row);
        }
    }

    void paint(Graphics g) {
        Vector rows = items;
        // Draws nothing while closed.
        if (rows == null) {
            return;
        }
        g.setColor(0xf0f0f0);
        g.fillRect(left, top, width, height);
        g.setFont(Game.textFont);
        for (int i = 0; i < rows.size(); i++) {
            if (i == index) {
                g.setColor(0x3060c0);
                g.fillRect(left, top + i * rowHeight, width, rowHeight);
                g.setColor(0xffffff);
            } else {
                g.setColor(0);
            }
            g.drawString(rows.elementAt(i).toString(), left + 4, top + i * rowHeight, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        // The border ends one pixel in so it stays inside width and height.
        g.drawRect(left, top, width - 1, height - 1);
    }
}
