package unnamed;

import java.util.Vector;

/**
 * The friends as the home's player list: c holds them once they came (each a Friend, a player),
 * a_6 says their rooms are to be asked for, a_5 2 says the home waits for them, and a_3 holds the
 * players to show.
 */
public final class dd extends Friends {

    public static Vector c;
    public static boolean a_6;
    public static int a_5;
    public static Vector a_3 = new Vector();
    /**
     * Closes the list.
     */
    public ez a_2 = new ez();
    private Vector rows = new Vector();

    public static dd a_2() {
        return (dd) getInstance();
    }

    public static hc a_3(int id) {
        return find(id);
    }

    protected void show(Vector friendRows) {
        c = friends;
        a_6 = true;
        if (a_5 == 2) {
            a_5 = 0;
            MapEditorScreen.getInstance().showMapPlayers();
        } else {
            super.show(friendRows);
        }
    }

    public void a() {
        rows = new Vector();
    }

    /**
     * A row for each player of a_3, which visits its home.
     */
    public void c() {
        for (int i = 0; i < a_3.size(); i++) {
            final hc player = (hc) a_3.elementAt(i);
            rows.addElement(new Command(player.name, new Action() {
                public void perform() {
                    aN.a().c(player.n);
                }
            }));
        }
        rows.addElement(Game.cancelCommand);
    }

    public void r() {
        Game.showDialog(Texts.players, rows);
    }
}
