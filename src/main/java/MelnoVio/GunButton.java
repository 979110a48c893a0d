package MelnoVio;

/**
 * The super gun button; GameScreen.reset places it. In mode 2 the super gun is drawn here in this
 * frame.
 */
final class GunButton {

    int x;
    int y;
    int frame;
}
