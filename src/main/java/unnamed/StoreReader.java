package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Reads a record store's first record as text, or null when there is none.
 */
public final class StoreReader {

    public static String read(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return new String(store.getRecord(1), "UTF-8");
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            return null;
        }
    }
}
