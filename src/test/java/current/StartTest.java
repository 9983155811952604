/*
 * After the loader's start items, five 11... ids and four 12... ids, the new game has an empty
 * party and its screen current, with the menu panel drawn.
 */
package current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

    @Test
    public void theGameLoopRunsTheSystemMenuOverTheNewGame() {
        Host.start();
        assertEquals(5, RPGMIDlet.instance.inventory.itemSlots.size());
        assertEquals(4, RPGMIDlet.instance.inventory.equipSlots.size());
        assertEquals(0, RPGMIDlet.instance.world.members.size());
        assertSame(RPGMIDlet.screen, Display.getDisplay(RPGMIDlet.instance).getCurrent());
        // the menu's panel
        assertEquals(0x303060, Host.pixel(120, 100));
    }
}
