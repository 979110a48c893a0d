package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bomb walking right toward the shooters in the top row. Balloons and spikes walk the same way
 * in rows of their own.
 */
public class BombSprite {

    private static final Random random = new Random();
    private static final int speed = 5;
    private GameScreen screen;
    private int row;
    private int frames;
    public Sprite sprite;
    public boolean alive;
    public boolean flashing;

    public BombSprite(GameScreen screen) {
        this(screen, GameCanvas.bombImage, 0);
    }

    BombSprite(GameScreen screen, Image image, int row) {
        this.screen = screen;
        this.row = row;
        sprite = new Sprite(image);
    }

    /**
     * Starts again left of the screen, a random distance out, in its own row.
     */
    public final void respawn() {
        sprite.setPosition(-sprite.getWidth() - random.nextInt(screen.game.width / 2), GunSprite.rowY(screen.game, row));
        alive = true;
        flashing = false;
    }

    /**
     * Walks right; a lost target, or one past the right edge, starts again.
     */
    public final void update() {
        if (!alive || sprite.getX() > screen.game.width) {
            respawn();
        } else {
            sprite.move(speed, 0);
        }
    }

    /**
     * A flashing target shows every other frame.
     */
    public final void paint(Graphics g) {
        frames++;
        if (!flashing || frames % 2 == 0) {
            sprite.paint(g);
        }
    }
}
