package MelnoVio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores "key:value" text records in the "PriceInfo" record store. It acts as its own
 * RecordFilter, so the key being searched reaches matches() through the keyName field, not a
 * parameter.
 */
final class PriceStore implements RecordFilter {

    private String keyName = null;
    private RecordStore store;

    public PriceStore() throws RecordStoreException {
        super();
        keyName = null;
        // Creates the store if it does not exist. It stays open until close() is called.
        store = RecordStore.openRecordStore("PriceInfo", true);
    }

    public final void close() throws RecordStoreException {
        store.closeRecordStore();
    }

    /**
     * Save a record with the given text
     */
    public final void save(String keyName, String value) throws RecordStoreException, IOException {
        if ((keyName == null) || (value == null)) {
            throw new NullPointerException();
        }

        // An empty key is rejected because matches() treats an empty key as matching nothing, so
        // such a record could never be found again.
        if (keyName.length() == 0) {
            throw new IllegalStateException();
        }

        //Search for existing price message
        this.keyName = keyName;
        // keyName must be set before enumerating, because the enumeration calls matches() on this
        // instance.
        RecordEnumeration enm = store.enumerateRecords(this, null, true);

        int recordId = -1;
        //If an existing message was found, overwrite it.
        if (enm.hasNextElement()) {
            // Only the first matching record is reused. Any further records with the same key
            // are left as they are.
            recordId = enm.nextRecordId();
        }
        enm.destroy();

        //Set the record text
        String data = keyName + ":" + value;

        // The record body is a single writeUTF string. For example, key "Prices-7" and value
        // "3:5:9" are stored as "Prices-7:3:5:9", with a two-byte length in front.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream daos = new DataOutputStream(baos);

        daos.writeUTF(data);

        byte[] b = baos.toByteArray();

        // -1 means no record matched, so a new one is appended. Otherwise the matched record is
        // replaced in place and keeps its ID.
        if (recordId == -1) {
            store.addRecord(b, 0, b.length);
        } else {
            store.setRecord(recordId, b, 0, b.length);
        }

        this.keyName = null;
    }

    /*
     * This method is required for filtering out non-matching
     * patterns while scanning of records
     */
    public final boolean matches(byte[] candidate) {
        // With no key set, every record is rejected.
        if ((keyName == null) || (keyName.length() == 0)) {
            return false;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(candidate);
        DataInputStream dais = new DataInputStream(bais);

        String str = null;
        try {
            str = dais.readUTF();
        } catch (EOFException eofe) {
            eofe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // A record matches when its decoded text begins with the key and its ":" separator.
        return str.startsWith(keyName + ":");
    }

    /**
     * Load the text of the first price message found
     */
    public final String load(String keyName) throws RecordStoreException, IOException {
        this.keyName = keyName;
        RecordEnumeration enm = store.enumerateRecords(this, null, true);

        String message = null;

        if (enm.hasNextElement()) {
            int id = enm.nextRecordId();
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    store.getRecord(id));
            DataInputStream dais = new DataInputStream(bais);

            // Returns the whole stored text, key and separator included. It stays null when no
            // record matches.
            message = dais.readUTF();
        }
        enm.destroy();

        this.keyName = null;
        return message;
    }

    /**
     * Load the value of the first price message found, without its key prefix
     */
    public final String loadValue(String keyName) throws RecordStoreException, IOException {
        this.keyName = keyName;
        RecordEnumeration enm = store.enumerateRecords(this, null, true);

        String message = null;

        if (enm.hasNextElement()) {
            int id = enm.nextRecordId();
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    store.getRecord(id));
            DataInputStream dais = new DataInputStream(bais);

            message = dais.readUTF();
        }
        enm.destroy();

        this.keyName = null;
        
        // Drops the key plus one ":" character. For example, "Prices-7" is 8 characters, so 9 are
        // removed from "Prices-7:3:5:9", leaving "3:5:9".
        if(message!=null)
        	message =message.substring((keyName.length()+1));
    
        return message;
    }
}
