package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTest {

    static class Recorder extends GameScreen implements Action {
        String calls = "";

        public void onCommand(int command, int param) {
            calls += "onCommand " + command + " " + param + ";";
        }

        public void onItemAction(int command, int param) {
            calls += "onItemAction " + command + " " + param + ";";
        }

        public void handleMenuCommand(int command) {
            calls += "handleMenuCommand " + command + ";";
        }

        public void perform() {
            calls += "perform;";
        }
    }

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
    }

    @Test
    public void eachKindOfCommandReachesItsHandler() {
        Recorder screen = new Recorder();
        Recorder other = new Recorder();
        Game.currentScreen = screen;
        new Command("a", 3).execute();
        new Command("b", 4).execute(2);
        new Command("c", 5, other).execute(1);
        new Command("d", other).execute();
        assertEquals("onCommand 3 -1;onItemAction 4 2;", screen.calls);
        assertEquals("handleMenuCommand 5;perform;", other.calls);
    }

    @Test
    public void popupRowGoesToOnItemActionWithItsRow() throws Exception {
        final Recorder screen = new Recorder();
        Game.currentScreen = screen;
        Game.show();
        Emulator.await(() -> Game.instance.isShown());
        Vector rows = new Vector();
        rows.addElement(new Command("a", 7));
        rows.addElement(new Command("b", 8));
        PopupMenu.getInstance().showAt(rows, 0);
        Game.instance.keyPressed(javax.microedition.lcdui.Canvas.KEY_NUM8);
        Thread.sleep(300);
        Game.instance.keyPressed(javax.microedition.lcdui.Canvas.KEY_NUM5);
        Emulator.await(() -> screen.calls.length() > 0);
        assertEquals("onItemAction 8 1;", screen.calls);
    }
}
