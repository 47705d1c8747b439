/*
 * Exercises the home editor through server packets fed by Peer and requests read back from it.
 * visit announces a home with a tile-set version and the catalogue. The program must ask for the
 * tile set (-73) only when its stored copy is missing or outdated, and then ask for the room
 * (-71). enterRoom runs that whole sequence on an emptied store and answers with a 4 x 4 room, so
 * each editing test starts from the same home.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * The home: its tile set, its room and its tile editing.
 */
public class EditorTest {

    /**
     * Five entries follow the leading count byte. The two ints after each name are the prices the
     * area menu shows, so 70 reads as 50 xu/2 ngọc, while 72, whose second price is -1, shows only
     * 60 xu. The menu test lists only the groups Bàn and Tranh, so neither 73's Ẩn nor the
     * colon-less 74 forms a group there.
     */
    static final Object[] CATALOGUE = { (byte) 5,
            (short) 70, "Bàn:Bàn tròn", 50, 2, (byte) 1, (byte) 1, (short) 7, (byte) 0, (byte) 0, (byte) 1, (byte) 0,
            (byte) 0,
            (short) 71, "Tranh:Tranh", 40, -1, (byte) 2, (byte) 0, (short) 8, (byte) 0, (byte) 0, (byte) 1, (byte) 0,
            (byte) 0,
            (short) 72, "Bàn:Bàn dài", 60, -1, (byte) 1, (byte) 1, (short) 7, (byte) 0, (byte) 0, (byte) 2, (byte) 0,
            (byte) 0, (byte) 1, (byte) 0,
            (short) 73, "Ẩn:Đồ ẩn", 1, -1, (byte) 0, (byte) 0, (short) 7, (byte) 0, (byte) 0, (byte) 0,
            (short) 74, "Tủ", 30, -1, (byte) 1, (byte) 0, (short) 7, (byte) 0, (byte) 0, (byte) 0 };
    /**
     * 4 x 4: a wall row, two floor rows with a dark patch, then void with an exit.
     */
    static final short[] ROOM = { 2, 2, 3, 2, 0, 1, 0, 0, 0, 0, 0, 0, 4, 5, 4, 4 };
    /**
     * Six templates, each a name, a price and one more int. Their indices match the tile numbers
     * described for ROOM: 0 floor, 1 dark floor, 2 wall, 4 void, 5 exit. The replacement test
     * shows that nothing goes onto a Trống cell, whose price is -1.
     */
    static final Object[] TEMPLATES = { (byte) 6, "Sàn", 10, -1, "Sàn sẫm", 20, 1, "Tường", 15, -1, "Tường xanh", 25, 2,
            "Trống", -1, -1, "Lối ra", -1, -1 };

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
        // 1001 is also the owner id that the room packet and every -71 request here carry.
        GameMidlet.player.id = GameMidlet.c.n = 1001;
        // An empty store makes the first visit ask for the tile set.
        StoreUtil.delete("avatarTileMap");
    }

    static void visit(int version) {
        fz.f_2 = 1001;
        // Clearing the instance makes each visit start without the previous editor screen.
        MapEditorScreen.instance = null;
        // The -70 notice is a zero byte, then the tile-set version as a short, then the catalogue
        // as it stands.
        Object[] notice = new Object[CATALOGUE.length + 2];
        notice[0] = (byte) 0;
        notice[1] = (short) version;
        System.arraycopy(CATALOGUE, 0, notice, 2, CATALOGUE.length);
        Peer.receive(-70, notice);
    }

    static void saveTileSet() throws Exception {
        // The path is resolved against the working directory, so the tests must run from the
        // project root.
        byte[] png = Files.readAllBytes(Paths.get("stubs/home/tiles.png"));
        MapEditorScreen.getInstance().saveTileMap(png, 2);
    }

    /**
     * The room of 1001, with no furniture and no other player.
     */
    static void enterRoom() throws Exception {
        StoreUtil.delete("avatarTileMap");
        visit(3);
        // With the store emptied, the tile set is asked for first, and the room request follows
        // only once it is saved.
        Peer.request(-73);
        saveTileSet();
        Peer.request(-71);
        // The room packet is a zero byte, owner 1001, width 4, the cell count 16, one short per
        // cell, then two zero counts for no furniture and no other player, which makes 6 + 16 = 22
        // fields.
        Object[] room = new Object[6 + ROOM.length];
        room[0] = (byte) 0;
        room[1] = 1001;
        room[2] = (byte) 4;
        room[3] = (short) ROOM.length;
        for (int i = 0; i < ROOM.length; i++) {
            room[4 + i] = ROOM[i];
        }
        room[4 + ROOM.length] = (byte) 0;
        room[5 + ROOM.length] = (byte) 0;
        Peer.receive(-71, room);
    }

    @Test
    public void theTileSetIsStoredAndAskedForAgainOnlyWhenOutdated() throws Exception {
        StoreUtil.delete("avatarTileMap");
        visit(3);
        Peer.request(-73);
        saveTileSet();
        assertEquals(1001, Peer.request(-71).readInt());
        // A second visit at version 3 goes straight to the room; the empty skipped record is the
        // check that no tile-set request came before it.
        visit(3);
        assertEquals("", Peer.skipped);
        assertEquals(1001, Peer.request(-71).readInt());
        // Version 4 is newer than the stored 3, so the tile set is asked for again; once 4 is
        // saved, another visit at 4 asks only for the room.
        visit(4);
        Peer.request(-73);
        saveTileSet();
        Peer.request(-71);
        visit(4);
        assertEquals(1001, Peer.request(-71).readInt());
        assertEquals("", Peer.skipped);
    }

    @Test
    public void aTileReplacesOnlyATileOfItsLayerThatIsForSale() throws Exception {
        enterRoom();
        MapEditorScreen home = MapEditorScreen.getInstance();
        assertSame(home, Game.currentScreen);
        home.onMenuAction(7, -1);
        Peer.request(-43);
        Peer.receive(-43, TEMPLATES);
        // Each row is template, cell and expected tile. Cell 6 (column 2, row 1) is floor 0 and
        // becomes 1. Template 1 on the wall cell 2 leaves 3, template 3 on wall cell 0 turns it
        // into 3, and both templates leave the void cells 12 and 14 at 4.
        int[][] tileCellAndResult = { { 1, 5, 1 }, { 1, 6, 1 }, { 1, 2, 3 }, { 3, 0, 3 }, { 0, 12, 4 }, { 3, 14, 4 } };
        for (int i = 0; i < tileCellAndResult.length; i++) {
            int[] c = tileCellAndResult[i];
            home.onMenuAction(17, c[0]);
            MapEditorScreen.setCursorX(home, c[1] % 4);
            MapEditorScreen.setCursorY(home, c[1] / 4);
            home.onCommand(0, -1);
            assertEquals("case " + i, c[2], Room.tiles[c[1]]);
        }
        assertNotNull(Game.message);
    }

    /**
     * Returns true when the cell is refused, as the assertions read it, and leaves the reason in
     * Game.message.
     */
    static boolean refusedAt(int index, int column, int row) {
        MapEditorScreen home = MapEditorScreen.getInstance();
        MapEditorScreen.setCursorX(home, column);
        MapEditorScreen.setCursorY(home, row);
        return MapEditorScreen.accessCanPlaceAt(home, (L) dA.c_2.elementAt(index));
    }

    static void furniture(int command, int item, int column, int row) {
        Peer.receive(command, new Object[] { (short) item, (byte) column, (byte) row, (byte) 0 });
    }

    @Test
    public void floorItemsNeedFreeFloorAndWallItemsAWallAboveAndNoTwin() throws Exception {
        enterRoom();
        // Row 2 is floor, so the floor item fits at (1, 2) until a -74 packet places 70 there; row
        // 0 is wall and refuses it.
        assertFalse(refusedAt(0, 1, 2));
        furniture(-74, 70, 1, 2);
        assertTrue(refusedAt(0, 1, 2));
        assertEquals(Texts.cannotPlace, Game.message);
        assertTrue(refusedAt(0, 0, 0));
        // The wall item fits at (1, 1) under the wall of row 0. It is refused at (1, 2) under
        // floor, a second time in the same cell, and at (1, 0) with nothing above.
        assertFalse(refusedAt(1, 1, 1));
        assertTrue(refusedAt(1, 1, 2));
        assertEquals(Texts.hangOnWall, Game.message);
        furniture(-74, 71, 1, 1);
        assertTrue(refusedAt(1, 1, 1));
        assertEquals(Texts.alreadyInCell, Game.message);
        assertTrue(refusedAt(1, 1, 0));
        assertEquals(Texts.hangOnWall, Game.message);
    }

    @Test
    public void theTileCursorStopsAtTheRoomsEdges() throws Exception {
        enterRoom();
        MapEditorScreen home = MapEditorScreen.getInstance();
        home.onMenuAction(7, -1);
        Peer.request(-43);
        Peer.receive(-43, TEMPLATES);
        // Each row is column, row and key. Keys 2, 4, 6 and 8 push against the top, left, right
        // and bottom edges of the 4 x 4 room, and the cursor must not move.
        int[][] cellAndKey = { { 1, 0, 2 }, { 0, 0, 4 }, { 3, 3, 6 }, { 1, 3, 8 } };
        for (int i = 0; i < cellAndKey.length; i++) {
            int[] c = cellAndKey[i];
            MapEditorScreen.setCursorX(home, c[0]);
            MapEditorScreen.setCursorY(home, c[1]);
            Game.pressed[c[2]] = true;
            home.onTick();
            assertEquals("case " + i, c[0], MapEditorScreen.getCursorX(home));
            assertEquals("case " + i, c[1], MapEditorScreen.getCursorY(home));
        }
    }

    @Test
    public void aCellUnderStackedFurnitureIsFreedWithTheLastPiece() throws Exception {
        enterRoom();
        // Cell (2, 2) is index 2 * 4 + 2 = 10. After two pieces and one -75 removal it still holds
        // 79, and only the second removal brings back 80.
        furniture(-74, 70, 2, 2);
        furniture(-74, 70, 2, 2);
        assertEquals(79, Room.attributes[10]);
        furniture(-75, 70, 2, 2);
        assertEquals(79, Room.attributes[10]);
        furniture(-75, 70, 2, 2);
        assertEquals(80, Room.attributes[10]);
    }

    @Test
    public void theAreaMenuHasAGroupForEachTextBeforeAColon() throws Exception {
        enterRoom();
        MapEditorScreen.accessShowAreaMenu(MapEditorScreen.getInstance());
        // PopupMenu keeps its entries in a private field, so reflection reads them.
        Field items = PopupMenu.class.getDeclaredField("items");
        items.setAccessible(true);
        Vector groups = (Vector) items.get(PopupMenu.getInstance());
        // 70 and 72 share the text Bàn before the colon, and 71 gives Tranh. Running the Bàn group
        // lists its items with their prices and leaves out a second price of -1.
        assertEquals("[Bàn, Tranh]", groups.toString());
        ((Command) groups.elementAt(0)).execute(0);
        assertEquals("[Bàn tròn 50 xu/2 ngọc, Bàn dài 60 xu]", items.get(PopupMenu.getInstance()).toString());
    }
}
