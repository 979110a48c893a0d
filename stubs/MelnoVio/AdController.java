package MelnoVio;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the phone's in-app payment client. No payment can be made here: its catalogue of
 * priced packs is empty, so findMatch finds no pack and no price comes back.
 */
final class AdController {

    /**
     * Priced packs by id, each {detail, default}. Empty: nothing is for sale here.
     */
    static final Hashtable catalogue = new Hashtable();
    private static String[] ids;
    private final MIDlet midlet;
    private final GameCanvas listener;
    private boolean delivering;

    AdController(MIDlet midlet, GameCanvas listener) {
        this.midlet = midlet;
        this.listener = listener;
    }

    static void setIds(String[] list) {
        ids = list;
    }

    static String[] getIds() {
        return ids;
    }

    /**
     * The id itself when the list names it and the catalogue prices it, else null.
     */
    static String findMatch(String[] list, String id) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(id) && catalogue.containsKey(id)) {
                return id;
            }
        }
        return null;
    }

    static String findDetail(String[] list, String match) {
        return ((String[]) catalogue.get(match))[0];
    }

    /**
     * The default price of the first priced pack in the list, else null.
     */
    static String findDefault(String[] list) {
        for (int i = 0; i < list.length; i++) {
            if (catalogue.containsKey(list[i])) {
                return ((String[]) catalogue.get(list[i]))[1];
            }
        }
        return null;
    }

    static void setDelivering(AdController owner, boolean flag) {
        owner.delivering = flag;
    }

    static GameCanvas getListener(AdController owner) {
        return owner.listener;
    }

    /**
     * Nothing to prepare: there is no payment session here.
     */
    static void prepareRequest(AdController owner) {
    }

    static MIDlet getMidlet(AdController owner) {
        return owner.midlet;
    }
}
