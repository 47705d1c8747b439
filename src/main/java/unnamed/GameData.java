package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * What the program loads: the catalogues and pictures the server sends, and the stored profile.
 * <p>
 * Packet 55 holds, each list led by its count: image names of the image pack (byte count, UTF);
 * frames (short count; short id, byte image, short x, short y, byte width, byte height); seeds
 * (byte id, UTF name, short icon, byte grow hours, byte life hours, int coins, int gems, boolean
 * special, short special id, short product id, byte stage count, a short frame per stage); tools
 * (short id, UTF name, byte kind, byte target, boolean for sale, int coins, int gems, short icon);
 * then shop items and land items, the buildings (short id, UTF name, short icon, int coins, int
 * gems, short amount); and deals (short id, short item id, byte count, then short item and int amount
 * for each item the deal costs).
 * <p>
 * Packet 56 holds object types: a byte count, then byte id, UTF name, byte category, short icon,
 * short marker image, three short stage images, short grow minutes, short product id, int coins
 * and int gems.
 */
public final class GameData {

    public static Profile loadedProfile;
    public static Image[] images = new Image[0];
    public static FrameDef[] frames = new FrameDef[0];
    public static Vector seeds = new Vector();
    public static Vector tools = new Vector();
    public static Vector shopItems = new Vector();
    public static ShopItem[] landItems = new ShopItem[0];
    public static Vector landTypes = new Vector();
    public static Vector animals = new Vector();
    public static Vector inventoryItems = new Vector();
    /**
     * Images from packet 82 by the decimal text of their id.
     */
    public static Hashtable remoteImages = new Hashtable();

    public static SeedDef getSeed(int id) {
        for (int i = 0; i < seeds.size(); i++) {
            SeedDef seed = (SeedDef) seeds.elementAt(i);
            if (seed.id == id) {
                return seed;
            }
        }
        return null;
    }

    public static AnimalDef getAnimal(int id) {
        for (int i = 0; i < animals.size(); i++) {
            AnimalDef animal = (AnimalDef) animals.elementAt(i);
            if (animal.id == id) {
                return animal;
            }
        }
        return null;
    }

    public static ShopItem getBuilding(int id) {
        for (int i = 0; i < landItems.length; i++) {
            if (landItems[i].id == id) {
                return landItems[i];
            }
        }
        return null;
    }

    public static ItemTemplate getItemTemplate(short id) {
        for (int i = 0; i < landTypes.size(); i++) {
            ItemTemplate deal = (ItemTemplate) landTypes.elementAt(i);
            if (deal.id == id) {
                return deal;
            }
        }
        return null;
    }

