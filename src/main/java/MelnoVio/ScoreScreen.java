/*
 * Draws the score screen: background, best and current score, the top and bottom link images with
 * a highlight bar, and the back icon. Select (-5) and taps on either link strip open
 * bottomLinkUrl. Back (-7) and taps on the icon corner call midlet.playAgain.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen {

    private GameCanvas canvas;
    /**
     * Private, and no method here reassigns it, so paint always draws the bottom highlight.
     */
    private int focusIndex = 1;
    private boolean[] highlights = {true, true};
    private int viewHeight = ScreenConfig.height;
    private int viewWidth = ScreenConfig.width;
    private int selected;
    private Font font;
    private ApplicationMidlet midlet;

    public ScoreScreen(GameCanvas canvas, ApplicationMidlet midlet) {
        selected = 0;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.canvas = canvas;
        this.midlet = midlet;
    }

    final void paint(Graphics graphics) {
        graphics.drawImage(GameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setFont(font);
        // Set color to green
        graphics.setColor(0, 255, 0);
        // Write text for best score
        graphics.drawString("Your Best Score is :", (viewWidth / 2), (viewHeight / 2 - (3 * font.getHeight())), Graphics.TOP | Graphics.HCENTER);
        // The four score rows sit one font height apart, ending at the vertical centre.
        graphics.drawString("" + (int) GameCanvas.bestScore, (viewWidth / 2), (viewHeight / 2 - (2 * font.getHeight())), Graphics.TOP | Graphics.HCENTER);
        // Write text for current score
        graphics.drawString("Your Current Score is :", (viewWidth / 2), (viewHeight / 2 - font.getHeight()), Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("" + (int) GameCanvas.currentScore, (viewWidth / 2), (viewHeight / 2), Graphics.TOP | Graphics.HCENTER);
        // Placed two font heights above a band as tall as the top link image.
        graphics.drawString("Press Back to Play Again", (viewWidth / 2), (viewHeight - GameCanvas.topLinkImage.getHeight() - 2 * font.getHeight()), Graphics.TOP | Graphics.HCENTER);

        // Highlights are drawn before the link images, so the images cover them where they
        // overlap. The bottom rectangle starts 2 px above the bottom image. A missing image makes
        // the rest of the block skip silently.
        try {
            // Highlight topmost and/or bottommost link if necessary
            if (focusIndex == 0) {
                graphics.setColor(246, 234, 46);
                // Bar at 50 from the top, as wide as the link image
                graphics.fillRect(0, 50 - GameCanvas.offset, GameCanvas.topLinkImage.getWidth(), 2);
            }
            if (focusIndex == 1) {
                graphics.setColor(246, 234, 46);
                // Area at (viewHeight - 50), sized like the bottom link image
                graphics.fillRect(0, viewHeight - 50 - 2 + GameCanvas.offset, GameCanvas.bottomLinkImage.getWidth(), GameCanvas.bottomLinkImage.getHeight());
            }
            // Draw the topmost and/or bottommost link
            if (highlights[0]) {
                graphics.drawImage(GameCanvas.topLinkImage, 0, 50 - GameCanvas.offset, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (highlights[1]) {
                graphics.drawImage(GameCanvas.bottomLinkImage, 0, viewHeight - 50 + GameCanvas.offset, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception ex) {
            // Unable to have the highlight effect
        }
        graphics.drawImage(ImageScaler.backImage, viewWidth - ImageScaler.backImage.getWidth(), viewHeight - ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -1:
                return;
            case -2:
                return;
            case -6:
                return;
            case -5:
                // Opens bottomLinkUrl whichever link was tapped. Failures are ignored.
                try {
                    canvas.midlet.platformRequest(GameCanvas.bottomLinkUrl);
                } catch (Exception ex) {
                    // Not able to open URL
                }
                return;
            case -7:
                midlet.playAgain();
                return;
            default:
                return;
        }
    }

    protected final void handlePointer(int x, int y) {
        // The back corner is tested first, so it wins over the bottom strip. The bottom strip's
        // height is taken from topLinkImage.
        if (((x > viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - ImageScaler.backImage.getHeight()))) {
            // Back icon
            midlet.playAgain();

        } else if (((x > 0 && x < viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - GameCanvas.topLinkImage.getHeight() && y < viewHeight - ImageScaler.backImage.getHeight()))
                || ((x > 0 && x < viewWidth - ImageScaler.backImage.getWidth()) && (y > viewHeight - GameCanvas.topLinkImage.getHeight() && y < viewHeight))) {
            // Bottom link
            handleKey(-5);
        } else if ((x > 0 && x < viewWidth) && (y > 0 && y < GameCanvas.topLinkImage.getHeight())) {
            // Top link
            handleKey(-5);
        }
        // Point did not lie on any link, so just ignore
    }
}
