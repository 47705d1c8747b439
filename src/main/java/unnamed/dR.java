package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Images from bytes, and records written whole.
 */
public final class dR {

    public static Image a_4(byte[] data) {
        return Util.fromBytes(data);
    }

    /**
     * Replaces the record store's content with one record.
     */
    public static void a(String name, byte[] data) {
        StoreUtil.delete(name);
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
