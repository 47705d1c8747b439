package main;

import javax.microedition.midlet.MIDlet;

import unnamed.AutoPlayer;
import unnamed.Friends;
import unnamed.Game;
import unnamed.GameData;
import unnamed.LoginForm;
import unnamed.PacketHandler;
import unnamed.Player;
import unnamed.hc;
import unnamed.Profile;
import unnamed.Responses;
import unnamed.Session;

/**
 * The program's start: it creates the canvas and the handlers, loads the stored profile, takes
 * the auto player's server from the autoPlayerUrl setting, and shows the login form.
 */
public final class GameMidlet extends MIDlet {

    public static GameMidlet instance;
    public static Player player;
    /**
     * The local player, the same object as player.
     */
    public static hc c;
    public static Profile activeProfile;

    protected void startApp() {
        if (instance != null) {
            return;
        }
        instance = this;
        player = c = new hc();
        activeProfile = new Profile();
        GameData.loadedProfile = Profile.load();
        AutoPlayer.baseUrl = System.getProperty("autoPlayerUrl");
        new Game();
        new Session();
        PacketHandler.instance = new PacketHandler();
        new Responses();
        Friends.getInstance();
        LoginForm.getInstance().show(null);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
