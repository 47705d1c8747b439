package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * The canvas. Its frame loop runs the current screen, and its statics hold the input, the dialog
 * and the messages that every screen shares.
 */
public final class Game extends Canvas implements Runnable {

    public static Game instance;
    public static Screen currentScreen;
    public static int width;
    public static int height;
    public static Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static int barHeight = textFont.getHeight() + 2;

    /**
     * Set for one frame when a key goes down, indexed by keypad digit: 2, 4, 6 and 8 are the
     * directions and 5 is fire.
     */
    public static boolean[] pressed = new boolean[10];
    /**
     * True while the key is down.
     */
    public static boolean[] held = new boolean[10];
    /**
     * The digit key pressed this frame, -1 for none; fire is not a digit.
     */
    public static int digit = -1;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the pointer went down.
     */
    public static int lastPointerX;
    public static boolean pointerDown;
    /**
     * Set for one frame when the pointer is lifted.
     */
    public static boolean pointerReleased;
    /**
     * Where the pointer was last lifted, and set from then until the home editor takes the tap.
     */
    public static int tapX;
    public static int tapY;
    public static boolean tapped;
    /**
     * 0 after a key, 1 after the pointer.
     */
    public static int inputMode;

    public static Command cancelCommand = new Command(Texts.close, -1);
    /**
     * The yes of the question asked with askWithCommand, while it is open.
     */
    public static Command pendingCommand;
    /**
     * Set to 1 from a server message to close the dialogs on the next frame.
     */
    public static int popupState;
    /**
     * 0 while the land is being built, 1 once it is.
     */
    public static int loadState;
    public static Effects effects = new Effects();
    public static GameFont font = new GameFont();
    public static boolean largeScreen;
    /**
     * Where cell menus open: the middle of the screen.
     */
    public static int menuAnchor = 1;
    public static boolean tutorialMode = false;
    public static Tutorial tutorial;
    /**
     * Set while waiting for the server.
     */
    public static boolean waiting;
    /**
     * The open dialog or popup over the home, or null.
     */
    public static Object overlay;
    public static eQ inputDialog = new eQ();
    /**
     * A form shown over the screen, or null.
     */
    public static GameScreen form;
    /**
     * 1 once the home's room is ready.
     */
    public static int roomReady;

    private static final int FRAME_MILLIS = 80;
    private static int softKey;
    private static String dialogText;
    private static Vector dialogItems;
    private static int dialogIndex;
    private static int dialogRowsTop;
    static String message;
    private static long messageEnd;
    private static Vector gains = new Vector();

    /**
     * A text or picture that rises from a world position and fades.
     */
    private static final class Gain {
        String text;
        Image image;
        int x;
        int y;
        int frames;
    }

    public Game() {
        setFullScreenMode(true);
        instance = this;
        new Thread(this).start();
    }

    /**
     * Puts the canvas on the display, in place of a form or the loading screen.
     */
    public static void show() {
        Display display = Display.getDisplay(GameMidlet.instance);
        if (display.getCurrent() != instance) {
            display.setCurrent(instance);
        }
    }

    public static boolean isPressed(int key) {
        return pressed[key];
    }

    /**
     * Whether the key was pressed this frame; the press is used up.
     */
    public static boolean takePress(int key) {
        boolean wasPressed = pressed[key];
        pressed[key] = false;
        return wasPressed;
    }

    public static void showDialog(String text, Vector items) {
        PopupMenu.getInstance().close();
        dialogText = text;
        dialogIndex = 0;
        dialogItems = items;
    }

    /**
     * OK sends id to the screen's handleMenuCommand.
     */
    public static void askConfirm(String text, int id, GameScreen screen) {
        Vector items = new Vector();
        items.addElement(new Command(Texts.ok, id, screen));
        items.addElement(cancelCommand);
        showDialog(text, items);
    }

    public static void askYesNo(String text, Action yes) {
        Vector items = new Vector();
        items.addElement(new Command(Texts.yes, yes));
        items.addElement(new Command(Texts.no, -1));
        showDialog(text, items);
    }

