/*
 * Runs an automatic farming session on a background thread. perform switches the server URL and
 * starts or stops the run loop. launch logs in the current account, and run repeatedly enters the
 * land, tends plots and animals, leaves, then waits for the configured interval. State is shared
 * through static fields here and in other classes. Server calls follow one pattern: set a pending
 * flag on Responses, send a request, poll until the flag clears or 30 seconds pass, and on timeout
 * hand control to Recovery.restart and end the thread.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import main.GameMidlet;

public final class AutoPlayer implements Action, Runnable {

    /**
     * Chooses the branch of perform: true starts the loop if it is not already running, false
     * stops it and restores the original server URL.
     */
    private final boolean enabled;

    /**
     * Land slot copied from LandScene.landSize during a pass; the land type looked up for purchase
     * is the one at slotIndex - 1.
     */
    private short slotIndex = 0;

    /**
     * Time the last full pass finished; 0 makes the next check in run start a pass at once, since
     * any elapsed time exceeds the interval.
     */
    private static long lastAutoPlayTime = 0L;

    /**
     * Position in accounts of the account to play next; run advances it after each finished pass
     * and launch wraps it back to 0 when it runs past the end.
     */
    private static int accountIndex = 0;

    /**
     * Stays null until launch builds it from the stored record or from the login form; reset sets
     * it back to null so the next launch rebuilds it.
     */
    private static Account[] accounts = null;

    /**
     * Captured once at class initialisation, before perform can replace ServerConfig.serverUrl, so
     * stopping can restore the URL that was in effect at load time.
     */
    private static final String ORIGINAL_BASE_URL = ServerConfig.serverUrl;

    /**
     * One claimed-today flag per account, indexed by accountIndex; launch resizes it to the number
     * of stored accounts, otherwise it keeps its single slot.
     */
    private static boolean[] dailyDone = new boolean[1];

    /**
     * Wait between passes; run compares intervalMinutes * 60 * 1000 milliseconds against the time
     * since the last pass, so the default 5 gives 300000 ms.
     */
    public static int intervalMinutes = 5;

    /**
     * When set, a finished pass leaves the scene and re-enters it with simulated key holds before
     * the interval wait starts.
     */
    public static boolean restartOnIdle = false;

    /**
     * Checked once per iteration of run's loop; perform, launch and the suffix check inside a pass
     * can set it false, which ends the loop after the current iteration.
     */
    public static boolean running = false;

    public static boolean multiAccount = false;

    public static boolean dailyRewardEnabled = false;

    /**
     * Installed as the server URL when auto mode starts; during a pass a null value ends the pass
     * early, and its marker position and last 17 characters are read to choose the scene and
     * decide whether to keep running.
     */
    public static String baseUrl;

    /**
     * Chat lines sent in rotation; the index is taken modulo 3, so the array needs at least three
     * entries.
     */
    public static String[] messages;

    /**
     * Account id used for the daily reward request; 0 turns the reward check off.
     */
    public static int userId = 0;

    static {
        // Loads a saved interval so that a value stored in an earlier run replaces the default of
        // 5 minutes.
        String storedInterval;
        if ((storedInterval = StoreReader.read(Strings.intervalRecord[0])) != null) {
            try {
                intervalMinutes = Integer.parseInt(storedInterval);
            } catch (NumberFormatException ex) {
                // unparsable value: delete it so it isn't read again on every launch
                StoreUtil.delete(Strings.intervalRecord[0]);
            }
        }
    }

    public AutoPlayer(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stopping clears running, which only takes effect when the loop next checks it, and resets
     * lastAutoPlayTime so a later start plays at once; starting creates a new thread, which sets
     * running itself.
     */
    public final void perform() {
        if (!enabled) {
            running = false;
            lastAutoPlayTime = 0L;
            ServerConfig.serverUrl = ORIGINAL_BASE_URL;
            Session.automated = false;
            LoginTask.active = false;
            AutoModeIndicator.setEnabled(false);
        } else if (!running) {
            ServerConfig.serverUrl = baseUrl;
            Session.automated = true;
            AutoModeIndicator.setEnabled(true);
            new Thread(this).start();
        }
    }

    /**
     * Uses the inventory item at the given index: mode 1 while it is in stock, mode 2 otherwise.
     */
    private static void useItem(int index) {
        final InventoryItem item = (InventoryItem) GameData.inventoryItems.elementAt(index);
        if (item.counts[0] > 0) {
            Net.getConnection().sendUseItem(item, 1);
        } else {
            Net.getConnection().sendUseItem(item, 2);
        }
    }

    /**
     * Forces the next launch to rebuild the account list from storage and to start again at the
     * first account.
     */
    public static void reset() {
        accountIndex = 0;
        accounts = null;
    }

    /**
     * Does nothing unless a run loop is active. Clearing running stops that loop on its next
     * check, and the login that follows starts the session for the account at accountIndex.
     */
    public static void launch() {
        if (running) {
            running = false;
            lastAutoPlayTime = 0L;
            Session.automated = false;
            System.gc();

            // Stored accounts are read only once per reset, and only in multi-account mode; a
            // later launch reuses the array.
            if (multiAccount && accounts == null) {
                String accountString;

                if ((accountString = StoreReader.read(Strings.accountsRecord[0])) != null && accountString.length() > 0) {
                    String[] accountArray;
                    // one account per line, "user|password"
                    accounts = new Account[(accountArray = Util.split(accountString, "\n")).length];
                    dailyDone = new boolean[accountArray.length];
                    String[] split;

                    for (int i = 0; i < accounts.length; i++) {
                        split = Util.split(accountArray[i], "|");
                        accounts[i] = new Account(split[0], split[1]);
                    }
                }
            }

            // Falls back to a single account taken from the login form, both when multi-account is
            // off and when nothing is stored.
            if (accounts == null) {
                accounts = new Account[1];
                accounts[0] = new Account(LoginForm.getInstance().usernameField.getValue(),
                        LoginForm.getInstance().passwordField.getValue());
            }

            // After the last account, accountIndex equals accounts.length; wrapping here keeps
            // accounts[accountIndex] in range for the login below.
            if (accountIndex >= accounts.length) {
                accountIndex = 0;
            }

            // show the loading screen
            Display.getDisplay(GameMidlet.instance).setCurrent(new LoadingScreen());

            // Game data is cleared before the new login so that values from the previous session
            // cannot be read during the new one.
            GameData.clear();

            LoginTask newSession;

            (newSession = new LoginTask(accounts[accountIndex].username, accounts[accountIndex].password)).perform();
        }
    }

    /**
     * Polls World.sceneId every 100 ms and returns true as soon as it equals state, or false after
     * about 30 seconds; it returns at once when the scene already matches.
     */
    private static boolean waitForState(int state) {
        if (World.sceneId == state) {
            return true;
        }
        final long begin = System.currentTimeMillis();
        while (true) {
            Util.sleep(100);
            if (World.sceneId == state) {
                return true;
            }
            if (System.currentTimeMillis() - begin >= 30000L) {
                return false;
            }
        }
    }

    /**
     * Each iteration first handles chat rotation, then starts a pass if the interval has elapsed,
     * and always ends with a 100 ms sleep, which also paces the chat counter.
     */
    public final void run() {
        running = true;
        int messageIndex = 0;
        int messageTicks = 0;
        while (running) {
            // The tick counter only moves while one of the two land scenes is showing; with the
            // 100 ms sleep per iteration, 50 ticks is roughly 5 seconds between messages.
            if (messages != null
                    && (World.sceneId == Util.stateOffset + 50 || World.sceneId == Util.stateOffset + 51)
                    && ++messageTicks >= 50) {
                Chat.send(messages[messageIndex]);
                messageIndex++;
                messageIndex %= 3;
                messageTicks = 0;
            }
            session:
            {
                // For example, with intervalMinutes 5 a pass starts once more than 300000 ms have
                // passed since lastAutoPlayTime; the initial value 0 makes the first pass start at
                // once.
                if (System.currentTimeMillis() - lastAutoPlayTime > (intervalMinutes * 60 * 1000)) {

                    // all accounts have been played
                    if (multiAccount && accounts != null && accounts.length > 1 && accountIndex >= accounts.length) {
                        accountIndex = 0;
                        Recovery.getInstance().restart();
                        return;
                    }

                    // Outside both the -1 scene and the first land scene, the client first asks
                    // for scene 8 and needs to reach -1 within 30 seconds before going on.
                    if (World.sceneId != -1 && World.sceneId != Util.stateOffset + 50) {
                        Net.getConnection().requestScene(8);

                        if (!waitForState(-1)) {
                            Recovery.getInstance().restart();
                            return;
                        } else {
                            Util.sleep(1000);
                        }
                    }

                    // From scene -1 the navigation target is set before the scene 10 request, and
                    // scene 25 must be reached within 30 seconds.
                    if (World.sceneId == -1) {
                        Navigation.getInstance().target = 7;
                        Net.getConnection().requestScene(10);

                        if (!waitForState(25)) {
                            Recovery.getInstance().restart();
                            return;
                        } else {
                            Util.sleep(2000);
                        }
                    }
                    // In the second land scene the land is re-entered from the values LandScene
                    // already holds, without a new server request.
                    if (World.sceneId == Util.stateOffset + 51) {
                        LandScene.getInstance().enterLand(
                                LandScene.landId,
                                LandScene.plots,
                                LandScene.objects,
                                LandScene.landLevel,
                                LandScene.landRegion,
                                LandScene.landSize,
                                LandScene.shopTier);
                    }
                    final long beginState = System.currentTimeMillis();

                    // Waits up to 30 seconds for the scene whose id is stateOffset plus the
                    // position of ServerInfo's marker in baseUrl; a null baseUrl ends the pass
                    // without updating lastAutoPlayTime.
                    do {
                        if (baseUrl == null) {
                            break session;
                        }

                        Util.sleep(100);
                        int iLet = baseUrl.indexOf(ServerInfo.getMarker());

                        if (World.sceneId == Util.stateOffset + iLet) {
                            // The land id and both list sizes are read once, so plots or objects
                            // added during the pass are not visited.
                            int landId = LandScene.landId;
                            int szPlots = LandScene.plots.size();
                            int szObjects = LandScene.objects.size();

                            // The purchase path runs only when the shop has something available
                            // and the land's shopTier is 0 or below.
                            LandShop.refresh();
                            if (LandShop.availableCount > 0) {
                                LandScene.getInstance().showShop();

                                this.slotIndex = LandScene.landSize;

                                if (LandScene.shopTier <= 0) {
                                    LandScene.getInstance().handleMenuCommand(2);
                                    // Assumes landSize is at least 1 here, since the land type is
                                    // read from index slotIndex - 1.
                                    final LandType buyLand = (LandType) GameData.landTypes.elementAt(this.slotIndex - 1);
                                    // can you buy this land?
                                    boolean canBuy = true;
                                    // Requirement ids below 100 are checked against stock stacks
                                    // and the rest against coin stacks; one missing stack or short
                                    // count blocks the purchase.
                                    for (int i = 0; i < buyLand.requiredItems.length; i++) {
                                        ItemStack itemStack = null;
                                        if (buyLand.requiredItems[i] < 100) {
                                            itemStack = LandScene.findStockStack(buyLand.requiredItems[i]);
                                        } else {
                                            itemStack = LandScene.findCoinStack(buyLand.requiredItems[i]);
                                        }
                                        if (itemStack == null || (itemStack != null && itemStack.count < buyLand.requiredAmounts[i])) {
                                            canBuy = false;
                                            break;
                                        }
                                    }
                                    if (canBuy) {
                                        final long beginS2 = System.currentTimeMillis();
                                        // Polls every 10 ms until landSize drops to 0 or below and
                                        // only then sends the purchase; if that does not happen
                                        // within 30 seconds the session restarts.
                                        do {
                                            Util.sleep(10);
                                            if (LandScene.landSize <= 0) {
                                                Net.getConnection().sendBuyLand(this.slotIndex);
                                                break;
                                            } else {
                                                if (System.currentTimeMillis() - beginS2 >= 30000L) {
                                                    Recovery.getInstance().restart();
                                                    return;
                                                }
                                            }
                                        } while (true);
                                    }
                                }

                                // Reached whenever the shop had something available, whether or
                                // not a purchase was made.
                                LandCache.getInstance().reset();
                            }

                            // A land with a pending reward is reloaded before its plots are read.
                            if (LandScene.land.reward > 0) {
                                SceneManager.getInstance().reload();
                            }

                            // Start of the last 17 characters of baseUrl, compared with
                            // Util.expectedSuffix before the animal loop; baseUrl must be at least
                            // 17 characters long for the substring to work.
                            int offset = baseUrl.length() - 17;
                            // last fertilizer level seen per plot, so a plot that doesn't change isn't fertilized forever
                            int[] lastPlotHealth = new int[szPlots];
                            for (int i = 0; i < szPlots; i++) {
                                final Plot plot;
                                // Plots at stage 6 or above and plots without a seed get no care
                                // at all in this pass.
                                if (((plot = (Plot) LandScene.plots.elementAt(i)).stage) >= 6
                                        || plot.seed == -1) {
                                    continue;
                                }
                                // Fertilising is limited to a window around the seed's full grow
                                // time: with growHours 4 the target is 240, so growTime must be
                                // above 210 and below 255.
                                if (((GameData.getSeed(plot.seed).growHours * 60) - 30) < plot.growTime
                                        && plot.growTime < ((GameData.getSeed(plot.seed).growHours * 60) + 15)) {
                                    if ((plot.health > 0) && plot.health < 100) {
                                        // fertilise
                                        while (plot.health < 100
                                                && lastPlotHealth[i] != plot.health) {
                                            lastPlotHealth[i] = plot.health;
                                            Responses.fertilizePending = true;
                                            Net.getConnection().requestUseTool(landId, i, 111);
                                            Net.getConnection().sendConsume((short) 111, (byte) 1, 1);
                                            final long beginStat5 = System.currentTimeMillis();
                                            // This class clears the flag only on timeout; the loop
                                            // waits for the response handling that clears it, and
                                            // gives up after 30 seconds with a restart.
                                            while (Responses.fertilizePending) {
                                                Util.sleep(10);
                                                if (System.currentTimeMillis() - beginStat5 >= 30000L) {
                                                    Responses.fertilizePending = false;
                                                    Recovery.getInstance().restart();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Stage 5 plots are harvested and then replanted with the same
                                // seed, so the plot keeps growing the same crop.
                                if (plot.stage == 5) {
                                    int seedId;
                                    Util.selectItem((seedId = plot.seed), szPlots, 2);
                                    Responses.clearPending = true;
                                    Net.getConnection().requestHarvest(landId, i);
                                    final long beginStat = System.currentTimeMillis();
                                    while (Responses.clearPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat >= 30000L) {
                                            Responses.clearPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }

                                    // The cleared tile depends on plot kind, and it is also
                                    // written into World.tiles so the map shows the change without
                                    // reloading the scene.
                                    if (plot.kind == 2) {
                                        plot.tile = 120;
                                    } else {
                                        plot.tile = 34;
                                    }

                                    // Row-major index into the tile map: with 10 columns, row 2
                                    // and column 3 gives 2 * 10 + 3 = 23.
                                    World.tiles[(plot.row)
                                            * World.columns
                                            + plot.col] = plot.tile;

                                    // The seed is still set here, so this request with -1 clears
                                    // it on the server before the plant request below.
                                    if (plot.seed != -1) {
                                        Net.getConnection().requestPlant(landId, i, -1);
                                    }

                                    plot.seed = -1;

                                    // replant the same seed
                                    Responses.plantPending = true;
                                    // Uses seedId saved before the harvest, because plot.seed has
                                    // just been set to -1.
                                    Net.getConnection().requestPlant(landId, i, (short) seedId);
                                    final long beginStat2 = System.currentTimeMillis();
                                    while (Responses.plantPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat2 >= 30000L) {
                                            Responses.plantPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }

                                    // The fresh planting starts with both flags cleared, so the
                                    // weed and pest steps below are skipped for this plot.
                                    plot.weeds = false;
                                    plot.pests = false;
                                }
                                // Any tile other than the two watered values is set to the one for
                                // this plot kind and then sent tool 100; a replanted plot always
                                // takes this path, because harvesting set it to 120 or 34.
                                if (plot.tile != 37 && plot.tile != 123) {
                                    if (plot.kind == 2) {
                                        plot.tile = 123;
                                    } else {
                                        plot.tile = 37;
                                    }
                                    plot.dry = false;
                                    World.tiles[plot.row * World.columns
                                            + plot.col] = plot.tile;
                                    Responses.healPending = true;
                                    Net.getConnection().requestUseTool(landId, i, 100);
                                    final long beginStat3 = System.currentTimeMillis();
                                    while (Responses.healPending) {
                                        Util.sleep(10);

                                        if (System.currentTimeMillis() - beginStat3 >= 30000L) {
                                            Responses.healPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                }

                                // Only plots flagged with weeds are sent tool 123, and only plots
                                // flagged with pests tool 124, each after a matching selectItem
                                // call.
                                if (plot.weeds) {
                                    Util.selectItem(123, szPlots, 1);
                                    Responses.stinkPending = true;
                                    Net.getConnection().requestUseTool(landId, i, 123);
                                    final long beginStat4 = System.currentTimeMillis();
                                    while (Responses.stinkPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat4 >= 30000L) {
                                            Responses.stinkPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                }
                                if (plot.pests) {
                                    Util.selectItem(124, szPlots, 1);
                                    Responses.pestPending = true;
                                    Net.getConnection().requestUseTool(landId, i, 124);
                                    final long beginStat5 = System.currentTimeMillis();
                                    while (Responses.pestPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat5 >= 30000L) {
                                            Responses.pestPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                }
                            }
                            // Counts of inventory uses to make after leaving the land, filled in
                            // by the two animal loops below.
                            int feedChickens = 0;
                            int feedCows = 0;
                            int sleepChickens = 0;
                            int sleepCows = 0;

                            // Animals whose produce is collected through sendCollectProduce after
                            // both animal loops have finished.
                            Vector useItems = new Vector();

                            // keeps running only while the URL ends with the expected suffix
                            running = baseUrl.substring(offset).equals(Util.expectedSuffix);
                            for (int i = 0; i < szObjects; i++) {
                                final FarmObject object;
                                // Fertilising starts 15 below the full age, growMinutes * 60, and
                                // uses the same unchanged-health rule as the plots, starting from
                                // -1 so the first request always goes out.
                                if (((object = (FarmObject) LandScene.objects.elementAt(i)).age) > (GameData.getAnimal(object.typeId).growMinutes * 60) - 15
                                        && object.health < 100) {
                                    // last level seen, so an object whose level doesn't change isn't fertilized forever
                                    int lastHealth = -1;
                                    while (object.health < 100 && lastHealth != object.health) {
                                        lastHealth = object.health;
                                        Responses.objectFertilizePending = true;
                                        Net.getConnection().requestUseTool(landId, object.id, 122);
                                        Net.getConnection().sendConsume((short) 122, (byte) 1, 1);
                                        final long beginStat5 = System.currentTimeMillis();
                                        while (Responses.objectFertilizePending) {
                                            Util.sleep(10);
                                            if (System.currentTimeMillis() - beginStat5 >= 30000L) {
                                                Responses.objectFertilizePending = false;
                                                Recovery.getInstance().restart();
                                                return;
                                            }
                                        }
                                    }
                                }

                                // Types 52 and 54 past their full age have their produce collected
                                // later and each add one inventory use for after leaving the land.
                                if ((object.typeId == 52 || object.typeId == 54)
                                        && object.age > (GameData.getAnimal(object.typeId).growMinutes * 60)) {

                                    useItems.addElement(object);

                                    if (object.typeId == 52) {
                                        feedChickens++;
                                    }
                                    if (object.typeId == 54) {
                                        feedCows++;
                                    }
                                }
                                if (object.dirty) {
                                    int careItem;
                                    // Maps the animal type to the care item sent for a dirty
                                    // animal; types outside 50 to 56 map to -1 and are skipped.
                                    switch (object.typeId) {
                                        case 50:
                                            careItem = 117;
                                            break;
                                        case 51:
                                            careItem = 118;
                                            break;
                                        case 52:
                                            careItem = 116;
                                            break;
                                        case 53:
                                            careItem = 119;
                                            break;
                                        case 54:
                                            careItem = 116;
                                            break;
                                        case 55:
                                            careItem = 118;
                                            break;
                                        case 56:
                                            careItem = 117;
                                            break;
                                        default:
                                            careItem = -1;
                                            break;
                                    }

                                    if (careItem != -1) {
                                        // Unlike the other selectItem calls, the second argument
                                        // here is three times the object count.
                                        Util.selectItem(careItem,
                                                szObjects * 3, 1);
                                        Responses.carePending = true;
                                        Net.getConnection().requestUseTool(landId, object.id, careItem);
                                        final long beginStat6 = System.currentTimeMillis();
                                        while (Responses.carePending) {
                                            Util.sleep(10);
                                            if (System.currentTimeMillis() - beginStat6 >= 30000L) {
                                                Responses.carePending = false;
                                                Recovery.getInstance().restart();
                                                return;
                                            }
                                        }
                                    }
                                }

                                // Feed
                                if (object.needs[0]) {
                                    Util.selectItem(121, szObjects, 1);

                                    Responses.feedPending = true;
                                    Net.getConnection().requestUseTool(landId, object.id, 121);

                                    final long beginStat7 = System.currentTimeMillis();
                                    while (Responses.feedPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat7 >= 30000L) {
                                            Responses.feedPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                }
                                // Water is handled like feed, with tool 120 and its own pending
                                // flag.
                                if (object.needs[1]) {
                                    Util.selectItem(120, szObjects, 1);
                                    Responses.waterPending = true;
                                    Net.getConnection().requestUseTool(landId, object.id, 120);
                                    final long beginStat7 = System.currentTimeMillis();
                                    while (Responses.waterPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat7 >= 30000L) {
                                            Responses.waterPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                }
                            }

                            // A second pass over the animals: products of types 50, 51, 55 and 56
                            // are collected directly, and products is zeroed first so the next
                            // pass does not collect them again.
                            for (int i = 0; i < szObjects; i++) {
                                final FarmObject object;
                                if ((object = (FarmObject) LandScene.objects.elementAt(i)).products > 0
                                        && (object.typeId == 50 || object.typeId == 51
                                        || object.typeId == 55 || object.typeId == 56)) {

                                    object.products = 0;

                                    // The counter is adjusted by -50 for types 51 and 55 and by
                                    // -51 for types 50 and 56.
                                    if (object.typeId == 51 || object.typeId == 55) {
                                        Net.getConnection().requestCollect(landId, object.id);
                                        ProduceCounter.add(-50);
                                    }
                                    if (object.typeId == 50 || object.typeId == 56) {
                                        Net.getConnection().requestCollect(landId, object.id);
                                        ProduceCounter.add(-51);

                                        // Counted when the age is close to 10080: with
                                        // intervalMinutes 5 the limit is 365, so an age above 9715
                                        // qualifies.
                                        if ((10080 - object.age) < (360 + intervalMinutes)) {
                                            useItems.addElement(object);

                                            if (object.typeId == 50) {
                                                sleepChickens++;
                                            }
                                            if (object.typeId == 56) {
                                                sleepCows++;
                                            }
                                        }
                                    }
                                }
                            }

                            if (!useItems.isEmpty()) {
                                for (int i = 0; i < useItems.size(); i++) {
                                    FarmObject object = (FarmObject) useItems.elementAt(i);
                                    Responses.collectPending = true;
                                    // The id is cast to a byte, which keeps only the low 8 bits,
                                    // so an id of 200 would be sent as -56.
                                    Net.getConnection().sendCollectProduce(landId, (byte) object.id);
                                    final long beginStat8 = System.currentTimeMillis();
                                    while (Responses.collectPending) {
                                        Util.sleep(10);
                                        if (System.currentTimeMillis() - beginStat8 >= 30000L) {
                                            Responses.collectPending = false;
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                }
                            }

                            Util.sleep(1000);

                            // The pass then waits up to 30 seconds for scene 25, where the
                            // inventory uses and the daily reward are handled.
                            LandScene.getInstance().leaveLand();

                            final long beginIdle = System.currentTimeMillis();
                            do {
                                Util.sleep(100);
                                if (World.sceneId == 25) {
                                    if ((feedChickens > 0) || (feedCows > 0)
                                            || (sleepChickens > 0) || (sleepCows > 0)) {
                                        // Uses inventory entries 2 and 4 once per counted animal
                                        // of types 52 and 54, then entries 0 and 6 for types 50
                                        // and 56, with 50 ms between uses.
                                        if (feedChickens > 0) {
                                            for (int s = 0; s < feedChickens; s++) {
                                                useItem(2);
                                                Util.sleep(50);
                                            }
                                        }
                                        if (feedCows > 0) {
                                            for (int s = 0; s < feedCows; s++) {
                                                useItem(4);
                                                Util.sleep(50);
                                            }
                                        }
                                        if (sleepChickens > 0) {
                                            for (int s = 0; s < sleepChickens; s++) {
                                                useItem(0);
                                                Util.sleep(50);
                                            }
                                        }
                                        if (sleepCows > 0) {
                                            for (int s = 0; s < sleepCows; s++) {
                                                useItem(6);
                                                Util.sleep(50);
                                            }
                                        }
                                    }
                                    // check for daily rewards
                                    if (dailyRewardEnabled && userId != 0) {
                                        final Calendar calendar;
                                        final int hour = (calendar = Calendar.getInstance()).get(Calendar.HOUR_OF_DAY);
                                        // Between midnight and 5 o'clock a claimed flag is
                                        // cleared, so the first pass at 5 o'clock or later claims
                                        // again; a pass at 4 clears it and one at 6 claims.
                                        if (dailyDone[accountIndex] && hour < 5) {
                                            // a new day: the reward may be claimed again from 5 o'clock on
                                            dailyDone[accountIndex] = false;
                                        }
                                        if (!dailyDone[accountIndex] && hour >= 5) {
                                            // A reward already present in RewardLog under the key
                                            // userId-2-0 is not requested again, but the day is
                                            // still marked as done.
                                            if (!RewardLog.getInstance().contains(new StringBuffer().append(userId).append("-2-0").toString())) {
                                                Net.getConnection().requestReward(userId, (byte) 2, 0);
                                            }
                                            dailyDone[accountIndex] = true;
                                        }
                                    }
                                    // check accounts
                                    if (multiAccount) {
                                        if (accounts == null) {
                                            Util.sleep(1000);
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                        // Moves to the next account and restarts while one
                                        // remains; after the last account the index equals
                                        // accounts.length and the pass finishes normally, so the
                                        // next pass wraps it at the top of the loop.
                                        if (accounts.length > 1 && ++accountIndex < accounts.length) {
                                            Util.sleep(1000);
                                            Recovery.getInstance().restart();
                                            return;
                                        }
                                    }
                                    reentered:
                                    {
                                        // Leaves to scene -1, asks for scene 9 with navigation
                                        // target 5, waits for scene 11, and switches to scene 6;
                                        // each wait has a 30 second limit that ends in a restart.
                                        if (restartOnIdle) {
                                            Util.sleep(1000);
                                            Net.getConnection().requestScene(8);
                                            if (!waitForState(-1)) {
                                                Recovery.getInstance().restart();
                                                return;
                                            }
                                            Util.sleep(1000);
                                            if (World.sceneId == -1) {
                                                Navigation.getInstance().target = 5;
                                                Net.getConnection().requestScene(9);
                                                final long menuBegin = System.currentTimeMillis();
                                                do {
                                                    Util.sleep(100);
                                                    if (World.sceneId == 11) {
                                                        Util.sleep(2000);
                                                        // reenter
                                                        SceneManager.getInstance().switchTo(6, -1);

                                                        final long loadBegin = System.currentTimeMillis();

                                                        do {
                                                            if (World.sceneId == 6) {
                                                                if (!Controls.active) {
                                                                    Controls.active = true;
                                                                }

                                                                final long beginPress = System.currentTimeMillis();

                                                                // hold key 6, then key 8
                                                                while (true) {
                                                                    // Key 6 is held for the first 2.5 seconds and key 8
                                                                    // from 2.5 to 3.5 seconds; both are released before
                                                                    // leaving the block.
                                                                    if (System.currentTimeMillis() - beginPress < 2500L) {
                                                                        Game.held[6] = true;
                                                                    } else {
                                                                        Game.held[6] = false;
                                                                        if ((System.currentTimeMillis() - beginPress) >= 3500L) {
                                                                            Game.held[8] = false;
                                                                            break reentered;
                                                                        }
                                                                        Game.held[8] = true;
                                                                    }

                                                                    Util.sleep(50);
                                                                }
                                                            }
                                                        } while (System.currentTimeMillis() - loadBegin < 30000L);
                                                        Recovery.getInstance().restart();
                                                        return;
                                                    }
                                                } while (System.currentTimeMillis() - menuBegin < 30000L);
                                                Recovery.getInstance().restart();
                                                return;
                                            }
                                        }
                                    }
                                    // Only a completed pass records the time, so the next pass
                                    // waits a full interval from here; every failure path returns
                                    // before this.
                                    lastAutoPlayTime = System.currentTimeMillis();
                                    System.gc();
                                    break session;
                                }
                            } while (System.currentTimeMillis() - beginIdle < 30000L);
                            // Reached when scene 25 does not appear within 30 seconds after
                            // leaving the land.
                            Recovery.getInstance().restart();
                            return;
                        }
                    } while (System.currentTimeMillis() - beginState < 30000L);

                    // Reached when the target land scene does not appear within 30 seconds, or
                    // when a pass ends without any of its exits being taken.
                    Recovery.getInstance().restart();
                    return;
                }
            }
            Util.sleep(100);
        }
    }
}
