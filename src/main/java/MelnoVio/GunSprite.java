package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * The player's gun at the right edge, in one of the three rows: 0 bombs, 1 balloons, 2 spikes.
 */
public final class GunSprite {

    private GameScreen screen;
    private int row = 1;
    public int y;

    public GunSprite(GameScreen screen) {
        this.screen = screen;
        y = rowY(screen.game, row);
    }

    /**
     * The top of a row, inside that row's fire band.
     */
    static int rowY(GameCanvas game, int row) {
        return new int[] {game.height / 2 - game.height / 8 + 5, game.height / 2 + 10, game.height / 2 + game.height / 8 + 15}[row];
    }

    /**
     * Moves up (negative) or down by rows, staying among the three.
     */
    public final void move(int rows) {
        row = Math.max(0, Math.min(2, row + rows));
        y = rowY(screen.game, row);
    }

    public final void paint(Graphics g) {
        g.drawImage(GameCanvas.gunImage, screen.game.width - GameCanvas.gunImage.getWidth(), y, Graphics.TOP | Graphics.LEFT);
    }
}
