package MelnoVio;

import java.util.TimerTask;

/**
 * Moves the round's targets on each tick of the screen's timer.
 */
final class RefreshTimerTask extends TimerTask {

    private final GameScreen screen;

    RefreshTimerTask(GameScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.tick();
    }
}
