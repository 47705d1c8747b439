/*
 * Builds the farm from the packets the server sends and checks the layout that results. enterFarm
 * opens world map entry 8 and feeds the templates (55), animals (56) and inventory (60). It then
 * answers the land request (61) and leaves through the yard's exit. Every test in the farm test
 * classes begins with it, so these constants set the shared starting state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * Entering the farm from the world map, with the packets the server sends.
 */
public class FarmTest {

    /**
     * The carrot is seed 1 with harvest item 11, the item the harvest tests count in stock.
     */
    static final Object[] TEMPLATES = { (byte) 1, "items", (short) 2, (short) 0, (byte) 0, (short) 0, (short) 0,
            (byte) 16, (byte) 16, (short) 1, (byte) 0, (short) 0, (short) 0, (byte) 16, (byte) 16,
            // seeds: carrot, and its harvest
            (byte) 3, (byte) 1, "Cà rốt", (short) 1, (byte) 2, (byte) 4, 10, 1, false, (short) 0, (short) 11, (byte) 7,
            (short) 1, (short) 1, (short) 1, (short) 1, (short) 1, (short) 1, (short) 1,
            (byte) 11, "Cà rốt", (short) 1, (byte) 0, (byte) -1, 5, 0, false, (short) 0, (short) 0, (byte) 0,
            // a special seed that pays into the stored items under 40
            (byte) 3, "Sen", (short) 1, (byte) 1, (byte) -1, 10, 1, true, (short) 40, (short) 0, (byte) 7,
            (short) 1, (short) 1, (short) 1, (short) 1, (short) 1, (short) 1, (short) 1,
            // a spray; no shop items, land items or deals
            (byte) 1, (short) 111, "Thuốc", (byte) 2, (byte) 0, true, 5, 0, (short) 1, (byte) 0, (byte) 0, (byte) 0 };
    /**
     * Two animals follow the count byte, ids 50 and 51, which are the types the land's objects and
     * the 79 updates use.
     */
    static final Object[] ANIMALS = { (byte) 2,
            (byte) 50, "Gà", (byte) 2, (short) 1, (short) 3, (short) 1, (short) 1, (short) 1, (short) 2, (short) 50, 50, 5,
            (byte) 51, "Bò", (byte) 1, (short) 1, (short) 4, (short) 2, (short) 2, (short) 2, (short) 4, (short) 51, 100, 10 };
    /**
     * Sets starting counts the other tests build on: 10 of item 1, 5 of item 111, 3 of item 11 and
     * 500 in currency 0.
     */
    static final Object[] INVENTORY = { (byte) 2, (byte) 1, (short) 10, (byte) 111, (short) 5, (byte) 1, (byte) 11,
            (short) 3, 500, (byte) 3, (byte) 1, (byte) 0, (byte) 0, (byte) 0, 0, false };
    /**
     * An empty plot, a growing dry one and a ready one; a chicken, an object of type -1 and a cow.
     */
    static final Object[] LAND = { 1001, (byte) 3, (byte) -1,
            (byte) 1, (short) 30, (byte) 90, (byte) 1, false, true, false,
            (byte) 1, (short) 240, (byte) 100, (byte) 5, false, false, true,
            (byte) 3, (byte) 50, 30, (byte) 100, (byte) 0, (byte) 1, false, true, false, (byte) -1,
            (byte) 51, 100, (byte) 70, (byte) 0, (byte) 2, true, false, false,
            (byte) 0, (byte) 0, (short) 2, (short) 10, (short) 50, (short) 5, (short) 0, (short) 0, (short) 0,
            (byte) 1, (byte) 1, (byte) 2 };

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
        GameMidlet.player.id = 1001;
    }

    /**
     * From the world map: the templates and the inventory, the land, then through the yard's exit.
     */
    static void enterFarm() throws Exception {
        enterFarm(LAND);
    }

    static void enterFarm(Object[] land) throws Exception {
        // Entry 8 leads to the farm's yard, scene 25, which must be current before the land
        // arrives.
        WorldMap.getInstance().open(8);
        Peer.receive(55, TEMPLATES);
        Peer.receive(56, ANIMALS);
        Peer.receive(60, INVENTORY);
        assertEquals(25, World.sceneId);
        assertEquals(1001, Peer.request(61).readInt());
        // LAND has owner 1001 and 3 plot slots: an empty -1 with no fields, a growing dry plot and
        // a ready weedy one. Then come 3 object slots (a chicken, a -1 with no fields and a cow),
        // the land's values including level 2, and one kind byte per plot: 1, 1 and 2.
        Peer.receive(61, land);
        // Taking the yard's exit moves to the farm scene itself, 24.
        SceneManager.getInstance().exit();
    }

    static Plot plot(int index) {
        return (Plot) LandScene.plots.elementAt(index);
    }

    @Test
    public void enteringTheFarmLaysOutItsPlotsAndObjects() throws Exception {
        enterFarm();
        assertEquals(24, World.sceneId);
        assertSame(LandScene.getInstance(), Game.currentScreen);
        assertEquals(3, LandScene.plots.size());
        // Each plot's tile is also written into World.tiles at row * columns + col, which the loop
        // below checks.
        assertEquals(-1, plot(0).seed);
        assertEquals(35, plot(0).tile);
        assertEquals(1, plot(1).stage);
        assertTrue(plot(1).dry);
        assertEquals(36, plot(1).tile);
        assertEquals(5, plot(2).stage);
        assertEquals(2, plot(2).kind);
        assertEquals(123, plot(2).tile);
        for (int i = 0; i < 3; i++) {
            assertEquals(plot(i).tile, World.tiles[plot(i).row * World.columns + plot(i).col]);
            assertTrue(World.sprites.contains(plot(i)));
        }
        // The type -1 slot makes no object, so two of the three slots remain.
        assertEquals(2, LandScene.objects.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(World.objects.contains(LandScene.objects.elementAt(i)));
        }
        assertEquals(2, LandScene.land.level);
        assertEquals(500, GameMidlet.player.currencies[0]);
    }

    @Test
    public void emptySlotsAndTypeMinusOneReadNoFields() throws Exception {
        enterFarm();
        assertEquals(30, plot(1).growTime);
        assertEquals(90, plot(1).health);
        assertTrue(plot(2).weeds);
        // The chicken's flags false, true, false set needs[0]; the cow's true, false, false set
        // dirty. The cow's id 2 is its slot index, counting the -1 slot.
        FarmObject chicken = (FarmObject) LandScene.objects.elementAt(0);
        FarmObject cow = (FarmObject) LandScene.objects.elementAt(1);
        assertTrue(chicken instanceof LivestockObject);
        assertTrue(chicken.needs[0]);
        assertEquals(1, chicken.products);
        assertTrue(cow instanceof CropObject);
        assertEquals(2, cow.id);
        assertEquals(70, cow.health);
        assertEquals(2, cow.products);
        assertTrue(cow.dirty);

        // An update of slot 2 with type -1 reads no more fields and leaves the cow as it was. The
        // full update sets age 300 and health 40, clears dirty and sets the need.
        Peer.receive(79, new Object[] { (byte) 2, (byte) -1 });
        assertEquals(100, cow.age);
        Peer.receive(79, new Object[] { (byte) 2, (byte) 51, 300, (byte) 40, (byte) 0, (byte) 0, false, true, false });
        assertEquals(300, cow.age);
        assertEquals(40, cow.health);
        assertFalse(cow.dirty);
        assertTrue(cow.needs[0]);
    }

    @Test
    public void pathsImagesAndMapChunksFromTheServerLoad() throws Exception {
        enterFarm();
        Player player = GameMidlet.player;
        int x = player.x;
        int y = player.y;
        // The leading byte is the point count. A one-point path for player 1002 must leave the own
        // player's pathIndex at -1, while the two-point path for 1001 walks the player 8 right and
        // 8 up and ends facing left.
        Peer.receive(51, new Object[] { (byte) 1, (short) 0, (short) 0, 1002, 0 });
        assertEquals(-1, player.pathIndex);
        Peer.receive(51, new Object[] { (byte) 2, (short) x, (short) (y - 8), (short) (x + 8), (short) (y - 8), 1001,
                Actor.faceLeft });
        Peer.await(() -> player.x == x + 8 && player.y == y - 8 && player.pathIndex == -1);
        assertEquals(Actor.faceLeft, player.facing);

        // A 3 x 2 PNG is sent as id 300, then its length as a short, then its bytes one by one,
        // and it is cached under the key "300".
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        Vector image = new Vector();
        image.addElement((short) 300);
        image.addElement((short) png.size());
        for (byte b : png.toByteArray()) {
            image.addElement(b);
        }
        Peer.receive(82, image.toArray());
        assertEquals(3, ((CachedImage) GameData.remoteImages.get("300")).image.getWidth());

        // The chunk gives 3 columns, 2 rows and six cell bytes; the third byte is tile 33, and
        // each cell's attribute is asserted below.
        Peer.receive(54, new Object[] { (short) 3, (short) 2, (short) 6, (byte) 0, (byte) 1, (byte) 33, (byte) 20,
                (byte) 1, (byte) 0 });
        assertEquals(3, World.columns);
        assertEquals(2, World.rows);
        assertEquals(33, World.tiles[2]);
        assertArrayEquals(new short[] { 0, World.BLOCKED, 51, World.EXIT, World.BLOCKED, 0 }, World.attributes);
    }
}
