package unnamed;

/**
 * The first steps of a new player, one hint at a time. Each step the player does advances it.
 */
public final class Tutorial {

    public static boolean active = false;
    public static boolean done = false;
    public static int step = 0;

    /**
     * Shows the hint of the current step beside the given anchor.
     */
    public void attach(int anchor) {
        active = true;
        Game.showMessage(Texts.tutorialSteps[Math.min(step, Texts.tutorialSteps.length - 1)]);
    }

    public static void advance() {
        step++;
        if (step >= Texts.tutorialSteps.length) {
            done = true;
            active = false;
            Game.tutorialMode = false;
            Game.tutorial = null;
        } else if (Game.tutorial != null) {
            Game.tutorial.attach(0);
        }
    }
}