    public static void loadItemTemplates(byte[] payload) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        ImageLoader.open(Texts.packName);
        images = new Image[in.readByte()];
        for (int i = 0; i < images.length; i++) {
            images[i] = ImageLoader.load(in.readUTF());
        }
        ImageLoader.close();
        int count = in.readShort();
        FrameDef[] read = new FrameDef[count];
        int size = 0;
        for (int i = 0; i < count; i++) {
            read[i] = new FrameDef();
            read[i].id = in.readShort();
            read[i].image = in.readByte();
            read[i].x = in.readShort();
            read[i].y = in.readShort();
            read[i].width = in.readByte();
            read[i].height = in.readByte();
            size = Math.max(size, read[i].id + 1);
        }
        frames = new FrameDef[size];
        for (int i = 0; i < count; i++) {
            frames[read[i].id] = read[i];
        }
        seeds.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            SeedDef seed = new SeedDef();
            seed.id = in.readByte();
            seed.name = in.readUTF();
            seed.icon = in.readShort();
            seed.growHours = in.readByte();
            seed.lifeHours = in.readByte();
            seed.prices[0] = in.readInt();
            seed.prices[1] = in.readInt();
            seed.special = in.readBoolean();
            seed.specialId = in.readShort();
            seed.productId = in.readShort();
            seed.stageFrames = new int[in.readByte()];
            for (int i = 0; i < seed.stageFrames.length; i++) {
                seed.stageFrames[i] = in.readShort();
            }
            seeds.addElement(seed);
        }
        tools.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            ToolDef tool = new ToolDef();
            tool.id = in.readShort();
            tool.name = in.readUTF();
            tool.kind = in.readByte();
            tool.target = in.readUnsignedByte();
            tool.forSale = in.readBoolean();
            tool.coinPrice = in.readInt();
            tool.gemPrice = in.readInt();
            tool.icon = in.readShort();
            tools.addElement(tool);
        }
        readItems(in, shopItems);
        Vector items = new Vector();
        readItems(in, items);
        landItems = new ShopItem[items.size()];
        items.copyInto(landItems);
        landTypes.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            LandType deal = new LandType();
            deal.id = in.readShort();
            deal.itemId = in.readShort();
            deal.requiredItems = new short[in.readByte()];
            deal.requiredAmounts = new int[deal.requiredItems.length];
            for (int i = 0; i < deal.requiredItems.length; i++) {
                deal.requiredItems[i] = in.readShort();
                deal.requiredAmounts[i] = in.readInt();
            }
            landTypes.addElement(deal);
        }
    }

    private static void readItems(DataInputStream in, Vector items) throws IOException {
        items.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            ShopItem item = new ShopItem();
            item.id = in.readShort();
            item.name = in.readUTF();
            item.icon = in.readShort();
            item.prices[0] = in.readInt();
            item.prices[1] = in.readInt();
            item.amount = in.readShort();
            items.addElement(item);
        }
    }

    public static void loadObjectTemplates(byte[] payload) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        animals.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            AnimalDef animal = new AnimalDef();
            animal.id = in.readByte();
            animal.name = in.readUTF();
            animal.category = in.readByte();
            animal.icon = in.readShort();
            animal.imageId = in.readShort();
            for (int i = 0; i < 3; i++) {
                animal.stageImages[i] = in.readShort();
            }
            animal.growMinutes = in.readShort();
            animal.productId = in.readShort();
            animal.prices[0] = in.readInt();
            animal.prices[1] = in.readInt();
            animals.addElement(animal);
        }
        inventoryItems.removeAllElements();
        for (int i = 0; i < animals.size(); i++) {
            InventoryItem item = new InventoryItem();
            item.id = ((AnimalDef) animals.elementAt(i)).id;
            inventoryItems.addElement(item);
        }
    }

    /**
     * The current scene's map, sent by the server in place of its map file.
     */
    public static void loadMapChunk(short width, short height, byte[] payload) {
        World.columns = width;
        World.rows = height;
        World.tiles = new short[payload.length];
        for (int i = 0; i < payload.length; i++) {
            World.tiles[i] = (short) (payload[i] & 0xff);
        }
        World.applyRules();
    }

    /**
     * Walks the player along the server's points, to face direction at the end. Paths of other
     * actors are not shown on the farm. As in LandScene's walks, the path comes with a target cell.
     */
    public static void loadPath(short[] xPoints, short[] yPoints, int actorId, int direction) {
        Player player = GameMidlet.player;
        if (actorId != player.id) {
            return;
        }
        World.pathTarget = new Cell();
        player.createPath();
        for (int i = 0; i < xPoints.length; i++) {
            player.path.addElement(new Cell(xPoints[i], yPoints[i]));
        }
        player.targetX = player.x;
        player.targetY = player.y;
        player.pathDir = direction;
        player.pathIndex = 0;
        player.moveState = -5;
    }

    /**
     * Drops what the server sent, before a new login.
     */
    public static void clear() {
        remoteImages.clear();
        seeds.removeAllElements();
        tools.removeAllElements();
        animals.removeAllElements();
        Game.loadState = 0;
    }

    public static void closeLoading() {
        Game.show();
    }

    /**
     * Draws a frame with its bottom edge centred on x and y. An unknown frame draws nothing.
     */
    public static void drawFrame(Graphics g, int frame, int x, int y) {
        if (frame >= 0 && frame < frames.length && frames[frame] != null) {
            FrameDef f = frames[frame];
            g.drawRegion(images[f.image], f.x, f.y, f.width, f.height, 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
