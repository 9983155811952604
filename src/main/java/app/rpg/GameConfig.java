/*
 * Holds two fixed game constants: a gold ceiling and an on flag.
 */
package app.rpg;

public class GameConfig {

    /**
     * The largest six-digit number.
     */
    public static final int maxGold = 999999;

    public static final boolean enabled = true;
}
