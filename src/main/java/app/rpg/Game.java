package app.rpg;

import current.RPGMIDlet;

// what the system menu's 储存进度 and 离开游戏 call
public class Game {

    public static Game menu;

    boolean over;

    // the menu has finished: the game loop starts again from its first screen
    public void returnToTitle() {
    }

    public void quit(boolean confirm) {
        over = true;
        RPGMIDlet.instance.exit();
    }
}
