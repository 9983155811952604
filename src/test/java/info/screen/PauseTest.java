/*
 * Pauses the MIDlet from the emulator while the menu is open and checks that it waits for a key
 * before the menu resumes in the state it had.
 */
package info.screen;

import static current.Host.DOWN;
import static current.Host.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import current.Host;
import current.RPGMIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest {

    @Test
    public void aPauseWaitsForAKeyAndTheMenuComesBackWhereItWas() throws Exception {
        Host.start();
        InfoScreen menu = RPGMIDlet.screen.menu;
        // FIRE enters the item tab, and two presses of DOWN put the cursor on entry 2.
        Host.press(FIRE, DOWN, DOWN);
        MIDletAccess midlet = MIDletBridge.getMIDletAccess();
        midlet.pauseApp();
        assertTrue(RPGMIDlet.waitingKey);
        Host.sleep(300);
        // 按任意键继续 on black
        assertEquals(0, Host.pixel(120, 60));
        midlet.startApp();
        Host.sleep(300);
        // startApp alone leaves the wait in place; the key press clears it.
        assertTrue(RPGMIDlet.waitingKey);
        // the 1 key, GAME_A: no key of the menu
        Host.press(49);
        assertFalse(RPGMIDlet.waitingKey);
        assertEquals(1, menu.screenMode);
        assertEquals(2, menu.listCursor);
        assertEquals(0x303060, Host.pixel(120, 100));
    }
}
