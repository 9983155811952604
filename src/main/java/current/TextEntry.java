package current;

import java.io.DataInputStream;
import java.io.IOException;

// One record of /text/: the layout ItemData reads, then the values it lacks.
// Equipment (ids 12...) is held as a TextEntry, items (ids 11...) as an ItemCard.
public class TextEntry {

    public int id;
    public String name;
    public String description;
    public short attack;
    public short defense;
    public short magic;
    public short speed;
    public short luck;
    public short hp;
    public short mp;
    public short requiredLevel;
    public short type;
    public short maxStack;
    public short hit;
    public short evade;
    public short critical;
    public short resist;
    public short health;
    public short mana;
    public short minStack;
    public byte kind;
    public byte iconFrame;
    public boolean hasPreview;
    public String previewImage;

    /**
     * Fields are read in stream order and must match ItemData's layout field for field. The stream
     * is left just after previewImage.
     */
    public TextEntry(DataInputStream dis) throws IOException {
        id = dis.readInt();
        name = dis.readUTF();
        description = dis.readUTF();
        // price, sellPrice, weight
        dis.skipBytes(6);
        attack = dis.readShort();
        defense = dis.readShort();
        magic = dis.readShort();
        speed = dis.readShort();
        luck = dis.readShort();
        hp = dis.readShort();
        mp = dis.readShort();
        // rarity
        dis.skipBytes(2);
        requiredLevel = dis.readShort();
        type = dis.readShort();
        // useType, effectId, effectPower
        dis.skipBytes(6);
        maxStack = dis.readShort();
        // stackable, then the required and the sub ids, each an int and a byte level
        dis.readBoolean();
        // A count byte, then 5 bytes per entry (an int id and a byte level). Two entries skip 10
        // bytes.
        dis.skipBytes(dis.readByte() * 5);
        dis.skipBytes(dis.readByte() * 5);
        // The values ItemData lacks start here, after the sub ids.
        hit = dis.readShort();
        evade = dis.readShort();
        critical = dis.readShort();
        resist = dis.readShort();
        health = dis.readShort();
        mana = dis.readShort();
        minStack = dis.readShort();
        kind = dis.readByte();
        iconFrame = dis.readByte();
        hasPreview = dis.readBoolean();
        previewImage = dis.readUTF();
    }
}
