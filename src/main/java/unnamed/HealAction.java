package unnamed;

/**
 * Heals a weak object with a healing tool (kind 6).
 */
public final class HealAction extends CureAction {

    public HealAction(LandScene scene, FarmObject obj) {
        super(scene, obj, 6);
    }
}