    public static void showInfo(String text, Action next) {
        Vector items = new Vector();
        items.addElement(new Command(Texts.ok, next));
        showDialog(text, items);
    }

    public static void showInfo(String text) {
        Vector items = new Vector();
        items.addElement(new Command(Texts.ok, -1));
        showDialog(text, items);
    }

    /**
     * A short text over the screen for three seconds.
     */
    public static void showMessage(String text) {
        message = text;
        messageEnd = System.currentTimeMillis() + 3000L;
    }

    /**
     * Yes sends id to the current screen's onCommand.
     */
    public static void askCommand(String text, int id) {
        askWithCommand(text, id, null);
    }

    /**
     * Yes sends id to the current screen's onCommand; no runs the given command, if any.
     */
    public static void askWithCommand(String text, int id, Command no) {
        Vector items = new Vector();
        pendingCommand = new Command(Texts.yes, id);
        items.addElement(pendingCommand);
        items.addElement(no != null ? no : new Command(Texts.no, -1));
        showDialog(text, items);
    }

    /**
     * A price in coins and gems, with a row to pay each way that has a price.
     */
    public static void showPrice(int coins, int gems, Action payCoins, Action payGems, Action cancel) {
        Vector items = new Vector();
        if (coins > 0) {
            items.addElement(new Command(coins + " " + Texts.coins, payCoins));
        }
        if (gems > 0) {
            items.addElement(new Command(gems + " " + Texts.gems, payGems));
        }
        items.addElement(cancel != null ? new Command(Texts.close, cancel) : cancelCommand);
        showDialog(Texts.price, items);
    }

    /**
     * A price in coins and gems; a price of -1 is left out, and names adds the currencies.
     */
    public static String priceText(int coins, int gems, boolean names) {
        String text = coins >= 0 ? coins + (names ? " " + Texts.coins : "") : "";
        if (gems >= 0) {
            text += (text.length() > 0 ? "/" : "") + gems + (names ? " " + Texts.gems : "");
        }
        return text;
    }

    public static void showFloatingText(String text, int x, int y, int image, int frames) {
        Gain gain = new Gain();
        gain.text = text;
        gain.x = x;
        gain.y = y;
        gain.frames = frames > 0 ? frames : 20;
        gains.addElement(gain);
    }

    public static void showAmount(int amount, int x, int y, int frames) {
        showFloatingText((amount > 0 ? "+" : "") + amount, x, y, 0, frames);
    }

    /**
     * A picture with the amount beside it, or alone when the amount is 0.
     */
    public static void showGain(int amount, int x, int y, Image image, int frames) {
        showFloatingText(amount != 0 ? "+" + amount : "", x, y, 0, frames);
        ((Gain) gains.lastElement()).image = image;
    }

    public static void showGainFrame(int amount, int x, int y, int frame) {
        FrameDef f = GameData.frames[frame];
        showGain(amount, x, y, Util.crop(f.x, f.y, f.width, f.height, GameData.images[f.image]), -1);
    }

    public static void refreshHud() {
        Hud.getInstance().refresh();
    }

    /**
     * Rebuilds the open panel's rows.
     */
    public static void refreshDialog() {
        if (currentScreen == Panel.getInstance()) {
            Panel.getInstance().refresh();
        }
    }

    /**
     * The form or the input line shown over the screen, if any.
     */
    static GameScreen modal() {
        return form != null ? form : inputDialog.isOpen() ? inputDialog : null;
    }

    static boolean dialogOpen() {
        return dialogItems != null;
    }

    public static void closeDialogs() {
        dialogItems = null;
        PopupMenu.getInstance().close();
    }

    /**
     * Ends the wait, and closes the input dialog.
     */
    public static void endWait() {
        waiting = false;
        inputDialog.close();
    }

