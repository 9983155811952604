/*
 * Walks the tab bar with real key presses: the cursor wraps between its two tabs, and entering tab
 * n sets screenMode to n + 1.
 */
package info.screen;

import static current.Host.FIRE;
import static current.Host.LEFT;
import static current.Host.LEFT_SOFT;
import static current.Host.RIGHT;
import static current.Host.RIGHT_SOFT;
import static current.Host.STAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import current.Host;
import current.RPGMIDlet;

import org.junit.Test;

public class MenuTabsTest {

    @Test
    public void leftAndRightChooseATabFireOrTheLeftSoftKeyEntersItAndBackLeavesIt() {
        Host.start();
        InfoScreen menu = RPGMIDlet.screen.menu;
        Host.press(RIGHT);
        assertEquals(1, menu.cursorRow);
        Host.press(RIGHT);
        // RIGHT on the last tab wraps to the first.
        assertEquals(0, menu.cursorRow);
        Host.press(LEFT);
        assertEquals(1, menu.cursorRow);
        Host.press(FIRE);
        assertEquals(2, menu.screenMode);
        Host.press(STAR);
        assertEquals(0, menu.screenMode);
        // LEFT moves back to tab 0, and the left soft key enters it as FIRE would.
        Host.press(LEFT, LEFT_SOFT);
        assertEquals(1, menu.screenMode);
        // RIGHT_SOFT backs out of a tab, as STAR does.
        Host.press(RIGHT_SOFT);
        assertEquals(0, menu.screenMode);
        // back from the tabs closes the menu, and the game loop opens it anew
        Host.press(RIGHT_SOFT);
        assertNotSame(menu, RPGMIDlet.screen.menu);
    }
}
