package MelnoVio;

/**
 * A balloon, walking like a bomb in the middle row.
 */
public final class BalloonSprite extends BombSprite {

    public BalloonSprite(GameScreen screen) {
        super(screen, GameCanvas.balloonImage, 1);
    }
}
