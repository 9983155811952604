/*
 * Reads shipped records straight through ItemData and SkillData and compares each field with the
 * values stored for the wooden sword 1201 and for skills 1 and 2.
 */
package current;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecordTest {

    @Test
    public void itemDataReadsEveryFieldOfARecord() {
        ItemData sword = new ItemData(1201);
        assertEquals("木剑", sword.itemName);
        assertEquals("练习用的木剑", sword.itemDescription);
        // Listed in the record's own order, including price, sellPrice, weight, rarity and the use
        // and effect fields that TextEntry skips.
        short[] values = {sword.price, sword.sellPrice, sword.weight, sword.attack, sword.defense, sword.magic,
                sword.speed, sword.luck, sword.hp, sword.mp, sword.rarity, sword.level, sword.slotType,
                sword.useType, sword.effectId, sword.effectPower, sword.maxStack};
        assertArrayEquals(new short[]{120, 60, 3, 10, 1, 2, 4, 5, 6, 7, 8, 1, 0, 9, 11, 12, 9}, values);
        assertTrue(sword.stackable);
        // One required entry and one sub entry, each an int id and a byte level: the 5 bytes per
        // entry that TextEntry skips.
        assertArrayEquals(new int[]{1101}, sword.reqIds);
        assertArrayEquals(new byte[]{1}, sword.reqLevels);
        assertArrayEquals(new int[]{1204}, sword.subIds);
        assertArrayEquals(new byte[]{5}, sword.subLevels);
    }

    @Test
    public void skillDataReadsEveryFieldWithAndWithoutLevels() {
        SkillData fire = new SkillData(1);
        assertEquals("火球术", fire.name);
        assertEquals("向敌人发出火球", fire.description);
        assertTrue(fire.hasLevel);
        assertEquals(5, fire.levelBonus);
        assertEquals(2, fire.levelStep);
        int[] values = {fire.cooldown, fire.power, fire.range, fire.mana, fire.duration, fire.damage, fire.hitRate,
                fire.critRate, fire.speed, fire.accuracy, fire.hitCount, fire.element, fire.targetType, fire.effect,
                fire.effectValue, fire.effectTime};
        assertArrayEquals(new int[]{2, 30, 3, 10, 1, 40, 90, 5, 6, 95, 1, 1, 2, 0, 0, 0}, values);
        assertArrayEquals(new int[]{2}, fire.reqIds);
        assertArrayEquals(new byte[]{4}, fire.subLevels);

        // Skill 2 covers a record without levels, and its empty sub list comes back as a
        // zero-length array, not null.
        SkillData heal = new SkillData(2);
        assertFalse(heal.hasLevel);
        assertEquals(SkillData.ELEMENT_HOLY, heal.element);
        assertEquals(3, heal.effectTime);
        assertEquals(0, heal.subIds.length);
    }
}
