package current;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;

// Starts the game in MicroEmulator, in this JVM, as the host does, and presses its keys.
public class Host {

    /**
     * MIDP key codes: negative for the arrows, fire and soft keys, and 42, the character code of
     * *.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

    // the last whole frame the phone showed, a row after another, and how many it has shown
    public static volatile int[] frame;
    static volatile int frames;

    public static synchronized void start() {
        // The emulator is started only once per JVM; later calls only wait for the menu.
        // Synchronized so that two callers cannot both start it.
        if (RPGMIDlet.screen == null) {
            Headless.main(new String[]{"--usesystemclassloader", "current.RPGMIDlet"});
            // the phone's display, copied each time a flush has painted the game's buffer on it
            DeviceImpl.getEmulatorContext().getDisplayComponent().addDisplayRepaintListener(image -> {
                // The full 176 × 220 canvas; pixel (x, y) is at y * 176 + x.
                int[] rgb = new int[176 * 220];
                image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
                // The frame is set before the count rises, so a caller that sees the new count
                // reads the new frame.
                frame = rgb;
                frames++;
            });
        }
        waitFor(() -> RPGMIDlet.screen != null && RPGMIDlet.screen.menu != null);
        // five frames of the menu: the first may have been painted while the loop drew it,
        // and the menu takes no key in its first four
        for (int i = 0; i < 5; i++) {
            shot();
        }
    }

    // held for a few frames, then a pause long enough for the menu to take the next key
    public static void press(int... keys) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int key : keys) {
            display.keyPressed(key);
            // Held for 150 ms so the game loop's key polling sees the key, then released for 400
            // ms before the next.
            sleep(150);
            display.keyReleased(key);
            sleep(400);
        }
    }

    // the next whole frame the phone shows
    public static int[] shot() {
        // The count is taken first, so a frame already in progress doesn't count; the caller gets
        // the one after it.
        int seen = frames;
        waitFor(() -> frames > seen);
        return frame;
    }

    public static int pixel(int x, int y) {
        return shot()[y * 176 + x] & 0xffffff;
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition condition) {
        // Gives up after 20 s with an AssertionError, so a test fails instead of hanging.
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
            // An interrupt fails the calling test rather than cutting the wait short.
            throw new RuntimeException(e);
        }
    }
}
