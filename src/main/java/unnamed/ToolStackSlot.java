package unnamed;

/**
 * A tool stack, by its index of the placed items; choosing it uses the tool on the plot under the
 * cursor.
 */
public final class ToolStackSlot extends Command {

    private final int index;

    public ToolStackSlot(String label, int index, int row) {
        super(label, -1);
        this.index = index;
    }

    public String toString() {
        ItemStack stack = (ItemStack) LandScene.placedItems.elementAt(index);
        return stack.name + " x" + stack.count;
    }

    public void execute(int row) {
        ItemStack stack = (ItemStack) LandScene.placedItems.elementAt(index);
        for (int i = 0; i < LandScene.plots.size(); i++) {
            Plot plot = (Plot) LandScene.plots.elementAt(i);
            if (plot.col == LandScene.cursorCell.x && plot.row == LandScene.cursorCell.y) {
                Panel.getInstance().close();
                LandScene.useToolOnPlot(stack.id, i);
                return;
            }
        }
        Game.showMessage(Texts.invalidPlot);
    }
}
