/*
 * Starts the game once and checks the inventory it creates, with fresh Hero objects for stats and
 * tags. The tests touch separate ids, so none depends on another's changes to the shared
 * inventory; a slot is an int array of id then count.
 */
package current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.rpg.GameConfig;

import org.junit.BeforeClass;
import org.junit.Test;

// the new game's inventory, as RPGMIDlet.instance.inventory, over the shipped records
public class InventoryTest {

    static Inventory inventory;

    @BeforeClass
    public static void startGame() {
        Host.start();
        inventory = RPGMIDlet.instance.inventory;
    }

    @Test
    public void goldAddsUpToTheMaximumAndNeverSpendsBelowZero() {
        inventory.setGold(100);
        // Negative amounts are ignored, so the gold stays at 100.
        inventory.addGold(-50);
        inventory.spendGold(-50);
        assertEquals(100, inventory.getGold());
        // Gold caps at maxGold, and spending more than is held leaves 0.
        inventory.addGold(GameConfig.maxGold);
        assertEquals(GameConfig.maxGold, inventory.getGold());
        inventory.spendGold(GameConfig.maxGold + 1);
        assertEquals(0, inventory.getGold());
    }

    @Test
    public void addingRoutesItemsAndEquipmentAndStopsAtTheStackLimit() {
        // 1103 and 1203 stack to 9, and the new game holds one of each
        assertEquals(8, inventory.addById(1103, 20));
        // addById returns the count added: 1 held plus 8 reaches the limit of 9, and the other 12
        // are dropped.
        assertEquals(9, inventory.findItemSlot(1103)[1]);
        // Equipment goes to equipSlots, 1 plus 3 making 4; 1301, in neither range, adds 0.
        assertEquals(3, inventory.addById(1203, 3));
        assertEquals(4, inventory.findEquipSlot(1203)[1]);
        assertNull(inventory.findItemSlot(1203));
        assertEquals(0, inventory.addById(1301, 1));
    }

    @Test
    public void removingStopsAtTheLowestCountAndDropsAnEmptiedSlot() {
        // the map (1104) can't be dropped below 1
        assertEquals(0, inventory.removeById(1104, 5));
        assertEquals(1, inventory.findItemSlot(1104)[1]);
        // With 1 held, asking for 5 removes 1 and drops the slot; asking again returns 0.
        assertEquals(1, inventory.removeById(1101, 5));
        assertNull(inventory.findItemSlot(1101));
        assertEquals(1, inventory.removeById(1202, 1));
        assertNull(inventory.findEquipSlot(1202));
        assertEquals(0, inventory.removeById(1101, 1));
    }

    @Test
    public void aRecordIsReadOnceAndAnUnknownIdFindsNothing() {
        assertSame(inventory.getTextData(1102), inventory.getTextData(1102));
        assertSame(inventory.getItemInfo(1204), inventory.getItemInfo(1204));
        assertEquals("铁剑", inventory.getItemInfo(1204).name);
        // Ids inside the item and equipment ranges that have no record give null.
        assertNull(inventory.getTextData(1199));
        assertNull(inventory.getItemInfo(1299));
    }

    @Test
    public void sortingMovesOneSlotTypeToTheFrontInOrder() {
        // Type 0 holds the weapons 1201 and 1204; every later slot has another type.
        inventory.sortEquips(0);
        // the weapons 1201 and 1204, then the rest
        assertEquals(1201, ((int[]) inventory.equipSlots.elementAt(0))[0]);
        assertEquals(1204, ((int[]) inventory.equipSlots.elementAt(1))[0]);
        for (int i = 2; i < inventory.equipSlots.size(); i++) {
            int id = ((int[]) inventory.equipSlots.elementAt(i))[0];
            assertNotEquals(0, inventory.getItemInfo(id).type);
        }
    }

    @Test
    public void equipmentAddsToTheHerosStatsWithinTheirBounds() {
        Hero hero = new Hero();
        hero.setBaseAttack(5);
        hero.setBaseMana(95);
        hero.setBaseResist(-50);
        // the wooden sword and the cloth
        hero.setEquipAt(0, 1201);
        hero.setEquipAt(2, 1203);
        // A base attack of 5 rises to 15 with the sword, mana 95 stops at 100, and resist -50
        // comes out at 1.
        assertEquals(15, hero.getAttack(0));
        assertEquals(6, hero.getDefense());
        assertEquals(16, hero.getTotalHealth());
        assertEquals(100, hero.getMana());
        assertEquals(1, hero.getResist());
        // The hero's slot holds the same record object the inventory returns.
        assertSame(inventory.getItemInfo(1203), hero.getEquipSlot(2));
    }

    @Test
    public void tagsGoOnAHeroWithNoListOnceEachAndComeOff() {
        Hero hero = new Hero();
        // Removing before any tag exists must not throw.
        hero.removeTag("勇者");
        hero.addTag("勇者");
        hero.addTag("勇者");
        assertEquals(1, hero.getTagList().size());
        hero.removeTag("勇者");
        assertEquals(0, hero.getTagList().size());
    }
}
