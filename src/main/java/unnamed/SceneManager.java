package unnamed;

import java.util.Vector;

/**
 * Moves the player between scenes. Scene 25 is the yard before the land, whose exit leads onto
 * the land; the land's exit asks to leave back to the yard.
 */
public final class SceneManager {

    private static SceneManager instance;

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    /**
     * entry is the scene's entry point; each scene here has one.
     */
    public void switchTo(int scene, int entry) {
        Game.closeDialogs();
        World.loadScene(null, scene, false);
        Game.effects.reset(scene);
        Game.refreshHud();
        fz.a_2().onShow();
    }

    /**
     * Builds the land again from the server's data.
     */
    public void reload() {
        LandScene.forceRebuild = true;
        LandScene.getInstance().setAutoSave(LandScene.landId, true);
    }

    /**
     * The player stepped onto a cell of this attribute: an exit, or a pen sign (87 livestock, 86
     * poultry), where the pen's products are collected.
     */
    void arrive(int attribute, int cell) {
        if (attribute == World.EXIT) {
            exit();
        } else if (attribute == 87 || attribute == 86) {
            Vector pens = attribute == 87 ? LandScene.rewardPoints : LandScene.coinPositions;
            for (int i = 0; i < pens.size(); i++) {
                Cell pen = (Cell) pens.elementAt(i);
                if (World.tileIndex(pen.x, pen.y) == cell) {
                    LandScene.collectFromPen(88 - attribute, i, pens);
                }
            }
        }
    }

    void exit() {
        if (World.sceneId == 25 && LandScene.plots != null) {
            LandScene.getInstance().enterLand(LandScene.landId, LandScene.plots, LandScene.objects, LandScene.landLevel,
                    LandScene.landRegion, LandScene.landSize, LandScene.shopTier);
        } else {
            LandScene.showLeavePrompt();
        }
    }
}
