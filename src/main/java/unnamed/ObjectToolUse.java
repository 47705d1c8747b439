package unnamed;

/**
 * A tool used on an object: the player walks to it and works (action 4), and the server is told.
 */
public final class ObjectToolUse implements Action {

    private final LandScene scene;
    private final short cardId;
    private final FarmObject obj;

    public ObjectToolUse(LandScene scene, ToolDef card, short cardId, FarmObject obj) {
        this.scene = scene;
        this.cardId = cardId;
        this.obj = obj;
    }

    public void perform() {
        World.selected = obj;
        LandScene.startAction(scene, (byte) 4, cardId);
        Net.getConnection().requestUseTool(LandScene.landId, obj.id, cardId);
    }
}
