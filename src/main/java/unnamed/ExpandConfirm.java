package unnamed;

/**
 * Yes to widening the land.
 */
public final class ExpandConfirm implements Action {

    public void perform() {
        Net.getConnection().requestBuyPlot(LandScene.landId);
    }
}
