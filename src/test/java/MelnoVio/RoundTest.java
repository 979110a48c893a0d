/*
 * Plays rounds through the emulated phone, and also calls GameScreen's checks directly on screens
 * of their own. The private life field is read and set by reflection. The direct tests hold the
 * screen's lock while they place targets, so the refresh timer cannot move them between setup and
 * check.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class RoundTest {

    static Field life() throws Exception {
        // life is private in GameScreen, so it is opened with setAccessible before use.
        Field life = GameScreen.class.getDeclaredField("life");
        life.setAccessible(true);
        return life;
    }

    @Test
    public void fireHitsATargetInThePlayersRow() throws Exception {
        final GameCanvas canvas = Phone.play();
        assertEquals(0, (int) GameCanvas.score);
        // Fires once per poll until some target in the gun's row is hit.
        assertTrue(Phone.waitFor(10, () -> {
            canvas.keyPressed(GameCanvas.KEY_NUM5);
            return GameCanvas.score > 0;
        }));
    }

    @Test
    public void superGunAndBombSpendTheStockOrShowTheHint() throws Exception {
        final GameCanvas canvas = Phone.play();
        // Two super guns and no bombs: the bomb tap must fail, and the super gun key must spend
        // one.
        GameScreen.supreGunCount = 2;
        GameScreen.bombCount = 0;
        GameCanvas.hintSprite.setFrame(0);
        assertTrue(Phone.waitFor(5, () -> {
            // This tap lands 5 pixels inside the bomb button's bottom left corner, since the icon
            // is drawn upward from its y.
            canvas.pointerPressed(canvas.gameScreen.bombButton.x + 5, canvas.gameScreen.bombButton.y - 5);
            return GameCanvas.hintSprite.getFrame() == 1;
        }));
        assertEquals(0, GameScreen.bombCount);
        assertEquals(1, canvas.gameScreen.mode);
        assertTrue(Phone.waitFor(5, () -> {
            canvas.keyPressed(GameCanvas.KEY_NUM7);
            return canvas.gameScreen.mode == 2;
        }));
        assertEquals(1, GameScreen.supreGunCount);
        GameScreen.bombCount = 1;
        // Leaves the round and starts a new one before the bomb is tried.
        canvas.keyPressed(-7);
        Phone.play();
        assertTrue(Phone.waitFor(5, () -> {
            canvas.keyPressed(GameCanvas.KEY_NUM9);
            return canvas.gameScreen.mode == 3;
        }));
        assertEquals(0, GameScreen.bombCount);
    }

    @Test
    public void lostTargetsShortenLifeUntilTheScoreScreenWhoseBackPlaysAgain() throws Exception {
        final GameCanvas canvas = Phone.play();
        final GameScreen screen = canvas.gameScreen;
        // Targets walking off the right edge cost life, so life drops below its starting 100
        // without any input.
        assertTrue(Phone.waitFor(10, () -> life().getInt(screen) < 100));
        assertTrue(Phone.waitFor(120, () -> GameCanvas.currentScreen == GameCanvas.adScreen));
        assertTrue(life().getInt(screen) <= 0);
        // Closes the ad by a touch. The score screen's back key then starts a new round with life
        // back at 100.
        canvas.pointerPressed(10, 320 / 2 - 200 / 2);
        assertEquals(GameCanvas.scoreScreen, GameCanvas.currentScreen);
        canvas.keyPressed(-7);
        assertEquals(GameCanvas.playScreen, GameCanvas.currentScreen);
        assertEquals(100, life().getInt(screen));
    }

    /**
     * A round screen of its own, just reset: its targets start left of the screen, and the
     * player is in the given row.
     */
    static GameScreen still(GameCanvas canvas, int row) throws Exception {
        GameScreen screen = new GameScreen(canvas, Phone.start());
        screen.reset();
        // The gun starts in row 1, so moving by row - 1 puts it in the given row.
        screen.gunSprite.move(row - 1);
        GameCanvas.shooterSprite.setPosition(147, 119);
        GameCanvas.score = 0;
        return screen;
    }

    @Test
    public void updateShotsFlashesATargetAndRespawnsItOnTheFourthHit() throws Exception {
        GameCanvas canvas = Phone.on(GameCanvas.mainMenuScreen);
        GameScreen screen = still(canvas, 0);
        BombSprite bomb = screen.bombs[0];
        boolean[] flashing = new boolean[4];
        synchronized (screen) {
            // Moves the bomb to x 10, on screen, while keeping it in its own row.
            bomb.sprite.setPosition(10, bomb.sprite.getY());
            for (int hit = 0; hit < 4; hit++) {
                canvas.firePressed = true;
                screen.updateShots();
                flashing[hit] = bomb.flashing;
            }
        }
        // The first hit leaves the bomb steady, the second and third make it flash, and the fourth
        // sends it back left of the screen. Each hit adds 1 to the score.
        assertEquals("[false, true, true, false]", java.util.Arrays.toString(flashing));
        assertTrue(bomb.sprite.getX() < 0);
        assertEquals(4, (int) GameCanvas.score);
    }

    @Test
    public void eachRowsFireBandHitsOnlyThatRowsTargets() throws Exception {
        GameCanvas canvas = Phone.on(GameCanvas.mainMenuScreen);
        for (int row = 0; row < 3; row++) {
            GameScreen screen = still(canvas, row);
            BombSprite[][] rows = {screen.bombs, screen.balloons, screen.spikes};
            synchronized (screen) {
                for (int kind = 0; kind < 3; kind++) {
                    rows[kind][0].sprite.setPosition(10, rows[kind][0].sprite.getY());
                }
                canvas.firePressed = true;
                screen.checkCollisions();
                for (int kind = 0; kind < 3; kind++) {
                    // In both modes, only the target whose row matches the gun's row is sent back
                    // left of the screen.
                    assertEquals("row " + row + " kind " + kind, kind == row, rows[kind][0].sprite.getX() < 0);
                    rows[kind][0].sprite.setPosition(10, rows[kind][0].sprite.getY());
                }
                screen.checkActiveCollisions();
                for (int kind = 0; kind < 3; kind++) {
                    assertEquals("active row " + row + " kind " + kind, kind == row, rows[kind][0].sprite.getX() < 0);
                }
            }
            // Two hits, one per check, leave the score at 8.
            assertEquals(8, (int) GameCanvas.score);
        }
    }

    @Test
    public void gameOverComesOnceLifeIsExactlyZero() throws Exception {
        GameCanvas canvas = Phone.on(GameCanvas.mainMenuScreen);
        GameScreen screen = still(canvas, 1);
        synchronized (screen) {
            // With the spike at x 200, each updateShots call here lowers life by one. Going from 2
            // to 1 brings no game over, and 1 to 0 brings one that keeps score 7. Going from 0 to
            // -1 brings no second game over, so score 9 is not kept.
            screen.spikes[0].sprite.setPosition(200, screen.spikes[0].sprite.getY());
            life().setInt(screen, 2);
            GameCanvas.adDelayRunning = false;
            GameCanvas.score = 7;
            screen.updateShots();
            assertFalse(GameCanvas.adDelayRunning);
            screen.updateShots();
            assertTrue(GameCanvas.adDelayRunning);
            assertEquals(7, (int) GameCanvas.currentScore);
            GameCanvas.score = 9;
            screen.updateShots();
            assertEquals(-1, life().getInt(screen));
            assertEquals(7, (int) GameCanvas.currentScore);
        }
        // The flag is static, so it is cleared here for the tests that follow.
        GameCanvas.adDelayRunning = false;
    }
}
