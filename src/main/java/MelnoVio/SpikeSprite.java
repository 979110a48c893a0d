package MelnoVio;

/**
 * A spike, walking like a bomb in the bottom row.
 */
public final class SpikeSprite extends BombSprite {

    public SpikeSprite(GameScreen screen) {
        super(screen, GameCanvas.spikeImage, 2);
    }
}
