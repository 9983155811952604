package current;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import javax.microedition.lcdui.Image;

// Starts the game in MicroEmulator, in this JVM, as the host does, and presses its keys.
public class Host {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

    public static synchronized void start() {
        if (RPGMIDlet.screen == null) {
            Headless.main(new String[]{"--usesystemclassloader", "current.RPGMIDlet"});
        }
        waitFor(() -> RPGMIDlet.screen != null && RPGMIDlet.screen.menu != null);
        sleep(300);
    }

    // held for a few frames, then a pause long enough for the menu to take the next key
    public static void press(int... keys) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int key : keys) {
            display.keyPressed(key);
            sleep(150);
            display.keyReleased(key);
            sleep(400);
        }
    }

    // the screen as the phone shows it, a row after another
    public static int[] shot() {
        Image shot = Image.createImage(176, 220);
        RPGMIDlet.screen.paint(shot.getGraphics());
        int[] rgb = new int[176 * 220];
        shot.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        return rgb;
    }

    public static int pixel(int x, int y) {
        return shot()[y * 176 + x] & 0xffffff;
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
