package app.rpg;

// The sound the game plays at. No sound player survives, so applying a setting reaches none.
public class Config {

    // the Options key of the volume
    public static final int volume = 0;

    public static int musicVolume = 100;
    public static int soundVolume = 100;
    public static int masterVolume = 100;

    public static void apply(int music, int sound, int master) {
    }

    public static void apply(boolean on, int level) {
    }
}
