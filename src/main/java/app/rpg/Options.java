package app.rpg;

// the settings the player sets in the system menu
public class Options {

    public static boolean musicOn = true;

    // by Config key, each 0 to 100
    static int[] values = {50};

    public static void setMusic(boolean on) {
        musicOn = on;
    }

    public static void setValue(int key, int value) {
        values[key] = Math.max(0, Math.min(100, value));
    }

    public static int getVolume() {
        return values[Config.volume];
    }
}
