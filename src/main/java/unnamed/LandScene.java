/*
 * Runs the farm-land screen. It lays the server's plot list out as blocks of map cells. It turns
 * key, pointer and cursor input into popup menus, timed dig and water actions, and walk-and-work
 * queues, and sends each request through the network connection. Server replies such as plantings,
 * rewards, sales and collected items are folded back into shared static lists. The plot, stack and
 * object vectors are static, and tick and onUpdate both read the cursor, action and queue fields.
 * enterLand creates cursorCell and gridCells and places the plots, so it must run before tick,
 * onUpdate or the plot menus touch them; setData supplies the stacks the menus list.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class LandScene extends GameScreen {

    public static LandScene instance;
    /**
     * Id of the land being shown. It is compared with the player's id to decide which owner-only
     * choices are offered (unlocking, harvesting, clearing, selling, the shop), and it is sent
     * with most land requests.
     */
    public static int landId;
    private String landName;
    /**
     * Plot entries in index order. An index is a position in the cell blocks (see indexOfCell),
     * and the index equal to the size is the cell that offers buying another plot.
     */
    public static Vector plots;

    // Seed stacks
    private static Vector inventory = new Vector();

    // Tool stacks
    public static Vector placedItems = new Vector();

    /**
     * Stacks added by land rewards and special harvests; findCoinStack searches them and the
     * storage tab sells them.
     */
    public static Vector storedItems = new Vector();

    /**
     * Harvest product stacks, merged by id in giveReward and giveCrop and listed for sale by
     * buildStoreList.
     */
    public static Vector stock;

    /**
     * Marker cells placed by spawnCells for category-1 animal types, each tagged with the type id;
     * giveCrop shows its gain icon at the matching cell.
     */
    public static Vector rewardPoints;

    /**
     * Marker cells for category-2 animal types, filled and used the same way as rewardPoints.
     */
    public static Vector coinPositions;

    /**
     * Farm objects of the land; enterLand only swaps in a new list when the scene is not already
     * 24 or 53 and this list is empty.
     */
    public static Vector objects = new Vector();
    /**
     * spawnFlyers and the object menu limit how many flyers a stack can launch by the size of the
     * matching list here.
     */
    public static Vector[] walkers = new Vector[2]; // 0: livestock flyers, 1: fish flyers
    public static Image[] landImages;

    public static String lastMessage;
    public static Image buyLandImage;
    public static Image coinImage;
    public static Image focusImage;

    public static Sprite vpSprite;

    public static Sprite wgSprite;
    public static Sprite mSprite;
    public static Sprite tcSprite;
    public static Sprite cutSprite;
    public static Sprite iBSprite;

    /**
     * Origin cell of each plot block; enterLand sizes it for four blocks, and indexOfCell and
     * layoutGrid walk it to map between plot indices and map cells.
     */
    public Cell[] gridCells;
    public static int mapHeight;
    public static int mapWidth;

    // Plot tile frames by state; the second set is used for plots of kind 2
    private byte[] stateFramesA = { 33, 34, 35, 36, 37 };
    private byte[] stateFramesB = { 33, 120, 121, 122, 123 };

    /**
     * Actions waiting while another runs; runOrQueue appends to it and showNext runs the oldest
     * one after each finished action.
     */
    private Vector pendingActions = new Vector();

    /**
     * True during the care tour started by item action 10; it stops cursor updates in tick and
     * makes showNext resume the tour.
     */
    public static boolean placing = false;
    public static boolean restoreMode = false;

    public static Cell cursorCell;
    public static Cell coinCell;
    public static Cell playerCell;
    public static Cell startCell;

    /**
     * Also indexes animFrames, so only 0 to 4 have frames; item action 6 uses 2 for kind-1 tools
     * and the tool kind itself otherwise.
     */
    public static byte actionType = -1; // -1: none, 0: dig, 1: water, 4: selected object
    public static byte animFrame;

    /**
     * Map cell the player walks to for the current action; finishAction matches it against plot
     * columns and rows, then clears it.
     */
    private Cell targetCell;
    /**
     * Step into an animFrames row; tick adds 2 and wraps at 10, so it visits 0, 2, 4, 6 and 8.
     */
    private int animStep;

    /**
     * A block holds 12 cells in three columns of 4. The key navigation in onUpdate uses the same
     * 12 and 4 as literals, so both have to change together.
     */
    private static int cellsPerBlock = 12;
    private static int blockHeight = 4;

    /**
     * Tool id behind the running action, or -1 for a plain dig or water; finishAction applies the
     * local plot change only when it is -1.
     */
    public static int pendingTarget = -1;
    /**
     * Plot index highlighted by the arrow in focused mode and moved by the number keys; -1 when
     * focused mode is off.
     */
    public static int selectedIndex = -1;
    /**
     * Ticks since the action began; after 11 ticks finishAction ends the action, whatever the
     * animation state.
     */
    private int actionTicks;

    /**
     * Time of the last land reload request, used for the 300-second reload in tick.
     */
    private long lastSaveTime;

    /**
     * Time of the last per-second growth step in tick.
     */
    private long lastTickTime;
    /**
     * Ticks since the last random status bubble; it is static, so the count carries over between
     * land visits.
     */
    private static int idleTicks = 0;

    /**
     * One row per actionType with ten entries each. With animStep stepping through 0, 2, 4, 6 and
     * 8, the water row yields frames 2, 2, 2, 3, 3.
     */
    private static final byte[][] animFrames = { { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, { 2, 2, 2, 2, 2, 3, 3, 3, 3, 3 }, { 4, 4, 4, 4, 4, 5, 5, 5, 5, 5 }, { 6, 6, 6, 6, 6, 7, 7, 7, 7, 7 }, { 8, 8, 8, 8, 8, 9, 9, 9, 9, 9 } };

    private static Command placeMenu, defaultMenu, buildMenu, releaseMenu, cropMenu, itemMenu;
    public static LandInfo land;

    public Vector menuItems = new Vector();

    /**
     * True in focused mode; taps then select and queue plots instead of running the center command
     * or walking.
     */
    private boolean focusedTap = false;
    /**
     * Set by item action 9. In focused mode it makes queued plots get harvest, water, pest, weed
     * and spray care instead of clearing and planting, and it changes which plots may be queued.
     */
    private boolean sellMode = false;
    /**
     * Mode passed to startMode. While it is not -1 the cursor is not updated, and arriving at a
     * queued cell works on the queue.
     */
    public static int pendingMode = -1;
    /**
     * Actor whose highlight is switched off when an action starts.
     */
    Actor hoverObject;
    /**
     * Start of the current pose step in tenths of a second, or -1 before the action animation has
     * started.
     */
    private long actionStartTick = -1L;
    /**
     * True while a pointer is down on a cell with attribute 51; it stops tick from moving the
     * cursor meanwhile.
     */
    public static boolean dragging = false;
    /**
     * Set when a walk is started for the queue or a tap; onUpdate clears it once the player stands
     * still on the target.
     */
    private boolean walkingToCell;
    /**
     * Cells queued for work, each tagged with its plot index; the Plot.queued flag keeps a plot
     * from being added twice.
     */
    private Vector queuedCells = new Vector();
    private boolean touchDown = false;
    /**
     * Counts from 0 to 7; half of it is the bounce offset, in pixels, of the cursor arrow.
     */
    private int blinkPhase = 0;

    public static byte landType;
    public static byte landLevel;
    public static byte landRegion;

    public static boolean forceRebuild = false;
    /**
     * Position restored after the next enterLand; -1 means none is saved.
     */
    public static int restoreX = -1;
    public static int restoreY = -1;
    /**
     * Counted down once a second in tick. Zero selects the free refresh label in showShop and the
     * direct request in handleMenuCommand case 2.
     */
    public static int shopTier;

    /**
     * Above zero, showShop adds the deals tab and the refresh option.
     */
    public static short landSize = 0;
    /**
     * Cleared by setAutoSave(id, false). enterLand lays the land out again only when this is true,
     * and then sets it back to true.
     */
    private boolean reuseLayout = true;
    /**
     * Index into objects where the care tour resumes; it moves past objects that need nothing and
     * on each next command.
     */
    private int pageIndex = 0;

    public static int scrollX, scrollY;

    /**
     * Creates the screen on first use; the constructor loads images, so that first call does the
     * loading work.
     */
    public static LandScene getInstance() {
        if (instance == null) {
            instance = new LandScene();
        }
        return instance;
    }

    public final void onShow() {
        super.onShow();
    }

    /**
     * Loads the shared images and sprites once; cutSprite doubles as the loaded flag, so later
     * calls return at once. Sprite sizes are base pixels multiplied by Screen.scale.
     */
    public static void loadImages() {
        if (cutSprite != null) {
            return;
        }
        ImageLoader.open(Texts.packName);
        buyLandImage = ImageLoader.load("buyLand");
        cutSprite = Sprite.load("cut", 24 * Screen.scale, 24 * Screen.scale);
        vpSprite = Sprite.load("vp", 16 * Screen.scale, 16 * Screen.scale);
        landImages = new Image[2];
        landImages[0] = ImageLoader.load("w");
        landImages[1] = ImageLoader.load("g");
        wgSprite = Sprite.load("wg", 13 * Screen.scale, 9 * Screen.scale);
        mSprite = Sprite.load("m", 27 * Screen.scale, 17 * Screen.scale);
        tcSprite = Sprite.load("tc", 13 * Screen.scale, 13 * Screen.scale);
        focusImage = ImageLoader.load("focus");
        ImageLoader.close();
    }

    /**
     * Command ids 0, 7, 2 and 3 are the numbers onCommand handles as plot select, the exit and
     * info menu, the object menu and the release list; buildMenu and releaseMenu have no label.
     */
    public final void initMenus() {
        placeMenu = new Command(Texts.select, 0);
        defaultMenu = new Command(Texts.menu, 7);
        buildMenu = new Command((String) null, 2);
        releaseMenu = new Command((String) null, 3);
        super.leftCommand = defaultMenu;
    }

    /**
     * Both walker lists must exist before spawnFlyers or enterLand touch them. cropMenu (8) and
     * itemMenu (9) are the back and next commands of the care tour; the two commands built with
     * this are not kept.
     */
    public LandScene() {
        walkers[0] = new Vector();
        walkers[1] = new Vector();
        initMenus();
        ImageLoader.open(Texts.packName);
        coinImage = ImageLoader.load("coin");
        iBSprite = Sprite.load("iB", 9 * Screen.scale, 13 * Screen.scale);
        ImageLoader.close();
        addInitialMenus();
        loadImages();

        cropMenu = new Command(Texts.back, 8);
        itemMenu = new Command(Texts.next, 9);
        new Command(Texts.next, 16, this);
        new Command(Texts.leave, 18, this);
    }

    /**
     * Lists kind-5 tools aimed at target 4 or 101 as release choices; findCardDef has to know the
     * id of every placed stack.
     */
    private void buildReleaseList() {
        Vector list = new Vector();
        for (int i = 0; i < placedItems.size(); i++) {
            ItemStack stack = (ItemStack) placedItems.elementAt(i);
            ToolDef card = findCardDef(stack.id);
            if (card.kind == 5 && (card.target == 4 || card.target == 101)) {
                list.addElement(new ToolOption(card.name, new FishReleaseAction(this, stack), card));
            }
        }
        showMenu(list);
    }

    /**
     * Menu shown by onCommand 1. It holds the HUD menu command and an exit command with id 20,
     * which handleMenuCommand answers by clearing the left command.
     */
    private void addInitialMenus() {
        menuItems.addElement(Hud.getInstance().menuCommand);
        Command settings = new Command(Texts.exit, 20);
        menuItems.addElement(settings);
    }

    /**
     * Seed list for item action 8; each option carries its inventory index, which item action 5
     * looks up again.
     */
    private void buildInventoryList() {
        Vector list = new Vector();
        for (int i = 0; i < inventory.size(); i++) {
            ItemStack stack = (ItemStack) inventory.elementAt(i);
            if (GameData.getSeed(stack.id) != null) {
                list.addElement(new SeedOption(stack.name + "(" + stack.count
                        + ")", i, stack));
            }
        }
        showMenu(list);
    }

    public final void onBack() {
        Game.closeDialogs();
        WorldMap.getInstance().open(8);
    }

    /**
     * Chooses what selecting the cursor cell does. The buy cell sends a plot purchase, a ready
     * plot (stage 5) is harvested, a dug empty plot opens the planting menu, and any other plot
     * goes to showPlotMenu. An index of -1 matches none of these branches.
     */
    private void onSelect() {
        int cellIdx = indexOfCell(cursorCell.x, cursorCell.y);
        // The index equal to plots.size() is the cell where layoutGrid put the buy marker.
        if (cellIdx - plots.size() == 0) {
            Game.closeDialogs();
            Net.getConnection().requestBuyPlot(landId);
            return;
        } else if (cellIdx >= 0 && cellIdx < plots.size()) {
            Plot plot = (Plot) plots.elementAt(cellIdx);
            if (plot.stage == 5) {
                harvestPlot();
                return;
            }

            // Frame 1 of the plot's kind is the frame a finished dig leaves, so planting is
            // offered only on dug, empty plots.
            if (plot.seed == -1
                    && ((plot.kind == 1 && plot.tile == stateFramesA[1]) || (plot.kind == 2 && plot.tile == stateFramesB[1]))) {
                if (inventory.size() == 0) {
                    Game.showMessage(Texts.noSeeds);
                    return;
                }
                // While an action runs, no menu opens and the player has to select again.
                if (actionType != -1) {
                    return;
                }

                Vector menu = new Vector();

                int idx = indexOfCell(cursorCell.x, cursorCell.y);
                Plot t = (Plot) plots.elementAt(idx);
                Plot plot1 = null;
                if (idx > 0) {
                    plot1 = (Plot) plots.elementAt(idx - 1);
                }

                for (int i = 0; i < inventory.size(); i++) {
                    ItemStack stack = (ItemStack) inventory.elementAt(i);
                    if (GameData.getSeed(stack.id) != null) {
                        String label = stack.name + "(" + stack.count
                                + ")";
                        menu.addElement(new PlantOption(label, i, stack));
                    }
                }

                if (landId == GameMidlet.player.id) {
                    // Unlocking is offered on the first plot or where the plot kind is below the previous one
                    if ((t.kind == 1 && idx == 0)
                            || (idx > 0 && t.kind < plot1.kind)) {
                        menu.addElement(new UnlockOption(Texts.open));
                    }
                }

                showMenu(menu);
                return;
            }
            showPlotMenu(plot);
        }
    }

    /**
     * Yes and no use ids 51 and 52, the reply cases of onCommand, which answer the server and
     * reload the land.
     */
    public static void showLandPrompt(String text) {
        Vector v = new Vector();
        Command yes = new Command(Texts.yes, 51);
        v.addElement(yes);
        Command no = new Command(Texts.no, 52);
        v.addElement(no);
        Command primary = Game.cancelCommand;
        v.addElement(primary);
        Game.showDialog(text, v);
    }

    /**
     * Keeps to one action at a time. While actionType is set, later actions wait in
     * pendingActions, and showNext runs them in order as each one finishes.
     */
    private void runOrQueue(Action action) {
        if (actionType != -1) {
            pendingActions.addElement(action);
        } else {
            action.perform();
        }
    }

    /**
     * Runs or queues the first placed tool with target 0 and the given kind on the plot. When none
     * matches it shows a message and returns false. showPlotMenu asks for kind 7 on pests, 3 on
     * weeds and 2 on health below 80.
     */
    private boolean tryAssign(int plotIndex, int assignType) {
        boolean assigned = false;
        for (int i = 0; i < placedItems.size(); i++) {
            ItemStack stack = (ItemStack) placedItems.elementAt(i);
            ToolDef card = findCardDef(stack.id);
            if (card.target == 0 && card.kind == assignType) {
                runOrQueue(new ToolAction(this, card, plotIndex));
                assigned = true;
                break;
            }
        }
        if (!assigned) {
            Game.showMessage(Texts.noTool);
        }
        return assigned;
    }

    /**
     * Handles a plot that is neither ready nor freshly dug. Automatic steps come first: water a
     * dry living plot, dig an empty or spent one, and apply a pest, weed or care tool. If any of
     * these started an action the method returns; otherwise it opens a menu with info, clearing,
     * unlocking and the matching tools.
     */
    private void showPlotMenu(Plot plot) {
        int plotIdx = indexOfCell(cursorCell.x, cursorCell.y);

        Plot p = (Plot) plots.elementAt(plotIdx);
        Plot plot1 = null;
        if (plotIdx > 0) {
            plot1 = (Plot) plots.elementAt(plotIdx - 1);
        }

        UnlockItem unlock = null;

        if (landId == GameMidlet.player.id) {

            // The unlock test is the same as in onSelect: the first plot when it is of kind 1, or
            // a plot whose kind is below the previous plot's.
            if ((p.kind == 1 && plotIdx == 0)
                    || (plotIdx > 0 && p.kind < plot1.kind)) {
                unlock = new UnlockItem(Texts.open);
            }
        }

        // Frame 3 of its kind is the dry frame. A planted, living plot showing it is watered first.
        if (plot.seed != -1 && plot.stage < 6 && plot.tile == (plot.kind == 2 ? stateFramesB[3] : stateFramesA[3])) {
            runOrQueue(new WaterAction(this));
        }

        // An empty or spent plot is dug at once, unless unlocking is also possible; then the
        // player chooses between the two.
        if (plot.seed == -1 || plot.stage >= 6) {
            DigAction dig = new DigAction(this, plot);
            if (unlock != null) {
                Vector choice = new Vector();
                choice.addElement(new DigOption(Texts.dig, dig));
                choice.addElement(unlock);
                showMenu(choice);
                return;
            }
            runOrQueue(dig);
        }

        // Only one care tool is tried here, in the order pests, weeds, low health; the walk queue
        // in onUpdate can apply both a pest and a weed tool to one plot.
        if (plot.seed != -1 && plot.stage < 6 && plotIdx < plots.size() && placedItems.size() > 0) {

            if (plot.pests) {

                tryAssign(plotIdx, 7);
            } else if (plot.weeds) {

                tryAssign(plotIdx, 3);
            } else if (plot.health < 80) {

                tryAssign(plotIdx, 2);
            }
        }

        // Any water, dig or tool action started above leaves actionType set, so no menu opens over
        // it.
        if (actionType != -1) {
            return;
        }

        Vector menu = new Vector();
        menu.addElement(new PlotInfoOption(Texts.plotInfo));

        if (landId == GameMidlet.player.id) {
            menu.addElement(new ClearOption(Texts.dig, new DigConfirm(this, plot)));
        }

        if (unlock != null) {
            menu.addElement(unlock);
        }

        for (int i = 0; i < placedItems.size(); i++) {
            ItemStack stack = (ItemStack) placedItems.elementAt(i);
            ToolDef card = findCardDef(stack.id);

            // Weed tools (kind 3) are listed only for weedy plots and pest tools (kind 7) only for
            // plots with pests; every other target-0 tool is listed whatever the plot's state.
            if (card.target == 0 && (card.kind == 3 && plot.weeds || card.kind == 7 && plot.pests
                    || card.kind != 3 && card.kind != 7)) {

                String optionLabel = card.name + "("
                        + stack.count + ")";
                menu.addElement(new ToolOption(optionLabel, i, card));
            }
        }

        showMenu(menu);
    }

    /**
     * The popup is one scaled tile wide, a third wider on large screens; for example, a 24 pixel
     * tile at scale 2 gives 48, or 64 on a large screen.
     */
    public static void showMenu(Vector items) {
        int menuWidth = World.tileSize * Screen.scale;
        if (Game.largeScreen) {
            menuWidth += menuWidth / 3;
        }
        PopupMenu.getInstance().show(items, Game.menuAnchor, menuWidth, menuWidth);
    }

    /**
     * Dispatch for menu command ids. Most cases only send one request and change no local state.
     */
    public final void handleMenuCommand(int command) {
        Connection connection;
        switch (command) {
        case 0:

            // The confirmation answers with command 1, the reset request below.
            Game.askConfirm(Texts.resetAsk, 1, this);
            break;
        case 1:

            Net.getConnection().requestReset((short) -1);
            Panel.getInstance().close();
            break;
        case 2:

            Panel.getInstance().close();
            // A shop tier of zero sends the plain request; otherwise the upgrade request is used.
            if (shopTier == 0) {
                connection = Net.getConnection();
                connection.begin((byte) 92);
                connection.send();
            } else {
                Net.getConnection().requestUpgrade(0);
            }
            break;
        case 3:

            Net.getConnection().requestExpand(1, 0);
            break;
        case 4:

            Net.getConnection().requestExpand(1, 1);
            break;
        case 5:

            Net.getConnection().requestHire(1, 0);
            break;
        case 6:

            Net.getConnection().requestHire(1, 1);
            break;
        case 7:

            Net.getConnection().requestUnlock(1);
            break;
        case 8:

            Net.getConnection().requestStorage(1);
            break;
        case 9:

            Net.getConnection().requestWorkers(1, 1);
            break;
        case 10:

            Net.getConnection().requestWorkers(1, 2);
            break;
        case 11:

            Net.getConnection().requestUpgrade(1);
            break;
        case 12:

            Game.askYesNo(Texts.expandAsk, new ExpandConfirm());
            break;
        case 13:

            Net.getConnection().requestPets(1, 1);
            break;
        case 14:

            Net.getConnection().requestPets(1, 2);
            break;
        case 15:

            Friends.getInstance().refresh(true);
            break;
        case 16:

            Net.getConnection().requestFriends();
            break;
        case 17:

            connection = Net.getConnection();
            connection.begin((byte) 95);
            connection.send();
            break;
        case 18:

            getInstance().leaveLand();
            break;
        case 19:

            connection = Net.getConnection();
            connection.begin((byte) 98);
            connection.send();
            break;

        case 20:

            // Command 20 is the exit entry of the menus built in addInitialMenus and in onCommand
            // 7.
            super.leftCommand = null;
            break;
        }
    }

    /**
     * Handles choices from menus and panels; param is usually the index of the chosen stack, or a
     * mode. Several cases loop to find the entry whose index equals param, so a param outside the
     * list does nothing.
     */
    public final void onItemAction(int command, int param) {
        switch (command) {
        case 1:

            // Starts watering the cursor cell with the stored pendingTarget.
            setAction((byte) 1, pendingTarget);
            break;
        case 2:

            if (World.selected != null) {
                Game.refreshHud();
                Net.getConnection().requestFeed(landId, ((Actor) World.selected).id);
            }
            break;
        case 3:

            if (World.selected != null) {
                FarmObject obj = findObjectById(((Actor) World.selected).id);
                AnimalDef cropInfo = GameData.getAnimal(obj.typeId);

                for (int i = 0; i < placedItems.size(); i++) {
                    if (param == i) {
                        ItemStack selected = (ItemStack) placedItems.elementAt(i);
                        // Category-1 animals use the walkers[0] list and all others walkers[1].
                        spawnFlyers(selected, cropInfo.category == 1 ? 0 : 1);
                    }
                }
            }
            break;
        case 4:

            if (World.selected != null) {
                for (int i = 0; i < placedItems.size(); i++) {
                    if (param == i) {
                        ItemStack stack = (ItemStack) placedItems.elementAt(i);
                        ToolDef card = findCardDef(stack.id);
                        queueCardUse(card, stack.id,
                                (FarmObject) World.selected);
                    }
                }
            }
            break;
        case 5:

            for (int i = 0; i < inventory.size(); i++) {
                if (i == param) {
                    // An index at or past plots.size(), such as the buy cell, returns without
                    // planting.
                    int index = indexOfCell(cursorCell.x, cursorCell.y);
                    if (index >= plots.size()) {
                        return;
                    }
                    placeFromInventory(i, index);
                }
            }
            break;
        case 6:

            for (int i = 0; i < placedItems.size(); i++) {
                if (i == param) {
                    ItemStack stack = (ItemStack) placedItems.elementAt(i);
                    if (stack.count > 0) {
                        ItemStack selected = stack;
                        LandScene self = this;
                        int idx = self.indexOfCell(cursorCell.x,
                                cursorCell.y);
                        if (idx < plots.size() && placedItems.size() != 0) {
                            ToolDef card = findCardDef(selected.id);
                            byte kind = card.kind;
                            // Pest tools (kind 7) play no action; kind 1 uses action row 2 and
                            // other kinds their own kind. The tool id becomes pendingTarget, so
                            // finishAction changes no plot frame locally. The request is sent at
                            // once, whatever the action state.
                            if (kind != 7) {
                                if (kind == 1) {
                                    self.setAction((byte) 2, card.id);
                                } else {
                                    self.setAction(kind, (int) card.id);
                                }
                            }
                            Net.getConnection().requestUseTool(landId, idx, card.id);
                        }
                    } else {
                        Game.showMessage(Texts.outOf + stack.name);
                    }
                }
            }
            break;
        case 7:

            startMode(param);
            break;
        case 8:

            onCommand(5, -1);
            buildInventoryList();
            break;
        case 9:

            // Focused mode with sellMode set picks plots for care rather than for clearing and
            // planting.
            sellMode = true;
            startMode(0);
            break;
        case 10:

            // Care tour: starting at pageIndex, it focuses the first object that is sick, else
            // hungry, else dirty (coops and kennels excepted), else below 50 health, and offers
            // the fitting action as the center command. Objects that need nothing are skipped by
            // moving pageIndex. The shown object keeps its index, so after its action showNext
            // calls this again and checks it anew.
            placing = true;
            for (int i = pageIndex; i < objects.size(); i++) {
                FarmObject obj = (FarmObject) objects.elementAt(i);

                if (obj.needs[1]) {

                    World.selected = obj;
                    Camera.getInstance().focus((obj.x * Screen.scale),
                            (obj.y * Screen.scale));
                    Camera.locked = true;

                    super.centerCommand = new Command(Texts.cure, new CureAction(this, obj));
                    super.leftCommand = cropMenu;
                    super.rightCommand = itemMenu;

                    return;
                } else if (obj.needs[0]) {

                    World.selected = obj;
                    Camera.getInstance().focus((obj.x * Screen.scale),
                            (obj.y * Screen.scale));
                    Camera.locked = true;

                    super.centerCommand = new Command(Texts.cure, new FeedAction(this, obj));
                    super.leftCommand = cropMenu;
                    super.rightCommand = itemMenu;

                    return;
                } else if (obj.dirty && !(obj instanceof Kennel) && !(obj instanceof Coop)) {

                    World.selected = obj;
                    Camera.getInstance().focus((obj.x * Screen.scale),
                            (obj.y * Screen.scale));
                    Camera.locked = true;

                    super.centerCommand = new Command(Texts.clean, new CleanAction(this, obj));
                    super.leftCommand = cropMenu;
                    super.rightCommand = itemMenu;

                    return;
                } else if (obj.health < 50) {

                    World.selected = obj;
                    Camera.getInstance().focus((obj.x * Screen.scale),
                            (obj.y * Screen.scale));
                    Camera.locked = true;

                    super.centerCommand = new Command(Texts.heal, new HealAction(this, obj));
                    super.leftCommand = cropMenu;
                    super.rightCommand = itemMenu;

                    return;
                }
                pageIndex++;
            }
            // With no object left, command 8 ends the tour and restores the default commands.
            onCommand(8, -1);
            Game.showMessage(Texts.allDone);
            break;
        case 11:

            Net.getConnection().requestWorkers(0, 0);
            break;
        case 12: {

            Connection connection = Net.getConnection();
            connection.begin((byte) 85);
            connection.send();
            break;
        }
        case 13:

            // With a level above zero the storage request is sent; otherwise the unlock request is
            // sent.
            if (land.level > 0) {
                Net.getConnection().requestStorage(0);
            } else {
                Net.getConnection().requestUnlock(0);
            }
            break;
        case 14: {

            Connection connection = Net.getConnection();
            connection.begin((byte) 87);
            connection.send();
            break;
        }
        case 20:

            onBack();
            break;
        case 21:

            Game.showInfo(GameInfo.getText(), new AutoPlayer(true));
            break;
        }
    }

    /**
     * Enters focused mode. The arrow starts on plot 0, the camera is locked, back (command 5)
     * leaves the mode, and taps select plots.
     */
    private void startMode(int mode) {
        selectedIndex = 0;
        super.leftCommand = new Command(Texts.back, 5);
        super.rightCommand = null;
        Camera.locked = true;
        super.centerCommand = null;
        focusedTap = true;
        pendingMode = mode;
    }

    private void queueCardUse(ToolDef card,
            short cardId, FarmObject obj) {
        runOrQueue(new ObjectToolUse(this, card, cardId, obj));
    }

    /**
     * Launches up to three flyers from above the player, moving in the facing direction. The limit
     * is the stack count minus flyers already out: with 5 in the stack and 4 out, one flyer is
     * made; with 4 out of 4, a message is shown instead. Each flyer goes into both the side list
     * and World.movers.
     */
    protected final void spawnFlyers(ItemStack stack, int side) {
        int dir = ((Actor) GameMidlet.player).facing == 0 ? 1 : -1;
        int currentFlyers = walkers[side].size();
        if (stack.count - currentFlyers <= 0) {
            Game.showMessage(Texts.noneLeft);
            return;
        }
        for (int i = 0; i < 3; i++) {
            if (i >= stack.count - currentFlyers) {
                break;
            }
            Flyer flyer = new Flyer(GameMidlet.player.x, GameMidlet.player.y - 40);
            ToolDef card = findCardDef(stack.id);
            flyer.itemId = stack.id;
            flyer.state = 2;
            flyer.kind = 2;
            flyer.speedY = -(4 + Util.random(3));
            flyer.speedX = dir * (2 + Util.random(3));
            flyer.groundY = GameMidlet.player.y - 20
                    + (Util.random(4) * 5);

            // For target-4 stacks, when the tile 23 pixels below the player is 14, the flyer gets
            // a landing height from 50 upward and a slower sideways speed.
            if (card.target == 4) {
                int idx = World.tileIndex(GameMidlet.player.x, GameMidlet.player.y + 23);
                if (World.tiles[idx] == 14) {
                    flyer.groundY = 50 + Util.random(50);
                    flyer.speedX = dir * Util.random(3);
                }
            }
            flyer.behavior = new FlyerBehavior(flyer);
            walkers[side].addElement(flyer);
            World.movers.addElement(flyer);
        }
    }

    /**
     * Shows a change as floating text, with an explicit plus for gains; a drop keeps the number's
     * own minus, so 10 to 7 shows -3 and 3 to 8 shows +5. Nothing shows in scene 25 or when the
     * value did not change. The text sits above the plot cell, or 30 pixels above the object when
     * plot is null.
     */
    public static void showFloatText(int oldVal, int newVal, Plot plot,
            FarmObject obj) {
        if (World.sceneId == 25) {
            return;
        }
        if (oldVal == newVal) {
            return;
        }
        String text = "";
        if (newVal - oldVal > 0) {
            text = text + "+";
        }
        int x, y;
        if (plot != null) {
            x = plot.col * World.tileSize + World.tileSize / 2;
            y = plot.row * World.tileSize - World.tileSize / 2;
        } else {
            x = obj.x;
            y = obj.y - 30;
        }
        Game.showFloatingText(text + (newVal - oldVal), x,
                y, 0, -1);
    }

    /**
     * Only the owner harvests, and the request names the plot under the cursor.
     */
    private void harvestPlot() {
        if (GameMidlet.player.id != landId) {
            return;
        }
        int idx = indexOfCell(cursorCell.x, cursorCell.y);
        Net.getConnection().requestHarvest(landId, idx);
    }

    /**
     * Advances the tutorial before sending, then asks the server to plant the stack's id; the
     * inventory count drops only in plantSeed.
     */
    private static void placeFromInventory(int invIndex, int plotIndex) {
        if (Game.tutorialMode) {
            Tutorial.advance();
        }
        ItemStack stack = (ItemStack) inventory
                .elementAt(invIndex);
        Net.getConnection().requestPlant(landId, plotIndex, stack.id);
    }

    /**
     * Plot cells are grouped into blocks of cellsPerBlock cells, each block blockHeight cells tall.
     * Cell i of block b sits at (origin.x + i / 4, origin.y + i % 4) and has index b * 12 + i. For
     * example, with block 1 at (10,5), the cell (11,7) gives i = 1 * 4 + 2 = 6 and index 18.
     * Returns -1 when no block covers the cell. Cells beyond plots.size() still match, so callers
     * compare the result with plots.size().
     */
    private int indexOfCell(int cx, int cy) {
        for (int b = 0; b < gridCells.length; b++) {
            for (int i = 0; i < cellsPerBlock; i++) {
                int x = gridCells[b].x + i
                        / blockHeight;
                int y = gridCells[b].y + i
                        % blockHeight;
                if (cx == x && cy == y) {
                    return b * cellsPerBlock + i;
                }
            }
        }
        return -1;
    }

    /**
     * Starts an action. It stores the tool id and action, stops the player's path, and sets the
     * walk target beside the target cell. The target is the selected object's cell for action 4,
     * otherwise the cursor cell. With a 24 pixel tile and cell (5,3), the target is x 120, y 84,
     * or x 144 when facing left, so a left-facing player stands at the cell's right edge.
     */
    private void setAction(byte action, int toolId) {
        pendingTarget = toolId;
        actionType = action;
        GameMidlet.player.moveState = -1;
        GameMidlet.player.pathIndex = -1;
        GameMidlet.player.pathStep = -1;
        if (actionType == 4) {
            targetCell = new Cell(World.selected.x / World.tileSize,
                    World.selected.y / World.tileSize);
        } else {
            targetCell = new Cell(cursorCell.x, cursorCell.y);
        }

        GameMidlet.player.targetY = targetCell.y * World.tileSize
                + World.tileSize / 2;
        GameMidlet.player.targetX = targetCell.x * World.tileSize;

        if (((Actor) GameMidlet.player).facing == Actor.faceLeft) {
            GameMidlet.player.targetX += World.tileSize;
        }
    }

    /**
     * Places each plot on its block cell, sets its index, pixel position and tile frame, and adds
     * it as a sprite. The cell right after the last plot gets the buy marker (sprite type -3). On
     * later cells, meeting a tile equal to frame 0 stops the layout; otherwise each block origin
     * gets tile 4. Sprites are sorted before every return.
     */
    private void layoutGrid() {
        for (int b = 0; b < gridCells.length; b++) {
            for (int i = 0; i < cellsPerBlock; i++) {
                int x = gridCells[b].x + i
                        / blockHeight;
                int y = gridCells[b].y + i
                        % blockHeight;
                if (b * cellsPerBlock + i < plots.size()) {
                    World.clearTile(x, y);
                    Plot plot = (Plot) plots
                            .elementAt(b * cellsPerBlock + i);
                    plot.index = (short) (b * cellsPerBlock + i);
                    plot.col = x;
                    plot.row = y;
                    plot.x = x * World.tileSize + World.tileSize / 2;
                    // The plot sprite is centred horizontally and sits 18 pixels below its cell's
                    // top edge.
                    plot.y = y * World.tileSize + 18;
                    refreshPlot(b * cellsPerBlock + i);
                    World.sprites.addElement(plot);
                } else {
                    if (b * cellsPerBlock + i == plots.size()) {
                        World.sprites.addElement(new MapSprite(
                                -3,
                                (x * World.tileSize) + 20,
                                (y * World.tileSize) + 20,
                                buyLandImage.getWidth()));
                        World.clearTile(x, y);
                        World.sortSprites(World.sprites);
                    }

                    if (World.tiles[y * World.columns + x] == stateFramesA[0]) {
                        World.sortSprites(World.sprites);
                        return;
                    } else if (x == gridCells[b].x
                            && y == gridCells[b].y) {

                        World.tiles[y * World.columns + x] = 4;
                    }
                }
            }
        }
        World.sortSprites(World.sprites);
    }

    /**
     * Per-frame update. It advances the action animation and ends an action after 11 ticks,
     * reloads the land every 300 seconds, moves the cursor, and starts and animates the action
     * sprite. It also shows random status bubbles and advances growth once per second.
     */
    public final void tick() {
        animStep += 2;
        if (animStep >= 10) {
            animStep = 0;
        }
        if (actionType != -1) {
            // With actionType 0 and animStep 6, this picks animFrames[0][6], which is 1.
            animFrame = animFrames[actionType][animStep];
            actionTicks++;
            // An action lasts 11 ticks; finishAction then resets actionType, so the frame lookup
            // above stops.
            if (actionTicks > 10) {
                actionTicks = 0;

                finishAction();
            }
        }

        LandScene self = this;

        // Integer seconds since the last reload; the reload is sent once more than 300 have
        // passed, for example at 301.
        if ((World.sceneId == 24 || World.sceneId == 53)
                && (System.currentTimeMillis() - self.lastSaveTime) / 1000L > 300L) {
            self.lastSaveTime = System.currentTimeMillis();

            self.setAutoSave(landId, true);
        }
        Game.effects.tick();

        // The cursor stays put during the care tour, while dragging and in focused mode.
        if (!placing && !dragging && pendingMode == -1) {
            updateCursor();
        }

        LandScene self2 = this;
        // The action body starts once the player has stopped walking (pose 0). actionStartTick is
        // set first, so this block runs once per action.
        if (actionType != -1 && self2.actionStartTick == -1L
                && ((Actor) GameMidlet.player).pose == 0) {
            self2.actionStartTick = System.currentTimeMillis() / 100L;
            int targetIndex = -1;

            if (self2.targetCell != null) {

                targetIndex = self2
                        .indexOfCell(self2.targetCell.x,
                                self2.targetCell.y);
            }

            // Object actions have no plot, so index 0 just marks the target as valid.
            if (actionType == 4) {
                targetIndex = 0;
            }

            // The player faces left when the target cell's left edge is left of the player,
            // otherwise right.
            if (self2.targetCell.x * World.tileSize < GameMidlet.player.x) {
                ((Actor) GameMidlet.player).facing = Actor.faceLeft;
            } else {
                ((Actor) GameMidlet.player).facing = 0;
            }
            GameMidlet.player.direction = ((Actor) GameMidlet.player).facing;

            if (self2.hoverObject != null) {
                self2.hoverObject.highlighted = false;
                self2.hoverObject = null;
            }

            // With no plot at the target, the action ends at once.
            if (targetIndex == -1) {

                self2.finishAction();
            } else {

                // Sprite type -2 is the tool effect beside the player; finishAction removes these
                // sprites when the action ends.
                Entity effect = new MapSprite(
                        -2, GameMidlet.player.x, GameMidlet.player.y - 5,
                        cutSprite.frameWidth);
                World.sprites.addElement(effect);

                int offset = 0;
                // Digging places the effect 5 pixels further out and 3 pixels higher.
                if (actionType == 0) {
                    offset = 5;
                    effect.y = GameMidlet.player.y - 8;
                }

                if (((Actor) GameMidlet.player).facing == 0) {
                    effect.x = GameMidlet.player.x + 10 + offset;
                } else {
                    effect.x = GameMidlet.player.x - 10 - offset;
                }
            }
        }

        // During dig, water and action 2, the pose flips between 6 and 0 once more than 2 tenths
        // of a second have passed, so about every 0.3 seconds.
        if (self2.actionStartTick != -1L
                && (actionType == 1 || actionType == 0 || actionType == 2)
                && System.currentTimeMillis() / 100L - self2.actionStartTick > 2L) {

            self2.actionStartTick = System.currentTimeMillis() / 100L;

            // Alternate the player's pose while the action runs
            if (((Actor) GameMidlet.player).pose == 6) {
                GameMidlet.player.setPose((byte) 0);
            } else {
                GameMidlet.player.setPose((byte) 6);
            }
        }

        // Every 251 ticks on the land scenes, a random object shows a bubble listing its needs
        // (hungry, sick, dirty, weak under 20 health), joined by commas; an object with no needs
        // shows nothing.
        if (World.sceneId == 24 || World.sceneId == 53) {
            if (objects.size() > 0
                    && ++idleTicks > 250) {
                idleTicks = 0;
                int idx = Util.random(objects.size());
                FarmObject obj = (FarmObject) objects.elementAt(idx);

                String text = "";
                if (obj.needs[0]) {
                    text = text + Texts.hungry;
                }
                if (obj.needs[1]) {
                    if (!text.equals("")) {
                        text = text + ", ";
                    }
                    text = text + Texts.sick;
                }
                if (obj.dirty) {
                    if (!text.equals("")) {
                        text = text + ", ";
                    }
                    text = text + Texts.dirty;
                }
                if (obj.health < 20) {
                    if (!text.equals("")) {
                        text = text + ", ";
                    }
                    text = text + Texts.weak;
                }

                if (!text.equals("")) {

                    obj.bubble = new SpeechBubble(25, text, (byte) 0);
                    obj.bubble.show(obj.x, obj.y - 45);
                }
            }
        }

        // Whole-second values are compared, so this runs at most once per tick and adds one second
        // of growth each time, however long the gap was.
        if (System.currentTimeMillis() / 1000L
                - lastTickTime / 1000L >= 1L) {
            if (shopTier > 0) {
                shopTier--;
            }

            lastTickTime = System
                    .currentTimeMillis();
            for (int i = 0; i < plots.size(); i++) {
                Plot plot = (Plot) plots.elementAt(i);
                // Empty plots and plots already ready or spent do not grow.
                if (plot.seed == -1 || plot.stage >= 5) {
                    continue;
                }
                plot.elapsed += 1L;

                SeedDef card = GameData.getSeed(plot.seed);
                // Growth time is counted in seconds here: a seed with growHours 2 is ready once
                // elapsed reaches 7200.
                long timeLeft = card.growHours * 60 * 60 - plot.elapsed;
                if (timeLeft <= 0L) {
                    plot.stage = 5;
                }
            }

        }
    }

    /**
     * Ends the current action. It removes the effect sprites, finds the plot at targetCell, and
     * applies the local dig or water result when no tool id is pending. It then resets the
     * player's pose and movement and runs the next step through showNext.
     */
    private void finishAction() {
        for (int i = 0; i < World.sprites.size(); i++) {
            MapSprite obj = (MapSprite) World.sprites.elementAt(i);
            if (obj.type == -2) {
                World.sprites.removeElementAt(i);
                if (i > 0) {
                    i--;
                }
            }
        }
        actionStartTick = -1L;
        int plotIdx = -1;
        if (targetCell != null) {
            for (int i = 0; i < plots.size(); i++) {
                Plot candidate = (Plot) plots.elementAt(i);
                if (candidate.col == targetCell.x && candidate.row == targetCell.y) {
                    plotIdx = i;
                    break;
                }
            }
        }
        if (plotIdx == -1) {
            actionType = -1;
            ((Actor) GameMidlet.player).pose = 0;
            GameMidlet.player.moveState = 0;
            showNext();
            return;
        } else {
            // While a tool id is pending, the local frame is left as it is.
            if (pendingTarget == -1) {
                Plot plot = (Plot) plots.elementAt(plotIdx);

                switch (actionType) {
                case 0:

                    // Digging leaves frame 1, the dug frame onSelect requires for planting; a
                    // planted seed is dropped on the server by planting -1.
                    setPlotFrame(plot, 1);
                    plot.stage = 0;
                    World.tiles[plot.row
                            * World.columns
                            + plot.col] = plot.tile;
                    if (plot.seed != -1) {
                        Net.getConnection().requestPlant(landId, plotIdx, -1);
                    }
                    plot.seed = -1;
                    if (Game.tutorialMode) {
                        Tutorial.advance();
                    }
                    break;
                case 1:

                    // Watering sets frame 4 and reports tool id 100 to the server.
                    setPlotFrame(plot, 4);
                    plot.dry = false;
                    World.tiles[plot.row
                            * World.columns
                            + plot.col] = plot.tile;
                    Net.getConnection().requestUseTool(landId, plotIdx, 100);
                    break;
                }
            }
            pendingTarget = -1;
            targetCell = null;
            actionType = -1;
            GameMidlet.player.moveState = 0;
            ((Actor) GameMidlet.player).pose = 0;
            showNext();
        }
    }

    /**
     * Chooses what follows an action: the care tour first, then the oldest pending action, then,
     * when sellMode is set, the walk to the next queued plot.
     */
    private void showNext() {
        if (placing) {
            onItemAction(10, -1);
        } else if (pendingActions.size() > 0) {
            Action action = (Action) pendingActions
                    .elementAt(0);
            action.perform();
            // The action is removed only after perform(). If perform() starts a new action, later calls to
            // runOrQueue still see the queue in order.
            pendingActions.removeElement(action);

        } else if (sellMode) {

            advanceQueue();
        }

    }

    /**
     * The cursor is the cell 23 pixels ahead of the player in the facing direction.
     */
    private void updateCursor() {
        // Scene 25 has no cursor.
        if (World.sceneId == 25) {
            return;
        }
        int ts = World.tileSize;
        int x;
        if (((Actor) GameMidlet.player).facing == Actor.faceLeft) {
            x = GameMidlet.player.x - 23;
        } else {
            x = GameMidlet.player.x + 23;
        }
        // For example, a player at x 100 facing right with a 24 pixel tile looks at x 123, which
        // is column 5.
        int column = x / ts;
        int row = GameMidlet.player.y / ts;
        int terrain = World.attributes[row
                * World.columns + column];
        int plotIdx = indexOfCell(column, row);
        // A cell with attribute 51 qualifies when its block index does not pass the buy cell; a
        // cell that no block covers gives -1 and also qualifies. While digging or watering the
        // center command is hidden; otherwise it is the select command.
        if (terrain == 51 && plotIdx <= plots.size()) {
            cursorCell.x = column;
            cursorCell.y = row;
            if (actionType == 0 || actionType == 1) {
                super.centerCommand = null;
            } else {
                super.centerCommand = placeMenu;
            }
            return;
        } else if (super.centerCommand == placeMenu || super.centerCommand == releaseMenu) {
            super.centerCommand = null;
        }
        cursorCell.x = -1;
        cursorCell.y = -1;

        // With nothing selected, standing right-facing before tile 100, or above tile 14, offers
        // the release command (onCommand 3).
        if (World.selected == null) {
            int frontRight = World.tileIndex(GameMidlet.player.x + 12, GameMidlet.player.y);
            int below = World.tileIndex(GameMidlet.player.x, GameMidlet.player.y + 12);
            if ((World.tiles[frontRight] == 100 && ((Actor) GameMidlet.player).facing == 0) || World.tiles[below] == 14) {
                super.centerCommand = releaseMenu;
                return;
            }
            super.centerCommand = null;
        }

        // A selected object gets the object menu in the center, and the select command on the
        // right if that slot is empty.
        if (World.selected != null && super.centerCommand == null) {
            if (super.rightCommand == null) {
                super.rightCommand = World.selectCommand;
            }
            super.centerCommand = buildMenu;
        }

        if (World.selected == null) {
            super.rightCommand = null;
        }

        if (World.selected == null && super.centerCommand == buildMenu) {
            super.centerCommand = null;
        }
    }

    /**
     * Per-frame input handling. It finishes walks to queued cells and works on them, and moves the
     * focused-mode arrow with keys. Pointer drags and taps become cursor moves, command runs, plot
     * queueing or walks. While key 5 is held, it repeats the left command.
     */
    public final void onUpdate() {
        LandScene self = this;
        walk: {
            // A walk counts as done when the player is idle and exactly on its target.
            if (walkingToCell && ((Actor) GameMidlet.player).pose == 0
                    && GameMidlet.player.moveState == 0
                    && GameMidlet.player.x == GameMidlet.player.targetX
                    && GameMidlet.player.y == GameMidlet.player.targetY) {

                walkingToCell = false;
                ((Actor) GameMidlet.player).facing = 0;
                updateCursor();

                if (actionType == -1) {
                    // In focused mode, arriving means working on the first queued cell; the cell
                    // is removed from the queue after its actions are run or queued.
                    if (pendingMode != -1) {

                        LandScene self2 = this;
                        if (self2.queuedCells.size() > 0 && pendingMode != -1) {
                            Cell dest = (Cell) self2.queuedCells
                                    .elementAt(0);
                            Plot plot = (Plot) plots
                                    .elementAt(dest.tag);
                            plot.queued = false;

                            // The cursor is set from the plot's pixel position, so harvestPlot and
                            // the queued actions act on this plot.
                            cursorCell.x = plot.x / World.tileSize;
                            cursorCell.y = plot.y / World.tileSize;

                            if (self2.sellMode) {
                                if (plot.stage == 5) {

                                    self2.harvestPlot();
                                    self2.advanceQueue();
                                } else {
                                    boolean actionTriggered = false;
                                    // Watering is queued before the care tools, so it runs first.
                                    if (plot.seed != -1 && plot.stage < 6
                                            && plot.tile == (plot.kind == 2 ? stateFramesB[3] : stateFramesA[3])) {

                                        self2.runOrQueue(new AutoWaterAction(
                                                self2, plot));
                                        actionTriggered = true;
                                    }
                                    if (plot.seed != -1 && plot.stage < 6) {
                                        if (dest.tag >= plots.size()) {
                                            break walk;
                                        }
                                        if (plot.pests && self2.tryAssign(dest.tag, 7)) {
                                            actionTriggered = true;
                                        }
                                        if (plot.weeds && self2.tryAssign(dest.tag, 3)) {
                                            actionTriggered = true;
                                        }
                                        // For health below 80, a spray tool with id 111 or 112 is
                                        // sent straight to the server without an action, so it
                                        // does not count as triggered.
                                        if (plot.health < 80) {
                                            boolean foundSpray = false;
                                            for (int j = 0; j < placedItems
                                                    .size(); j++) {
                                                ItemStack spray = (ItemStack) placedItems
                                                        .elementAt(j);
                                                ToolDef sprayCard = findCardDef(spray.id);
                                                if (sprayCard.kind == 2
                                                        && (sprayCard.id == 111 || sprayCard.id == 112)) {
                                                    foundSpray = true;

                                                    Net.getConnection().requestUseTool(landId,
                                                            dest.tag,
                                                            sprayCard.id);
                                                    break;
                                                }
                                            }
                                            if (!foundSpray) {
                                                Game.showMessage(Texts.noSpray);
                                            }
                                        }
                                    }
                                    // When nothing started an action, showNext will not run, so
                                    // the walk to the next queued cell starts here.
                                    if (!actionTriggered) {

                                        self2.advanceQueue();
                                    }
                                }
                            } else if (plot.stage == 5) {

                                self2.harvestPlot();
                                self2.advanceQueue();
                            } else {

                                // Both steps go through runOrQueue, so if clearing starts an
                                // action, planting waits for it in pendingActions.
                                self2.runOrQueue(new AutoClearAction(self2,
                                        plot));
                                self2.runOrQueue(new AutoPlantAction(
                                        self2, dest));
                            }
                            self2.queuedCells.removeElement(dest);
                        }
                    } else {

                        pendingMode = -1;
                        // A plain tap walk ends by selecting whatever is under the cursor.
                        onSelect();
                    }
                }
            }
        }

        // Number keys move the arrow through the block layout. Keys 2 and 8 move up and down
        // within a column of four and stop at its ends; keys 4 and 6 move by a whole column (4
        // indices). For example, index 17 is row 1 of its column, so key 2 gives 16 and key 4
        // gives 13.
        if (selectedIndex != -1) {
            if (Game.isPressed(2)) {
                Game.pressed[2] = false;
                int nextCell = selectedIndex;
                if (selectedIndex % 12 % 4 != 0) {
                    nextCell--;
                }
                if (nextCell >= 0) {
                    selectedIndex = nextCell;
                }
            } else if (Game.isPressed(4)) {
                Game.pressed[4] = false;
                int nextCell = selectedIndex;
                nextCell -= 4;
                if (nextCell >= 0) {
                    selectedIndex = nextCell;
                }
            } else if (Game.isPressed(6)) {
                Game.pressed[6] = false;
                int nextCell = selectedIndex;
                nextCell += 4;
                if (nextCell < plots.size()) {
                    selectedIndex = nextCell;
                }
            } else if (Game.isPressed(8)) {
                Game.pressed[8] = false;
                int nextCell = selectedIndex;
                if (selectedIndex % 12 % 4 != 3) {
                    nextCell++;
                }
                if (nextCell < plots.size()) {
                    selectedIndex = nextCell;
                }
            } else if (Game.isPressed(5)) {
                // Key 5 queues the highlighted plot: normally only empty or spent plots, in
                // sellMode only planted ones; other plots get a message.
                int ts = World.tileSize;
                Plot plot = (Plot) plots.elementAt(selectedIndex);
                if (plot.seed == -1 || plot.stage >= 6) {

                    if (!self.sellMode) {
                        if (!plot.queued) {
                            self.queuedCells.addElement(new Cell(
                                    plot.x / ts,
                                    plot.y / ts,
                                    selectedIndex));
                        }
                        plot.queued = true;
                        self.advanceQueue();
                    } else {
                        Game.showMessage(Texts.invalidPlot);
                    }
                } else if (self.sellMode) {
                    if (!plot.queued) {
                        self.queuedCells.addElement(new Cell(
                                plot.x / ts,
                                plot.y / ts,
                                selectedIndex));
                    }
                    plot.queued = true;
                    self.advanceQueue();
                } else {
                    Game.showMessage(Texts.invalidPlot);
                }
            }
            // With key input, the camera follows the highlighted plot.
            if (Game.inputMode == 0) {

                Entity selected = (Entity) plots
                        .elementAt(selectedIndex);
                Camera.getInstance().focus(selected.x,
                        selected.y);
            }
        }

        if (Game.pointerDown) {

            // Pointer positions are screen pixels. Adding the camera offset and dividing by the
            // scaled tile size gives the map cell, and the bounds check keeps the attribute lookup
            // inside the array.
            int dragX = Game.pointerX + Camera.getInstance().offsetX;
            int dragY = Game.pointerY + Camera.getInstance().offsetY;

            int ts = World.tileSize * Screen.scale;
            if (dragY / ts * World.columns + dragX / ts >= 0
                    && dragY / ts * World.columns + dragX / ts < World.attributes.length
                    && World.attributes[dragY / ts * World.columns + dragX / ts] == 51) {
                self.touchDown = true;
                dragging = true;
                int idx = self.indexOfCell(dragX / ts, dragY / ts);
                if (idx >= 0 && idx < plots.size()) {
                    Entity pl = (Entity) plots.elementAt(idx);
                    cursorCell.x = pl.x / World.tileSize;
                    cursorCell.y = pl.y / World.tileSize;
                }
            }
        }
        if (self.touchDown && Game.pointerReleased) {
            self.touchDown = false;
            dragging = false;

            int tapX = Game.pointerX + Camera.getInstance().offsetX;
            int tapY = Game.pointerY + Camera.getInstance().offsetY;
            int ts = World.tileSize * Screen.scale;

            // Outside focused mode, tapping the cursor cell runs the center command.
            if (!self.focusedTap && super.centerCommand != null
                    && cursorCell != null
                    && tapX / ts == cursorCell.x
                    && tapY / ts == cursorCell.y) {
                super.centerCommand.execute();
            } else if (tapY / ts * World.columns + tapX / ts >= 0
                    && tapY / ts * World.columns + tapX / ts < World.attributes.length
                    && World.attributes[tapY / ts * World.columns + tapX / ts] == 51) {

                int tappedIdx = self.indexOfCell(tapX / ts, tapY / ts);
                Plot tappedPlot = null;
                if (tappedIdx >= 0 && tappedIdx < plots.size()) {
                    tappedPlot = (Plot) plots.elementAt(tappedIdx);

                    cursorCell.x = tappedPlot.x
                            / World.tileSize;
                    cursorCell.y = tappedPlot.y
                            / World.tileSize;
                }
                // In focused mode a tap selects the plot and queues it. sellMode accepts planted
                // living plots, ready or not; otherwise empty, ready or spent plots are accepted.
                // pointerReleased is cleared so the same release is not handled again.
                if (self.focusedTap && tappedIdx >= 0
                        && tappedIdx < plots.size()) {

                    selectedIndex = tappedIdx;
                    if (tappedPlot.seed != -1 && tappedPlot.stage != 5 && tappedPlot.stage < 6) {
                        Game.pointerReleased = false;
                        if (self.sellMode) {
                            if (!tappedPlot.queued) {
                                self.queuedCells.addElement(new Cell(
                                        tapX / ts,
                                        tapY / ts,
                                        tappedIdx));
                            }
                            tappedPlot.queued = true;
                            self.advanceQueue();
                        } else if (tappedPlot.stage != 5) {
                            Game.showMessage(Texts.plotEmpty);
                        }
                    } else {
                        Game.pointerReleased = false;
                        if (self.sellMode && tappedPlot.stage != 5) {
                            Game.showMessage(Texts.plotBusy);
                        } else {
                            if (!tappedPlot.queued) {
                                self.queuedCells.addElement(new Cell(
                                        tapX / ts,
                                        tapY / ts,
                                        tappedIdx));
                            }
                            tappedPlot.queued = true;
                            self.advanceQueue();
                        }
                    }
                } else {

                    // On other cells the pointer x is moved one scaled tile left before the walk
                    // starts, and onUpdate selects on arrival.
                    Game.lastPointerX = Game.pointerX -= World.tileSize
                            * Screen.scale;

                    self.walkingToCell = true;
                }
            }
        }

        // Holding key 5 on the land runs the left command again each frame while no center command
        // is shown.
        if (Game.held[5]) {
            if (World.sceneId == 24 || World.sceneId == 53) {
                if (super.leftCommand != null && super.centerCommand == null) {
                    super.leftCommand.execute();
                }
            }
        }
        super.onUpdate();

        Game.effects.update();

        // The idle animation plays only while no action runs.
        if (actionType == -1) {

            GameMidlet.player.updateIdle();

        }
    }

    /**
     * Walks toward the first queued cell, which stays queued until onUpdate works on it on
     * arrival. The path target is one tile left of the cell and half a tile down, in 24-pixel
     * units: cell (6,2) gives (120, 60). The path and World.pathTarget are created on first use.
     */
    private void advanceQueue() {
        if (queuedCells.size() > 0 && pendingMode != -1) {
            walkingToCell = true;

            Cell dest = (Cell) queuedCells
                    .elementAt(0);
            if (GameMidlet.player.path == null) {
                World.pathTarget = new Cell();
                GameMidlet.player.createPath();
            }
            World.pathTarget.x = dest.x * 24 - 24;
            World.pathTarget.y = dest.y * 24 + 12;

            GameMidlet.player.moveState = -5;
            GameMidlet.player.pathDir = -1;
            GameMidlet.player.targetX = GameMidlet.player.x;
            GameMidlet.player.targetY = GameMidlet.player.y;
            GameMidlet.player.pathTarget = World.pathTarget;

            GameMidlet.player.startPath();
        }
    }

    /**
     * The overlay is painted first, so the base screen draws over it; the base paint is skipped
     * while a tutorial is active.
     */
    public final void paint(Graphics g) {
        paintOverlay(g);
        if (Game.tutorial == null || !Tutorial.active) {
            super.paint(g);
        }
    }

    public final void paintOverlay(Graphics g) {
        Game.effects.paintBack(g);
        Game.effects.paintFront(g);
        LandScene self2 = this;

        // The arrow bobs by blinkPhase / 2, which is 0 to 3 pixels, over an eight-frame cycle;
        // anchor 3 centres it horizontally and vertically.
        if (selectedIndex >= 0) {
            if (self2.blinkPhase >= 8) {
                self2.blinkPhase = 0;
            }
            Entity selected = (Entity) plots.elementAt(selectedIndex);
            g.drawImage(Hud.arrowImage, selected.x * Screen.scale,
                    (selected.y - 24 + (self2.blinkPhase / 2)) * Screen.scale, 3);
            self2.blinkPhase++;

        } else if (Game.inputMode == 0 && cursorCell != null && cursorCell.x != -1
                && World.sceneId != 25) {
            if (self2.blinkPhase >= 8) {
                self2.blinkPhase = 0;
            }
            g.drawImage(Hud.arrowImage,
                    (cursorCell.x * World.tileSize + World.tileSize / 2)
                            * Screen.scale,
                    (cursorCell.y * World.tileSize - 4 + (self2.blinkPhase / 2)) * Screen.scale,
                    3);
            self2.blinkPhase++;
        }

        if (World.sceneId != 25) {
            // The owner's name is drawn right of the coin cell; the (scale - 1) * 7 term adds
            // vertical room at larger scales.
            Game.font.drawString(g, self2.landName, (coinCell.x + 26)
                    * Screen.scale,
                    (coinCell.y - 14) * Screen.scale + (Screen.scale - 1) * 7, 2);
        }

        Game.paintMessages(g);

        World.paintTop(g);
    }

    /**
     * Installs the given vectors as the land's stacks. Seed stacks are named from their seed data
     * and stock stacks through showCollectableItem. The tool and stored vectors are kept as given.
     */
    public static void setData(Vector inv, Vector stockList,
            Vector tools, Vector storedList, byte landType_, boolean resetMode) {
        inventory = inv;
        restoreMode = resetMode;
        landType = landType_;
        int size = inventory.size();
        for (int i = 0; i < size; i++) {
            ItemStack stack = (ItemStack) inventory.elementAt(i);
            SeedDef seed = GameData.getSeed(stack.id);
            if (seed != null) {
                stack.name = seed.name;
            }
        }
        stock = stockList;
        for (int i = 0; i < stock.size(); i++) {
            showCollectableItem((ItemStack) stock.elementAt(i));
        }
        placedItems = tools;
        storedItems = storedList;
    }

    /**
     * Names a stack and sets its icon by id range. Ids below 50 use the seed data; ids 50 to 99
     * use the animal data, with a prefix by category, and category-2 id 55 gets its own prefix.
     * Other ids and other categories keep their name.
     */
    private static void showCollectableItem(ItemStack stack) {
        if (stack.id < 50) {
            stack.icons[0] = GameData.getSeed(stack.id).icon;
            stack.name = GameData.getSeed(stack.id).name;
        } else if (stack.id < 100) {
            stack.icons[0] = GameData.getAnimal(stack.id).icon;
            if (GameData.getAnimal(stack.id).category == 1) {
                stack.name = Texts.livestockPrefix
                        + " " + GameData.getAnimal(stack.id).name;
            } else if (GameData.getAnimal(stack.id).category == 2) {
                if (stack.id == 55) {
                    stack.name = Texts.specialPrefix
                            + " " + GameData.getAnimal(stack.id).name;
                } else {
                    stack.name = Texts.poultryPrefix
                            + " " + GameData.getAnimal(stack.id).name;
                }
            }
        }
    }

    /**
     * Linear search of the tool table; it returns null for an unknown id, and most callers use the
     * result without a check.
     */
    public static ToolDef findCardDef(int cardId) {
        for (int i = 0; i < GameData.tools.size(); i++) {
            ToolDef card = (ToolDef) GameData.tools.elementAt(i);
            if (card.id == cardId) {
                return card;
            }
        }
        return null;
    }

    /**
     * Applies a purchase or gift. It sets currency slot 2 for context 2 and slot 0 otherwise, and
     * marks the panel for redraw. Ids from 50 to 100 clear the plots reference. With a positive
     * count, ids of 111 and up merge into the tool stacks and ids below 50 into the seed
     * inventory; ids 50 to 110 are not stored here.
     */
    public static void useItem(ItemStack stack, int param, byte context) {
        if (context == 2) {
            GameMidlet.player.currencies[context] = param;
        } else {
            GameMidlet.player.currencies[0] = param;
        }
        Panel.dirty = true;
        if (stack.id >= 50 && stack.id <= 100) {
            plots = null;
        }
        if (stack.count <= 0) {
            return;
        }

        if (stack.id >= 111) {
            ItemStack existing = ItemStack.find(placedItems,
                    stack.id);
            if (existing != null) {
                existing.count += stack.count;
                return;
            }
            stack.name = findCardDef(stack.id).name;
            placedItems.addElement(stack);
        } else if (stack.id <= 100) {
            if (stack.id < 50) {
                ItemStack existing = ItemStack.find(
                        inventory, stack.id);
                if (existing != null) {
                    existing.count += stack.count;
                } else {
                    inventory.addElement(stack);
                    stack.name = GameData.getSeed(stack.id).name;
                }
                if (inventory.size() == 0) {
                    inventory.addElement(stack);
                }
            }
        }
    }

    /**
     * Shows a land. It stores the level, region, size and shop tier, picks the owner name,
     * installs the plots and maybe the objects, and rebuilds the map when forced or when arriving
     * from another scene. Plots are laid out again whenever reuseLayout is set, and a saved player
     * position is restored.
     */
    public final void enterLand(int newLandId, Vector plotList, Vector objectList, byte landLevel_,
            byte landRegion_, short landSize_, int shopTier_) {
        landLevel = landLevel_;
        landRegion = landRegion_;
        landSize = landSize_;
        shopTier = shopTier_;
        landId = newLandId;
        // On a friend's land the flyer lists are emptied; a friend missing from the list stops the
        // method here, after the land fields are already set.
        if (newLandId != GameMidlet.player.id) {
            Friend friend = Friends.find(newLandId);
            if (friend == null) {
                Game.showMessage(Texts.friendNotFound);
                return;
            }
            if (friend.name == null) {
                friend.decodeName(friend.rawName);
            }
            this.landName = friend.name;
            walkers[0].removeAllElements();
            walkers[1].removeAllElements();
        } else {
            this.landName = GameMidlet.player.name;
        }

        plots = plotList;
        if (World.sceneId != 24 && World.sceneId != 53 && objects.size() == 0) {
            objects = objectList;
        }

        // Object growth stages and nest slots are computed before the objects are placed.
        updateObjectStates();

        if (reuseLayout) {
            if (forceRebuild || World.sceneId != 24 && World.sceneId != 53) {

                forceRebuild = false;

                LandScene self = this;
                cursorCell = new Cell();
                actionType = -1;
                self.actionTicks = 0;

                Coop.selected = -1;
                Kennel.selected = -1;

                self.gridCells = new Cell[4];

                Game.effects.reset(25);
                Game.loadState = 0;

                byte typeParam = landRegion_;
                byte levelParam = landLevel_;
                try {

                    mapWidth = Barn.baseWidth + typeParam;
                    mapHeight = Coop.baseHeight + levelParam;

                    // Pixel positions divided by 24 give the columns whose tiles are repeated.
                    int leftExtend = startCell.x / 24;
                    int rightExtend = playerCell.x / 24 + 2;

                    InputStream in = World
                            .openMapStream(25);
                    // The map stream holds one byte per tile.
                    World.tiles = new short[in.available()];
                    for (int i = 0; i < World.tiles.length; i++) {
                        World.tiles[i] = (short) in.read();
                    }

                    // Widen the map by repeating the tiles of two columns
                    short[] expanded = new short[World.tiles.length
                            + World.rows * (typeParam + levelParam)];
                    // Each row gets typeParam copies of its tile at column leftExtend and
                    // levelParam copies at column rightExtend. For example, 10 columns with
                    // typeParam 2, levelParam 1, leftExtend 3 and rightExtend 6 become 13 columns,
                    // with column 3 shown three times and column 6 twice.
                    int destIdx = 0;
                    for (int srcIdx = 0; srcIdx < World.tiles.length; srcIdx++) {

                        expanded[destIdx] = World.tiles[srcIdx];
                        destIdx++;

                        if (srcIdx % World.columns == leftExtend) {
                            for (int p = 0; p < typeParam; p++) {
                                expanded[destIdx] = World.tiles[srcIdx];
                                destIdx++;
                            }
                        }

                        if (srcIdx % World.columns == rightExtend) {
                            for (int p = 0; p < levelParam; p++) {
                                expanded[destIdx] = World.tiles[srcIdx];
                                destIdx++;
                            }
                        }
                    }
                    // columns grows only after the copy, because the copy reads source columns
                    // with the old width.
                    World.columns += typeParam + levelParam;
                    World.tiles = expanded;
                    World.sprites.removeAllElements();

                    World.loadScene(null, World.sceneId + 1, true);
                    // The player moves right by levelParam columns of 24 pixels.
                    GameMidlet.player.x += levelParam
                            * 24;
                    // Tile 849 goes into a random one of the first mapWidth - 2 columns and one of
                    // three rows, counted from startCell and centred in its cell.
                    World.placeTile(849, startCell.x + 12 + 24
                            * Util.random(mapWidth - 2),
                            startCell.y + 12
                                    + 24
                                    * Util.random(3));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Markers are rebuilt per animal type: category 1 along Pen.cell and category 2
                // along Coop.cell.
                rewardPoints = new Vector();
                coinPositions = new Vector();
                spawnCells(1, Pen.cell, (byte) 87, -8,
                        rewardPoints);
                spawnCells(2, Coop.cell, (byte) 86, -7,
                        coinPositions);

                int objCount = objects.size();
                for (int i = 0; i < objCount; i++) {
                    FarmObject obj = (FarmObject) objects
                            .elementAt(i);

                    if (obj instanceof Barn) {
                        ((Barn) obj).init();
                    } else if (obj instanceof Pen) {
                        ((Pen) obj).init();
                    } else if (obj instanceof Kennel) {
                        ((Kennel) obj).init();
                    } else if (obj instanceof Coop) {
                        ((Coop) obj).init();
                    } else {
                        obj.init();
                    }
                    World.objects.addElement(obj);
                }

                // loadState is 0 while the map is rebuilt and 1 afterwards.
                Game.loadState = 1;

                Game.refreshHud();
            }

            // Remove plots and the sprites placed by the previous layout
            for (int i = 0; i < World.sprites.size(); i++) {
                MapSprite obj = (MapSprite) World.sprites.elementAt(i);
                if ((obj.type < 800 && obj.type >= 100) || obj.type == -3 || obj instanceof Plot) {
                    World.sprites.removeElement(obj);
                    // Stepping back keeps the loop from skipping the element that moves into the
                    // removed slot.
                    i--;
                }
            }

            layoutGrid();
            // Both timers restart, so neither the reload nor the growth step fires at once.
            lastSaveTime = System.currentTimeMillis();
            lastTickTime = System.currentTimeMillis();
            if (Game.currentScreen != this) {
                onShow();
            }
            if (Game.tutorialMode) {
                Tutorial.advance();
            }
            // The walk target is reset to the current position so the player does not walk off
            // after the rebuild.
            GameMidlet.player.targetX = GameMidlet.player.x;
            GameMidlet.player.targetY = GameMidlet.player.y;
        }

        reuseLayout = true;
        if (restoreX != -1) {
            GameMidlet.player.x = GameMidlet.player.targetX = restoreX;
            GameMidlet.player.y = GameMidlet.player.targetY = restoreY;
            restoreX = -1;
            restoreY = -1;
        }
        super.leftCommand = defaultMenu;
        super.rightCommand = null;
        super.centerCommand = null;
    }

    /**
     * Places one marker cell, tagged with the type id, for each distinct animal type of the given
     * category that has an image. Markers are 24 pixels apart from slotCell, so the third type
     * found sits at slotCell.x + 48. Each marker cell also gets the terrain attribute and tile
     * frame passed in.
     */
    private static void spawnCells(int slotType, Cell slotCell, byte terrainType, int frameIdx, Vector portalCells) {
        int spawned = 0;
        for (int i = 0; i < objects.size(); i++) {
            FarmObject obj = (FarmObject) objects.elementAt(i);
            AnimalDef cropInfo = GameData.getAnimal(obj.typeId);

            if (cropInfo.category != slotType || cropInfo.imageId == -1) {
                continue;
            }

            boolean found = false;
            for (int j = 0; j < portalCells.size(); j++) {
                Cell existing = (Cell) portalCells.elementAt(j);
                if (existing.tag == obj.typeId) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                int cellX = slotCell.x + spawned * 24;
                portalCells.addElement(new Cell(cellX, slotCell.y, obj.typeId));
                int cellIdx = World.tileIndex(cellX, slotCell.y);
                World.attributes[cellIdx] = terrainType;
                World.placeTile(frameIdx, cellX, slotCell.y);
                spawned++;
            }
        }
    }

    /**
     * Gives every nest a slot shared by nests of the same type: the first nest of a type uses its
     * own id, and later ones copy it. Each object's stage is its age divided by a third of its
     * grow time in seconds, capped at 2. growMinutes 30 gives 600, so age 1300 means stage 2.
     * Objects with age -1 or category 3 stay at stage 0.
     */
    public static void updateObjectStates() {
        Vector portals = new Vector();
        for (int i = 0; i < objects.size(); i++) {
            FarmObject obj = (FarmObject) objects.elementAt(i);
            AnimalDef cropInfo = GameData.getAnimal(obj.typeId);

            if (obj instanceof Nest) {
                boolean hasPortal = false;

                for (int j = 0; j < portals.size(); j++) {
                    Cell portal = (Cell) portals.elementAt(j);
                    if (portal.tag == obj.typeId) {
                        ((Nest) obj).slot = portal.x;
                        hasPortal = true;
                        break;
                    }
                }

                if (!hasPortal) {
                    int nextSlot = obj.id;

                    ((Nest) obj).slot = nextSlot;

                    portals.addElement(new Cell(nextSlot, 0, obj.typeId));
                }
            }
            // A grow time under one minute makes the divisor zero and leaves the stage unchanged.
            int maxAvailable = cropInfo.growMinutes * 60 / 3;
            if (maxAvailable > 0) {
                obj.stage = obj.age / maxAvailable;
            }
            if (obj.stage > 2) {
                obj.stage = 2;
            }
            if (obj.age == -1 || cropInfo.category == 3) {

                obj.stage = 0;
            }

        }
    }

    /**
     * Applies a confirmed planting on the land scenes. The plot gets the seed, frame 4, full
     * health and no weeds or pests, and one seed leaves the inventory stack, which is removed at
     * zero. Nothing changes if the seed is no longer in the inventory.
     */
    public final void plantSeed(int plotIndex, int seedId) {
        if (World.sceneId != 24 && World.sceneId != 53) {
            return;
        }
        ItemStack stack = ItemStack.find(inventory, seedId);
        if (stack != null) {
            Plot plot = (Plot) plots.elementAt(plotIndex);
            plot.seed = seedId;
            setPlotFrame(plot, 4);
            World.tiles[plot.row * World.columns + plot.col] = plot.tile;
            plot.stage = 0;
            plot.weeds = false;
            plot.pests = false;
            plot.growTime = 0;
            plot.elapsed = 0L;
            plot.health = 100;
            plot.rot = 0;
            stack.count--;
            if (stack.count <= 0) {
                inventory.removeElement(stack);
            }
        }
    }

    /**
     * Recomputes a plot's stage and frame from its growTime in minutes. growHours 2 gives 120
     * minutes, 24 per stage, so growTime 50 is stage 2 and 130 is capped at 5, the ready stage.
     * Stage 6 marks the plot spent: negative time, past its life after ripening (lifeHours 1 means
     * more than 180 minutes here), full rot, or a negative stage.
     */
    public final void refreshPlot(int plotIndex) {
        Plot plot = (Plot) plots.elementAt(plotIndex);

        if (plot.seed == -1) {

            setPlotFrame(plot, 2);
        } else {

            SeedDef card = GameData.getSeed(plot.seed);
            // Growth is split into five stages
            int maxAvailable = card.growHours * 60;
            int segmentSize = maxAvailable / 5;
            plot.stage = plot.growTime / segmentSize;
            if (plot.stage >= 5) {
                plot.stage = 5;
            }

            if (plot.growTime < 0
                    || (card.lifeHours != -1 && plot.growTime - card.growHours * 60 > card.lifeHours * 60)
                    || plot.rot == 100 || plot.stage < 0) {
                plot.stage = 6;
            }

            if (plot.dry) {
                setPlotFrame(plot, 3);
            } else {
                setPlotFrame(plot, 4);
            }
        }

        // The map tile mirrors the plot frame, so the ground shows the plot's state.
        World.tiles[plot.row * World.columns + plot.col] = plot.tile;
    }

    /**
     * Frame indices as this class uses them: 1 after digging, 2 empty, 3 dry, 4 planted or
     * watered. Plots of kind 2 take their frame from the second table.
     */
    private void setPlotFrame(Plot plot, int type) {
        if (plot.kind == 2) {
            plot.tile = stateFramesB[type];
        } else {
            plot.tile = stateFramesA[type];
        }
    }

    /**
     * Applies a harvest. It shows the gain icon for the plot's current stage, marks the owner's
     * plot spent (stage 6, full rot), and adds the amount to storedItems for special seeds or to
     * the stock stack of the seed's product. The icon uses the stage from before it is set to 6.
     */
    public static void giveReward(int plotIndex, int amount) {
        Plot plot = (Plot) plots.elementAt(plotIndex);

        if (amount > 0) {
            SeedDef seed = GameData.getSeed(plot.seed);
            if (seed.special) {
                Game.showGainFrame(amount,
                        plot.col * World.tileSize + 11,
                        plot.row * World.tileSize,
                        seed.stageFrames[plot.stage]);
            } else {
                FrameDef frame = GameData.frames[seed.stageFrames[plot.stage]];
                Game.showGain(amount, plot.col * World.tileSize + 11, plot.row * World.tileSize,
                        Util.crop(frame.x * Screen.scale, frame.y * Screen.scale, frame.width * Screen.scale,
                                frame.height * Screen.scale, GameData.images[frame.image]), -1);
            }
        }

        if (landId == GameMidlet.player.id) {
            plot.stage = 6;
            plot.rot = 100;
            plot.weeds = false;
            plot.pests = false;
        }

        SeedDef card = GameData.getSeed(plot.seed);
        if (card.special) {
            ItemStack existing = findCoinStack(card.specialId);
            if (existing != null) {
                existing.count += amount;
            } else {
                ItemStack stack = new ItemStack();
                stack.id = card.specialId;
                stack.count = amount;
                stack.icons[0] = card.icon;
                stack.name = card.name;
                storedItems.addElement(stack);
            }
        } else {
            ItemStack existing = ItemStack.find(stock, card.productId);
            if (existing != null) {
                existing.count += amount;
            } else {
                ItemStack stack = new ItemStack();
                stack.id = card.productId;
                stack.count = amount;
                stack.icons[0] = GameData.getSeed(card.productId).icon;
                stack.name = GameData.getSeed(card.productId).name;
                stock.addElement(stack);
            }
        }
    }

    /**
     * Adds collected animal products to stock and shows the gain above the marker cell of the
     * animal's type; nothing happens when the object is unknown or the amount is not positive.
     */
    public static void giveCrop(int id, int amount) {
        FarmObject obj = findObjectById(id);
        if (amount > 0 && obj != null) {

            AnimalDef garden = GameData.getAnimal(obj.typeId);
            ItemStack gardenStack = ItemStack.find(stock, garden.productId);
            if (gardenStack != null) {
                gardenStack.count += amount;
            } else {
                ItemStack newStack = new ItemStack();
                newStack.id = (short) garden.productId;
                newStack.count = amount;
                newStack.name = garden.name;
                newStack.icons[0] = garden.icon;
                showCollectableItem(newStack);
                stock.addElement(newStack);
            }
            if (ImageBank.get(garden.imageId) != null) {
                Cell cell = null;
                if (garden.category == 1) {
                    cell = findCellInList(rewardPoints, obj.typeId);
                } else if (garden.category == 2) {
                    cell = findCellInList(coinPositions, obj.typeId);
                }
                if (cell != null) {
                    Game.showGain(amount, cell.x,
                            cell.y - 25,
                            ImageBank.get(garden.imageId).image, -1);
                }

            }
            return;
        }
    }

    private static Cell findCellInList(Vector cellList, int cardId) {
        for (int i = 0; i < cellList.size(); i++) {
            Cell cell = (Cell) cellList.elementAt(i);
            if (cell.tag == cardId) {
                return cell;
            }
        }
        return null;
    }

    /**
     * For the land being shown, sets the currency slot given by type and shows the level name.
     */
    public static void onOpenLand(int id, int value, byte type, String levelName) {
        if (id != landId) {
            return;
        }
        System.out.println("onOpenLand: " + value + "    " + type);
        GameMidlet.player.currencies[type] = value;
        Game.showMessage(levelName);
    }

    /**
     * Requests the land again; enabled decides whether the reply lays the map out again.
     */
    public final void setAutoSave(int id, boolean enabled) {
        this.reuseLayout = enabled;

        Net.getConnection().requestLand(id);
    }

    public final void confirmAction(int cardId, String actionName) {
        Game.askYesNo(Texts.confirmPrefix + " " + actionName + "?",
                new DeleteConfirm(cardId));
    }

    /**
     * Builds the three-tab panel: land items and animals, tools for sale, and storage. A tutorial
     * is attached if it is not finished.
     */
    public final void showInventory() {
        Vector tabGarden = new Vector();
        for (int i = 0; i < GameData.landItems.length; i++) {
            LandItemSlot slot = new LandItemSlot(Texts.select, GameData.landItems[i].amount, i);
            tabGarden.addElement(slot);
        }
        int size = GameData.animals.size();
        for (int i = 0; i < size; i++) {
            AnimalDef animal = (AnimalDef) GameData.animals.elementAt(i);
            tabGarden.addElement(new AnimalSlot(Texts.select, i, animal, i));
        }
        Panel.getInstance().clear();
        Panel.getInstance().setTabs(new String[] { Texts.landTab, Texts.animalTab, Texts.storageTab },
                new Vector[] { tabGarden, buildCardList(), buildStoreList() }, null);

        if (Game.tutorialMode && !Tutorial.done) {
            Game.tutorial = new Tutorial();
            Game.tutorial.attach(Panel.anchor);
        }
    }

    /**
     * A tool is for sale when it is marked so and priced in coins or gems.
     */
    private Vector buildCardList() {
        Vector cards = new Vector();
        for (int i = 0; i < GameData.tools.size(); i++) {
            ToolDef card = (ToolDef) GameData.tools.elementAt(i);
            if (card.forSale && (card.gemPrice > 0 || card.coinPrice > 0)) {
                ToolSlot slot = new ToolSlot(Texts.select, i, card, i);
                cards.addElement(slot);
            }
        }
        return cards;
    }

    /**
     * Storage lists stock stacks that have a seed id or an id of 50 and up, each sold by index,
     * followed by every stored stack with its tool data.
     */
    public final Vector buildStoreList() {
        Vector list = new Vector();
        int size = stock.size();
        for (int i = 0; i < size; i++) {
            ItemStack stack = (ItemStack) stock.elementAt(i);
            if (GameData.getSeed(stack.id) != null || stack.id >= 50) {
                list.addElement(new StockSlot(Texts.sell, new StockSellAction(i), i, stack));
            }
        }
        for (int i = 0; i < storedItems.size(); i++) {
            int idx = i;
            ItemStack stack = (ItemStack) storedItems.elementAt(i);
            ToolDef card = findCardDef(stack.id);
            list.addElement(new RewardSlot("", i, card, idx, stack));
        }
        return list;
    }

    /**
     * Owner-only sell panel with storage, plus the seed stacks and the tool stacks.
     */
    public final void showSellMenu() {
        if (GameMidlet.player.id != landId) {
            Game.showMessage(Texts.notYourLand);
            return;
        }
        Vector processedCards = new Vector();
        for (int i = 0; i < inventory.size(); i++) {

            int cardIdx = i;
            ItemStack stack = (ItemStack) inventory.elementAt(cardIdx);
            if (GameData.getSeed(stack.id) != null) {

                SeedSlot slot = new SeedSlot("", i, stack, cardIdx);
                processedCards.addElement(slot);
            }
        }
        for (int i = 0; i < placedItems.size(); i++) {
            processedCards.addElement(new ToolStackSlot("", i, i));
        }
        Panel.getInstance().clear();
        Panel.getInstance().setTabs(new String[] { Texts.storageTab, Texts.toolsTab }, new Vector[] {
                buildStoreList(), processedCards }, null);
        for (int i = 0; i < stock.size(); i++) {
            stock.elementAt(i);
        }
    }

    /**
     * Opens the panel unless mapId is 3 or the panel is already open. Otherwise it prices the
     * chosen entry, per unit times the panel amount, as a seed (mapId 0), building (2) or tool
     * (4); other ids price at zero. For example, 3 units of a 20-coin seed offer 60 coins.
     */
    public final void openMap(int mapType, int mapId) {
        if (mapId != 3 && !Panel.isOpen()) {
            Panel.open();
            if (Game.tutorialMode) {
                Game.tutorial = new Tutorial();
                if (Tutorial.step > 2) {
                    Tutorial.step--;
                }
                Game.tutorial.attach(Panel.anchor);
                return;
            }
        } else {
            int amount = Panel.getAmount();

            int coinPrice = 0;
            int gemPrice = 0;
            if (mapId == 0) {

                SeedDef card = GameData.getSeed(mapType);
                coinPrice = card.prices[0];
                gemPrice = card.prices[1];
            } else if (mapId == 2) {

                coinPrice = GameData.getBuilding(mapType).prices[0];
                gemPrice = GameData.getBuilding(mapType).prices[1];
            } else if (mapId == 4) {

                ToolDef card = findCardDef(mapType);
                if (card != null) {
                    coinPrice = card.coinPrice;
                    gemPrice = card.gemPrice;
                }
            }

            Game.showPrice(coinPrice * amount, gemPrice * amount, new CoinPurchase(mapType,
                    amount, coinPrice), new GemPurchase(mapType,
                    amount, gemPrice), null);
        }
    }

    /**
     * Dispatch for the command ids used by the screen's commands, prompts and popup options.
     */
    public final void onCommand(int command, int param) {
        switch (command) {
        case 0:
            onSelect();
            return;
        case 1:
            if (Game.tutorial != null && !Tutorial.active) {
                break;
            }
            PopupMenu.getInstance().showAt(menuItems, 0);
            return;
        case 2: {
            Vector menu = new Vector();
            FarmObject obj = findObjectById(((Actor) World.selected).id);
            AnimalDef animal = GameData.getAnimal(obj.typeId);
            for (int i = 0; i < placedItems.size(); i++) {
                ItemStack stack = (ItemStack) placedItems.elementAt(i);
                ToolDef card = findCardDef(stack.id);
                // Release options are kind-5 tools aimed at the animal's category, for categories
                // 1 and 4 only. The count shown subtracts flyers already out: walkers[1] for
                // category 4 and walkers[0] for category 1.
                if (card.target == animal.category && card.kind == 5
                        && (animal.category == 4 || animal.category == 1)) {
                    int left = stack.count;
                    if (animal.category == 4) {
                        left -= walkers[1].size();
                    } else if (animal.category == 1) {
                        left -= walkers[0].size();
                    }
                    menu.addElement(new FlyerOption(card.name + "(" + left + ")",
                            new ReleaseFlyersAction(this, stack, animal), card));
                }
            }
            for (int i = 0; i < placedItems.size(); i++) {
                ItemStack stack = (ItemStack) placedItems.elementAt(i);
                ToolDef card = findCardDef(stack.id);
                // Other tools apply when their target is the animal's category, 101, or 100 for
                // any category but 4. Kind 4 also needs the animal hungry or sick, and kind 6
                // needs health below 100.
                if (card.kind != 5 && card.target != 0
                        && (card.target == animal.category || card.target == 101
                                || card.target == 100 && animal.category != 4)
                        && (card.kind != 4 || obj.needs[0] || obj.needs[1]) && (card.kind != 6 || obj.health < 100)) {
                    menu.addElement(new ObjectToolOption(card.name + "(" + stack.count + ")",
                            new ObjectToolAction(this, card, stack), card));
                }
            }
            if (landId == GameMidlet.player.id) {
                menu.addElement(new CollectOption(Texts.sell));
            }
            showMenu(menu);
            return;
        }
        case 3:
            buildReleaseList();
            return;
        case 4:
            addInitialMenus();
            return;
        // Leaves focused mode: restores the commands, unlocks the camera, and clears the queue and
        // every plot's queued flag.
        case 5:
            super.leftCommand = defaultMenu;
            super.rightCommand = null;
            focusedTap = false;
            Camera.locked = false;
            sellMode = false;
            queuedCells.removeAllElements();
            for (int i = 0; i < plots.size(); i++) {
                ((Plot) plots.elementAt(i)).queued = false;
            }
            selectedIndex = -1;
            pendingMode = -1;
            dragging = false;
            return;
        case 6:
            buildInventoryList();
            return;
        case 7: {
            Vector menu = new Vector();
            menu.addElement(new Command(Texts.exit, 20));
            GameInfo.addCommands(menu);
            PopupMenu.getInstance().showAt(menu, 0);
            return;
        }
        case 8:
            placing = false;
            super.rightCommand = null;
            super.centerCommand = null;
            super.leftCommand = defaultMenu;
            pageIndex = 0;
            Camera.locked = false;
            return;
        case 9:
            pageIndex++;
            onItemAction(10, -1);
            return;
        // Replies to the land prompt, then restarts the reload timer and reloads the land with
        // layout.
        case 51:
            Net.getConnection().requestLandReply(landId, 1);
            lastSaveTime = System.currentTimeMillis();
            setAutoSave(landId, true);
            return;
        case 52:
            Net.getConnection().requestLandReply(landId, 2);
            lastSaveTime = System.currentTimeMillis();
            setAutoSave(landId, true);
            return;
        case 53:
            setAction((byte) 0, -1);
            Game.refreshHud();
            return;
        case 54:
            leaveLand();
            break;
        default:
            break;
        }
    }

    public final void showCropInfo(AnimalDef card) {
        Game.showPrice(card.prices[0], card.prices[1], new AnimalCoinPurchase(card), new AnimalGemPurchase(card), null);
    }

    public static void showLeavePrompt() {
        if (World.sceneId == 24 || World.sceneId == 53) {
            Game.pendingCommand = null;
            Game.askWithCommand(Texts.leaveAsk, 54, null);
        }
    }

    /**
     * Sends the tool use only when a placed stack with that id exists; it returns false in both
     * cases.
     */
    public static boolean useToolOnPlot(short toolId, int plotIndex) {
        if (ItemStack.find(placedItems, toolId) == null) {
            return false;
        }
        Net.getConnection().requestUseTool(landId, plotIndex, toolId);
        return false;
    }

    /**
     * Lists kind-5 tools aimed at the given target or at target 101.
     */
    public final void showFeedMenu(byte target) {
        Vector menu = new Vector();
        for (int i = 0; i < placedItems.size(); i++) {
            ItemStack stack = (ItemStack) placedItems.elementAt(i);
            ToolDef card = findCardDef(stack.id);
            if ((card.target == target || card.target == 101) && card.kind == 5) {
                menu.addElement(new ToolOption(card.name + "(" + stack.count
                        + ")", new FeedSelectAction(target, stack), card));
            }
        }
        PopupMenu.getInstance().show(menu, Game.menuAnchor, World.tileSize * Screen.scale, World.tileSize * Screen.scale);
    }

    private static void collectFrom(FarmObject obj) {
        Net.getConnection().requestCollect(landId, obj.id);
    }

    /**
     * Owner-only. For the marker cell at cellIndex, every object of that type with products is
     * emptied. When its category matches the requested one, it is also collected and its marker
     * (-50 for category 1, -51 for category 2) is removed, one sprite per call.
     */
    public static void collectFromPen(int category, int cellIndex, Vector cells) {
        if (GameMidlet.player.id != landId) {
            return;
        }
        if (cellIndex >= 0 && cellIndex < cells.size()) {
            Cell cell = (Cell) cells.elementAt(cellIndex);
            for (int i = 0; i < objects.size(); i++) {
                FarmObject obj = (FarmObject) objects.elementAt(i);
                AnimalDef animal = GameData.getAnimal(obj.typeId);
                if (obj.products > 0 && cell.tag == obj.typeId) {
                    obj.products = 0;
                    if (category == 1 && animal.category == category) {
                        collectFrom(obj);
                        removeMarker(-50);
                    }
                    if (category == 2 && animal.category == category) {
                        collectFrom(obj);
                        removeMarker(-51);
                    }
                }
            }
            return;
        }
    }

    /**
     * Applies a sale. It sets the coin total, removes the whole sold stack from stock, or else
     * from storedItems, and rebuilds the open panel for the current scene.
     */
    public final void onItemSold(int earned, int money, short itemId) {
        GameMidlet.player.currencies[0] = money;
        Panel.dirty = true;
        Game.showMessage(Texts.soldPrefix + earned + Texts.coinSuffix);
        ItemStack stack = ItemStack.find(stock, itemId);
        if (stack == null) {
            ItemStack stored = ItemStack.find(storedItems, itemId);
            storedItems.removeElement(stored);
        } else {
            stock.removeElement(stack);
        }
        if (Game.currentScreen == Panel.getInstance()) {
            Panel.getInstance().close();
            if (World.sceneId == 25) {
                showInventory();
                Panel.getInstance().selectTab(2);
            } else {
                showSellMenu();
            }
        }
        Game.refreshHud();
    }

    /**
     * The gain is the new total minus the old one, so it is read before the total is replaced:
     * going from 500 to 650 shows 150. The sold object leaves both object lists.
     */
    public static void onObjectSold(int objectId, int money) {
        FarmObject obj = findObjectById(objectId);
        if (obj != null) {
            int gain = money - GameMidlet.player.currencies[0];
            World.selected = null;
            Image image = ImageBank.get(GameData.getAnimal(obj.typeId).stageImages[obj.stage]).image;
            Game.showGain(gain, obj.x, obj.y - 7,
                    Util.crop(0, obj.frameRow * obj.height, image.getWidth(), obj.height, image), -1);
            objects.removeElement(obj);
            World.objects.removeElement(obj);
        }
        Panel.dirty = true;
        GameMidlet.player.currencies[0] = money;
    }

    public final void confirmWithType(byte type, String text) {
        Game.askYesNo(text, new TypedConfirm(type));
    }

    /**
     * Clears the coop and kennel selections and switches to scene 25.
     */
    public final void leaveLand() {
        Coop.selected = -1;
        Kennel.selected = -1;
        super.rightCommand = null;
        SceneManager.getInstance().switchTo(25, 0);
    }

    public static FarmObject findObjectById(int id) {
        for (int i = 0; i < objects.size(); i++) {
            FarmObject obj = (FarmObject) objects.elementAt(i);
            if (obj.id == id) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Owner-only land menu: the reward when one is waiting, then enter or open depending on the
     * level, then cancel.
     */
    public final void showLandMenu() {
        if (GameMidlet.player.id != landId) {
            return;
        }
        Vector menu = new Vector();
        if (land.reward > 0) {
            menu.addElement(new LandRewardOption(Texts.reward + "(" + land.reward + ")"));
        }
        menu.addElement(new LandStorageOption(land.level > 0 ? Texts.enter : Texts.open));
        menu.addElement(new LandCancelOption(Texts.cancel));
        showMenu(menu);
    }

    /**
     * Removes only the first layer-8 sprite with the given type.
     */
    private static void removeMarker(int type) {
        for (int i = 0; i < World.sprites.size(); i++) {
            MapSprite sprite = (MapSprite) World.sprites.elementAt(i);
            if (sprite.layer == 8 && sprite.type == type) {
                World.sprites.removeElement(sprite);
                return;
            }
        }
    }

    /**
     * Owner-only shop. With landSize above zero it adds a second tab, a separator and the refresh
     * option, and opens on tab 1.
     */
    public final void showShop() {
        if (landId != GameMidlet.player.id) {
            return;
        }
        Vector items = new Vector();
        for (int i = 0; i < GameData.shopItems.size(); i++) {
            ShopItem item = (ShopItem) GameData.shopItems.elementAt(i);
            items.addElement(new ShopSlot(Texts.shopTab, new ShopBuyAction(item), item, i));
        }
        Vector extras = new Vector();
        if (landSize > 0) {
            extras.addElement(null);
            extras.addElement(new ShopRefreshOption(shopTier == 0 ? Texts.freeRefresh : Texts.refreshPrice, this));
        }
        Panel.getInstance().clear();
        Panel.getInstance().shopMode = true;
        if (landSize > 0) {
            Panel panel = Panel.getInstance();
            String[] labels = { Texts.shopTab, Texts.dealsTab };
            Vector[] tabs = new Vector[2];
            tabs[0] = items;
            panel.setTabs(labels, tabs, extras);
            Panel.getInstance().setCommand(new Command(Texts.refresh, 0, this), 1);
            Panel.tabIndex = 1;
            Panel.getInstance().layout();
            Panel.getInstance().refresh();
            return;
        }
        Panel.getInstance().setTabs(new String[] { Texts.shopTab }, new Vector[] { items }, null);
    }

    /**
     * Shows the reward at each offset of the land frame and above the player, clears the waiting
     * reward, and merges the amount into storedItems.
     */
    public static void collectLandReward(short itemId, short amount) {
        for (int i = 0; i < land.offsetsX.length; i++) {
            Game.showGainFrame(0, land.x + land.offsetsX[i], land.y - 45 + land.offsetsY[i], land.frame);
        }
        Game.showAmount(amount, GameMidlet.player.x, GameMidlet.player.y - ((Entity) GameMidlet.player).height, 10);
        land.reward = 0;
        ItemStack existing = findCoinStack(itemId);
        if (existing != null) {
            existing.count += amount;
        } else {
            ItemStack stack = new ItemStack();
            stack.id = itemId;
            stack.count = amount;
            storedItems.addElement(stack);
        }
        Game.refreshHud();
    }

    /**
     * Linear search of storedItems by id; returns null when missing.
     */
    public static ItemStack findCoinStack(int id) {
        for (int i = 0; i < storedItems.size(); i++) {
            ItemStack stack = (ItemStack) storedItems.elementAt(i);
            if (stack.id == id) {
                return stack;
            }
        }
        return null;
    }

    /**
     * Linear search of stock by id; returns null when missing.
     */
    public static ItemStack findStockStack(int id) {
        for (int i = 0; i < stock.size(); i++) {
            ItemStack stack = (ItemStack) stock.elementAt(i);
            if (stack.id == id) {
                return stack;
            }
        }
        return null;
    }

    public static void refreshShop() {
        Friends.getInstance().refresh(true);
    }

    /**
     * Package-level bridges that let the action and option classes reach the scene's private
     * methods.
     */
    static void startAction(LandScene scene, byte action, int target) {
        scene.setAction(action, target);
    }

    /**
     * Digging a living planted plot first asks for confirmation, which comes back as command 53
     * and starts the dig.
     */
    static void digPlot(LandScene scene, Plot plot) {
        if (plot.seed != -1 && plot.stage < 6) {
            Game.askCommand(Texts.digWarning, 53);
            return;
        }
        scene.setAction((byte) 0, -1);
        Game.refreshHud();
    }

    static void plantFromInventory(int invIndex, int plotIndex) {
        placeFromInventory(invIndex, plotIndex);
    }

    static void continueQueue(LandScene scene) {
        scene.advanceQueue();
    }

    static Vector getInventory() {
        return inventory;
    }

    static void useCardOn(LandScene scene, ToolDef card, short cardId, FarmObject obj) {
        scene.queueCardUse(card, cardId, obj);
    }
}
