package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-field input dialog over the screen. OK sends its command to the current screen, which
 * reads the text from a_2.
 */
public final class eQ extends GameScreen implements Action {

    public eV a_2 = new eV();
    private String label;
    private int command;
    private boolean open;

    public void a(String label, int command, int constraint) {
        this.label = label;
        this.command = command;
        a_2 = new eV();
        a_2.b(constraint);
        a_2.a(true);
        leftCommand = new Command(Texts.ok, this);
        rightCommand = new Command(Texts.cancel, new Action() {
            public void perform() {
                close();
            }
        });
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    void close() {
        open = false;
    }

    public void perform() {
        open = false;
        Game.currentScreen.onCommand(command, -1);
    }

    public void onUpdate() {
        a_2.type();
    }

    public void paint(Graphics g) {
        int line = Game.textFont.getHeight();
        int top = Game.height / 2 - line * 2;
        g.setColor(0xf0f0f0);
        g.fillRect(6, top, Game.width - 12, line * 3 + 8);
        g.setColor(0);
        g.setFont(Game.textFont);
        g.drawString(label, 10, top + 2, Graphics.TOP | Graphics.LEFT);
        a_2.paint(g, 10, top + line + 4, Game.width - 20);
        super.paint(g);
    }
}
