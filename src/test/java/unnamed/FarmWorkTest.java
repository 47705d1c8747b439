/*
 * Drives the farm's jobs by keys, pointer taps and menu commands, then checks the request sent to
 * Peer and the state after Peer's answer. Each test first enters the farm of FarmTest.LAND, and
 * some re-enter with readyPlots. key and standBefore sleep after acting so the game's own thread
 * can catch up. Requests carry the owner 1001 and a plot or object index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * The farm's jobs, from the player's input to the server's answer.
 */
public class FarmWorkTest {

    LandScene scene = LandScene.getInstance();

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
        GameMidlet.player.id = 1001;
    }

    @Before
    public void enter() throws Exception {
        FarmTest.enterFarm();
    }

    /**
     * A key pressed and released on the canvas, once it is shown.
     */
    static void key(int digit) throws InterruptedException {
        // The key only reaches the scene once the canvas is shown, and the 300 ms hold gives the
        // game's thread time to see the key down.
        Game.show();
        Peer.await(() -> Game.instance.isShown());
        Game.instance.keyPressed(Canvas.KEY_NUM0 + digit);
        Thread.sleep(300);
        Game.instance.keyReleased(Canvas.KEY_NUM0 + digit);
    }

    /**
     * Puts the player left of a cell, facing it, where the cursor follows.
     */
    static void standBefore(int column, int row) throws InterruptedException {
        Player player = GameMidlet.player;
        // Cells are 24 px, so column * 24 - 12 is the centre of the cell to the left and row * 24
        // + 12 the centre of the row; before (4, 3) the player stands at (84, 84). Setting the
        // target to the position keeps the player from walking.
        player.x = player.targetX = column * 24 - 12;
        player.y = player.targetY = row * 24 + 12;
        player.facing = 0;
        Thread.sleep(300);
    }

    @Test
    public void selectingAReadyPlotHarvestsItIntoStock() throws Exception {
        Plot ready = FarmTest.plot(2);
        standBefore(ready.col, ready.row);
        // Facing the ready plot 2, select harvests it. The answer of 5 raises item 11 in stock
        // from 3 to 8 and moves the plot to stage 6.
        scene.onCommand(0, -1);
        DataInputStream request = Peer.request(66);
        assertEquals(1001, request.readInt());
        assertEquals(2, request.readByte());
        Peer.receive(66, new Object[] { (byte) 2, (short) 5 });
        assertEquals(8, ItemStack.find(LandScene.stock, 11).count);
        assertEquals(6, ready.stage);
    }

    @Test
    public void selectingADryPlotOfEitherKindWatersIt() throws Exception {
        Plot dry = FarmTest.plot(1);
        // Setting kind 2 and redrawing the plot checks that watering does not depend on the plot's
        // kind.
        dry.kind = 2;
        scene.refreshPlot(1);
        standBefore(dry.col, dry.row);
        scene.onCommand(0, -1);
        DataInputStream water = Peer.request(65);
        assertEquals(1001, water.readInt());
        assertEquals(1, water.readByte());
        assertEquals(100, water.readShort());
    }

    @Test
    public void aTapOnTheBuyCellWalksBesideItAndAsksToBuyAPlot() throws Exception {
        FarmTest.enterFarm(readyPlots());
        standBefore(4, 3);
        // The tap lands on the screen point of cell (4, 4)'s centre, 108 minus the camera offset
        // on each axis.
        int x = 4 * 24 + 12 - Camera.getInstance().offsetX;
        int y = 4 * 24 + 12 - Camera.getInstance().offsetY;
        Game.instance.pointerPressed(x, y);
        Thread.sleep(300);
        Game.instance.pointerReleased(x, y);
        assertEquals(0, Peer.request(80).readShort());
    }

    @Test
    public void theLandIsAskedForAgainAfterFiveMinutesOnIt() throws Exception {
        Field saved = LandScene.class.getDeclaredField("lastSaveTime");
        saved.setAccessible(true);
        // 301 s since the last save passes the 300 s limit, so showing the canvas asks for the
        // land again.
        saved.setLong(scene, System.currentTimeMillis() - 301000L);
        Game.show();
        assertEquals(1001, Peer.request(61).readInt());
    }

    @Test
    public void theCareWalkFeedsTheHungryAnimalThenMovesOn() throws Exception {
        FarmObject chicken = (FarmObject) LandScene.objects.elementAt(0);
        // Item action 10 starts the care walk at the hungry chicken. Once the 79 answer clears its
        // need, the walk moves to the cow and offers cleaning.
        scene.onItemAction(10, -1);
        assertSame(chicken, World.selected);
        scene.centerCommand.execute();
        DataInputStream request = Peer.request(79);
        assertEquals(1001, request.readInt());
        assertEquals(0, request.readByte());
        Peer.receive(79, new Object[] { (byte) 0, (byte) 50, 30, (byte) 100, (byte) 0, (byte) 0, false, false, false });
        assertFalse(chicken.needs[0]);
        assertSame(LandScene.objects.elementAt(1), World.selected);
        assertEquals(Texts.clean, scene.centerCommand.label);
        scene.onCommand(8, -1);
    }

    @Test
    public void pickedPlotsAreTendedOnceEachAlsoAfterArriving() throws Exception {
        standBefore(4, 3);
        scene.onItemAction(9, -1);
        key(8);
        for (int i = 0; i < 3; i++) {
            key(5);
        }
        DataInputStream water = Peer.request(65);
        assertEquals(1001, water.readInt());
        assertEquals(1, water.readByte());
        assertEquals(100, water.readShort());
        Thread.sleep(2500);
        // The emote's request 3 serves as a marker: a second watering sent during the 2.5 s would
        // appear as a skipped 65 before it.
        Emotes.send(1);
        Peer.request(3);
        assertFalse(Peer.skipped.indexOf("65") >= 0);
        scene.onCommand(5, -1);
        assertFalse(FarmTest.plot(1).queued);

        // Arriving before plot 4 faces plot 0, where the cursor offers its menu; fire still picks.
        FarmTest.enterFarm(readyPlots());
        standBefore(4, 3);
        scene.onItemAction(9, -1);
        key(6);
        key(5);
        DataInputStream first = Peer.request(66);
        first.readInt();
        assertEquals(4, first.readByte());
        key(8);
        key(5);
        DataInputStream next = Peer.request(66);
        next.readInt();
        assertEquals(5, next.readByte());
        Game.instance.keyPressed(-7);
        Thread.sleep(300);
        assertSame(scene, Game.currentScreen);
        assertEquals(5, LandScene.selectedIndex);
        scene.onCommand(5, -1);
    }

    @Test
    public void yesToTheLandPromptRepliesAndRewardsArrive() throws Exception {
        // The reply to the prompt is 5 with 1001 and 1, followed by a land request. Reward 75 sets
        // currency 0 to 700 and currency 1 to 20, while a 70 naming 1002 leaves currency 0 at 700.
        Peer.receive(69, new Object[] { "?" });
        key(5);
        DataInputStream reply = Peer.request(5);
        assertEquals(1001, reply.readInt());
        assertEquals(1, reply.readByte());
        Peer.request(61);
        Peer.receive(75, new Object[] { 700, 20, "!" });
        assertEquals(700, GameMidlet.player.currencies[0]);
        assertEquals(20, GameMidlet.player.currencies[1]);
        Peer.receive(70, new Object[] { 1002, 9999, (byte) 0, "?" });
        assertEquals(700, GameMidlet.player.currencies[0]);
    }

    static void updatePlot(int seed, int minutes) {
        // Always updates plot 1 with the given seed and minutes; health 90 and the three false
        // flags stay fixed.
        Peer.receive(78, new Object[] { (byte) 1, (byte) seed, (short) minutes, (byte) 90, (byte) 0, false, false,
                false });
    }

    @Test
    public void plotStagesFollowGrowthAndDeath() {
        Plot plot = FarmTest.plot(1);
        // Seed 1 is at stage 1 after 30 minutes, reaches 5 by 130 and stays there up to 360; at
        // 361 or a negative time it is 6. Seed 3 at 10000 minutes is still 5, and rot 100 forces 6
        // even at 30 minutes.
        int[][] minutesAndStage = { { 30, 1 }, { 130, 5 }, { 360, 5 }, { 361, 6 }, { -5, 6 } };
        for (int i = 0; i < minutesAndStage.length; i++) {
            updatePlot(1, minutesAndStage[i][0]);
            assertEquals(minutesAndStage[i][1], plot.stage);
        }
        updatePlot(3, 10000);
        assertEquals(5, plot.stage);
        plot.rot = 100;
        updatePlot(1, 30);
        assertEquals(6, plot.stage);
    }

    @Test
    public void useItemMergesStacksByIdRange() throws Exception {
        // Item 111 goes to the placed items (5 + 2 = 7) and item 1 to the inventory (10 + 3 = 13),
        // each reply setting the currency named by its last byte. Command 71 only sets currency 0
        // to 400. Buying animal 50 clears the plots, so the farm is entered again at the end.
        Peer.receive(62, new Object[] { (short) 111, (byte) 2, 450, (byte) 0 });
        assertEquals(7, ItemStack.find(LandScene.placedItems, 111).count);
        assertEquals(450, GameMidlet.player.currencies[0]);
        Peer.receive(62, new Object[] { (short) 1, (byte) 3, 9, (byte) 2 });
        assertEquals(13, ItemStack.find(LandScene.getInventory(), 1).count);
        assertEquals(9, GameMidlet.player.currencies[2]);
        Peer.receive(71, new Object[] { (byte) 111, 400, (byte) 0 });
        assertEquals(7, ItemStack.find(LandScene.placedItems, 111).count);
        assertEquals(400, GameMidlet.player.currencies[0]);
        Peer.receive(62, new Object[] { (short) 50, (byte) 1, 400, (byte) 0 });
        assertNull(LandScene.plots);
        FarmTest.enterFarm();
    }

    @Test
    public void harvestPaysSpecialSeedsIntoStoredItemsAndOthersIntoStock() {
        // Switching plot 2 to seed 3 sends its harvest of 4 to stored stack 40 and nothing to
        // stock, while the carrot plot 1 adds 2 to item 11: 3 + 2 = 5.
        FarmTest.plot(2).seed = 3;
        Peer.receive(66, new Object[] { (byte) 2, (short) 4 });
        assertEquals(4, LandScene.findCoinStack(40).count);
        assertNull(ItemStack.find(LandScene.stock, 0));
        Peer.receive(66, new Object[] { (byte) 1, (short) 2 });
        assertEquals(5, ItemStack.find(LandScene.stock, 11).count);
    }

    /**
     * A land of 14 ready plots.
     */
    static Object[] readyPlots() {
        // Owner 1001 and 14 ready plots of seed 1 at stage 5, then the trailing values of
        // FarmTest.LAND with no objects, then kind 1 for each plot.
        Vector land = new Vector();
        land.addElement(1001);
        land.addElement((byte) 14);
        for (int i = 0; i < 14; i++) {
            Object[] ready = { (byte) 1, (short) 240, (byte) 100, (byte) 5, false, false, false };
            for (int j = 0; j < ready.length; j++) {
                land.addElement(ready[j]);
            }
        }
        Object[] rest = { (byte) 0, (byte) 0, (byte) 0, (short) 1, (short) 0, (short) 9, (short) 5, (short) 0,
                (short) 0, (short) 0 };
        for (int j = 0; j < rest.length; j++) {
            land.addElement(rest[j]);
        }
        for (int i = 0; i < 14; i++) {
            land.addElement((byte) 1);
        }
        Object[] fields = new Object[land.size()];
        land.copyInto(fields);
        return fields;
    }

    @Test
    public void cellsFillBlocksOfTwelveColumnByColumn() throws Exception {
        FarmTest.enterFarm(readyPlots());
        // Plots fill blocks of 3 columns by 4 rows from column 1, row 2, column by column. Plot 11
        // sits at column 1 + 11 / 4 = 3 and row 2 + 11 % 4 = 5, and plot 12 opens the next block
        // at (4, 2).
        int[][] cells = { { 1, 2 }, { 1, 5 }, { 2, 2 }, { 3, 5 }, { 4, 2 }, { 4, 3 } };
        int[] indices = { 0, 3, 4, 11, 12, 13 };
        for (int i = 0; i < indices.length; i++) {
            assertEquals(cells[i][0], FarmTest.plot(indices[i]).col);
            assertEquals(cells[i][1], FarmTest.plot(indices[i]).row);
        }
        standBefore(4, 3);
        // Standing before (4, 3) faces plot 13, so select harvests that plot.
        scene.onCommand(0, -1);
        DataInputStream request = Peer.request(66);
        request.readInt();
        assertEquals(13, request.readByte());
        assertTrue(World.sceneId == 24);
    }
}
