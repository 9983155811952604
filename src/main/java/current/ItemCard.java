package current;

import java.io.DataInputStream;
import java.io.IOException;

// An item record (ids 11...): read as a TextEntry.
public class ItemCard extends TextEntry {

    /**
     * Not part of the record; it starts false.
     */
    public boolean equipped;

    public ItemCard(DataInputStream dis) throws IOException {
        super(dis);
    }
}
