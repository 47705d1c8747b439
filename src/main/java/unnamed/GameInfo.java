package unnamed;

import java.util.Vector;

/**
 * The automations: their menu rows and what the auto player does.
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
        menu.addElement(new Command(Texts.autoPlay, 21));
    }
}
