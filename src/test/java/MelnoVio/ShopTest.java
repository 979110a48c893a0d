/*
 * Drives the shop through the game canvas by keys and touches, and checks the coin, bomb and super
 * gun counts, which live in static fields of CoinShop and GameScreen. The shop helper opens the
 * shop from a fresh round, and StoreTest reuses it. The counts are shared static state, so the
 * tests read them before acting and check the change. The last test checks that the record stores
 * bring the counts back after a restart.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class ShopTest {

    /**
     * The shop, opened from a round by key 4.
     */
    static GameCanvas shop() throws Exception {
        GameCanvas canvas = Phone.play();
        canvas.keyPressed(GameCanvas.KEY_NUM4);
        assertEquals(GameCanvas.shopScreen, GameCanvas.currentScreen);
        return canvas;
    }

    @Test
    public void coinsBuySuperGunsByKeysAndBombsByTouch() throws Exception {
        GameCanvas canvas = shop();
        CoinShop.coins = 1000;
        int superGuns = GameScreen.supreGunCount;
        int bombs = GameScreen.bombCount;
        // Key -2 and then -5 buy three super guns for 500 coins, taking 1000 down to 500, and the
        // shop then goes back to the main menu.
        canvas.keyPressed(-2);
        canvas.keyPressed(-5);
        assertEquals(superGuns + 3, GameScreen.supreGunCount);
        assertEquals(500, CoinShop.coins);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
        // A new round is needed to get back to the shop. A touch inside the area at 120,50 opens
        // the shop, and a touch at 120,135 buys three bombs, taking 500 down to 0.
        canvas = Phone.play();
        canvas.pointerPressed(120 + 5, 50 + 5);
        assertEquals(GameCanvas.shopScreen, GameCanvas.currentScreen);
        canvas.pointerPressed(120, 115 + 20);
        assertEquals(bombs + 3, GameScreen.bombCount);
        assertEquals(superGuns + 3, GameScreen.supreGunCount);
        assertEquals(0, CoinShop.coins);
    }

    @Test
    public void tooFewCoinsBuyNothingAndShowTheHint() throws Exception {
        GameCanvas canvas = shop();
        // 499 is one coin short of the 500 that a purchase costs in the test above.
        CoinShop.coins = 499;
        int bombs = GameScreen.bombCount;
        canvas.pointerPressed(120, 115 + 20);
        // showHint is private, so it is read by reflection from the canvas's CoinShop.
        Field hint = CoinShop.class.getDeclaredField("showHint");
        hint.setAccessible(true);
        assertTrue(hint.getBoolean(getShop(canvas)));
        assertEquals(499, CoinShop.coins);
        assertEquals(bombs, GameScreen.bombCount);
        assertEquals(GameCanvas.shopScreen, GameCanvas.currentScreen);
        canvas.keyPressed(-7);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    static CoinShop getShop(GameCanvas canvas) throws Exception {
        // coinShop is a private field of the canvas.
        Field shop = GameCanvas.class.getDeclaredField("coinShop");
        shop.setAccessible(true);
        return (CoinShop) shop.get(canvas);
    }

    @Test
    public void coinsBombsAndSuperGunsSurviveARestart() throws Exception {
        Phone.play();
        GameScreen.bombCount = 4;
        GameScreen.supreGunCount = 5;
        // Saving is not immediate, so the test polls the record store until the new count is
        // stored before going on.
        assertTrue(Phone.waitFor(5, () -> RmsStore.load("SupreGunRemaining").equals("5")));
        GameCanvas canvas = shop();
        CoinShop.coins = 1500;
        assertTrue(Phone.waitFor(5, () -> RmsStore.load("no_of_coins").equals("1500")));
        canvas.keyPressed(-7);
        // A new phone's static fields start at zero: only the record stores keep the values.
        CoinShop.coins = 0;
        GameScreen.bombCount = 0;
        GameScreen.supreGunCount = 0;
        // Rebuilding the canvas after the restart is what reloads the three counts from the record
        // stores.
        Phone.restart();
        Phone.canvas();
        assertEquals(1500, CoinShop.coins);
        assertEquals(4, GameScreen.bombCount);
        assertEquals(5, GameScreen.supreGunCount);
    }
}
