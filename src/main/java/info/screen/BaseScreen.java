package info.screen;

// The system menu's layout inside the 176 x 200 game view, and its texts.
public class BaseScreen {

    // the selected row's highlight, half see-through
    static int highlightArgb = 0xc0404080;
    // the two tabs of the command bar, each cmdStepX x cmdStepY
    static int cmdOriginX = 52;
    static int cmdOriginY = 4;
    static int cmdStepX = 36;
    static int cmdStepY = 16;
    // frames between two steps of the bobbing arrows
    static int blinkPeriod = 5;
    static int rowSpacing = 18;
    static int arrowX = 0;
    static int arrowY = 0;
    // the selected entry's description, below the panel
    static int textX = 4;
    static int textY = 181;
    static int frameDelay = 50;

    // highlight x, y; icon x, y; name x, y; count x, y; cursor x, y
    static int[] listPos = {4, 36, 10, 38, 26, 37, 156, 37, 4, 40};
    // box x, y; preview image x, y
    static int[] previewPos = {28, 50, 38, 60};
    // the box's up arrow x, y; down arrow x, y
    static int[] scrollArrowPos = {80, 36, 80, 132};
    // names x, y; music x, y; cursor x, y; highlight x, y; unused; key help x, y; about x, y;
    // version x, y; up arrow x, y; down arrow x, y; volume bar x, y
    static int[] textLayout = {26, 37, 120, 37, 4, 40, 4, 36, 0, 0, 16, 37, 88, 37, 88, 37, 84, 22, 84, 148, 110, 60};

    static String[] aboutLines;
    static String[] keyHelpLines;
    static String[] versionLines;
    static String[] menuNames;
}
