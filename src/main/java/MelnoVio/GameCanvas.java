/*
 * Drives the whole game from one full-screen canvas. The constructor loads every image into static
 * fields, builds the screen objects, then schedules GameTimer every 50 ms. paint, keyPressed and
 * pointerPressed switch on the static currentScreen: the main menu and the coin-pack list are
 * handled here, and every other screen gets the event passed on to its own object. Input only
 * raises the fire, super gun and bomb flags. update, run by the timer, lets the round's check read
 * those flags under the GameScreen lock and then clears them. Entering the store state starts a
 * background fetch whose result comes back through onEntries.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's one full-screen canvas. It draws the main menu and the coin packs itself, hands
 * paint, keys and touches to the current screen, and runs the GameTimer every 50 ms.
 */
public final class GameCanvas extends Canvas {

    static final int mainMenuScreen = 0;
    static final int playScreen = 1;
    static final int helpScreen = 2;
    static final int aboutScreen = 3;
    static final int scoreScreen = 4;
    static final int adScreen = 5;
    static final int shopScreen = 6;
    static final int storeState = 7;
    /**
     * Shared by every screen object and set directly by the tests. Its value picks the branch
     * taken in paint, keyPressed and pointerPressed.
     */
    static int currentScreen = mainMenuScreen;
    static int offset;
    /**
     * Subtracted from the shop icon's top in both paint and the play-screen hit test, so the drawn
     * icon and its touch area stay aligned.
     */
    static int topOffset;
    static double score;
    static double currentScore;
    static double bestScore;
    static boolean gameRunning;
    static boolean playerActive;
    static boolean startDelayRunning;
    static boolean startDelayDone;
    static boolean adDelayRunning;
    static String topLinkUrl = "http://www.examplestudio.example/";
    static String bottomLinkUrl = "http://www.examplestudio.example/games";
    static Image backgroundImage, topLinkImage, bottomLinkImage, coinPanel, hudPanel, bombIcon, superGunIcon, shopIcon;
    static Image gunImage, bombImage, balloonImage, spikeImage;
    static Sprite storeButton, hintSprite, superGunSprite, shooterSprite;
    /**
     * Pack ids sent to the payment client. The array's length bounds packIndex in the store state.
     */
    static final String[] coinPacks = {"coins1000", "coins5000"};
    private static final String[] menuItems = {"Play", "Help", "About", "Exit"};

    int width = ScreenConfig.width;
    int height = ScreenConfig.height;
    int gameState;
    /**
     * Each is set by input for a single tick; update clears all three after the round's check.
     */
    boolean firePressed;
    boolean superGunPressed;
    boolean bombPressed;
    ApplicationMidlet midlet;
    Timer timer = new Timer();
    GameScreen gameScreen;
    private CoinShop coinShop;
    private HelpScreen help;
    private AboutScreen about;
    private ScoreScreen scores;
    private FullScreenAd fullScreenAd;
    private AdController payment;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private int menuIndex;
    private int packIndex;
    /**
     * Empty until onEntries fills it, so before the prices arrive the store list draws no rows and
     * taps on it select nothing.
     */
    String[] packLabels = new String[0];

