/*
 * Parses one skill record from /text/Skill/<id> into public fields: two UTF strings, four ints, a
 * flag, an optional int and byte, thirteen more ints, then two counted lists of (int, byte) pairs.
 * Any exception stops parsing silently and leaves the unread fields at their defaults. The static
 * constants name values for element and target type, but the constructor stores the raw ints
 * without checking them.
 */
package current;

import loader.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkillData {

    public int id;
    public String name;
    public String description;

    public static final int KIND_MELEE = 0;
    public static final int KIND_RANGED = 1;
    public static final int KIND_MAGIC = 2;
    public int cooldown;
    public int power;
    public int range;
    public int mana;

    public boolean hasLevel;
    public int levelBonus;
    public byte levelStep;

    public int duration;
    public int damage;
    public int hitRate;
    public int critRate;
    public int speed;
    public int accuracy;
    public int hitCount;

    public static final int ELEMENT_NONE = 0;
    public static final int ELEMENT_FIRE = 1;
    public static final int ELEMENT_ICE = 2;
    public static final int ELEMENT_WIND = 3;
    public static final int ELEMENT_EARTH = 4;
    public static final int ELEMENT_LIGHT = 5;
    public static final int ELEMENT_DARK = 6;
    public static final int ELEMENT_HOLY = 7;
    public static final int ELEMENT_POISON = 8;
    public int element;

    public static final int TARGET_SELF = 0;
    public static final int TARGET_ALLY = 1;
    public static final int TARGET_ENEMY = 2;
    public int targetType;

    public int effect;
    public int effectValue;
    public int effectTime;

    public int[] reqIds;
    public byte[] reqLevels;
    public int[] subIds;
    public byte[] subLevels;

    public SkillData(int id) {
        Class cls = Runtime.getRuntime().getClass();
        InputStream is = ResourceLoader.openResource(cls, "/text/Skill/" + id);
        DataInputStream dis = new DataInputStream(is);
        try {
                // id is set before any read, so it stays correct even if the stream cannot be read
                // at all.
                this.id = id;
                this.name = dis.readUTF();
            description=dis.readUTF();
                this.cooldown = dis.readInt();
                this.power = dis.readInt();
                this.range = dis.readInt();
                this.mana = dis.readInt();
                // When the flag is false the stream holds no bonus int or step byte here, so both
                // stay 0 and the remaining fields begin 5 bytes earlier.
                this.hasLevel = dis.readBoolean();
                if (hasLevel)
                {
                    levelBonus = dis.readInt();
                    levelStep = dis.readByte();
                }
                this.duration = dis.readInt();
                this.damage = dis.readInt();
                this.hitRate = dis.readInt();
                this.critRate = dis.readInt();
                this.speed = dis.readInt();
                this.accuracy = dis.readInt();
                this.hitCount = dis.readInt();
                this.element = dis.readInt();
                this.targetType = dis.readInt();
                this.effect = dis.readInt();
                this.effectValue = dis.readInt();
                this.effectTime = dis.readInt();
                // Signed byte counts limit each list to 127 (int, byte) pairs, interleaved as in
                // ItemData.
                byte readCount = dis.readByte();
                reqIds = new int[readCount];
                reqLevels = new byte[readCount];
                for (int i = 0; i < readCount; i++)
                {
                    reqIds[i] = dis.readInt();
                    reqLevels[i] = dis.readByte();
                }
                byte subCount = dis.readByte();
                subIds = new int[subCount];
                subLevels = new byte[subCount];
                for (int j = 0; j < subCount; j++)
                {
                    subIds[j] = dis.readInt();
                    subLevels[j] = dis.readByte();
                }
        } catch (Exception ex) {
        }finally{
            try{
                    if(dis!=null){
								dis.close();
							}
            }catch(IOException e1){}
        }
    }
}
