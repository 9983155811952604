/*
 * Walks the system tab of the in-game menu with host key presses: setup returns to the top level
 * and opens the tab, then each test checks music and volume, the help and about pages with their
 * scrolling, or saving, through the menu's fields, the options and one screen pixel.
 */
package info.screen;

import static current.Host.DOWN;
import static current.Host.FIRE;
import static current.Host.LEFT;
import static current.Host.RIGHT;
import static current.Host.RIGHT_SOFT;
import static current.Host.STAR;
import static current.Host.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.rpg.Options;

import current.Host;
import current.RPGMIDlet;

import org.junit.Before;
import org.junit.Test;

public class SystemTabTest {

    InfoScreen menu;

    @Before
    public void enterTheSystemTab() {
        Host.start();
        menu = RPGMIDlet.screen.menu;
        // STAR is pressed until screenMode is 0, so each test starts at the tab row whatever state
        // the shared host left.
        while (menu.screenMode != 0) {
            Host.press(STAR);
        }
        // With the cursor on row 1, LEFT moves back first so that RIGHT then reaches the system
        // tab.
        if (menu.cursorRow == 1) {
            Host.press(LEFT);
        }
        // choosing the tab puts the cursor on its first row
        Host.press(RIGHT, FIRE);
        assertEquals(2, menu.screenMode);
    }

    @Test
    public void fireSwitchesTheMusicAndLeftAndRightMoveTheVolume() {
        Host.press(FIRE);
        assertFalse(Options.musicOn);
        Host.press(FIRE);
        assertTrue(Options.musicOn);
        int volume = Options.getVolume();
        Host.press(DOWN, RIGHT);
        assertEquals(volume + 1, Options.getVolume());
        // held on, each step is one more
        Host.press(RIGHT);
        assertEquals(volume + 3, Options.getVolume());
        Host.press(LEFT);
        assertEquals(volume + 2, Options.getVolume());
        for (int i = 0; i < 12; i++) {
            Host.press(LEFT);
        }
        // After twelve steps down, the volume rests at 0.
        assertEquals(0, Options.getVolume());
        // the bar is empty
        assertEquals(5639951, Host.pixel(112, 62));
    }

    @Test
    public void keyHelpAndAboutScrollAndVersionShows() {
        Host.press(DOWN, DOWN, FIRE);
        assertEquals(1, menu.tabMode);
        Host.press(DOWN, DOWN, DOWN, UP);
        assertEquals(2, menu.scrollOffset);
        Host.press(STAR, DOWN, FIRE);
        assertEquals(2, menu.tabMode);
        assertEquals(0, menu.scrollOffset);
        for (int i = 0; i < 17; i++) {
            Host.press(DOWN);
        }
        // Seventeen DOWN presses stop the scroll at the last full page, six lines short of the end
        // of the about text.
        assertEquals(menu.aboutLines.length - 6, menu.scrollOffset);
        Host.press(RIGHT_SOFT, DOWN, FIRE);
        assertEquals(3, menu.tabMode);
        Host.press(STAR);
        assertEquals(0, menu.tabMode);
        assertEquals(2, menu.screenMode);
    }

    @Test
    public void saveReturnsToTheStartOfTheGameLoop() {
        Host.press(UP, UP, FIRE);
        // Saving replaces the menu with a new one in its first state, so the test waits for the
        // swap rather than a fixed pause.
        Host.waitFor(() -> RPGMIDlet.screen.menu != menu);
        assertNotSame(menu, RPGMIDlet.screen.menu);
        assertEquals(0, RPGMIDlet.screen.menu.screenMode);
        assertEquals(0, RPGMIDlet.screen.menu.cursorRow);
    }
}
