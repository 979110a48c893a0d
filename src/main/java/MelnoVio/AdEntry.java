package MelnoVio;

/**
 * One coin pack as the payment client describes it: its id, its price detail and the default
 * price, both null when the client has no price for it.
 */
final class AdEntry {

    final String id;
    final String detail;
    final String defaultPrice;

    AdEntry(String id, String detail, String defaultPrice) {
        this.id = id;
        this.detail = detail;
        this.defaultPrice = defaultPrice;
    }
}
