package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A player in the world. It walks to targetX and targetY, or along a path of waypoints.
 */
public class Player extends eh {

    private static final int SPEED = 4;
    private static Sprite sprite;
    public String name;
    /**
     * 0 coins, 1 the second reward currency, 2 gems.
     */
    public int[] currencies = new int[3];
    public int farmLevel;
    public int farmStars;
    public int targetX;
    public int targetY;
    public int direction;
    /**
     * 0 free to walk, -1 walking to a work place, -5 following a path.
     */
    public int moveState;
    public Vector path;
    public Cell pathTarget;
    /**
     * The next waypoint, or -1 with no path.
     */
    public int pathIndex = -1;
    /**
     * Steps taken on the current walk, which time the walking poses.
     */
    public int pathStep = -1;
    /**
     * The facing to take at the end of the path, or -1 to keep the walk's.
     */
    public int pathDir = -1;

    public Player() {
        height = 24;
    }

    public void setGold(int value) {
        currencies[0] = value;
    }

    public void setGems(int value) {
        currencies[2] = value;
    }

    public void setPose(byte pose) {
        this.pose = pose;
    }

    public void createPath() {
        path = new Vector();
    }

    /**
     * Finds the cells to walk through to pathTarget, around the blocked ones, and starts on the
     * first.
     */
    public void startPath() {
        path.removeAllElements();
        int ts = World.tileSize;
        int from = World.tileIndex(x, y);
        int to = World.tileIndex(pathTarget.x, pathTarget.y);
        int[] previous = new int[World.tiles.length];
        for (int i = 0; i < previous.length; i++) {
            previous[i] = -1;
        }
        previous[from] = from;
        int[] queue = new int[previous.length];
        int tail = 0;
        queue[tail++] = from;
        for (int head = 0; head < tail && previous[to] == -1; head++) {
            int cell = queue[head];
            int[] next = { cell - World.columns, cell + World.columns,
                    cell % World.columns > 0 ? cell - 1 : -1, cell % World.columns < World.columns - 1 ? cell + 1 : -1 };
            for (int i = 0; i < 4; i++) {
                if (next[i] >= 0 && next[i] < previous.length && previous[next[i]] == -1
                        && (World.isOpen(next[i]) || next[i] == to)) {
                    previous[next[i]] = cell;
                    queue[tail++] = next[i];
                }
            }
        }
        path.addElement(new Cell(pathTarget.x, pathTarget.y));
        for (int cell = previous[to]; cell != -1 && cell != from; cell = previous[cell]) {
            path.insertElementAt(new Cell(cell % World.columns * ts + ts / 2, cell / World.columns * ts + ts / 2), 0);
        }
        pathIndex = 0;
        pathStep = -1;
    }

    /**
     * One frame of walking: on to the next waypoint when one is reached, then a step toward the
     * target, across first.
     */
    public void update() {
        if (pathIndex >= 0 && x == targetX && y == targetY) {
            if (pathIndex < path.size()) {
                Cell point = (Cell) path.elementAt(pathIndex++);
                targetX = point.x;
                targetY = point.y;
            } else {
                pathIndex = -1;
                moveState = 0;
                if (pathDir >= 0) {
                    facing = pathDir;
                }
            }
        }
        int dx = Math.max(-SPEED, Math.min(SPEED, targetX - x));
        int dy = Math.max(-SPEED, Math.min(SPEED, targetY - y));
        if (dx != 0) {
            x += dx;
            facing = dx < 0 ? faceLeft : 0;
        } else {
            y += dy;
        }
        if (dx != 0 || dy != 0) {
            pathStep++;
            pose = (byte) (1 + pathStep / 3 % 2);
        }
    }

    /**
     * Back to standing once the walk is over.
     */
    public void updateIdle() {
        if (x == targetX && y == targetY && pose != 0) {
            pose = 0;
            pathStep = -1;
        }
    }

    public void paint(Graphics g) {
        if (sprite == null) {
            ImageLoader.open(Texts.packName);
            sprite = Sprite.load("player", 16 * Screen.scale, 24 * Screen.scale);
            ImageLoader.close();
        }
        sprite.paint(g, pose, facing == faceLeft, x * Screen.scale, y * Screen.scale);
        if (name != null) {
            g.setColor(0xffffff);
            g.setFont(Game.textFont);
            g.drawString(name, x * Screen.scale, (y - height) * Screen.scale, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
