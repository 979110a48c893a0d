package MelnoVio;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one text value per key, as the first record of the record store named by the key.
 */
public final class RmsStore {

    /**
     * The stored text, or "" when there is none.
     */
    public static String load(String key) {
        byte[] record = HelpScreen.readFirstRecord(key);
        return record == null ? "" : new String(record);
    }

    /**
     * Replaces the first record with the value, or adds it when the store is empty.
     */
    public static void save(String key, String value) {
        byte[] data = value.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            if (records.hasNextElement()) {
                store.setRecord(records.nextRecordId(), data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            records.destroy();
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("exception in rms " + e);
        }
    }
}
