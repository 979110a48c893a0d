package MelnoVio;

import java.util.TimerTask;

/**
 * Moves the round's targets on each tick of the screen's timer, never during the round's check
 * (GameCanvas.update), whose collision tests need the targets to stand still.
 */
final class RefreshTimerTask extends TimerTask {

    private final GameScreen screen;

    RefreshTimerTask(GameScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        synchronized (screen) {
            screen.tick();
        }
    }
}
