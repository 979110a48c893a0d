package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * About screen with three selectable items: 0 is the top link, 1 the privacy policy and 2 the
 * bottom link.
 */
public final class AboutScreen {

    public GameCanvas canvas;
    int viewHeight = ScreenConfig.height;
    private int viewWidth = ScreenConfig.width;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Selection starts on the privacy policy item.
     */
    int selected = 1;
    private int linkCount = 1;
    private int minSelection;
    private int maxSelection;
    private boolean[] highlights = {true, true};

    public AboutScreen(GameCanvas canvas) {
        this.canvas = canvas;
        // With both highlights true and linkCount 1, the selection range is 0 to 2.
        if (highlights[0]) {
            minSelection = 0;
        } else {
            minSelection = 1;
        }
        if (highlights[1]) {
            maxSelection = 1 + linkCount;
        } else {
            maxSelection = linkCount;
        }
    }

    final void paint(Graphics g) {
        g.setColor(255, 255, 255);   //white color
        g.setFont(font);
        // Draw the foreground elements or the content
        g.drawString("Zombie Defender", viewWidth / 2, 55 - canvas.offset, Graphics.TOP | Graphics.HCENTER);
        // Rows step by font height plus 5, and row 1 is skipped to leave a gap. With a 13-pixel
        // font, the rows start at y 55, 91, 109 and 127.
        g.drawString("Version: 1.0.0", viewWidth / 2, 55 + 2 * (font.getHeight() + 5)  - canvas.offset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Developed By:", viewWidth / 2, 55 + 3 * (font.getHeight() + 5)  - canvas.offset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio", viewWidth / 2, 55 + 4 * (font.getHeight() + 5)  - canvas.offset, Graphics.TOP | Graphics.HCENTER);
        
        g.setColor(255, 255, 255);   //white color
        // Drawn one row above the bottom margin. With a height of 320 and a 13-pixel font, that is
        // y 320 - 50 - 18 = 252.
        g.drawString("Read Privacy policy", viewWidth / 2, viewHeight - 50 - (font.getHeight() + 5) + canvas.offset, Graphics.TOP | Graphics.HCENTER);
        // Draw the back icon
        drawBottomImage(g);
        
        
        // Highlight topmost and/or bottommost link if necessary
        try {
            // The top bar shows only when topLinkUrl is set and item 0 is selected. The bottom bar
            // shows for item 2. Every other case underlines the privacy text in the current white
            // colour.
            if (GameCanvas.topLinkUrl != null && selected == 0) {
                g.setColor(246, 234, 46);
                // Have it at 50 viewHeight (in the free space available) and spanning the whole
                // viewWidth
                g.fillRect(0, 50 - canvas.offset, viewWidth, 2);
            } else if(GameCanvas.bottomLinkUrl != null && selected == (1+linkCount)){
                g.setColor(246, 234, 46);
                // Have it at (viewHeight - 50) and spanning the whole viewWidth
                g.fillRect(0, viewHeight - 50 - 2 + canvas.offset, viewWidth, 2);
            } else {
                g.fillRect(viewWidth/2 - font.stringWidth("Read Privacy policy")/2, (viewHeight - 50 - 5 ) + canvas.offset, font.stringWidth("Read Privacy policy"), 2);
            }
        } catch (Exception ex) {
            // Couldn't highlight links
        }
        // Draw the back icon last
        drawBottomImage(g);
    }

    /**
     * Draws the back icon in the bottom right corner.
     */
    private void drawBottomImage(Graphics g) {
        g.drawImage(ImageScaler.backImage, viewWidth - ImageScaler.backImage.getWidth(), viewHeight - ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            // Up and down wrap around: up from 0 goes to 2, and down from 2 goes to 0.
            case -1:
                selected--;
                if (selected < minSelection) {
                    selected = maxSelection;
                }
                return;
            case -2:
                selected++;
                if (selected > maxSelection) {
                    selected = minSelection;
                }
                return;
            case -6:
                break;
            case -5:
                // Opens the link for the current selection through the platform. Failures are
                // ignored.
                if (selected == 0) {
                    try {
                        canvas.midlet.platformRequest(GameCanvas.topLinkUrl);
                    } catch (Exception ex) {
                        // Not able to open URL
                        System.out.println("Add");
                    }
                }else if (selected == 1) {
                    try {
                        canvas.midlet.platformRequest("http://www.examplestudio.example/privacy-policy.html");
                    } catch (Exception ex) {
                        // Not able to open URL
                        System.out.println("Add");
                    }
                }else if (selected == (1 + linkCount)) {
                    try {
                        canvas.midlet.platformRequest(GameCanvas.bottomLinkUrl);
                    } catch (Exception ex) {
                        System.out.println("Add");
                        // Not able to open URL

                    }
                }
                return;
            // The right soft key returns to the main menu.
            case -7:
                canvas.currentScreen = canvas.mainMenuScreen;
                return;
            default:
        }
    }

    protected final void handlePointer(int x, int y) {
        // Every link area selects its item and calls handleKey(-5) to open it. The back icon
        // corner is left out of the bottom strip so it reaches the last branch.
        if (((x > 0 && x < viewWidth) && (y > viewHeight - 50 && y < viewHeight - ImageScaler.backImage.getHeight())) || ((x > 0 && x < viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - 50 && y < viewHeight))) {
            // Bottom link
            selected = 1 + linkCount;
            handleKey(-5);
        }   else if (y >= (viewHeight - 50 - (font.getHeight() + 5)) && y < viewHeight - 50) {
            // Privacy policy
            selected = 1;
            handleKey(-5);
        } else if ((x > 0 && x < viewWidth) && (y > 0 && y < 50)) {
            // Top link
            selected = 0;
            handleKey(-5);
        } else if (((x > viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - ImageScaler.backImage.getHeight()))) {
            // Back icon: return to the main menu
            canvas.currentScreen = canvas.mainMenuScreen;
        }
        // Point did not lie on any of the links, so just ignore
    }
}
