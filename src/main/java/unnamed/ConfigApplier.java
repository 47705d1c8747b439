/*
 * Copies the loaded profile's settings into the active profile, showing a configuration error
 * message if that fails.
 */
package unnamed;

import main.GameMidlet;

final class ConfigApplier implements Action {

    public final void perform() {
        try {
            GameMidlet.activeProfile.settings = GameData.loadedProfile.settings;
        } catch (Exception ex) {
            Game.showMessage(Strings.configError[0]);
        }
    }
}
