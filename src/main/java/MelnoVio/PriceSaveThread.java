/*
 * Builds a price record off the calling thread and saves it with PriceStore. With fewer than three
 * values nothing is saved. For example, {"A","1","2"} gives key "Prices-A" and value "1:2".
 * PriceStore then writes this as "Prices-A:1:2", replacing an existing record under that key. The
 * store is closed even when saving fails.
 */
package MelnoVio;

final class PriceSaveThread extends Thread {

    private final String[] values;

    PriceSaveThread(String[] values) {
        this.values = values;
    }

    public final void run() {
        StringBuffer keyStr = new StringBuffer();
        StringBuffer priceStr = new StringBuffer();

        if (values.length < 3) {
            return;
        }

        keyStr.append("Prices-");
        keyStr.append(values[0]);

        priceStr.append(values[1]);

        for (int i = 2; i < values.length; i++) {
            priceStr.append(":");
            priceStr.append(values[i]);
        }

        // Save the prices
        PriceStore store = null;
        try {
            store = new PriceStore();
            store.save(keyStr.toString(), priceStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != store) {
            try {
                store.close();
            } catch (Exception e) {
            }
        }
    }
}
