package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Deletes a record store, if it exists.
 */
public final class StoreUtil {

    public static void delete(String name) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception ex) {
        }
    }
}
