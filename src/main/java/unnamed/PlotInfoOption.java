/*
 * Shows in an info box what grows on the plot under the land cursor: the seed's name, stage,
 * minutes grown, health, or the empty-plot text.
 */
package unnamed;

/**
 * Tells what grows on the cursor's plot.
 */
public final class PlotInfoOption extends Command {

    public PlotInfoOption(String label) {
        super(label, -1);
    }

    public void execute(int row) {
        for (int i = 0; i < LandScene.plots.size(); i++) {
            Plot plot = (Plot) LandScene.plots.elementAt(i);
            if (plot.col == LandScene.cursorCell.x && plot.row == LandScene.cursorCell.y) {
                // The total is growHours times 60, so a 4-hour seed reads 240 minutes; a null seed
                // gives the empty-plot text.
                SeedDef seed = GameData.getSeed(plot.seed);
                Game.showInfo(seed == null ? Texts.plotEmpty
                        : seed.name + ", " + Texts.stage + " " + plot.stage + ", " + plot.growTime + "/"
                                + seed.growHours * 60 + " " + Texts.minutes + ", " + Texts.health + " " + plot.health);
            }
        }
    }
}
