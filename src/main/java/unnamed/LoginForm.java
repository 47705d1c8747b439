/*
 * Builds the login form once, with a name field, a password field and one OK command that reports
 * to the form itself. show puts the form on the display, and commandAction swaps in the loading
 * screen before handing both field values to a LoginTask, which sends the request.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/**
 * The first screen: a name and a password, sent by the login command.
 */
public final class LoginForm extends Form implements CommandListener {

    private static LoginForm instance;
    public TextInput usernameField = new TextInput(Texts.username, TextField.ANY);
    public TextInput passwordField = new TextInput(Texts.password, TextField.PASSWORD);

    public static LoginForm getInstance() {
        if (instance == null) {
            instance = new LoginForm();
        }
        return instance;
    }

    private LoginForm() {
        super(Texts.login);
        append(usernameField);
        append(passwordField);
        // This is the only command added, so commandAction does not check which one fired.
        addCommand(new javax.microedition.lcdui.Command(Texts.login, javax.microedition.lcdui.Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * Shows the form, behind an alert when there is an error to tell.
     */
    public void show(String error) {
        Display display = Display.getDisplay(GameMidlet.instance);
        if (error == null) {
            display.setCurrent(this);
        } else {
            // The error alert has no title or image; once it is dismissed the display returns to
            // this form.
            display.setCurrent(new Alert(null, error, null, AlertType.ERROR), this);
        }
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // The loading screen goes up first, so it is showing while the request is out.
        Display.getDisplay(GameMidlet.instance).setCurrent(new LoadingScreen());
        new LoginTask(usernameField.getValue(), passwordField.getValue()).perform();
    }
}