    public GameCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        // Every image must be in its static field before the screens below are built, since
        // sprites such as BombSprite take GameCanvas images when constructed. On an IOException
        // the trace is printed and every image after the failing one stays null.
        try {
            backgroundImage = load("background");
            topLinkImage = load("link");
            bottomLinkImage = topLinkImage;
            coinPanel = load("coinPanel");
            hudPanel = load("hud");
            bombIcon = load("bombIcon");
            superGunIcon = load("superGunIcon");
            shopIcon = load("shop");
            gunImage = load("gun");
            bombImage = load("bomb");
            balloonImage = load("balloon");
            spikeImage = load("spike");
            Image image = load("storeButton");
            // The sheet holds two frames side by side, so each frame is half the image wide.
            storeButton = new Sprite(image, image.getWidth() / 2, image.getHeight());
            image = load("hint");
            hintSprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
            superGunSprite = new Sprite(load("superGun"));
            shooterSprite = new Sprite(load("shooter"));
            ImageScaler.backImage = load("back");
        } catch (IOException e) {
            e.printStackTrace();
        }
        gameScreen = new GameScreen(this, midlet);
        coinShop = new CoinShop(this);
        help = new HelpScreen(this);
        about = new AboutScreen(this);
        scores = new ScoreScreen(this, midlet);
        fullScreenAd = new FullScreenAd(midlet);
        fullScreenAd.loadImages(width, height);
        payment = new AdController(midlet, this);
        // Scheduled last, after every screen exists, because each tick reaches gameScreen. The
        // first tick comes after 50 ms.
        timer.schedule(new GameTimer(this), 50L, 50L);
    }

    private static Image load(String name) throws IOException {
        return Image.createImage("/res/" + name + ".png");
    }

    protected void paint(Graphics g) {
        // The background is drawn first on every screen, so each screen's own drawing lands on top
        // of it.
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        switch (currentScreen) {
            case playScreen:
                g.drawImage(superGunIcon, gameScreen.gunButton.x, gameScreen.gunButton.y, Graphics.TOP | Graphics.LEFT);
                // Anchored at its bottom left, so the bomb button's y is the icon's lower edge;
                // pointerPressed subtracts the icon height to match.
                g.drawImage(bombIcon, gameScreen.bombButton.x, gameScreen.bombButton.y, Graphics.BOTTOM | Graphics.LEFT);
                gameScreen.paint(g);
                g.drawImage(shopIcon, width / 2, 50 - topOffset, Graphics.TOP | Graphics.LEFT);
                break;
            case helpScreen:
                help.paint(g);
                break;
            case aboutScreen:
                about.paint(g);
                break;
            case scoreScreen:
                scores.paint(g);
                break;
            case adScreen:
                fullScreenAd.paint(g);
                break;
            case shopScreen:
                coinShop.paint(g);
                break;
            case storeState:
                paintList(g, packLabels, packIndex);
                // The back icon sits in the bottom right corner, the same corner pointerPressed
                // tests for a back tap.
                g.drawImage(ImageScaler.backImage, width - ImageScaler.backImage.getWidth(), height - ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                break;
            default:
                paintList(g, menuItems, menuIndex);
        }
    }

    /**
     * The main menu and the coin packs: one row each, the chosen one in yellow.
     */
    private void paintList(Graphics g, String[] rows, int chosen) {
        g.setFont(font);
        for (int i = 0; i < rows.length; i++) {
            // Rows are 40 pixels apart, starting a third of the way down. rowAt inverts this
            // layout, so drawing and touch handling must change together.
            g.setColor(i == chosen ? 0xFFFF00 : 0xFFFFFF);
            g.drawString(rows[i], width / 2, height / 3 + i * 40, Graphics.TOP | Graphics.HCENTER);
        }
    }

    private int rowAt(int y) {
        // Maps a touch to a list row, or -1 when it is above the list. Example with height 320:
        // the list starts at 106, so y 196 gives (196 - 106) / 40 = 2.
        return y < height / 3 ? -1 : (y - height / 3) / 40;
    }

    private static int choose(int index, int keyCode, int count) {
        // Key -1 steps back and key -2 steps forward, both wrapping round. Adding count - 1
        // instead of subtracting 1 keeps the modulo non-negative, so index 0 of 4 gives 3. Every
        // other key keeps the index.
        if (keyCode == -1) {
            return (index + count - 1) % count;
        }
        if (keyCode == -2) {
            return (index + 1) % count;
        }
        return index;
    }

    protected void keyPressed(int keyCode) {
        // Remembered so that openStore can tell whether this key moved the canvas into the store
        // state.
        int before = currentScreen;
        switch (currentScreen) {
            case playScreen:
                playKey(keyCode);
                break;
            case helpScreen:
                help.handleKey(keyCode);
                break;
            case aboutScreen:
                about.handleKey(keyCode);
                break;
            case scoreScreen:
                scores.handleKey(keyCode);
                break;
            case adScreen:
                fullScreenAd.handleKey(keyCode);
                break;
            case shopScreen:
                coinShop.keyPressed(keyCode);
                break;
            case storeState:
                // Key -5 starts the store link on a thread of its own, so the event thread is not
                // held while it runs. Key -7 returns to the shop screen.
                packIndex = choose(packIndex, keyCode, coinPacks.length);
                if (keyCode == -5) {
                    new Thread(new StoreLinkOpener(payment)).start();
                } else if (keyCode == -7) {
                    currentScreen = shopScreen;
                }
                break;
            default:
                // The menu's back key leaves through the manager, the same as choosing Exit.
                menuIndex = choose(menuIndex, keyCode, menuItems.length);
                if (keyCode == -5) {
                    openMenuItem(menuIndex);
                } else if (keyCode == -7) {
                    midlet.manager.goBack();
                }
        }
        openStore(before);
    }

    private void playKey(int keyCode) {
        switch (keyCode) {
            case -1:
            case KEY_NUM2:
                // Up and down move the gun by one row; GunSprite keeps it within the three rows.
                gameScreen.gunSprite.move(-1);
                break;
            case -2:
            case KEY_NUM8:
                gameScreen.gunSprite.move(1);
                break;
            case -5:
            case KEY_NUM5:
                firePressed = true;
                break;
            case KEY_NUM7:
                superGunPressed = true;
                break;
            case KEY_NUM9:
                bombPressed = true;
                break;
            case KEY_NUM4:
                currentScreen = shopScreen;
                break;
            case -7:
                currentScreen = mainMenuScreen;
                break;
            default:
        }
    }

    protected void pointerPressed(int x, int y) {
        int before = currentScreen;
        int row = rowAt(y);
        switch (currentScreen) {
            case playScreen:
                GunButton gun = gameScreen.gunButton;
                BombButton bomb = gameScreen.bombButton;
                // The shop, super gun and bomb icons are tested before the half-screen zones, so a
                // tap on an icon does not also fire or move the gun. Outside the icons, the left
                // half fires; the right half moves the gun up when tapped in its upper half and
                // down when tapped in its lower half.
                if (inside(x, y, width / 2, 50 - topOffset, shopIcon)) {
                    currentScreen = shopScreen;
                } else if (inside(x, y, gun.x, gun.y, superGunIcon)) {
                    superGunPressed = true;
                } else if (inside(x, y, bomb.x, bomb.y - bombIcon.getHeight(), bombIcon)) {
                    bombPressed = true;
                } else if (x < width / 2) {
                    firePressed = true;
                } else {
                    gameScreen.gunSprite.move(y < height / 2 ? -1 : 1);
                }
                break;
            case helpScreen:
                help.handlePointer(x, y);
                break;
            case aboutScreen:
                about.handlePointer(x, y);
                break;
            case scoreScreen:
                scores.handlePointer(x, y);
                break;
            case adScreen:
                fullScreenAd.handlePointer(x, y);
                break;
            case shopScreen:
                coinShop.pointerPressed(x, y);
                break;
            case storeState:
                // A tap in the back icon's corner acts as the back key. A tap on a pack row
                // chooses that pack and then acts as the select key, whose choose call leaves
                // packIndex unchanged.
                if (x > width - ImageScaler.backImage.getWidth() && y > height - ImageScaler.backImage.getHeight()) {
                    keyPressed(-7);
                } else if (row >= 0 && row < packLabels.length) {
                    packIndex = row;
                    keyPressed(-5);
                }
                break;
            default:
                // A touch opens the row at once, whereas keys first move the choice and need a
                // separate select.
                if (row >= 0 && row < menuItems.length) {
                    menuIndex = row;
                    openMenuItem(row);
                }
        }
        // A nested keyPressed call runs its own openStore, but its before is already the store
        // state, so the fetch starts at most once per entry into the store.
        openStore(before);
    }

    private static boolean inside(int x, int y, int left, int top, Image image) {
        // Half-open bounds: the right and bottom edges fall outside.
        return x >= left && x < left + image.getWidth() && y >= top && y < top + image.getHeight();
    }

    private void openMenuItem(int item) {
        // Items follow the order of menuItems. Any index from 3 up is treated as Exit and leaves
        // through the manager.
        if (item == 0) {
            midlet.playAgain();
        } else if (item == 1) {
            currentScreen = helpScreen;
        } else if (item == 2) {
            currentScreen = aboutScreen;
        } else {
            midlet.manager.goBack();
        }
    }

    /**
     * On entering the store state, asks the payment client for the coin packs.
     */
    private void openStore(int before) {
        // Fires only on the transition into the store state, not on every event while the store is
        // shown. The fetch runs off the event thread.
        if (before != storeState && currentScreen == storeState) {
            new Thread(new AdBatchTask(payment, coinPacks)).start();
        }
    }

    /**
     * Takes the coin packs from the payment client: shows each pack with its price, else a cached
     * one, else "not available", then caches the prices that came back, one at a time.
     */
    public final void onEntries(AdEntry[] entries) {
        // Labels are built in full and only then assigned, so paint never sees a half-filled
        // array. If anything throws, the old labels stay.
        String[] labels = new String[entries.length];
        try {
            // One cache is opened for all the lookups and closed before any save runs.
            PriceStore cache = new PriceStore();
            for (int i = 0; i < entries.length; i++) {
                String price = entries[i].detail;
                if (price == null) {
                    // For example, a pack with id coins1000 is looked up under Prices-coins1000.
                    price = cache.loadValue("Prices-" + entries[i].id);
                }
                labels[i] = entries[i].id + ": " + (price == null ? "not available" : price);
            }
            cache.close();
            packLabels = labels;
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].detail != null) {
                    // Only packs that came back with a fresh price are saved. Each save thread is
                    // joined before the next one starts, so saves never overlap.
                    Thread save = new PriceSaveThread(new String[] {entries[i].id, entries[i].detail, entries[i].defaultPrice});
                    save.start();
                    save.join();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the round's check for the current mode once the start delay is over. Presses count
     * for one tick.
     */
    final void update() {
        // Repainted on every tick, whatever the screen.
        repaint();
        if (currentScreen == playScreen && gameState == 1 && gameRunning) {
            // This is the same lock RefreshTimerTask holds while it moves the targets, so a check
            // never sees targets mid-move. The mode picks which check runs; the tests reach mode 2
            // with the super gun key and mode 3 with the bomb key.
            synchronized (gameScreen) {
                if (gameScreen.mode == 1) {
                    gameScreen.updateShots();
                } else if (gameScreen.mode == 2) {
                    gameScreen.checkCollisions();
                } else if (gameScreen.mode == 3) {
                    gameScreen.checkActiveCollisions();
                }
            }
        }
        // Cleared after the check, so a press counts for one tick only. A press made between ticks
        // is seen by the next update, and presses made outside the play check are dropped.
        firePressed = false;
        superGunPressed = false;
        bombPressed = false;
    }

    /**
     * A new round: score 0, the start delay, and the next ad asked for.
     */
    public final void restart() {
        score = 0;
        // While gameState is 0, update runs no checks; it becomes 1 once the start delay ends.
        gameState = 0;
        gameRunning = true;
        playerActive = true;
        startDelayRunning = true;
        // The next ad is requested at the start of the round; AdTest expects each round to end on
        // a different image.
        fullScreenAd.requestAd();
    }

    /**
     * Keeps the current and best score and starts the ad delay; the score screen follows.
     */
    public final void gameOver() {
        currentScore = score;
        // Only a strictly higher score replaces the best score; a tie leaves it unchanged.
        if (score > bestScore) {
            bestScore = score;
        }
        adDelayRunning = true;
    }

    /**
     * Ends the ad delay and shows the score screen.
     */
    public static void closeAd() {
        adDelayRunning = false;
        currentScreen = scoreScreen;
    }

    /**
     * Opens the link bar's page, as the score screen's select does.
     */
    final void handleSelect() {
        try {
            // Any failure to open the page is swallowed, and the screen stays as it is.
            midlet.platformRequest(bottomLinkUrl);
        } catch (Exception ex) {
            // Not able to open URL
        }
    }
}
