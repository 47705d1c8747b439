package unnamed;

/**
 * Cleans a dirty object with a cleaning tool (kind 1).
 */
public final class CleanAction extends CureAction {

    public CleanAction(LandScene scene, FarmObject obj) {
        super(scene, obj, 1);
    }
}
