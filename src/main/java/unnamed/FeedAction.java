package unnamed;

/**
 * Feeds a hungry object, then the care walk goes on to the next.
 */
public final class FeedAction extends CureAction {

    public FeedAction(LandScene scene, FarmObject obj) {
        super(scene, obj);
    }

    public void perform() {
        Net.getConnection().requestFeed(LandScene.landId, obj.id);
        scene.onCommand(9, -1);
    }
}
