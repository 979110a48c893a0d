package MelnoVio;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the one game canvas through a back stack, so that going back past it starts
 * the end-of-session ad.
 */
public class ApplicationMidlet extends MIDlet {

    public static String adName;
    public static String adId;
    GameCanvas canvas;
    AdScreenManager manager;

    protected void startApp() {
        if (canvas == null) {
            manager = new AdScreenManager(this);
            canvas = new GameCanvas(this);
            manager.showScreen(canvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.timer.cancel();
        }
    }

    /**
     * Starts a new round.
     */
    public final void playAgain() {
        GameCanvas.currentScreen = GameCanvas.playScreen;
        canvas.gameScreen.reset();
    }
}
