package unnamed;

/**
 * Uses a plot tool on a plot: kind 7 only asks the server, kind 1 animates as action 2 and the
 * others as their kind.
 */
public final class ToolAction implements Action {

    private final LandScene scene;
    private final ToolDef card;
    private final int plotIndex;

    public ToolAction(LandScene scene, ToolDef card, int plotIndex) {
        this.scene = scene;
        this.card = card;
        this.plotIndex = plotIndex;
    }

    public void perform() {
        if (card.kind != 7) {
            LandScene.startAction(scene, card.kind == 1 ? 2 : card.kind, card.id);
        }
        Net.getConnection().requestUseTool(LandScene.landId, plotIndex, card.id);
    }
}
