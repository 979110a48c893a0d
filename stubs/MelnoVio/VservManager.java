package MelnoVio;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the end-of-session ad network's SDK. No ad network can be reached here, so there
 * is no end ad to show: the MIDlet ends at once.
 */
public final class VservManager {

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public final void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