    /**
     * The rising gains at their world positions, then the message at the top of the screen.
     */
    public static void paintMessages(Graphics g) {
        g.setFont(textFont);
        for (int i = 0; i < gains.size(); i++) {
            Gain gain = (Gain) gains.elementAt(i);
            int x = gain.x * Screen.scale;
            int y = gain.y-- * Screen.scale;
            if (gain.image != null) {
                g.drawImage(gain.image, x, y, Graphics.BOTTOM | Graphics.RIGHT);
            }
            g.setColor(0xffff00);
            g.drawString(gain.text, x, y, Graphics.BOTTOM | Graphics.LEFT);
            if (--gain.frames <= 0) {
                gains.removeElementAt(i--);
            }
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        if (message == null || System.currentTimeMillis() > messageEnd) {
            return;
        }
        Vector lines = wrap(message, width - 16);
        int h = lines.size() * textFont.getHeight() + 4;
        int top = barHeight + 4;
        g.setColor(0xfff4c0);
        g.fillRect(4, top, width - 8, h);
        g.setColor(0);
        g.drawRect(4, top, width - 9, h - 1);
        drawLines(g, lines, 8, top + 2);
    }

    /**
     * Splits text at spaces into lines no wider than maxWidth.
     */
    static Vector wrap(String text, int maxWidth) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && textFont.stringWidth(joined) > maxWidth) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        lines.addElement(line);
        return lines;
    }

    static void drawLines(Graphics g, Vector lines, int x, int y) {
        g.setFont(textFont);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * textFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            try {
                frame();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            repaint();
            serviceRepaints();
            long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 10 ? rest : 10);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Nothing runs while a form or the loading screen is shown. A dialog or popup takes the frame's
     * input first. Otherwise the soft keys and fire run the
     * screen's commands, the right soft key without a command goes back, and the rest of the
     * input is left to the screen. While the land's plot cursor picks plots, fire picks and the
     * mode's left command is its only way out.
     */
    private static void frame() {
        Screen screen = currentScreen;
        if (screen == null || !instance.isShown()) {
            return;
        }
        if (popupState == 1) {
            popupState = 0;
            closeDialogs();
        }
        int key = softKey;
        softKey = 0;
        if (pointerReleased && pointerY >= height - barHeight) {
            key = pointerX < width / 3 ? -6 : pointerX > width * 2 / 3 ? -7 : 5;
            pointerReleased = false;
        }
        PopupMenu popup = PopupMenu.getInstance();
        GameScreen modal = modal();
        if (modal != null && dialogItems == null) {
            modal.onUpdate();
            if (key == -6 && modal.leftCommand != null) {
                modal.leftCommand.execute();
            } else if (key == -7 && modal.rightCommand != null) {
                modal.rightCommand.execute();
            } else if (key == 5 && modal.centerCommand != null) {
                modal.centerCommand.execute();
            }
            clearInput();
        } else if (dialogItems != null || popup.isOpen()) {
            if (dialogItems != null) {
                dialogInput(key);
            } else {
                popup.input(key);
            }
            clearInput();
            for (int i = 0; i < held.length; i++) {
                held[i] = false;
            }
        } else if (key == -6 && screen.leftCommand != null) {
            screen.leftCommand.execute();
        } else if (key == -7 && screen.rightCommand != null) {
            screen.rightCommand.execute();
        } else if (screen instanceof LandScene && LandScene.selectedIndex != -1) {
            // Plot picking: LandScene.onUpdate reads fire, and the right soft key does nothing.
        } else if (key == -7) {
            screen.onBack();
        } else if (key == 5 && screen.centerCommand != null) {
            pressed[5] = false;
            held[5] = false;
            screen.centerCommand.execute();
        }
        screen.onUpdate();
        screen.tick();
        clearInput();
    }

    private static void clearInput() {
        for (int i = 0; i < pressed.length; i++) {
            pressed[i] = false;
        }
        pointerReleased = false;
        digit = -1;
    }

    private static void dialogInput(int key) {
        int row = -1;
        if (pressed[2] && dialogIndex > 0) {
            dialogIndex--;
        } else if (pressed[8] && dialogIndex < dialogItems.size() - 1) {
            dialogIndex++;
        } else if (key == 5 || key == -6) {
            row = dialogIndex;
        } else if (key == -7) {
            dialogItems = null;
            pendingCommand = null;
        } else if (pointerReleased && pointerY >= dialogRowsTop) {
            row = (pointerY - dialogRowsTop) / textFont.getHeight();
        }
        if (row >= 0 && row < dialogItems.size()) {
            Command command = (Command) dialogItems.elementAt(row);
            dialogItems = null;
            pendingCommand = null;
            command.execute();
        }
    }

    protected void paint(Graphics g) {
        width = getWidth();
        height = getHeight();
        largeScreen = width >= 240;
        Screen screen = currentScreen;
        if (screen == null) {
            return;
        }
        if (screen instanceof GameScreen) {
            Camera camera = Camera.getInstance();
            g.setColor(0);
            g.fillRect(0, 0, width, height);
            g.translate(-camera.offsetX, -camera.offsetY);
            World.paint(g);
        }
        screen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        AutoModeIndicator.paint(g);
        PopupMenu.getInstance().paint(g);
        GameScreen modal = modal();
        if (modal != null) {
            modal.paint(g);
        }
        Vector items = dialogItems;
        if (items != null) {
            paintDialog(g, items);
        }
        if (waiting) {
            g.setColor(0xffffff);
            g.fillRect(width / 4, height / 2 - barHeight, width / 2, barHeight * 2);
            g.setColor(0);
            g.drawString(Texts.loading, width / 2, height / 2 - barHeight / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    private static void paintDialog(Graphics g, Vector items) {
        int lineHeight = textFont.getHeight();
        Vector lines = wrap(dialogText == null ? "" : dialogText, width - 20);
        int h = (lines.size() + items.size()) * lineHeight + 10;
        int top = (height - h) / 2;
        g.setColor(0xf0f0f0);
        g.fillRect(6, top, width - 12, h);
        g.setColor(0);
        g.drawRect(6, top, width - 13, h - 1);
        drawLines(g, lines, 10, top + 4);
        dialogRowsTop = top + 6 + lines.size() * lineHeight;
        for (int i = 0; i < items.size(); i++) {
            int y = dialogRowsTop + i * lineHeight;
            if (i == dialogIndex) {
                g.setColor(0x3060c0);
                g.fillRect(8, y, width - 16, lineHeight);
                g.setColor(0xffffff);
            } else {
                g.setColor(0);
            }
            g.drawString(items.elementAt(i).toString(), 12, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Soft keys are -6 and -7. The others become keypad digits.
     */
    protected void keyPressed(int keyCode) {
        inputMode = 0;
        if (currentScreen != null) {
            currentScreen.onKey(keyCode);
        }
        if (keyCode == -6 || keyCode == -7) {
            softKey = keyCode;
            return;
        }
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            digit = keyCode - KEY_NUM0;
        }
        int key = digitOf(keyCode);
        if (key == 5) {
            softKey = 5;
        }
        if (key >= 0) {
            pressed[key] = true;
            held[key] = key != 5;
        }
    }

    /**
     * Fire counts as held only once it repeats: a press selects, a hold opens the menu.
     */
    protected void keyRepeated(int keyCode) {
        int key = digitOf(keyCode);
        if (key >= 0) {
            held[key] = true;
        }
    }

    protected void keyReleased(int keyCode) {
        int key = digitOf(keyCode);
        if (key >= 0) {
            held[key] = false;
        }
    }

    private int digitOf(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (getGameAction(keyCode)) {
        case UP:
            return 2;
        case LEFT:
            return 4;
        case RIGHT:
            return 6;
        case DOWN:
            return 8;
        case FIRE:
            return 5;
        default:
            return -1;
        }
    }

    protected void pointerPressed(int x, int y) {
        inputMode = 1;
        lastPointerX = pointerX = x;
        pointerY = y;
        pointerDown = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        tapX = pointerX = x;
        tapY = pointerY = y;
        pointerDown = false;
        pointerReleased = true;
        tapped = true;
    }
}
