package current;

import java.io.DataInputStream;
import java.io.IOException;

// An item record (ids 11...): read as a TextEntry, under the names the inventory uses for items.
public class ItemCard extends TextEntry {

    public int itemId;
    public short stackLimit;
    public short sellLimit;
    public boolean equipped;

    public ItemCard(DataInputStream dis) throws IOException {
        super(dis);
        itemId = id;
        stackLimit = maxStack;
        sellLimit = minStack;
    }
}
