package app.rpg;

import static current.Host.DOWN;
import static current.Host.RIGHT_SOFT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import current.Host;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// on the running game, once its loop has stopped drawing the menu
public class ScreenPainterTest {

    @BeforeClass
    public static void stopTheMenu() {
        Host.start();
        // With over set, the loop opens no new menu; the right soft key then backs out of the tabs
        // and closes the current one.
        Game.menu.over = true;
        Host.press(RIGHT_SOFT);
    }

    // how long the job takes, with a key pressed after keyAfter milliseconds (none if negative)
    static long millis(Runnable job, long keyAfter) throws InterruptedException {
        Thread thread = new Thread(job);
        long start = System.currentTimeMillis();
        thread.start();
        if (keyAfter >= 0) {
            Host.sleep(keyAfter);
            // Timing restarts at the key, so the result is the time from the key to the end.
            start = System.currentTimeMillis();
            Host.press(DOWN);
        }
        // The wait is capped at 30 s. A job still running then gives about 30 s, which the bounds
        // reject.
        thread.join(30000);
        return System.currentTimeMillis() - start;
    }

    @Test(timeout = 40000)
    public void textLinesScrollThroughTheViewThenWaitTwoSecondsOnce() throws Exception {
        String[] lines = {"一", "二"};
        // 240 steps of 20 ms at least, then 2 s
        long all = millis(() -> ScreenPainter.showTextLines(lines), -1);
        // 240 × 20 ms = 4800 ms, plus 2000 ms, gives at least 6800 ms.
        assertTrue(all > 6800 && all < 20000);
        long afterKey = millis(() -> ScreenPainter.showTextLines(lines), 500);
        // The key at 500 ms ends the scroll, so only the 2 s wait is left.
        assertTrue(afterKey > 1900 && afterKey < 3500);
    }

    @Test(timeout = 40000)
    public void anImageScrollsUpUntilAKeyThenWaitsTwoSeconds() throws Exception {
        Thread thread = new Thread(() -> ScreenPainter.showImage("/images/map.png"));
        thread.start();
        Host.sleep(1500);
        // After 1.5 s the image has scrolled into view at (50, 180).
        assertEquals(0x406040, Host.pixel(50, 180));
        long start = System.currentTimeMillis();
        Host.press(DOWN);
        thread.join();
        long afterKey = System.currentTimeMillis() - start;
        assertTrue(afterKey > 1900 && afterKey < 3500);
    }

    // the colour in the middle of the view at each frame shown
    static Vector frames = new Vector();

    @Test
    public void fadesShowTheOverlayForEachFrameThenTheSceneOrBlack() {
        Engine.instance = new Engine(current.RPGMIDlet.screen) {
            public void flush() {
                super.flush();
                // The middle of the view is row 100, column 88 of the 176 wide frame.
                frames.addElement(Integer.valueOf(Host.frame[100 * 176 + 88] & 0xffffff));
            }
        };
        // the scene is the view cleared to black
        ScreenPainter.drawGridRows(3);
        ScreenPainter.drawPlayerRows(2, 0xffff0000);
        GameScreen.clear(Engine.instance.graphics, 0xffffff);
        ScreenPainter.drawTriangleRows(3);
        // One entry per flush, in order, so any change in the number of flushes fails the
        // comparison.
        Integer[] expected = {0, 0, 0, 0, 0xff0000, 0xff0000, 0, 0xffffff, 0, 0, 0};
        assertArrayEquals(expected, frames.toArray());
    }
}
