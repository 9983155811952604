/*
 * Tracks gold and two stack lists: consumable items, parsed as ItemCard, and equipment, parsed as
 * TextEntry. Each stack is an int[]{id, count}. Methods taking an id choose a list from the first
 * two decimal digits of the id: "11" means item and "12" means equipment. Adding and removing read
 * each id's record from /text/<id> to get the stack limits and cache it by the id string. Each add
 * or remove returns how many units it actually moved, which can be fewer than asked for.
 */
package current;

import app.rpg.GameConfig;
import loader.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Inventory {
    
    /**
     * Public, so direct writes skip the non-negative floor and the maxGold cap applied by addGold
     * and spendGold.
     */
    public int gold;
    
    int defaultLimit=99;
    
    /**
     * Two caches keyed by the id's decimal string. The same id may appear in both, because both
     * loaders read the same path with different parsers.
     */
    public Hashtable entryCache;
    public Hashtable textCache;
    
    /**
     * Each element is an int[2] holding id and count. The find methods return these arrays
     * themselves, so changing slot[1] changes the inventory directly.
     */
    public Vector itemSlots;
    public Vector equipSlots;
    
    public Inventory(){
        textCache=new Hashtable();
        entryCache=new Hashtable();
        itemSlots=new Vector();
        equipSlots=new Vector();
        gold=0;
    }
    
    /**
     * Reports 0 when checkAccess() is true, without touching gold.
     */
    public int getGold(){
        if(ResourceLoader.checkAccess()){
			return 0;
		}return gold;
    }
    
    public void setGold(int value){
        gold=value;
    }
    
    /**
     * Negative amounts are ignored. Otherwise the total is capped at GameConfig.maxGold.
     */
    public void addGold(int value){
        if(value<0){
			return;
		}gold+=value;
        if(gold>GameConfig.maxGold){
			gold=GameConfig.maxGold;
		}
    }

    /**
     * Negative amounts are ignored. Spending more than is held floors at 0, e.g. 50 gold minus 80
     * leaves 0.
     */
    public void spendGold(int value){
        if(value<0){
			return;
		}gold-=value;
        if(gold<0){
			gold=0;
		}
    }
    
    /**
     * Chooses addItem or addEquip by the object's runtime type. Any other type, or an amount of 0
     * or less, adds nothing and returns 0.
     */
    public int addObject(Object obj, int amount){
        if(amount<=0){
			return 0;
		}
        if(obj instanceof ItemCard){
			return addItem(((ItemCard)obj).id,amount);
		}else if(obj instanceof TextEntry){
			return addEquip(((TextEntry)obj).id,amount);
		}
        return 0;
    }
    
    /**
     * The id needs at least two characters. Example: 110023 starts with "11" and goes to addItem.
     * An id from 0 to 9 makes substring throw, and any other prefix returns 0.
     */
    public int addById(int id, int amount){
        if(amount<=0){
			return 0;
		}
        String header=String.valueOf(id).substring(0,2);
        if(header.equals("11")){
			return addItem(id,amount);
		}else if(header.equals("12")){
			return addEquip(id,amount);
		}else{
			return 0;
		}
    }
    
    /**
     * Caps the stack at maxStack and returns the amount actually added. Example: maxStack 99,
     * count 95, adding 10 gives 105 >= 99, so 4 is added and the count becomes 99. Returns 0
     * without changing anything when checkAccess() is true.
     */
    public int addItem(int id, int amount){
        if(ResourceLoader.checkAccess()){
			return 0;
		}
        if(amount<=0){
			return 0;
		}
        ItemCard text=loadText(String.valueOf(id));
        short maxStack=text.maxStack;
        int[] slot=findItemSlot(id);
        if(slot==null){
            slot=new int[]{id,0};
            itemSlots.addElement(slot);
        }
        int total=slot[1]+amount;
        if(total>=maxStack){
            amount=maxStack-slot[1];
            slot[1]=slot[1]+amount;
        }else{
            slot[1]=slot[1]+amount;
        }return amount;
    }
    
    /**
     * Same capping as addItem but against the equipment list and the TextEntry record, with no
     * access check.
     */
    public int addEquip(int id, int amount){
        if(amount<=0){
			return 0;
		}
        TextEntry equip=loadEntry(String.valueOf(id));
        short maxStack=equip.maxStack;
        int[] slot=findEquipSlot(id);
        if(slot==null){
            slot=new int[]{id,0};
            equipSlots.addElement(slot);
        }
        int total=slot[1]+amount;
        if(total>=maxStack){
            amount=maxStack-slot[1];
            slot[1]=slot[1]+amount;
        }else{
            slot[1]=slot[1]+amount;
        }return amount;
    }
    
    /**
     * Uses the same two-digit routing and the same under-10 precondition as addById.
     */
    public int removeById(int id, int amount){
        if(amount<=0){
			return 0;
		}
        String header=String.valueOf(id).substring(0,2);
        if(header.equals("11")){
			return removeItem(id,amount);
		}else if(header.equals("12")){
			return removeEquip(id,amount);
		}else{
			return 0;
		}
    }
    
    /**
     * Never takes the count below minStack and returns the amount actually removed. Example: count
     * 5 with minStack 2; removing 3 leaves 2 <= 2, so 3 is removed. Removing 8 with minStack 0
     * removes 5. The stack is dropped only when its count reaches 0 or less. A missing stack
     * returns 0 before any record is loaded.
     */
    public int removeItem(int id, int amount){
        int[] slot=findItemSlot(id);
        if(slot==null){
			return 0;
		}
        ItemCard text=loadText(String.valueOf(id));
        short minStack=text.minStack;
        int left=slot[1]-amount;
        if(left<=minStack){
            amount=slot[1]-minStack;
            slot[1]=slot[1]-amount;
        }else{
            slot[1]=slot[1]-amount;
        }
        if(slot[1]<=0){
            itemSlots.removeElement(slot);
        }return amount;
    }
    
    public int removeEquip(int id, int amount){
        int[] slot=findEquipSlot(id);
        if(slot==null){
			return 0;
		}
        TextEntry text=loadEntry(String.valueOf(id));
        short minStack=text.minStack;
        int left=slot[1]-amount;
        if(left<=minStack){
            amount=slot[1]-minStack;
            slot[1]=slot[1]-amount;
        }else{
            slot[1]=slot[1]-amount;
        }
        if(slot[1]<=0){
            equipSlots.removeElement(slot);
        }return amount;
    }
    
    /**
     * Drops the whole stack whatever its count. The item list is checked first, so an id found
     * there never reaches the equipment list.
     */
    public boolean removeEntry(int id){
        int[] slot=findItemSlot(id);
        if(slot!=null){
            itemSlots.removeElement(slot);
            return true;
        }
        slot=findEquipSlot(id);
        if(slot!=null){
            equipSlots.removeElement(slot);
            return true;
        }return false;
    }
    
    /**
     * Looks in items, then equipment. Returns null when checkAccessAlt() returns true.
     */
    public int[] findEntry(int id){
        if(ResourceLoader.checkAccessAlt()){
			return null;
		}
        int[] slot=findItemSlot(id);
        if(slot==null){
			slot=findEquipSlot(id);
		}
        return slot;
    }
    
    public int[] findItemSlot(int id){
        int i=0;
        while(i<itemSlots.size()){
            int[] slot=(int[])itemSlots.elementAt(i);
            if(slot[0]==id){
                return slot;
            }i++;
        }
        return null;
    }
    
    public int[] findEquipSlot(int id){
        int i=0;
        while(i<equipSlots.size()){
            int[] slot=(int[])equipSlots.elementAt(i);
            if(slot[0]==id){
                return slot;
            }i++;
        }return null;
    }

    // moves all equipment of the given type to the front, keeping their order
    public void sortEquips(int type){
        // Does nothing when checkAccess() is true. Types are looked up through
        // RPGMIDlet.instance.inventory rather than this object.
        if(ResourceLoader.checkAccess()){
			return;
		}
        int count=equipSlots.size();
        Vector result=new Vector();
        int i=0;
        while(i<count){
            int[] equipData=(int[])equipSlots.elementAt(i);
            if(RPGMIDlet.instance.inventory.getItemInfo(equipData[0]).type==type){
                result.addElement(equipData);
            }i++;
        }int resultCount=result.size();
        // Moves the j-th match to index j, with removeElement matching by array identity. Example:
        // [A1,B,A2,C] with type A becomes [A1,B,A2,C] after j=0, then [A1,A2,B,C] after j=1.
        int j=0;
        while(j<resultCount){
            equipSlots.removeElement(result.elementAt(j));
            equipSlots.insertElementAt(result.elementAt(j),j);
        j++;}
    }
    
    public ItemCard getTextData(int id){
        return loadText(String.valueOf(id));
    }
    
    /**
     * Returns the cached record when present. Otherwise it parses one from the resource and caches
     * it only on success. A missing resource or an IOException returns null and caches nothing, so
     * the next call tries again. The stream is closed in finally on every path after it is opened.
     */
    public ItemCard loadText(String filename){
        if(textCache.containsKey(filename)){
            return(ItemCard)textCache.get(filename);
        }
        Class cls=Runtime.getRuntime().getClass();
        InputStream inputStream=ResourceLoader.openResource(cls,"/text/"+filename);
        if(inputStream==null){
			return null;
		}
        DataInputStream dis=new DataInputStream(inputStream);
        try{
            ItemCard text=new ItemCard(dis);
            textCache.put(filename,text);
            return text;
        }catch(IOException e1){
            return null;
        }finally{
            try{
                if(dis!=null){
					dis.close();
				}
            }catch(IOException e1){}
        }
    }
    
    /**
     * Returns null when checkAccess() is true; otherwise it behaves as loadEntry for the id
     * string.
     */
    public TextEntry getItemInfo(int id){
        if(ResourceLoader.checkAccess()){
			return null;
		}
        return loadEntry(String.valueOf(id));
    }
    
    /**
     * Follows the same cache-then-parse path as loadText but builds a TextEntry and stores it in
     * entryCache.
     */
    public TextEntry loadEntry(String filename){
        if(entryCache.containsKey(filename)){
            return(TextEntry)entryCache.get(filename);
        }
        Class cls=Runtime.getRuntime().getClass();
        InputStream inputStream=ResourceLoader.openResource(cls,"/text/"+filename);
        if(inputStream==null){
			return null;
		}
        DataInputStream dis=new DataInputStream(inputStream);
        try{
            TextEntry entry=new TextEntry(dis);
            entryCache.put(filename,entry);
            return entry;
        }catch(IOException e1){ 
            return null;
        }finally{
            try{
                if(dis!=null){
					dis.close();
				}
            }catch(IOException e1){}
        }
    }
}
