/*
 * Parses one item record from /text/<id> as a fixed sequence: an int, two UTF strings, seventeen
 * shorts, a boolean, then two counted lists of (int, byte) pairs. An IOException ends parsing
 * silently, so fields read before the failure keep their values and later ones stay at 0, false or
 * null.
 */
package current;

import loader.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ItemData {

    public int version;
    public String itemName;
    public String itemDescription;
    public short price;
    public short sellPrice;
    public short weight;
    public short attack;
    public short defense;
    public short magic;
    public short speed;
    public short luck;
    public short hp;
    public short mp;
    public short rarity;
    public short level;
    public short slotType;
    public short useType;
    public short effectId;
    public short effectPower;
    public short maxStack;
    public boolean stackable;
    public int[] reqIds;
    public byte[] reqLevels;
    public int[] subIds;
    public byte[] subLevels;

    public ItemData(int id) {
        Class cls = Runtime.getRuntime().getClass();
        InputStream is = ResourceLoader.openResource(cls, "/text/" + id);
        DataInputStream dis = new DataInputStream(is);
        try {
            // leading int is read and skipped
            dis.readInt();
            itemName= dis.readUTF();
            itemDescription= dis.readUTF();
            price= dis.readShort();
            sellPrice= dis.readShort();
            weight= dis.readShort();
            attack= dis.readShort();
            defense= dis.readShort();
            magic= dis.readShort();
            speed= dis.readShort();
            luck= dis.readShort();
            hp= dis.readShort();
            mp= dis.readShort();
            rarity= dis.readShort();
            level= dis.readShort();
            slotType= dis.readShort();
            useType= dis.readShort();
            effectId= dis.readShort();
            effectPower= dis.readShort();
            maxStack= dis.readShort();
            stackable= dis.readBoolean();
            // The count is a signed byte, so one list can hold at most 127 pairs. Each pair in the
            // stream is an int id followed by a byte level, interleaved.
            byte readCount = dis.readByte();
            reqIds = new int[readCount];
            reqLevels = new byte[readCount];
            for (int i = 0; i < readCount; i++) {
                reqIds[i] = dis.readInt();
                reqLevels[i] = dis.readByte();
            }
            // The second list starts right after the last pair of the first, so the first list's
            // count must match its data for this list to line up.
            byte subCount = dis.readByte();
            subIds = new int[subCount];
            subLevels = new byte[subCount];
            for (int j = 0; j < subCount; j++) {
                subIds[j] = dis.readInt();
                subLevels[j] = dis.readByte();
            }
        } catch (IOException ex) {
        }finally{
            try{
                    if(dis!=null){
								dis.close();
							}
            }catch(IOException e1){}
        }
    }
}
