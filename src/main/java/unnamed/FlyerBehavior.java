package unnamed;

/**
 * Moves a landed flyer a little now and then, turning it at random.
 */
public final class FlyerBehavior {

    private final Flyer flyer;

    public FlyerBehavior(Flyer flyer) {
        this.flyer = flyer;
    }

    void update() {
        if (Util.random(10) == 0) {
            flyer.facing = Util.random(2);
        }
        if (Util.random(3) == 0) {
            flyer.x += flyer.facing == Actor.faceLeft ? -1 : 1;
        }
    }
}
