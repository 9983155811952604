/*
 * Drives the item tab with real key presses in the emulator and reads the InfoScreen's fields and
 * the frame's pixels after each. Each test first returns to the tab bar and enters the tab again,
 * since the same menu object carries over from test to test.
 */
package info.screen;

import static current.Host.DOWN;
import static current.Host.FIRE;
import static current.Host.LEFT;
import static current.Host.RIGHT;
import static current.Host.STAR;
import static current.Host.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import current.Host;
import current.ItemCard;
import current.RPGMIDlet;
import current.TextEntry;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

// the item tab over the new game's five items and four pieces of equipment
public class ItemListTest {

    static final int WHITE = 0xffffff;

    InfoScreen menu;

    @Before
    public void enterTheItemTab() {
        Host.start();
        menu = RPGMIDlet.screen.menu;
        // STAR is pressed until the tab bar, screenMode 0, shows.
        while (menu.screenMode != 0) {
            Host.press(STAR);
        }
        // another tab and back puts the cursor on the first entry
        Host.press(RIGHT, LEFT, FIRE);
        assertEquals(1, menu.screenMode);
    }

    @Test
    public void listsItemsThenEquipmentSevenRowsAPage() {
        // Five items, then four pieces of equipment; nine entries at seven a page make two pages.
        assertEquals(9, menu.listEntries.size());
        assertTrue(menu.listEntries.elementAt(4) instanceof ItemCard);
        assertFalse(menu.listEntries.elementAt(5) instanceof ItemCard);
        assertEquals("木剑", ((TextEntry) menu.listEntries.elementAt(5)).name);
        assertEquals("1", menu.listCounts.elementAt(5));
        assertEquals(2, menu.pageCount);
        // the down arrow shows more below, and no up arrow
        assertEquals(WHITE, Host.pixel(91, 168));
        assertNotEquals(WHITE, Host.pixel(91, 28));
    }

    @Test
    public void upAndDownMoveTheCursorAndLeftAndRightTurnThePage() {
        Host.press(UP);
        // UP on the first entry keeps the cursor at 0.
        assertEquals(0, menu.listCursor);
        for (int i = 0; i < 7; i++) {
            Host.press(DOWN);
        }
        // The seventh DOWN crosses to entry 7, the first of page 1, and the up arrow appears.
        assertEquals(7, menu.listCursor);
        assertEquals(1, menu.pageIndex);
        assertEquals(WHITE, Host.pixel(91, 28));
        Host.press(DOWN, DOWN);
        // DOWN on the last entry, 8, stays there.
        assertEquals(8, menu.listCursor);
        Host.press(UP, UP);
        assertEquals(6, menu.listCursor);
        assertEquals(0, menu.pageIndex);
        Host.press(RIGHT);
        // RIGHT from 6 jumps to the next page's first entry, 7; RIGHT on the last page stays; LEFT
        // goes to page 0's first entry.
        assertEquals(7, menu.listCursor);
        Host.press(RIGHT);
        assertEquals(1, menu.pageIndex);
        Host.press(LEFT);
        assertEquals(0, menu.listCursor);
        Host.press(LEFT);
        assertEquals(0, menu.pageIndex);
    }

    @Test
    public void onlyADescriptionLongerThanALineScrolls() {
        assertTrue(((ItemCard) menu.listEntries.elementAt(1)).description.length() > menu.charsPerLine);
        // With the cursor on entry 0 the line holds still for 2.5 s; on entry 1 it moves.
        assertFalse(hasChangedIn(2500));
        Host.press(DOWN);
        assertTrue(hasChangedIn(2500));
    }

    // whether the description line below the panel changes within that time
    boolean hasChangedIn(long millis) {
        // Rows 178 to 197 of the 176-wide frame, the band that holds the description line.
        int[] before = Arrays.copyOfRange(Host.shot(), 178 * 176, 198 * 176);
        Host.sleep(millis);
        return !Arrays.equals(before, Arrays.copyOfRange(Host.shot(), 178 * 176, 198 * 176));
    }

    @Test
    public void fireOnAnEntryWithAPreviewShowsItAndAnyKeyClosesIt() {
        Host.press(FIRE);
        assertFalse(menu.previewPending);
        // the map
        Host.press(DOWN, DOWN, DOWN, FIRE);
        // FIRE on entry 3 sets previewPending and draws the preview image over the panel.
        assertTrue(menu.previewPending);
        assertEquals(0x406040, Host.pixel(88, 90));
        // The key that closes the preview does not move the cursor, which stays on entry 3.
        Host.press(DOWN);
        assertFalse(menu.previewPending);
        assertEquals(3, menu.listCursor);
        assertNotEquals(0x406040, Host.pixel(88, 90));
    }
}
