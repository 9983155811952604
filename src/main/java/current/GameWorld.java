package current;

import java.util.Vector;

public class GameWorld {

    // the party's heroes
    public Vector members = new Vector();
}
