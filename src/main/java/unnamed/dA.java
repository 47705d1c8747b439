package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The furniture catalogue, the stored records as streams, and the furniture's images.
 */
public final class dA {

    public static Vector c_2 = new Vector();

    public static L a_5(int id) {
        for (int i = 0; i < c_2.size(); i++) {
            L entry = (L) c_2.elementAt(i);
            if (entry.a == id) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The record store's first record, or null when there is none.
     */
    public static DataInputStream a(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(data));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Draws a server image with its top left at x and y, turned by a sprite transform.
     */
    public static void a(Graphics g, int image, int x, int y, int transform) {
        CachedImage picture = ImageBank.get(image);
        if (picture != null) {
            g.drawRegion(picture.image, 0, 0, picture.image.getWidth(), picture.image.getHeight(), transform, x, y,
                    Graphics.TOP | Graphics.LEFT);
        }
    }
}
