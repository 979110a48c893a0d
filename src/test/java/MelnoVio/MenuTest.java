/*
 * Drives the menu, help and about screens through keys and touches on the emulated 240 by 320
 * phone. It also checks TextWrapper directly, checks that Exit hands over to the end-of-session
 * ad, and checks that RmsStore keeps one value per key.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void menuChoosesByKeysAndByTouch() throws Exception {
        // From Play, key -2 moves the choice to Help and key -5 opens it.
        GameCanvas canvas = Phone.on(GameCanvas.mainMenuScreen, -2, -5);
        assertEquals(GameCanvas.helpScreen, GameCanvas.currentScreen);
        canvas.keyPressed(-7);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
        // Here y is 106 + 90 = 196, which falls in menu row 2, About.
        canvas.pointerPressed(120, 320 / 3 + 2 * 40 + 10);
        assertEquals(GameCanvas.aboutScreen, GameCanvas.currentScreen);
    }

    @Test
    public void helpWrapsItsTextAndGoesBack() throws Exception {
        GameCanvas canvas = Phone.on(GameCanvas.helpScreen);
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        // The '!' must start a new line holding just the text after it, and no line may be wider
        // than 240.
        String[] lines = TextWrapper.wrapText("One two three four five six seven eight nine ten eleven!1. Next", font, 240);
        assertEquals("1. Next", lines[lines.length - 1]);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 240);
        }
        assertTrue(lines.length > 2);
        // A touch in the bottom right corner returns to the menu.
        canvas.pointerPressed(235, 315);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void aboutOpensTheChosenLink() throws Exception {
        // On the about screen, key -5 opens the first link at once; each -2 afterwards moves to
        // the next link.
        GameCanvas canvas = Phone.on(GameCanvas.aboutScreen, -5);
        assertTrue(Phone.requested("http://www.examplestudio.example/privacy-policy.html"));
        Phone.requests.clear();
        canvas.keyPressed(-2);
        canvas.keyPressed(-5);
        assertTrue(Phone.requested(GameCanvas.bottomLinkUrl));
        canvas.keyPressed(-2);
        canvas.keyPressed(-5);
        assertTrue(Phone.requested(GameCanvas.topLinkUrl));
        Phone.requests.clear();
        canvas.pointerPressed(120, 265);
        assertTrue(Phone.requested("http://www.examplestudio.example/privacy-policy.html"));
        canvas.pointerPressed(120, 300);
        assertTrue(Phone.requested(GameCanvas.bottomLinkUrl));
        canvas.pointerPressed(120, 20);
        assertTrue(Phone.requested(GameCanvas.topLinkUrl));
        canvas.keyPressed(-7);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void exitStartsTheEndAdAndEndsTheMidlet() throws Exception {
        final ApplicationMidlet midlet = Phone.start();
        // Key -1 from Play wraps round to Exit, the fourth item.
        Phone.on(GameCanvas.mainMenuScreen, -1, -5);
        assertTrue(Phone.waitFor(5, new Phone.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        }));
        assertTrue(AdScreenManager.isEndInstanceRunning);
        // A phone ends the MIDlet's process here; this one goes on, so its clock is stopped.
        midlet.canvas.timer.cancel();
    }

    @Test
    public void rmsStoreKeepsOneValueAKey() throws Exception {
        Phone.start();
        // An unknown key loads as the empty string, and a second save replaces the first value.
        assertEquals("", RmsStore.load("nothing stored"));
        RmsStore.save("kept", "1");
        RmsStore.save("kept", "25");
        assertEquals("25", RmsStore.load("kept"));
    }
}
