/*
 * Draws word-wrapped help text in a clipped band that scrolls itself 5 px per paint when the text
 * is taller than the space, then draws link bars and the back icon. Select, from a key or a tap on
 * a link strip, is passed to canvas.handleSelect. Back, from a key or a tap on the icon corner,
 * returns to the main menu. readFirstRecord is a standalone record-store helper that uses no
 * screen state.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class HelpScreen {

    private GameCanvas canvas;
    int viewHeight;
    private int viewWidth;
    private int lineIndex;
    private int y;
    private int scrollOffset;
    private String text;
    private String[] lines;
    private Font font;

    /**
     * Creates a new instance of HelpScreen
     */
    public HelpScreen(GameCanvas canvas) {
        viewHeight = ScreenConfig.height;
        viewWidth = ScreenConfig.width;
        scrollOffset = 0;
        text = "How to use application : !1. Touch left side of Screen or press 5 to kill zombie s ! 2. Touch UP/Down to player or Press 2 and 8 to UP and Dow n. !3. Touch Gun/Bomb icon  or Press 7 and 9 to access SuperGun and Bom b. !4.Touch shop icon or Press 4 to go Shop and then touch Buy Coins or press 8 to purchase SuperGun and Bomb.! ";
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        this.canvas = canvas;
    }

    final void paint(Graphics g) {

        lines = TextWrapper.wrapText(text, font, viewWidth);
        y = 55;
        lineIndex = 0;
        int step = font.getHeight();

        g.setFont(font);
        g.setColor(255, 255, 255);
        // With offset 0 and height 320, the clip runs from y 55 down to 265. A larger offset
        // widens the band at both ends.
        g.setClip(0, 55 - canvas.offset, viewWidth, viewHeight - 2 * (55 - canvas.offset));
        while (lineIndex < lines.length) {
            g.drawString(lines[lineIndex], 2, y - scrollOffset, Graphics.TOP | Graphics.LEFT);
            y += step;
            lineIndex++;
        }

        // y now holds the bottom of the last line. For example, 20 lines of 16 px give y = 375,
        // which is past 270 when offset is 0, so scrollOffset grows by 5. The new value takes
        // effect on the next paint.
        if (y > viewHeight - 50 + canvas.offset) {
            //It needs scrolling
            scrollOffset += 5;
            // The reset happens once the last line has scrolled above the band's top, and the text
            // then starts again from the top.
            if (y - scrollOffset < 55 - canvas.offset) {
                /* If scrolled over, throw back to up */
                scrollOffset = 0;
                y = 55;
            }
        }

        g.setClip(0, 0, viewWidth, viewHeight);
        try {
            // A null URL skips its bar, and exceptions while drawing are swallowed.
            if (GameCanvas.topLinkUrl != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - canvas.offset, viewWidth, 2);
            }
            if (GameCanvas.bottomLinkUrl != null) {
                g.setColor(0, 0, 0);
                g.fillRect(0, viewHeight - 50 + canvas.offset - 2, viewWidth, 2);
            }
        } catch (Exception exe) {
        }
        g.drawImage(ImageScaler.backImage, viewWidth - ImageScaler.backImage.getWidth(), viewHeight - ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Only select (-5) and back (-7) do anything.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -1:
                return;
            case -2:
                return;
            case -6:
                return;
            case -5:
                canvas.handleSelect();
                return;
            case -7:
                canvas.currentScreen = canvas.mainMenuScreen;
                return;
            default:
                return;
        }
    }

    protected final void handlePointer(int x, int y) {
        // The bottom strip is the lowest 50 px without the back icon corner, built as two
        // rectangles so that corner taps reach the back branch. Both link strips only trigger
        // handleSelect.
        if (((x > 0 && x < viewWidth) && (y > viewHeight - 50 && y < viewHeight - ImageScaler.backImage.getHeight())) || ((x > 0 && x < viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - 50 && y < viewHeight))) {
            // Bottom link
            handleKey(-5);
        } else if ((x > 0 && x < viewWidth) && (y > 0 && y < 50)) {
            // Top link
            handleKey(-5);
        } else if (((x > viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - ImageScaler.backImage.getHeight()))) {
            // Back icon: return to the main menu
            canvas.currentScreen = canvas.mainMenuScreen;

        }
    }

    /**
     * Reads the first record from this store.
     *
     * @return a byte[] containing the record, or null if there is none.
     */
    public static byte[] readFirstRecord(String recordStoreName) {
        // The store is created if absent. The result is null when the store is empty or a
        // RecordStoreException occurs. "First" means first in an unfiltered enumeration without a
        // comparator, whose order RMS leaves unspecified. The enumeration is destroyed and the
        // store closed in finally blocks, and close errors are ignored.
        RecordStore store = null;
        // array of bytes to store the read record
        byte[] result = null;
        try {
            // open the store
            store = RecordStore.openRecordStore(recordStoreName, true);
            if (store.getNumRecords() > 0) {
                RecordEnumeration enumeration = store.enumerateRecords(null,
                        null, false);
                try {
                    // get the first record
                    if (enumeration.hasNextElement()) {
                        result = enumeration.nextRecord();
                    }
                } finally {
                    enumeration.destroy();
                }
            }
        } catch (RecordStoreException e) {
        } finally {
            if (store != null) {
                try {
                    // close the store
                    store.closeRecordStore();
                } catch (RecordStoreException ignore) {
                }

            }
        }
        return result;
    }

    /**
     * Sets no fields, so canvas, font and text stay null and the dimensions 0.
     */
    public HelpScreen() {
    }
}
