package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * The current scene: its tile map and what stands on it. Scene -1 is the world map.
 * <p>
 * A map file, /maps/ID, holds its columns and rows as bytes, then one tile byte per cell, row by
 * row. A scene file, /scenes/ID, holds the scene id it shows, its map id, the rules that give
 * tiles their attributes
 * (a count, then tile and attribute bytes), and its markers (a count, then a kind byte and x and
 * y shorts in pixels). The player stands on marker 0; LandScene and the farm objects take the
 * others.
 */
public final class World {

    /**
     * Attributes: 1 blocks the way, 21 is an exit, 51 a plot cell.
     */
    public static final int BLOCKED = 1;
    public static final int EXIT = 21;
    public static int sceneId;
    public static int tileSize = 24;
    public static short[] tiles = new short[0];
    public static short[] attributes = new short[0];
    public static int columns;
    public static int rows;
    public static Sprite tileSet;
    /**
     * The farm's tiles, which the home's tile set replaces while the home is shown.
     */
    private static Sprite groundTiles;
    /**
     * Pictures on the ground, sorted by y.
     */
    public static Vector sprites = new Vector();
    public static Vector objects = new Vector();
    public static Vector movers = new Vector();
    /**
     * The local player is drawn unless the scene's movers hold it, as a room's players do.
     */
    public static boolean showPlayer = true;
    public static Entity selected;
    /**
     * The right soft key while an object is selected: it moves the selection to the next object.
     */
    public static Command selectCommand = new Command(Texts.next, new Action() {
        public void perform() {
            int next = objects.indexOf(selected) + 1;
            selected = next < objects.size() ? (Entity) objects.elementAt(next) : null;
        }
    });
    public static Cell pathTarget;
    private static short[] rules = new short[256];
    private static int lastAttribute;

    public static int tileIndex(int x, int y) {
        return y / tileSize * columns + x / tileSize;
    }

    static boolean isOpen(int index) {
        return attributes[index] != BLOCKED;
    }

    /**
     * Bare ground at a cell.
     */
    public static void clearTile(int column, int row) {
        tiles[row * columns + column] = 0;
    }

    /**
     * Gives every tile the attribute of the scene's rule for it.
     */
    static void applyRules() {
        attributes = new short[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            attributes[i] = rules[tiles[i] & 0xff];
        }
    }

    /**
     * A picture on the ground at a pixel position.
     */
    public static void placeTile(int type, int x, int y) {
        sprites.addElement(new MapSprite(type, x, y, 0));
        sortSprites(sprites);
    }

    public static void sortSprites(Vector list) {
        for (int i = 1; i < list.size(); i++) {
            Entity entity = (Entity) list.elementAt(i);
            int j = i;
            while (j > 0 && ((Entity) list.elementAt(j - 1)).y > entity.y) {
                j--;
            }
            list.removeElementAt(i);
            list.insertElementAt(entity, j);
        }
    }

