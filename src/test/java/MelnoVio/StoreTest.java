/*
 * Opens the coin-pack store from the shop by key 8 and checks the pack labels, the payment page
 * request and the price cache in PriceStore. AdController.catalogue is empty unless a test puts a
 * price in it, so a pack shows "not available" until it is priced. A price that comes back is
 * cached under "Prices-" plus the pack id, as detail and default joined by a colon.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StoreTest {

    /**
     * The coin packs, opened from the shop by key 8.
     */
    static GameCanvas store() throws Exception {
        final GameCanvas canvas = ShopTest.shop();
        // The labels are emptied first, so the wait below passes only once labels for all coin
        // packs have been filled in again.
        canvas.packLabels = new String[0];
        canvas.keyPressed(GameCanvas.KEY_NUM8);
        assertEquals(GameCanvas.storeState, GameCanvas.currentScreen);
        assertTrue(Phone.waitFor(5, () -> canvas.packLabels.length == GameCanvas.coinPacks.length));
        return canvas;
    }

    @Test
    public void unpaidPacksShowNotAvailableAndSelectOpensThePaymentPage() throws Exception {
        GameCanvas canvas = store();
        int coins = CoinShop.coins;
        assertEquals("coins5000: not available", canvas.packLabels[1]);
        // With no priced pack, selecting a pack only requests the payment page, and the coins stay
        // as they were.
        canvas.keyPressed(-5);
        assertTrue(Phone.requested("https://p.d.ovi.com/p/d/ovistore_static/niap/NokiaInAppPaymentEnabler.jad"));
        canvas.keyPressed(-7);
        assertEquals(GameCanvas.shopScreen, GameCanvas.currentScreen);
        assertEquals(coins, CoinShop.coins);
    }

    @Test
    public void pricesThatComeBackAreCachedAndShownLater() throws Exception {
        // The catalogue entry is {detail, default}. Clearing it in finally means later tests see
        // an empty catalogue again.
        AdController.catalogue.put("coins1000", new String[] {"EUR 0.99", "0.99"});
        try {
            store();
        } finally {
            AdController.catalogue.clear();
        }
        assertTrue(Phone.waitFor(5, () -> "EUR 0.99:0.99".equals(cached("Prices-coins1000"))));
        // The catalogue is empty by now, so this label can only come from the cached price.
        assertEquals("coins1000: EUR 0.99:0.99", store().packLabels[0]);
    }

    static String cached(String key) throws Exception {
        // A PriceStore is opened for each read and closed in finally.
        PriceStore store = new PriceStore();
        try {
            return store.loadValue(key);
        } finally {
            store.close();
        }
    }

    @Test
    public void priceStoreReplacesAKeysValueAndRefusesAnEmptyKey() throws Exception {
        Phone.start();
        PriceStore store = new PriceStore();
        try {
            // "Prices-test1" is a prefix of "Prices-test10", so replacing the shorter key must
            // leave the longer key's value unchanged.
            store.save("Prices-test10", "7:8");
            store.save("Prices-test1", "1:2");
            store.save("Prices-test1", "3:4");
            assertEquals("3:4", store.loadValue("Prices-test1"));
            assertEquals("7:8", store.loadValue("Prices-test10"));
            assertNull(store.loadValue("Prices-none"));
            try {
                // An empty key must throw IllegalStateException. If it does not, fail() ends the
                // test.
                store.save("", "5:6");
                fail();
            } catch (IllegalStateException refused) {
            }
        } finally {
            store.close();
        }
    }
}
