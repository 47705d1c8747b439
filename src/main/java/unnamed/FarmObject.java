package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animal, fish or building of the land. Its picture is a server image per stage, a strip of
 * two frames of height pixels each. Animals wander around their home.
 */
public class FarmObject extends Actor {

    public byte typeId;
    /**
     * Minutes since it was placed, or -1 for none.
     */
    public int age;
    /**
     * 0 to 2, from its age.
     */
    public int stage;
    public int health = 100;
    /**
     * [0] hungry, [1] sick.
     */
    public boolean[] needs = new boolean[2];
    public boolean dirty;
    public int products;
    public int frameRow;
    /**
     * Its place among the objects of its kind.
     */
    protected int index;
    private Cell home = new Cell();
    private int ticks;

    public FarmObject(int id, byte typeId) {
        this.id = id;
        this.typeId = typeId;
        this.index = id;
        this.height = 24;
    }

    /**
     * Takes its place around the home cell, in rows of four.
     */
    public void init() {
        init(home);
    }

    protected final void init(Cell cell) {
        home = cell;
        x = cell.x + index % 4 * 20;
        y = cell.y + 30 + index / 4 % 3 * 16;
    }

    public void update() {
        if (++ticks % 8 == 0) {
            frameRow = 1 - frameRow;
        }
        if (GameData.getAnimal(typeId).category != 3 && Util.random(20) == 0) {
            x = Math.max(home.x - 10, Math.min(home.x + 70, x + Util.random(9) - 4));
            y = Math.max(home.y + 20, Math.min(home.y + 70, y + Util.random(5) - 2));
        }
    }

    public void paint(Graphics g) {
        CachedImage picture = ImageBank.get(GameData.getAnimal(typeId).stageImages[stage]);
        if (picture == null) {
            return;
        }
        Image image = picture.image;
        height = image.getHeight() / 2;
        g.drawRegion(image, 0, frameRow * height, image.getWidth(), height, 0, x * Screen.scale, y * Screen.scale,
                Graphics.BOTTOM | Graphics.HCENTER);
        if (highlighted || World.selected == this) {
            g.drawImage(LandScene.focusImage, x * Screen.scale, y * Screen.scale, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
