/*
 * Holds fixed 240x320 screen size and ad name/id copied from ApplicationMidlet at class
 * initialization.
 */
package MelnoVio;

public final class ScreenConfig {

    public static int width = 240;
    public static int height = 320;
    public static String adName;
    public static String adId;

    static {
        adName = ApplicationMidlet.adName;
        adId = ApplicationMidlet.adId;
    }
}
