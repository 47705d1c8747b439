package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * The automations, short of the auto player's farm work, which runs only behind its licence
 * check.
 */
public class AutoPlayerTest {

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
        WorldMap.getInstance().open(8);
        Peer.await(() -> Game.instance.isShown());
    }

    static void store(String name, String text) throws Exception {
        StoreUtil.delete(name);
        RecordStore store = RecordStore.openRecordStore(name, true);
        byte[] data = text.getBytes("UTF-8");
        store.addRecord(data, 0, data.length);
        store.closeRecordStore();
    }

    @Test
    public void anAutoEmoteMenuSwitchesItsWorkerOnAndOff() throws Exception {
        new AutoEmotionSlowMenu().perform();
        FarmWorkTest.key(5);
        assertEquals(7, Peer.request(3).readByte());
        assertTrue(AutoEmotionSlowWorker.running);
        new AutoEmotionSlowMenu().perform();
        FarmWorkTest.key(5);
        assertFalse(AutoEmotionSlowWorker.running);
    }

    @Test
    public void theConfigApplierCopiesTheLoadedProfileOrSaysThereIsNone() {
        GameData.loadedProfile = new Profile();
        GameData.loadedProfile.settings = "a";
        new ConfigApplier().perform();
        assertEquals("a", GameMidlet.activeProfile.settings);
        GameData.loadedProfile = null;
        new ConfigApplier().perform();
        assertEquals(Strings.configError[0], Game.message);
    }

    @Test
    public void theAutoPlayerSwapsTheServerAndShowsItsMarkWhileOn() throws Exception {
        String server = ServerConfig.serverUrl;
        World.sceneId = 24;
        AutoPlayer.baseUrl = null;
        new AutoPlayer(true).perform();
        Peer.await(() -> AutoPlayer.running);
        assertTrue(Session.automated);
        assertTrue(AutoModeIndicator.enabled);
        assertNull(ServerConfig.serverUrl);
        new AutoPlayer(false).perform();
        assertFalse(AutoPlayer.running);
        assertFalse(Session.automated);
        assertFalse(AutoModeIndicator.enabled);
        assertEquals(server, ServerConfig.serverUrl);
    }

    @Test
    public void launchLogsInAgainWithTheFormsAccount() throws Exception {
        LoginForm.getInstance().usernameField.setString("nongdan");
        LoginForm.getInstance().passwordField.setString("secret");
        AutoPlayer.running = true;
        AutoPlayer.launch();
        DataInputStream login = Peer.request(1);
        assertEquals("nongdan", login.readUTF());
        assertEquals("secret", login.readUTF());
        assertFalse(AutoPlayer.running);
        Game.show();
    }

    @Test
    public void launchesTakeTheAccountsOfTheirRecordInTurn() throws Exception {
        store(Strings.accountsRecord[0], "lan|1\nminh|2");
        AutoPlayer.multiAccount = true;
        AutoPlayer.reset();
        AutoPlayer.running = true;
        AutoPlayer.launch();
        assertEquals("lan", Peer.request(1).readUTF());
        Field index = AutoPlayer.class.getDeclaredField("accountIndex");
        index.setAccessible(true);
        index.setInt(null, 1);
        AutoPlayer.running = true;
        AutoPlayer.launch();
        DataInputStream second = Peer.request(1);
        assertEquals("minh", second.readUTF());
        assertEquals("2", second.readUTF());
        AutoPlayer.multiAccount = false;
        AutoPlayer.reset();
        Game.show();
    }

    @Test
    public void eachPendingFlagIsClearedByItsReply() {
        Responses.fertilizePending = Responses.healPending = Responses.stinkPending = Responses.pestPending = true;
        Responses.objectFertilizePending = Responses.carePending = Responses.feedPending = true;
        Responses.waterPending = Responses.clearPending = Responses.plantPending = Responses.collectPending = true;
        Peer.receive(65, new Object[] { (byte) 0, (short) 111 });
        assertFalse(Responses.fertilizePending || Responses.healPending || Responses.stinkPending
                || Responses.pestPending || Responses.objectFertilizePending || Responses.carePending
                || Responses.feedPending || Responses.waterPending);
        assertTrue(Responses.clearPending && Responses.plantPending && Responses.collectPending);
        Peer.receive(66, new Object[] { (byte) 0, (short) 0 });
        assertFalse(Responses.clearPending);
        Peer.receive(64, new Object[] { 0, (byte) 0, (byte) 0 });
        assertFalse(Responses.plantPending);
        Peer.receive(73, new Object[] { 0, (byte) 0, 0 });
        assertFalse(Responses.collectPending);
    }

    /**
     * The record is read when the class is first used, so a fresh copy of the program's classes
     * reads it.
     */
    @Test
    public void aBadIntervalRecordIsDeleted() throws Exception {
        store(Strings.intervalRecord[0], "five");
        final URL classes = AutoPlayer.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader fresh = new URLClassLoader(new URL[] { classes }, getClass().getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("unnamed.") || name.startsWith("main.")) {
                    Class loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        Class player = Class.forName("unnamed.AutoPlayer", true, fresh);
        assertEquals(5, player.getField("intervalMinutes").getInt(null));
        assertNull(StoreReader.read(Strings.intervalRecord[0]));
    }
}
