/*
 * Shows a full-screen ad fetched through AdService, with a click icon at the right edge near the
 * ad's bottom and a close icon at the left edge near its top. requestAd starts a fetch, and
 * AdService answers through adsReceived, which publishes the image in the static adImage that
 * GameTimer checks before switching to the ad screen. loadImages must run before paint or
 * handlePointer, because it sets the drawing size and the icons both use. Keys move focus between
 * the two icons and select one, while taps hit either icon directly.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FullScreenAd implements AdListener {

    private AdService adService;
    public static Image adImage = null;
    private static Image adBackground = null;
    private static Image clickIcon;
    private static Image closeIcon;
    private static Image clickIconAlt;
    private static Image closeIconAlt;
    private String adText = "";
    private String clickUrl = "";
    /**
     * 1 focuses the click action and 2 the close action; paint draws a different icon variant pair
     * for each, and handleKey(-5) acts on the focused one.
     */
    private int state = 1;
    private int adWidth, adHeight;
    private ApplicationMidlet midlet;

    /**
     * Constructs a new instance of FullScreenAd
     */
    public FullScreenAd(ApplicationMidlet midlet) {
        this.midlet = midlet;
        adService = new AdService(midlet, ScreenConfig.height, clickUrl, adHeight, this, ScreenConfig.width, "true");
    }

    public final void requestAd() {
        // The fetch is skipped only when both adImage and adBackground are held.
        if (adImage == null || adBackground == null) {
            adService.fetchAd();
            System.out.println("IN GETAD");
        }
    }

    public final void loadImages(int w, int h) {
        adHeight = h;
        adWidth = w;
        try {
            clickIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/click.png"), 50, 50);
            closeIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close.png"), 50, 50);
            clickIconAlt = ImageScaler.scale(Image.createImage("/res/FullAdIcon/click1.png"), 50, 50);
            closeIconAlt = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close1.png"), 50, 50);
        } catch (Exception ie) {
            System.out.println("Full Screen Ad Image Load Error");
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(adImage, adWidth / 2, adHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        if (state == 1) {
            // With adHeight 320, a 200 px ad and 50 px icons, the ad spans 60..260. The click
            // icon's top is (320+200-50)/2 = 235, so it straddles the ad's bottom edge. The close
            // icon ends at (320-200+50)/2 = 85, so it straddles the top edge.
            g.drawImage(clickIcon, adWidth, (adHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.RIGHT | Graphics.TOP);
            g.drawImage(closeIconAlt, 0, (adHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);
        } else {
            g.drawImage(clickIconAlt, adWidth, (adHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.RIGHT | Graphics.TOP);
            g.drawImage(closeIcon, 0, (adHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case -7:
                break;
            case -6:
                // Do nothing
                break;

            // Up and down both toggle, since there are only two focus positions.
            case -2:
                if (state == 1) {
                    state = 2;
                } else {
                    state = 1;
                }
                break;
            case -1:
                if (state == 1) {
                    state = 2;
                } else {
                    state = 1;
                }
                break;
            case -5:
                if (state == 1) {
                    openClickUrl();
                } else {
                    GameCanvas.closeAd();
                    adImage = null;
                }
                break;
        }
    }

    public final void handlePointer(int x, int y) {
        // Hit areas repeat the bounds used in paint: in the paint example, click covers y 235..285
        // and close covers 35..85, both 50 px wide.
        if (x < adWidth && x > adWidth - clickIcon.getWidth()) {
            if (y > (adHeight + adImage.getHeight() - clickIcon.getHeight()) / 2 && y < (adHeight + adImage.getHeight() + clickIcon.getHeight()) / 2) {
                // Open Click URl
                openClickUrl();
            }
        }
        if (x < closeIconAlt.getWidth() && x > 0) {
            if (y > (adHeight - adImage.getHeight() - clickIcon.getHeight()) / 2 && y < (adHeight - adImage.getHeight() + clickIcon.getHeight()) / 2) {
                // Close Ad
                GameCanvas.closeAd();
                adImage = null;
            }
        }
    }

    /**
     * The ad is closed before the request. If platformRequest throws ConnectionNotFoundException,
     * adImage stays set.
     */
    private void openClickUrl() {
        try {
            GameCanvas.closeAd();
            midlet.platformRequest(clickUrl);
            adImage = null;
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * While adBackground is null, element 0 is taken as the image and element 1 as the text. The
     * image is promoted to adImage only when the text element is null. Otherwise it stays in
     * adBackground, and later calls keep it.
     */
    public final void adsReceived(Vector results) {
        if (adBackground == null) {
            adBackground = (Image) results.elementAt(0);
            adText = (String) results.elementAt(1);
        }
        if (adBackground != null && adText == null) {
            adImage = adBackground;
            adBackground = null;
            adText = "";
        }
        System.out.println("addImg :" + adText);
        System.out.println("addImg1 :" + adBackground);
    }

    public final void adsReceivedError(int eCode) {
    }
}
