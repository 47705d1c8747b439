package unnamed;

import java.util.Vector;

/**
 * The panel in the home editor's names: j and k are its tab and row, a_4 its tabs, b_2 marks the
 * item lists and h_4 the catalog.
 */
public final class fO extends Panel {

    public static int j;
    public static int k;
    public static boolean h_4;
    public boolean b_2;
    public Vector[] a_4 = new Vector[0];

    public static fO a_2() {
        return (fO) getInstance();
    }

    public void a() {
        open();
    }

    public void b() {
        close();
    }

    public void a(String[] labels, Vector[] tabs, Vector extras) {
        a_4 = tabs;
        shopMode = h_4;
        h_4 = false;
        setTabs(labels, tabs, extras);
    }

    public void a(Command command, int tab) {
        setCommand(command, tab);
    }

    /**
     * Lays out the tab j.
     */
    public void r() {
        selectTab(j);
    }

    /**
     * Shows the row k.
     */
    public void t() {
        a(k);
        refresh();
    }

    /**
     * Selects a row of the current tab.
     */
    public void a(int selected) {
        row = selected;
    }

    public void onUpdate() {
        super.onUpdate();
        j = tabIndex;
        k = row;
    }
}
