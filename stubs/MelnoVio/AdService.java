package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the full-screen ad network's client. No ad network can be reached here: each ad is
 * a blank image sized from the screen it was asked for, delivered as {image, no text}.
 */
final class AdService {

    private final AdListener listener;
    private final int width;
    private final int height;

    AdService(MIDlet midlet, int height, String clickUrl, int adHeight, AdListener listener, int width, String showAds) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    final void fetchAd() {
        new AdFetchThread(this).start();
    }

    /**
     * Delivers an ad; on failure reports the error and retries once on another thread.
     */
    static void fetchAds(AdService owner) {
        if (!owner.deliver()) {
            new AdRetryThread(owner).start();
        }
    }

    static void retryAds(AdService owner) {
        owner.deliver();
    }

    private boolean deliver() {
        try {
            Vector ads = new Vector();
            ads.addElement(Image.createImage(width, height * 5 / 8));
            ads.addElement(null);
            listener.adsReceived(ads);
            return true;
        } catch (IllegalArgumentException e) {
            listener.adsReceivedError(1);
            return false;
        }
    }
}
