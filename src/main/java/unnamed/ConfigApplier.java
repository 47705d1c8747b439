package unnamed;

import main.GameMidlet;

final class ConfigApplier implements Action {

    public final void perform() {
        try {
            GameMidlet.activeProfile.settings = GameData.loadedProfile.settings;
        } catch (Exception ex) {
            Ui.showMessage(Strings.configError[0]);
        }
    }
}
