package unnamed;

/**
 * Feeds a hungry object, then the care walk goes on to the next.
 */
public final class FeedAction extends CureAction {

    public FeedAction(LandScene scene, FarmObject obj) {
        super(scene, obj);
    }

    /**
     * Item action 2 feeds the selected object; then the walk goes on past it.
     */
    public void perform() {
        World.selected = obj;
        scene.onItemAction(2, -1);
        scene.onCommand(9, -1);
    }
}
