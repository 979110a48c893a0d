package MelnoVio;

/**
 * The bomb button; GameScreen.reset places its bottom left corner.
 */
final class BombButton {

    int x;
    int y;
}
