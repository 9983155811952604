/*
 * Serves as the MIDlet entry point. The first startApp builds a ResourceLoader with this MIDlet
 * and calls load; every later start calls resumeApp, which does nothing. initDisplay publishes the
 * static instance and creates the single GameScreen, which runs on its own thread. pauseApp only
 * sets waitingKey, and showPressAnyKey draws a one-frame wait screen that clears the flag on a key
 * press.
 */
package current;

import app.rpg.Config;
import app.rpg.GameScreen;
import loader.ResourceLoader;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class RPGMIDlet extends MIDlet {

    public Inventory inventory;
    /**
     * Assigned only in initDisplay, so Hero and Inventory code that reads RPGMIDlet.instance needs
     * that call to have run first.
     */
    public static RPGMIDlet instance;
    public static GameScreen screen;
    public GameWorld world;

    /**
     * Zero only before the first startApp, which decides between loading and resuming.
     */
    public static int startCount = 0;

    /**
     * Set by pauseApp and cleared by showPressAnyKey once any key state is non-zero.
     */
    public static boolean waitingKey = false;

    protected void startApp() throws MIDletStateChangeException {
        if (startCount == 0) {
            ResourceLoader l = new ResourceLoader(this, 0, 0, 0, 0, 0);
            l.load();
            startCount++;
        } else {
            resumeApp();
        }
    }

    protected void pauseApp() {
        waitingKey = true;
    }

    public void destroyApp(boolean unconditional) {
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
    Display display;

    public void callInitDisplay() {
        initDisplay();
    }

    /**
     * The display null check means the screen and its thread are created only once, even if this
     * runs again.
     */
    public void initDisplay() {
        instance = this;
        if (display == null) {
            display = Display.getDisplay(this);
            initScreen();
        }
    }
    
    /**
     * Each call makes a new GameScreen and starts another thread for it, so it should run only
     * through initDisplay's one-time path.
     */
    public void initScreen() {
        screen = new GameScreen();
        display.setCurrent(screen);
        new Thread(screen).start();
    }

    public void callResume() throws MIDletStateChangeException {
        resumeApp();
    }

    public void resumeApp() throws MIDletStateChangeException {
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Draws one frame per call, so the caller must keep calling it while waitingKey is true. The
     * text is centered: for a 240-wide screen and a 96-wide string, x = 120 - 48 = 72. Anchor 0 is
     * treated as TOP|LEFT.
     */
    public static void showPressAnyKey(int caller) {
            System.out.println("run==========" + caller);
            screen.graphics.setColor(0);
            screen.graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            screen.graphics.setColor(255, 255, 255);
            screen.graphics.drawString("按任意键继续", GameScreen.screenWidth/2-screen.graphics.getFont().stringWidth("按任意键继续")/2, GameScreen.screenHeight/2-screen.graphics.getFont().getHeight()/2, 0);
            // On any key it reapplies the stored volumes and resets the screen. The frame is still
            // flushed, and the 20 ms sleep still happens, on every call.
            if (screen.getKeyStates() != 0) {
            waitingKey =false;
            Config.apply(Config.musicVolume, Config.soundVolume, Config.masterVolume);
            GameScreen.reset(screen);
            }
            screen.flushGraphics();
            GameScreen.sleep(20);
    }
}
