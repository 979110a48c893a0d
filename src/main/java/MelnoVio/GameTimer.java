/*
 * Runs one game tick by calling canvas.update, then counts ticks toward the start delay and the ad
 * delay through one shared counter. The counter resets after 20 counts. The start delay ends by
 * setting gameState to 1. The ad delay ends by showing the ad screen if an ad image is loaded, or
 * by closing the ad otherwise.
 */
package MelnoVio;

import java.util.TimerTask;

/**
 * Timing thread class
 */
final class GameTimer extends TimerTask {

    private GameCanvas canvas;
    private int ticks, startDelayTicks, adDelayTicks;

    public GameTimer(GameCanvas canvas) {
        super();
        ticks = 0;
        this.canvas = canvas;
        startDelayTicks = 20;
        adDelayTicks = 20;
    }

    public final void run() {
        canvas.update();
        if (GameCanvas.startDelayRunning) {
            ticks++;
            if (ticks == startDelayTicks) {
                ticks = 0;
                GameCanvas.startDelayRunning = false;
                canvas.gameState = 1;
                GameCanvas.startDelayDone = true;
            }
        }
        if (GameCanvas.adDelayRunning) {
            ticks++;
            if (ticks == adDelayTicks) {
                ticks = 0;
                if(FullScreenAd.adImage != null){
                    GameCanvas.currentScreen = GameCanvas.adScreen;
                } else {
                    GameCanvas.closeAd();
                }
            }
        }
    }
}
