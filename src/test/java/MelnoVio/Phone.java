package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * The game as the phone runs it: ApplicationMidlet in MicroEmulator's headless runner, started
 * once and again after it ends, with the URLs it asks the platform to open.
 */
final class Phone {

    static final Vector requests = new Vector();

    static {
        Logger.addAppender(new LoggerAppender() {
            public void append(LoggingEvent event) {
                String prefix = "MIDlet requests that the device handle the following URL: ";
                String message = String.valueOf(event.getMessage());
                if (message.indexOf(prefix) >= 0) {
                    requests.addElement(message.substring(message.indexOf(prefix) + prefix.length()));
                }
            }
        });
    }

    static synchronized ApplicationMidlet start() {
        if (!(MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet)) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet"});
        }
        return (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Ends the MIDlet and starts it again in the same phone, whose record stores stay.
     */
    static ApplicationMidlet restart() throws Exception {
        final ApplicationMidlet old = start();
        MIDletBridge.getMIDletAccess(old).destroyApp(true);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitFor(5, new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != old;
            }
        });
        return start();
    }

    static GameCanvas canvas() throws Exception {
        final Display display = Display.getDisplay(start());
        waitFor(5, new Condition() {
            public boolean holds() {
                return display.getCurrent() instanceof GameCanvas;
            }
        });
        return (GameCanvas) display.getCurrent();
    }

    /**
     * The canvas on the given screen, after the given keys.
     */
    static GameCanvas on(int screen, int... keys) throws Exception {
        GameCanvas canvas = canvas();
        GameCanvas.currentScreen = screen;
        for (int i = 0; i < keys.length; i++) {
            canvas.keyPressed(keys[i]);
        }
        return canvas;
    }

    /**
     * A new round, started by a touch on the menu's Play; returns once the start delay is over.
     */
    static GameCanvas play() throws Exception {
        final GameCanvas canvas = on(GameCanvas.mainMenuScreen);
        canvas.pointerPressed(120, 320 / 3 + 10);
        waitFor(5, () -> canvas.gameState == 1);
        return canvas;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Waits up to the given seconds for the condition; false when it never held.
     */
    static boolean waitFor(int seconds, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    static boolean requested(final String url) throws Exception {
        return waitFor(5, new Condition() {
            public boolean holds() {
                return requests.contains(url);
            }
        });
    }
}
