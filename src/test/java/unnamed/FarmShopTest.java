/*
 * Covers paid actions on the farm. Each test enters through FarmTest.enterFarm, so it starts with
 * 500 coins and the land of FarmTest.LAND. The @After step waits for the popup state to return to
 * 0 before the next entry. Charges arrive as packets 80 and 90 and are checked against the
 * player's currencies array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * Purchases, the land's level, the panels and a friend's land.
 */
public class FarmShopTest {

    LandScene scene = LandScene.getInstance();
    /**
     * This is the player's own array reference, read when the test object is built, so the
     * packets' changes show up here.
     */
    int[] money = GameMidlet.player.currencies;

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
        GameMidlet.player.id = 1001;
    }

    @Before
    public void enter() throws Exception {
        FarmTest.enterFarm();
    }

    @Test
    public void aPlotUpgradeOfferIsPaidInTheChosenCurrency() throws Exception {
        // Confirming the offer with key 5 sends 90 with bytes 1 and 1. The reply charges 80 of the
        // 500, leaving 420, and raises plot 0 to kind 2.
        Peer.receive(90, new Object[] { (byte) 0, "?" });
        FarmWorkTest.key(5);
        DataInputStream request = Peer.request(90);
        assertEquals(1, request.readByte());
        assertEquals(1, request.readByte());
        Peer.receive(90, new Object[] { (byte) 1, (byte) 1, 80, (byte) 0, "!" });
        assertEquals(420, money[0]);
        assertEquals(2, FarmTest.plot(0).kind);
    }

    @Test
    public void chargesOf80And90TakeTheirCurrencies() {
        money[2] = 50;
        // Command 80 takes currency 0 from money[0] and currency 1 from money[2], while 90 takes 1
        // from money[0] and 2 from money[2]: 500 - 100 = 400, 50 - 5 = 45, then 400 - 80 = 320 and
        // 45 - 4 = 41.
        Peer.receive(80, new Object[] { (byte) 1, (byte) 0, (short) 100 });
        Peer.receive(80, new Object[] { (byte) 1, (byte) 1, (short) 5 });
        assertEquals(400, money[0]);
        assertEquals(45, money[2]);
        Peer.receive(90, new Object[] { (byte) 1, (byte) 1, 80, (byte) 0, "!" });
        Peer.receive(90, new Object[] { (byte) 1, (byte) 2, 4, (byte) 0, "!" });
        assertEquals(320, money[0]);
        assertEquals(41, money[2]);
    }

    /**
     * The charges close the dialogs on the next frame.
     */
    @After
    public void settle() throws Exception {
        Peer.await(() -> Game.popupState == 0);
    }

    @Test
    public void theDealRefreshIsFreeOnceItsCountdownEnds() throws Exception {
        // At tier 2 the refresh asks with 93. After the countdown, which ends within the 3.5 s
        // sleep, the tier is back to 0 and the same command sends 92.
        LandScene.shopTier = 2;
        scene.handleMenuCommand(2);
        assertEquals(0, Peer.request(93).readByte());
        Thread.sleep(3500);
        assertEquals(0, LandScene.shopTier);
        scene.handleMenuCommand(2);
        Peer.request(92);
    }

    @Test
    public void theStorageTabSellsAStackOfTheStock() throws Exception {
        scene.showInventory();
        assertSame(Panel.getInstance(), Game.currentScreen);
        // Keys 6, 6 and 5 reach the storage tab and sell item 11; the 3 is its whole stack from
        // FarmTest.INVENTORY.
        FarmWorkTest.key(6);
        FarmWorkTest.key(6);
        FarmWorkTest.key(5);
        DataInputStream sale = Peer.request(63);
        assertEquals(11, sale.readShort());
        assertEquals(3, sale.readShort());
        Panel.getInstance().close();
    }

    @Test
    public void aSaleLooksInStockThenInStoredItems() {
        // Stock holds 3 of item 11 and this 85 adds 2 to the stored items. The first sale empties
        // the stock while the stored 2 remain, and only the second sale removes the stored stack.
        Peer.receive(85, new Object[] { (short) 11, (short) 2 });
        Peer.receive(63, new Object[] { 30, 530, (short) 11 });
        assertNull(ItemStack.find(LandScene.stock, 11));
        assertEquals(2, LandScene.findCoinStack(11).count);
        assertEquals(530, money[0]);
        Peer.receive(63, new Object[] { 10, 540, (short) 11 });
        assertNull(LandScene.findCoinStack(11));
    }

    @Test
    public void theStorehouseStatusOffersItsRewardIntoStoredItems() throws Exception {
        Peer.receive(76, new Object[] { (short) 2, (short) 0 });
        FarmWorkTest.key(5);
        Peer.request(85);
        Peer.receive(85, new Object[] { (short) 122, (short) 2 });
        assertEquals(2, LandScene.findCoinStack(122).count);
        assertEquals(0, LandScene.land.reward);
    }

    @Test
    public void aFriendsLandRefusesOwnerOnlyActions() throws Exception {
        LandScene.walkers[0].addElement(new Flyer(0, 0));
        Peer.receive(4, new Object[] { (byte) 1, 1002, "Lan" });
        FarmWorkTest.key(5);
        while (Peer.request(61).readInt() != 1002) {
            // earlier land requests of the player's own land
        }
        Peer.receive(61, new Object[] { 1002, (byte) 1, (byte) -1, (byte) 0, (byte) 0, (byte) 0, (short) 1,
                (short) 0, (short) 9, (short) 5, (short) 0, (short) 0, (short) 0, (byte) 1 });
        assertEquals(1002, LandScene.landId);
        assertEquals(0, LandScene.walkers[0].size());
        scene.showSellMenu();
        assertNotSame(Panel.getInstance(), Game.currentScreen);
    }
}
