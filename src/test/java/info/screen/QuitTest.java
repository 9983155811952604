/*
 * Drives the running game through the host harness to choose quit from the menu, then checks that
 * the menu marks itself finished, is not replaced, and leaves the emulator with no context for the
 * MIDlet.
 */
package info.screen;

import static current.Host.FIRE;
import static current.Host.RIGHT;
import static current.Host.UP;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import current.Host;
import current.RPGMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void quittingFromTheMenuEndsTheMIDlet() {
        Host.start();
        InfoScreen menu = RPGMIDlet.screen.menu;
        // 离开游戏, the last row of the system tab
        Host.press(RIGHT, FIRE, UP, FIRE);
        assertTrue(menu.finished);
        // The pause gives the game time to act on the finished flag before the screen and MIDlet
        // context are checked.
        Host.sleep(500);
        assertSame(menu, RPGMIDlet.screen.menu);
        assertNull(MIDletBridge.getMIDletContext(RPGMIDlet.instance));
    }
}
