package unnamed;

import java.util.Vector;

/**
 * The automations: their menu rows and what the auto player does. The auto player's row switches
 * it on (item action 21), or off while it runs.
 */
public final class GameInfo {

    public static String getText() {
        return Texts.autoPlayInfo;
    }

    public static void addCommands(Vector menu) {
        menu.addElement(new Command(Texts.autoEmote, new AutoEmotionMenu()));
        menu.addElement(new Command(Texts.autoEmoteFast, new AutoEmotionFastMenu()));
        menu.addElement(new Command(Texts.autoEmoteTimed, new AutoEmotionTimedMenu()));
        menu.addElement(new Command(Texts.autoEmoteSlow, new AutoEmotionSlowMenu()));
        menu.addElement(new Command(Texts.applyConfig, new ConfigApplier()));
        if (AutoPlayer.running) {
            menu.addElement(new Command(Texts.autoPlayOff, new AutoPlayer(false)));
        } else {
            menu.addElement(new Command(Texts.autoPlay, 21));
        }
    }
}
