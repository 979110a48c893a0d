/*
 * Plays rounds to their end and checks that the full-screen ad appears. It then checks that the
 * ad's key and touch choices make the platform request the test expects and move on to the score
 * screen, and that each round brings a fresh ad image.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AdTest {

    /**
     * Plays a round down to its last life point and waits for the ad screen.
     */
    static Image roundEndsOnTheAd() throws Exception {
        GameCanvas canvas = Phone.play();
        // With life set to 1, the next lost target ends the round.
        RoundTest.life().setInt(canvas.gameScreen, 1);
        assertTrue(Phone.waitFor(30, () -> GameCanvas.currentScreen == GameCanvas.adScreen));
        assertNotNull(FullScreenAd.adImage);
        return FullScreenAd.adImage;
    }

    @Test
    public void theAdShowsAtTheRoundsEndAndLeadsToTheScoreScreen() throws Exception {
        Image first = roundEndsOnTheAd();
        GameCanvas canvas = Phone.canvas();
        canvas.keyPressed(-2);
        canvas.keyPressed(-1);
        canvas.keyPressed(-5);
        assertTrue(Phone.requested(""));
        assertEquals(GameCanvas.scoreScreen, GameCanvas.currentScreen);
        canvas.keyPressed(-7);
        // The score screen's back key starts another round, whose ad must be a different image
        // object.
        assertNotSame(first, roundEndsOnTheAd());
        canvas.keyPressed(-2);
        canvas.keyPressed(-5);
        assertEquals(GameCanvas.scoreScreen, GameCanvas.currentScreen);
        Phone.requests.clear();
        canvas.keyPressed(-7);
        roundEndsOnTheAd();
        // On the 240 by 320 phone this touch lands at x 235, y 280.
        canvas.pointerPressed(235, (320 + 200 + 50) / 2 - 5);
        assertTrue(Phone.requested(""));
        assertEquals(GameCanvas.scoreScreen, GameCanvas.currentScreen);
    }
}
