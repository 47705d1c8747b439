/*
 * Opens a text box of up to 60 characters when # is pressed and remembers which screen asked. OK
 * and Cancel both bring the game canvas back, and OK also hands the typed line to that screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/**
 * The chat key: # on a screen that takes chat opens a line to type, which goes to that screen.
 */
public final class ChatKey implements CommandListener {

    private static ChatKey instance;
    private ChatTarget target;
    private TextBox box;

    public static ChatKey getInstance() {
        if (instance == null) {
            instance = new ChatKey();
        }
        return instance;
    }

    public void keyPressed(int key, ChatTarget target) {
        if (key != Canvas.KEY_POUND) {
            return;
        }
        // Kept so that commandAction knows where to send the line; each later press replaces it,
        // and each press builds a new box.
        this.target = target;
        box = new TextBox(Texts.chat, "", 60, TextField.ANY);
        box.addCommand(new javax.microedition.lcdui.Command(Texts.ok, javax.microedition.lcdui.Command.OK, 1));
        box.addCommand(new javax.microedition.lcdui.Command(Texts.cancel, javax.microedition.lcdui.Command.BACK, 2));
        box.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // The canvas comes back first for both commands; only OK passes the text on.
        Game.show();
        if (command.getCommandType() == javax.microedition.lcdui.Command.OK) {
            target.sendChat(box.getString());
        }
    }
}
