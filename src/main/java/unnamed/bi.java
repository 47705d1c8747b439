package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A form of text fields shown over the screen: the centre soft key moves the focus to the next
 * field, the left soft key closes it and the right soft key confirms.
 */
public final class bi extends GameScreen implements Action {

    private static bi instance;
    private eV[] fields = new eV[0];
    private String title;
    private String prompt;
    private int focus;

    public static bi a_2() {
        if (instance == null) {
            instance = new bi();
        }
        return instance;
    }

    public void a(eV[] fields, String title, String prompt, Command confirm) {
        this.fields = fields;
        this.title = title;
        this.prompt = prompt;
        focus = 0;
        rightCommand = confirm;
        centerCommand = new Command(Texts.next, this);
    }

    /**
     * The centre soft key moves on; the digit 5 only types.
     */
    public void perform() {
        if (Game.digit == 5) {
            return;
        }
        fields[focus].a(false);
        focus = (focus + 1) % fields.length;
        fields[focus].a(true);
    }

    public void onUpdate() {
        fields[focus].type();
    }

    public void paint(Graphics g) {
        int line = Game.textFont.getHeight() + 4;
        g.setColor(0xf0f0f0);
        g.fillRect(0, Game.barHeight, Game.width, Game.height - 2 * Game.barHeight);
        g.setColor(0);
        g.setFont(Game.textFont);
        g.drawString(title, 4, Game.barHeight + 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(prompt, 4, Game.barHeight + 2 + line, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < fields.length; i++) {
            fields[i].paint(g, 4, Game.barHeight + 2 + (i + 2) * line, Game.width - 8);
        }
        super.paint(g);
    }
}
