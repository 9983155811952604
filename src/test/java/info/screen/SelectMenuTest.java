/*
 * Tests the info screen's sort menu by feeding it scripted key states through a stub canvas
 * instead of host key presses, then reading the order of the list entries and of the inventory's
 * equipment slots.
 */
package info.screen;

import static org.junit.Assert.assertEquals;

import current.Host;
import current.RPGMIDlet;
import current.TextEntry;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

public class SelectMenuTest {

    // a canvas whose keys are given in turn, then none
    static class Keys extends GameCanvas {
        /**
         * Key states are returned in order, one per poll, with next indexing the one to return;
         * past the end every poll reads 0, so no key is held.
         */
        int[] states;
        int next;

        Keys(int... states) {
            super(false);
            this.states = states;
        }

        public int getKeyStates() {
            return next < states.length ? states[next++] : 0;
        }
    }

    @Test
    public void upAndDownChooseFireSortsTheListAndBackLeavesItAsItWas() {
        Host.start();
        InfoScreen menu = new InfoScreen(RPGMIDlet.screen, Image.createImage(176, 220).getGraphics());
        // down three, up one: 身体优先, the body equipment first
        menu.canvas = new Keys(0, 64, 0, 64, 0, 64, 0, 2, 0, 256, 0);
        menu.runSelectMenu();
        assertEquals(1203, ((TextEntry) menu.listEntries.elementAt(0)).id);
        assertEquals(1201, ((TextEntry) menu.listEntries.elementAt(1)).id);
        // The choice reorders the inventory's equipment slots as well as the displayed list.
        assertEquals(1203, ((int[]) RPGMIDlet.instance.inventory.equipSlots.elementAt(0))[0]);

        // A run that ends without choosing leaves the order from the first run in place.
        menu.canvas = new Keys(0, 2, 0, 42);
        menu.runSelectMenu();
        assertEquals(1203, ((TextEntry) menu.listEntries.elementAt(0)).id);

        // the last entry, 道具优先, puts the items first
        menu.canvas = new Keys(0, 64, 0, 64, 0, 64, 0, 64, 0, 64, 0, 64, 0, 256, 0);
        menu.runSelectMenu();
        assertEquals(1101, ((TextEntry) menu.listEntries.elementAt(0)).id);
        // The entry that came first under the body sort now sits sixth, behind the items.
        assertEquals(1203, ((TextEntry) menu.listEntries.elementAt(5)).id);
    }
}
