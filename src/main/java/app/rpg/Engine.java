package app.rpg;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

// draws the game's scene on its screen, for ScreenPainter's scrolls and fades
public class Engine {

    public static Engine instance;

    public GameCanvas canvas;
    public Graphics graphics;
    // the fade overlay over the game view
    public int[] pixelBuffer = new int[GameScreen.bufferWidth * GameScreen.viewHeight];
    // black, each overlay darkening a little
    public int fadeColor = 0x40000000;

    public Engine(GameScreen screen) {
        canvas = screen;
        graphics = screen.graphics;
    }

    public void clearKeys() {
        canvas.getKeyStates();
    }

    public int pollKey() {
        return canvas.getKeyStates();
    }

    // this program has no map: its scene is the view cleared
    public void drawScene() {
        GameScreen.clear(graphics, 0);
    }

    public void flush() {
        canvas.flushGraphics();
    }
}
