package MelnoVio;

/**
 * The bomb button; GameScreen.reset places its bottom left corner.
 */
final class BombButton {

    GameScreen screen;
    int x;
    int y;

    BombButton(GameScreen screen) {
        this.screen = screen;
    }
}
