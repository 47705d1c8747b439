package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Small helpers.
 */
public final class Util {

    /**
     * AutoPlayer's scenes are this offset plus its own numbers: 50 is the land and 51 the yard.
     */
    public static final int stateOffset = -26;
    public static final String expectedSuffix = "/farm/cam-tu-dong";
    private static final Random random = new Random();

    /**
     * 0 to bound - 1.
     */
    public static int random(int bound) {
        return bound > 0 ? (random.nextInt() >>> 1) % bound : 0;
    }

    public static Image crop(int x, int y, int width, int height, Image image) {
        return Image.createImage(image, x, y, width, height, 0);
    }

    public static Image fromBytes(byte[] data) {
        return Image.createImage(data, 0, data.length);
    }

    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int end = text.indexOf(separator); end >= 0; end = text.indexOf(separator, start)) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Makes sure the player holds count of an item before using it, buying what is missing with
     * coins. mode 1 is a tool, mode 2 a seed.
     */
    public static void selectItem(int itemId, int count, int mode) {
        ItemStack held = ItemStack.find(mode == 2 ? LandScene.getInventory() : LandScene.placedItems, itemId);
        int have = held != null ? held.count : 0;
        if (have < count) {
            Net.getConnection().requestBuy(itemId, count - have, 0);
        }
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }
}
