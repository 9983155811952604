package app.rpg;

import current.RPGMIDlet;
import info.screen.InfoScreen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The one canvas every screen draws on. Building it also creates Engine.instance and Game.menu,
 * which the game loop in run() reads.
 */
public class GameScreen extends GameCanvas implements Runnable {

    public static int screenWidth;
    public static int screenHeight;

    // the 176 x 200 game view at the top left of the 220 high canvas
    public static final int originX = 0;
    public static final int originY = 0;
    public static final int bufferWidth = 176;
    public static final int viewHeight = 200;
    public static final int canvasHeight = 220;
    public static final int textMargin = 8;
    public static final int lineHeight = 20;

    public static int textColor = 0xffffff;
    public static int selectedColor = 0xffff00;
    public static int scrollingTextColor = 0x00ffff;
    public static int specialColor = 0x80ff80;
    public static int specialSelectedColor = 0xffa000;
    public static int equippedColor = 0x808080;

    public Graphics graphics;
    // the screen the game loop runs now
    public InfoScreen menu;

    // the left (-6) and right (-7) soft keys and * (42), which have no game-action bit,
    // latched until getKeyStates reads it
    private int softKey;

    public GameScreen() {
        // false keeps key events coming to keyPressed, which the soft-key latch below depends on.
        super(false);
        setFullScreenMode(true);
        // Read after full screen mode is set, so the size includes the area the mode frees.
        screenWidth = getWidth();
        screenHeight = getHeight();
        graphics = getGraphics();
        Engine.instance = new Engine(this);
        Game.menu = new Game();
    }

    // the game loop: this program has no map, so its one screen is the system menu
    public void run() {
        while (!Game.menu.over) {
            menu = new InfoScreen(this, graphics);
            menu.runLoop();
        }
    }

    public int getKeyStates() {
        // The latch is cleared as it is read, so a soft key is reported once. While it is set,
        // that call returns only the key code and no game-action bits.
        int key = softKey;
        softKey = 0;
        return key != 0 ? key : super.getKeyStates();
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == -6 || keyCode == -7 || keyCode == KEY_STAR) {
            softKey = keyCode;
        }
    }

    protected void hideNotify() {
        // A hidden canvas leaves the game waiting for a key before it goes on.
        RPGMIDlet.waitingKey = true;
    }

    // after an interruption: the screen current and full screen again, keys cleared
    public static void reset(GameScreen screen) {
        if (!screen.isShown()) {
            Display.getDisplay(RPGMIDlet.instance).setCurrent(screen);
        }
        screen.setFullScreenMode(true);
        // Drops a latched soft key; with none latched, the canvas's own latched key bits are read
        // and so cleared.
        screen.getKeyStates();
    }

    public static void clear(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(originX, originY, bufferWidth, viewHeight);
    }

    // covers the screen outside the game view
    public static void drawOverlay(Graphics g) {
        g.setColor(0);
        // The band below the view, from y 200. The sizes overshoot the screen and the graphics
        // clip them.
        g.fillRect(0, originY + viewHeight, screenWidth, screenHeight);
        // The band right of the view, from x 176, full height.
        g.fillRect(originX + bufferWidth, 0, screenWidth, screenHeight);
    }

    public static void sleep(int millis) {
        try {
            // An interrupt only ends the sleep early; it is swallowed and not passed on.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
