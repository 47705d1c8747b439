/*
 * A form text field that starts empty and holds at most 32 characters.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * A form's text field.
 */
public class TextInput extends TextField {

    public TextInput(String label, int constraints) {
        super(label, "", 32, constraints);
    }

    public String getValue() {
        return getString();
    }
}