    /**
     * Takes the map's columns and rows, and gives its tiles, whole, so that available() counts
     * them.
     */
    public static InputStream openMapStream(int map) throws IOException {
        InputStream in = World.class.getResourceAsStream("/maps/" + map);
        columns = in.read();
        rows = in.read();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            bytes.write(b);
        }
        in.close();
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    /**
     * Enters a scene: reads its map, gives the tiles their attributes, and places the player and
     * the markers. Kept tiles are the land's, built by LandScene over map 25, so the land's scene,
     * 24, is entered whichever scene asks for it: 26 from the yard, 25 when the land is rebuilt.
     * actors, when given, are the scene's objects.
     */
    public static void loadScene(Vector actors, int scene, boolean keepTiles) {
        if (keepTiles) {
            scene = 24;
        }
        try {
            if (groundTiles == null) {
                ImageLoader.open(Texts.packName);
                groundTiles = Sprite.load("tiles", tileSize * Screen.scale, tileSize * Screen.scale);
                ImageLoader.close();
            }
            tileSet = groundTiles;
            DataInputStream in = new DataInputStream(World.class.getResourceAsStream("/scenes/" + scene));
            sceneId = in.readByte();
            int map = in.readByte();
            if (!keepTiles) {
                InputStream mapStream = openMapStream(map);
                tiles = new short[mapStream.available()];
                for (int i = 0; i < tiles.length; i++) {
                    tiles[i] = (short) mapStream.read();
                }
            }
            rules = new short[256];
            for (int n = in.readByte(); n > 0; n--) {
                rules[in.readUnsignedByte()] = (short) in.readUnsignedByte();
            }
            applyRules();
            objects = actors != null ? actors : new Vector();
            movers = new Vector();
            showPlayer = true;
            if (!keepTiles) {
                sprites = new Vector();
            }
            selected = null;
            int blocks = 0;
            for (int n = in.readByte(); n > 0; n--) {
                int kind = in.readByte();
                Cell cell = new Cell(in.readShort(), in.readShort());
                switch (kind) {
                case 0:
                    GameMidlet.player.x = GameMidlet.player.targetX = cell.x;
                    GameMidlet.player.y = GameMidlet.player.targetY = cell.y;
                    break;
                case 1:
                    LandScene.startCell = cell;
                    break;
                case 2:
                    LandScene.playerCell = cell;
                    break;
                case 3:
                    LandScene.coinCell = cell;
                    break;
                case 4:
                    Pen.cell = cell;
                    break;
                case 5:
                    Coop.cell = cell;
                    break;
                case 6:
                    Barn.cell = cell;
                    break;
                case 7:
                    Kennel.cell = cell;
                    break;
                default:
                    LandScene.getInstance().gridCells[blocks++] = new Cell(cell.x / tileSize, cell.y / tileSize);
                    break;
                }
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One frame: the player and everything else move, a walking player selects the nearest object
     * in front of it, and stepping onto a cell of another attribute tells the scene manager.
     */
    static void update() {
        Player player = GameMidlet.player;
        player.update();
        for (int i = 0; i < objects.size(); i++) {
            ((Entity) objects.elementAt(i)).update();
        }
        for (int i = 0; i < movers.size(); i++) {
            ((Entity) movers.elementAt(i)).update();
        }
        if (!Camera.locked) {
            int front = player.x + (player.facing == Actor.faceLeft ? -20 : 20);
            Entity nearest = null;
            for (int i = 0; i < objects.size(); i++) {
                Entity entity = (Entity) objects.elementAt(i);
                if (Math.abs(entity.x - front) < 24 && Math.abs(entity.y - player.y) < 24) {
                    nearest = entity;
                }
            }
            if (player.pose == 1 || player.pose == 2) {
                selected = nearest;
            }
        }
        int cell = tileIndex(player.x, player.y);
        int attribute = cell >= 0 && cell < attributes.length ? attributes[cell] : 0;
        if (attribute != lastAttribute) {
            SceneManager.getInstance().arrive(attribute, cell);
        }
        lastAttribute = attribute;
        Camera.getInstance().follow();
    }

    /**
     * The ground: tiles, then pictures, then objects, movers and the player, nearest last.
     */
    static void paint(Graphics g) {
        int ts = tileSize * Screen.scale;
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] >= 0) {
                tileSet.paint(g, tiles[i], false, i % columns * ts + ts / 2, i / columns * ts + ts);
            }
        }
        for (int i = 0; i < sprites.size(); i++) {
            Entity sprite = (Entity) sprites.elementAt(i);
            if (!(sprite instanceof MapSprite) || ((MapSprite) sprite).layer != 8) {
                sprite.paint(g);
            }
        }
        Vector actors = new Vector();
        for (int i = 0; i < objects.size(); i++) {
            actors.addElement(objects.elementAt(i));
        }
        for (int i = 0; i < movers.size(); i++) {
            actors.addElement(movers.elementAt(i));
        }
        if (showPlayer) {
            actors.addElement(GameMidlet.player);
        }
        sortSprites(actors);
        for (int i = 0; i < actors.size(); i++) {
            ((Entity) actors.elementAt(i)).paint(g);
        }
    }

    /**
     * Over everything: the top-layer pictures and the objects' speech bubbles.
     */
    public static void paintTop(Graphics g) {
        for (int i = 0; i < sprites.size(); i++) {
            Entity sprite = (Entity) sprites.elementAt(i);
            if (sprite instanceof MapSprite && ((MapSprite) sprite).layer == 8) {
                sprite.paint(g);
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            Actor actor = (Actor) objects.elementAt(i);
            if (actor.bubble != null && !actor.bubble.paint(g)) {
                actor.bubble = null;
            }
        }
    }
}
