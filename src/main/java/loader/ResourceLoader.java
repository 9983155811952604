package loader;

import current.GameWorld;
import current.Inventory;
import current.RPGMIDlet;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class ResourceLoader {

    // the items (11...) and equipment (12...) a new game starts with
    static final int[] START_ITEMS = {1101, 1102, 1103, 1104, 1105, 1201, 1202, 1203, 1204};

    // whether the loader has stopped the game (nothing here stops it): the guards below answer from it
    static boolean stopped;

    RPGMIDlet midlet;

    public ResourceLoader(MIDlet midlet, int a, int b, int c, int d, int e) {
        this.midlet = (RPGMIDlet) midlet;
    }

    // sets up the new game, then hands on to the MIDlet's display
    public void load() {
        midlet.inventory = new Inventory();
        midlet.world = new GameWorld();
        // Each id is added once, with a count of 1.
        for (int i = 0; i < START_ITEMS.length; i++) {
            midlet.inventory.addById(START_ITEMS[i], 1);
        }
        // Called after the inventory and world are set, so the display starts over them.
        midlet.callInitDisplay();
    }

    // a resource of the MIDlet's jar by its absolute path, or null; on a phone every class reads the same jar
    public static InputStream openResource(Class cls, String path) {
        return ResourceLoader.class.getResourceAsStream(path);
    }

    public static boolean checkAccess() {
        return stopped;
    }

    public static boolean checkAccessAlt() {
        return stopped;
    }

    public static boolean isHalted() {
        return stopped;
    }

    public static boolean isSuspended() {
        return stopped;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
