package unnamed;

/**
 * Back from a filtered list to the furniture groups.
 */
public final class GroupsBackAction implements Action {

    private final MapEditorScreen screen;

    public GroupsBackAction(MapEditorScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        MapEditorScreen.accessShowAreaMenu(screen);
    }
}
