/*
 * Runs a full-screen info menu with two tabs: a paged inventory list of items and equipment, and a
 * settings panel with music, volume, help, about, version, return-to-title and quit rows. runLoop
 * repeats handleInput, render, flushGraphics and a sleep until finished is set. handleInput sends
 * keys to one handler chosen by screenMode, and render picks the drawing by the same field. In
 * mode 0 left and right move cursorRow between the two tabs, and fire enters the tab as screenMode
 * = cursorRow + 1. refreshList fills listEntries and listCounts, which stay parallel by index and
 * are paged by listCursor, pageIndex and rowsPerPage. The three row drawers share one marquee
 * state (scrollTarget, scrollPos, scrollTick) for the selected row's description.
 */
package info.screen;

import app.rpg.Config;
import app.rpg.Game;
import app.rpg.GameConfig;
import app.rpg.GameScreen;
import app.rpg.Options;
import app.rpg.TextResources;

import current.Hero;
import current.Inventory;
import current.ItemCard;
import current.RPGMIDlet;
import current.TextEntry;

import loader.ResourceLoader;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class InfoScreen extends BaseScreen {
   /**
    * Set by stop() and by the quit and return-to-title rows; runLoop checks it once per iteration
    * and returns when it is true.
    */
   boolean finished;
   boolean enabled = false;
   /**
    * Counts runLoop iterations since the last accepted non-zero key state; handleInput ignores
    * keys until it passes 3.
    */
   int frameTick = 0;
   static final byte PAGE_MAIN = 0;
   static final byte PAGE_LIST = 1;
   static final byte PAGE_DETAIL = 2;
   /**
    * 0 = choosing a tab, 1 = inside the list tab, 2 = inside the settings tab; handleMenuKey
    * derives 1 or 2 from cursorRow + 1.
    */
   byte screenMode;
   /**
    * Only value 0 has handling in the key and draw code.
    */
   byte subMode;
   /**
    * Settings sub-page: 0 = option rows, 1 = key help, 2 = about text, 3 = version lines.
    */
   byte tabMode;
   int heroCount;
   boolean pendingRedraw;
   boolean downArrowBlink;
   boolean upArrowBlink;
   /**
    * Shared by the up and down list arrows; each visible arrow adds one per frame, so with both
    * shown it counts twice as fast.
    */
   int blinkTimer;
   boolean visible;
   Hero[] heroes;
   Sprite[] nameSprites;
   Sprite[] descSprites;
   Inventory inventory;
   Image bgImage;
   Image bgImage2;
   Sprite titleBar;
   Sprite panelSprite;
   Sprite cmdBgSprite;
   Sprite cmdSelectSprite;
   Sprite cmdEnterSprite;
   Sprite cursorSprite;
   Sprite scrollArrowSprite;
   Sprite extraSprite;
   Sprite itemIconSprite;
   Sprite subSprite;
   /**
    * panelWidth x rowHeight ARGB pixels, all of highlightArgb, drawn with drawRGB and alpha
    * processing as the selected-row band.
    */
   private int[] blankPixels;
   private int panelWidth = 168;
   private int rowHeight = 18;
   int cursorRow;
   int heroIndex;
   /**
    * Absolute index into listEntries, 0..listMax; the on-page row is listCursor % rowsPerPage.
    */
   int listCursor;
   int listMax;
   int rowsPerPage = 7;
   int pageIndex;
   /**
    * Ceiling of listEntries.size() / rowsPerPage, set by refreshList only when the list is
    * non-empty.
    */
   int pageCount;
   int detailCursor;
   /**
    * First text line shown in the key-help or about page; clamped to 0..scrollMax.
    */
   int scrollOffset;
   int scrollMax;
   int visibleRows = 6;
   boolean flagL;
   boolean musicOn;
   boolean needsRedraw = false;
   /**
    * True while an entry's preview image is showing; in the list tab any key press then only
    * clears it.
    */
   boolean previewPending = false;
   Vector listEntries;
   Vector listCounts;
   boolean flagC = false;
   int lastDrawn;
   GameCanvas canvas;
   Graphics graphics;
   int flagS = 0;
   /**
    * Volume step sizes that grow by one on each press in the same direction; pressing the other
    * way resets them to 0.
    */
   int volumeDownStep;
   int volumeUpStep;
   /**
    * Characters that fit in the marquee line; set as a side effect of computeMaxChars.
    */
   int charsPerLine;
   public final int charLimit;
   public final int charWidth;
   public final int lineHeight;
   public Sprite previewSprite;
   public boolean previewVisible;
   /**
    * Marquee state: scrollPos is the first description character drawn, scrollTick the count of
    * blank character cells before it, scrollTarget the list index the marquee belongs to, and
    * lastScrollTime the time of the last step.
    */
   int scrollPos = 0;
   int scrollTarget;
   long lastScrollTime = 0L;
   long now = 0L;
   int scrollTick = 0;
   public static final int FLAG_1 = 1;
   public static final int FLAG_2 = 2;
   public static final int FLAG_4 = 4;
   public static final int FLAG_8 = 8;
   public static final int FLAG_16 = 16;
   public static final int FLAG_32 = 32;
   /**
    * Equip-sort choices for runSelectMenu, built on first use and kept afterwards.
    */
   Vector menuItems;

   // Grows charsPerLine until a line would be wider than 166 pixels, then steps back by one.
   private int computeMaxChars() {
      // Starts from charsPerLine = 0 on the first call. Example with charWidth 12: it counts up to
      // 14 (168 > 166), drops to 13, and returns 2 because 48 is not above 73.
      while(true) {
         if(this.charsPerLine * this.charWidth > 166) {
            --this.charsPerLine;
            return this.charWidth * 4 > 73?1:2;
         }

         ++this.charsPerLine;
      }
   }

   /**
    * Any exception from loadResources is discarded and construction goes on. The font measurements
    * come after loading, and loadResources does not read them.
    */
   public InfoScreen(GameCanvas canvas, Graphics graphics) {
      this.canvas = canvas;
      this.graphics = graphics;

      try {
         this.loadResources();
      } catch (Exception e) {
         ;
      }

      this.finished = false;
      this.musicOn = Options.musicOn;
      this.needsRedraw = true;
      // The width of one sample string from TextResources is taken as the width of each character
      // in the marquee layout.
      this.charWidth = graphics.getFont().stringWidth(TextResources.oneText());
      this.lineHeight = graphics.getFont().getHeight();
      // This call also sets charsPerLine, which the row drawers use for marquee clipping.
      this.charLimit = this.computeMaxChars();
      this.enabled = GameConfig.enabled;
   }

   void resume() {
      this.finished = false;
   }

   void stop() {
      this.finished = true;
   }

   /**
    * Does nothing while ResourceLoader reports halted. Otherwise it loads hero sprites, images and
    * strings, builds the list in item-first order, and resets the list cursors.
    */
   void loadResources() {
      if(!ResourceLoader.isHalted()) {
         this.loadHeroSprites();
         this.inventory = RPGMIDlet.instance.inventory;

         try {
            this.bgImage = Image.createImage("/images/system/info_bg.png");
            this.bgImage2 = Image.createImage("/images/system/info_bg2.png");
         } catch (IOException e) {
            ;
         }

         // Uses panelWidth and rowHeight as set in their initialisers, 168 x 18 = 3024 pixels.
         this.blankPixels = this.createPixelBuffer(this.panelWidth, this.rowHeight, highlightArgb);
         this.cmdBgSprite = this.loadSprite(this.cmdBgSprite, "system/", "info_cmd_bg3.png", 0, 0);
         this.cmdBgSprite.setPosition(cmdOriginX, cmdOriginY);
         // cmdStepX and cmdStepY serve both as the sprite frame size and as the tab spacing that
         // drawCommandBar applies per cursorRow.
         this.cmdSelectSprite = this.loadSprite(this.cmdSelectSprite, "system/", "info_cmd_select3.png", cmdStepX, cmdStepY);
         this.cmdEnterSprite = this.loadSprite(this.cmdEnterSprite, "system/", "info_cmd_enter3.png", cmdStepX, cmdStepY);
         this.cursorSprite = this.loadSprite(this.cursorSprite, "system/", "info_cursor.png", 0, 0);
         // The arrow sheet uses 15 x 12 frames; frame 0 is drawn as the up arrow and frame 1 as
         // the down arrow.
         this.scrollArrowSprite = this.loadSprite(this.scrollArrowSprite, "system/", "info_updown.png", 15, 12);
         this.itemIconSprite = this.loadSprite(this.itemIconSprite, "system/", "item_icon.png", 13, 13);
         this.subSprite = this.loadSprite(this.subSprite, "system/", "info_sub.png", 0, 0);
         this.listEntries = new Vector();
         this.listCounts = new Vector();
         this.loadStrings();
         // Cuts the list panel (172 x 156 from (2,21)) and the title strip (172 x 24 from (2,2))
         // out of the second background. It places them at the same offsets from the screen
         // origin, so they line up with it; transform 0 leaves the region unrotated.
         this.panelSprite = new Sprite(Image.createImage(this.bgImage2, 2, 21, 172, 156, 0));
         this.panelSprite.setPosition(GameScreen.originX + 2, GameScreen.originY + 21);
         this.titleBar = new Sprite(Image.createImage(this.bgImage2, 2, 2, 172, 24, 0));
         this.titleBar.setPosition(GameScreen.originX + 2, GameScreen.originY + 2);
         // The list must exist before setState, because drawing and key handling rely on listMax
         // and pageCount.
         this.refreshList(0);
         this.setState(PAGE_LIST);
      }
   }

   /**
    * menuNames sets the number of option rows that handleDetailKey wraps over and drawDetail
    * draws.
    */
   void loadStrings() {
      aboutLines = TextResources.aboutInfo();
      keyHelpLines = TextResources.keyHelpText();
      versionLines = TextResources.versionInfo();
      menuNames = TextResources.menuItemNames();
   }

   /**
    * Does nothing while ResourceLoader reports suspended. Otherwise it fills three arrays indexed
    * in party-member order; heroIndex later picks from heroes for level checks.
    */
   void loadHeroSprites() {
      if(!ResourceLoader.isSuspended()) {
         Vector members = RPGMIDlet.instance.world.members;
         this.heroCount = members.size();
         this.heroes = new Hero[this.heroCount];
         this.nameSprites = new Sprite[this.heroCount];
         this.descSprites = new Sprite[this.heroCount];

         for(int i = 0; i < this.heroCount; ++i) {
            this.heroes[i] = (Hero)members.elementAt(i);
            // Folder "" means the hero's hair and hairColor strings are used as paths under
            // /images/.
            this.nameSprites[i] = this.loadSprite(this.nameSprites[i], "", this.heroes[i].hair, 0, 0);
            this.descSprites[i] = this.loadSprite(this.descSprites[i], "", this.heroes[i].hairColor, 0, 0);
         }
      }
   }

   /**
    * Resets only the cursor for the given page; screenMode is not changed here. Does nothing while
    * ResourceLoader reports suspended.
    */
   void setState(byte state) {
      if(!ResourceLoader.isSuspended()) {
         switch(state) {
         case PAGE_MAIN:
            this.cursorRow = 0;
            break;
         case PAGE_LIST:
            this.listCursor = 0;
            this.pageIndex = 0;
            this.blinkTimer = blinkPeriod;
            this.previewPending = false;
            break;
         case PAGE_DETAIL:
            this.detailCursor = 0;
         }

      }
   }

   /**
    * For PAGE_LIST it drops the panel and title sprites before asking for garbage collection;
    * other states only trigger the collection.
    */
   void releaseImages(byte state) {
      switch(state) {
      case PAGE_LIST:
         this.panelSprite = null;
         this.titleBar = null;
      }

      System.gc();
   }

   void handleInput() {
      // Keys are compared with ==, so a key-state word holding two pressed keys matches none of
      // the handlers.
      int keyStates = this.canvas.getKeyStates();
      ++this.frameTick;
      // Acts as a repeat delay. After a press resets frameTick to 0, the next key is taken on the
      // fourth call after it, so a held key acts at most once every four frames.
      if(this.frameTick > 3) {
         switch(this.screenMode) {
         case PAGE_MAIN:
            this.handleMenuKey(keyStates);
            break;
         case PAGE_LIST:
            this.handleListKey(keyStates);
            break;
         case PAGE_DETAIL:
            this.handleDetailKey(keyStates);
         }

         if(keyStates != 0) {
            this.frameTick = 0;
         }
      }

   }

   /**
    * Left and right wrap cursorRow between 0 and 1 and reset that tab's cursor through setState.
    * Fire or code -6 enters the tab, and code -7 or KEY_STAR ends the loop.
    */
   void handleMenuKey(int key) {
      if(key == GameCanvas.LEFT_PRESSED) {
         --this.cursorRow;
         if(this.cursorRow < 0) {
            this.cursorRow = 1;
         }

         switch(this.cursorRow) {
         case 0:
            this.setState(PAGE_LIST);
            break;
         case 1:
            this.setState(PAGE_DETAIL);
         }
      } else if(key == GameCanvas.RIGHT_PRESSED) {
         ++this.cursorRow;
         if(this.cursorRow > 1) {
            this.cursorRow = 0;
         }

         switch(this.cursorRow) {
         case 0:
            this.setState(PAGE_LIST);
            break;
         case 1:
            this.setState(PAGE_DETAIL);
         }
      } else if(key != GameCanvas.FIRE_PRESSED && key != -6) {
         if(key == -7 || key == GameCanvas.KEY_STAR) {
            this.stop();
         }
      } else {
         // cursorRow 0 gives screenMode 1 (list) and cursorRow 1 gives screenMode 2 (settings).
         this.screenMode = (byte)(this.cursorRow + 1);
      }

   }

   void handleListKey(int key) {
      if(key == GameCanvas.UP_PRESSED) {
         switch(this.subMode) {
         case 0:
            if(this.previewPending) {
               this.previewPending = false;
               return;
            }

            --this.listCursor;
            if(this.listCursor < 0) {
               this.listCursor = 0;
               this.pageIndex = 0;
            } else {
               // Keeps the page in step with the cursor; with 7 rows per page, moving up from 7 to
               // 6 changes the page from 1 to 0.
               this.pageIndex = this.listCursor / this.rowsPerPage;
            }
         }
      } else if(key == GameCanvas.DOWN_PRESSED) {
         switch(this.subMode) {
         case 0:
            if(this.previewPending) {
               this.previewPending = false;
               return;
            }

            ++this.listCursor;
            if(this.listCursor > this.listMax) {
               this.listCursor = this.listMax;
               // At the last entry the cursor stays put and the view is pinned to the last page.
               this.pageIndex = this.pageCount - 1;
            } else {
               this.pageIndex = this.listCursor / this.rowsPerPage;
            }
         }
      } else if(key == GameCanvas.LEFT_PRESSED) {
         switch(this.subMode) {
         case 0:
            if(this.previewPending) {
               this.previewPending = false;
               return;
            }

            // Left and right move a whole page and put the cursor on that page's first row; with 7
            // per page, page 2 puts it at index 14.
            --this.pageIndex;
            if(this.pageIndex < 0) {
               this.pageIndex = 0;
            }

            this.listCursor = this.pageIndex * this.rowsPerPage;
         }
      } else if(key == GameCanvas.RIGHT_PRESSED) {
         switch(this.subMode) {
         case 0:
            if(this.previewPending) {
               this.previewPending = false;
               return;
            }

            ++this.pageIndex;
            if(this.pageIndex > this.pageCount - 1) {
               this.pageIndex = this.pageCount - 1;
            }

            this.listCursor = this.pageIndex * this.rowsPerPage;
         }
      } else if(key != GameCanvas.FIRE_PRESSED && key != -6) {
         if(key == -7 || key == GameCanvas.KEY_STAR) {
            switch(this.subMode) {
            case 0:
               if(this.previewPending) {
                  this.previewPending = false;
                  return;
               }

               this.screenMode = PAGE_MAIN;
            }
         }
      } else {
         switch(this.subMode) {
         case 0:
            if(this.previewPending) {
               this.previewPending = false;
               return;
            }

            // Fire or code -6 shows the selected entry's preview if it has one.
            this.openPreview();
         }
      }

   }

   void handleDetailKey(int key) {
      if(key == GameCanvas.UP_PRESSED) {
         switch(this.tabMode) {
         case 0:
            // On the option rows up and down wrap; on the text pages they scroll within
            // 0..scrollMax.
            --this.detailCursor;
            if(this.detailCursor < 0) {
               this.detailCursor = menuNames.length - 1;
            }
            break;
         case 1:
         case 2:
            --this.scrollOffset;
            if(this.scrollOffset < 0) {
               this.scrollOffset = 0;
            }
         }
      } else if(key == GameCanvas.DOWN_PRESSED) {
         switch(this.tabMode) {
         case 0:
            ++this.detailCursor;
            if(this.detailCursor > menuNames.length - 1) {
               this.detailCursor = 0;
            }
            break;
         case 1:
         case 2:
            ++this.scrollOffset;
            if(this.scrollOffset > this.scrollMax) {
               this.scrollOffset = this.scrollMax;
            }
         }
      } else if(key == GameCanvas.LEFT_PRESSED) {
         switch(this.tabMode) {
         case 0:
            switch(this.detailCursor) {
            case 1:
               // Volume steps grow while left or right is repeated. From 50, three left presses
               // give 49, 47 and 44; the first right press after that adds 1.
               this.volumeUpStep = 0;
               ++this.volumeDownStep;
               Options.setValue(Config.volume, Options.getVolume() - this.volumeDownStep);
            }
         }
      } else if(key == GameCanvas.RIGHT_PRESSED) {
         switch(this.tabMode) {
         case 0:
            switch(this.detailCursor) {
            case 1:
               ++this.volumeUpStep;
               this.volumeDownStep = 0;
               Options.setValue(Config.volume, Options.getVolume() + this.volumeUpStep);
            }
         }
      } else if(key != GameCanvas.FIRE_PRESSED && key != -6) {
         // Back from a text page returns to the option rows, and back from the option rows returns
         // to tab selection.
         if(key == -7 || key == GameCanvas.KEY_STAR) {
            switch(this.tabMode) {
            case 0:
               this.screenMode = PAGE_MAIN;
               break;
            case 1:
            case 2:
            case 3:
               this.tabMode = 0;
            }
         }
      } else {
         // On the option rows fire acts by row: 0 toggles music, 2 opens key help, 3 opens about,
         // 4 opens version, 5 returns to title, 6 quits. Row 1 (volume) does nothing on fire.
         switch(this.tabMode) {
         case 0:
            switch(this.detailCursor) {
            case 0:
               this.musicOn = !this.musicOn;
               Options.setMusic(this.musicOn);
               return;
            case 2:
               this.tabMode = 1;
               this.scrollOffset = 0;
               // scrollMax is the last valid first line; 10 help lines with 6 visible give offsets
               // 0..4. A negative value stops every move down.
               this.scrollMax = keyHelpLines.length - this.visibleRows;
               return;
            case 3:
               this.scrollOffset = 0;
               this.scrollMax = aboutLines.length - this.visibleRows;
               this.tabMode = 2;
               return;
            case 4:
               this.tabMode = 3;
               return;
            case 5:
               this.finished = true;
               Game.menu.returnToTitle();
               return;
            case 6:
               this.finished = true;
               Game.menu.quit(false);
            }
         }
      }

   }

   void render() {
      this.graphics.setColor(0);
      // Clears a fixed 320 x 320 area before drawing the background at the screen origin with
      // anchor 20 (TOP|LEFT).
      this.graphics.fillRect(0, 0, 320, 320);
      this.graphics.drawImage(this.bgImage, GameScreen.originX, GameScreen.originY, 20);
      switch(this.screenMode) {
      case PAGE_MAIN:
         // While choosing a tab, the tab under the cursor is drawn inactive, without cursor or
         // highlight.
         switch(this.cursorRow) {
         case 0:
            this.drawList(false);
            break;
         case 1:
            this.drawDetail(false);
         }
         break;
      case PAGE_LIST:
         switch(this.subMode) {
         case 0:
            this.drawList(true);
         }
         break;
      case PAGE_DETAIL:
         this.drawDetail(true);
      }

   }

   /**
    * While choosing a tab the select sprite marks cursorRow. Inside a tab the enter sprite marks
    * it instead, using the frame of that index and shifted cmdStepX per tab.
    */
   void drawCommandBar() {
      this.cmdBgSprite.paint(this.graphics);
      if(this.screenMode != PAGE_MAIN) {
         this.cmdEnterSprite.setFrame(this.cursorRow);
         this.cmdEnterSprite.setPosition(cmdOriginX + this.cursorRow * cmdStepX, cmdOriginY);
         this.cmdEnterSprite.paint(this.graphics);
      } else {
         this.cmdSelectSprite.setFrame(this.cursorRow);
         this.cmdSelectSprite.setPosition(cmdOriginX + this.cursorRow * cmdStepX, cmdOriginY);
         this.cmdSelectSprite.paint(this.graphics);
      }

   }

   /**
    * active adds the highlight band, the cursor sprite and the down arrow. The icon, name and
    * count columns are drawn for the current page either way.
    */
   void drawList(boolean active) {
      this.panelSprite.paint(this.graphics);
      this.drawCommandBar();
      if(this.listEntries.size() > 0) {
         if(active) {
            // The band's y is the on-page row; for cursor 9 with 7 per page it lands on row 2.
            this.graphics.drawRGB(this.blankPixels, 0, this.panelWidth, listPos[0], listPos[1] + this.listCursor % this.rowsPerPage * rowSpacing, this.panelWidth, this.rowHeight, true);
         }

         this.drawIconRows(this.graphics, this.listEntries, this.itemIconSprite, this.pageIndex, this.rowsPerPage, this.pageCount, 1, listPos[2], listPos[3], 0, rowSpacing);
         this.drawMixedRows(this.graphics, this.listEntries, this.listCursor, this.pageIndex, this.rowsPerPage, this.pageCount, 1, listPos[4], listPos[5], 0, rowSpacing, active);
         // Counts are strings drawn in mode 0 with anchor 17 (TOP|HCENTER) and coloured by whether
         // the index is the selected one.
         this.drawTextRows(this.graphics, this.listCounts, 0, this.listCursor, this.pageIndex, this.rowsPerPage, this.pageCount, 1, listPos[6], listPos[7], 0, rowSpacing, false, active);
         if(active) {
            this.cursorSprite.setPosition(listPos[8], listPos[9] + this.listCursor % this.rowsPerPage * rowSpacing);
            this.cursorSprite.paint(this.graphics);
         }

         // An open preview is drawn over the panel and takes the place of the page arrows.
         if(this.previewPending) {
            this.subSprite.setPosition(previewPos[0], previewPos[1]);
            this.subSprite.paint(this.graphics);
            this.previewSprite.setPosition(previewPos[2], previewPos[3]);
            this.previewSprite.paint(this.graphics);
         } else if(this.pageCount > 1) {
            boolean hasNext = false;
            boolean hasPrevious = false;
            // The first page shows only the down arrow, the last page only the up arrow, and a
            // middle page both. With a single page neither is drawn.
            if(this.pageIndex == 0) {
               hasNext = true;
            } else if(this.pageIndex == this.pageCount - 1) {
               hasPrevious = true;
            } else {
               hasPrevious = true;
               hasNext = true;
            }

            // The arrows bob by two pixels, toggling every blinkPeriod frames.
            if(active && hasNext) {
               this.scrollArrowSprite.setFrame(1);
               if(!this.downArrowBlink) {
                  this.scrollArrowSprite.setPosition(84 + arrowX, 162 + arrowY);
                  ++this.blinkTimer;
                  if(this.blinkTimer > blinkPeriod) {
                     this.downArrowBlink = true;
                     this.blinkTimer = 0;
                  }
               } else {
                  this.scrollArrowSprite.setPosition(84 + arrowX, 164 + arrowY);
                  ++this.blinkTimer;
                  if(this.blinkTimer > blinkPeriod) {
                     this.downArrowBlink = false;
                     this.blinkTimer = 0;
                  }
               }

               this.scrollArrowSprite.paint(this.graphics);
            }

            // Unlike the down arrow, this one is drawn whether or not the list is active.
            if(hasPrevious) {
               this.scrollArrowSprite.setFrame(0);
               if(!this.upArrowBlink) {
                  this.scrollArrowSprite.setPosition(84 + arrowX, 22 + arrowY);
                  ++this.blinkTimer;
                  if(this.blinkTimer > blinkPeriod) {
                     this.upArrowBlink = true;
                     this.blinkTimer = 0;
                  }
               } else {
                  this.scrollArrowSprite.setPosition(84 + arrowX, 24 + arrowY);
                  ++this.blinkTimer;
                  if(this.blinkTimer > blinkPeriod) {
                     this.upArrowBlink = false;
                     this.blinkTimer = 0;
                  }
               }

               this.scrollArrowSprite.paint(this.graphics);
            }
         }
      }

   }

   /**
    * On the option rows the music value is drawn at its own position and highlighted together with
    * row 0. The text pages show visibleRows lines from scrollOffset, with arrows when more lines
    * lie above or below.
    */
   void drawDetail(boolean active) {
      this.drawCommandBar();
      int row;
      if(this.tabMode == 0) {
         if(active) {
            this.graphics.drawRGB(this.blankPixels, 0, this.panelWidth, textLayout[6], textLayout[7] + this.detailCursor * rowSpacing, this.panelWidth, this.rowHeight, true);
            this.cursorSprite.setPosition(textLayout[4], textLayout[5] + this.detailCursor * rowSpacing);
            this.cursorSprite.paint(this.graphics);
         }

         for(row = 0; row < menuNames.length; ++row) {
            if(active && row == this.detailCursor) {
               this.graphics.setColor(GameScreen.selectedColor);
            } else {
               this.graphics.setColor(GameScreen.textColor);
            }

            this.graphics.drawString(menuNames[row], textLayout[0], textLayout[1] + row * rowSpacing, 20);
         }

         if(active && this.detailCursor == 0) {
            this.graphics.setColor(GameScreen.selectedColor);
         } else {
            this.graphics.setColor(GameScreen.textColor);
         }

         // Picks one of two fixed labels according to musicOn.
         this.graphics.drawString(this.musicOn?"\u5f00":"\u5173", textLayout[2], textLayout[3], 20);
         // Volume bar, 50 pixels wide at 100%.
         this.graphics.setColor(4733454);
         this.graphics.drawRect(textLayout[20], textLayout[21], 50, 7);
         this.graphics.setColor(5639951);
         this.graphics.fillRect(textLayout[20], textLayout[21], 50, 7);
         this.graphics.setColor(15256174);
         // Fill width scales the 0-100 volume to 50 pixels; volume 70 fills 35.
         this.graphics.fillRect(textLayout[20], textLayout[21], Options.getVolume() * 50 / 100, 7);
      } else if(this.tabMode == 1) {
         for(row = 0; row < this.visibleRows; ++row) {
            this.graphics.setColor(GameScreen.textColor);
            // Reads keyHelpLines[scrollOffset .. scrollOffset + visibleRows - 1], which scrollMax
            // keeps inside the array when it has at least visibleRows lines.
            this.graphics.drawString(keyHelpLines[row + this.scrollOffset], textLayout[10], textLayout[11] + row * rowSpacing, 20);
         }

         if(this.scrollOffset > 0) {
            this.scrollArrowSprite.setFrame(0);
            this.scrollArrowSprite.setPosition(textLayout[16], textLayout[17]);
            this.scrollArrowSprite.paint(this.graphics);
         }

         if(this.scrollOffset < this.scrollMax) {
            this.scrollArrowSprite.setFrame(1);
            this.scrollArrowSprite.setPosition(textLayout[18], textLayout[19]);
            this.scrollArrowSprite.paint(this.graphics);
         }
      } else if(this.tabMode == 2) {
         this.graphics.setColor(GameScreen.textColor);

         for(row = 0; row < this.visibleRows; ++row) {
            // Anchor 17 (TOP|HCENTER) centres each about line on textLayout[12].
            this.graphics.drawString(aboutLines[row + this.scrollOffset], textLayout[12], textLayout[13] + row * rowSpacing, 17);
         }

         if(this.scrollOffset > 0) {
            this.scrollArrowSprite.setFrame(0);
            this.scrollArrowSprite.setPosition(textLayout[16], textLayout[17]);
            this.scrollArrowSprite.paint(this.graphics);
         }

         if(this.scrollOffset < this.scrollMax) {
            this.scrollArrowSprite.setFrame(1);
            this.scrollArrowSprite.setPosition(textLayout[18], textLayout[19]);
            this.scrollArrowSprite.paint(this.graphics);
         }
      } else if(this.tabMode == 3) {
         this.graphics.setColor(GameScreen.textColor);

         // Version lines are drawn all at once, with no scrolling.
         for(row = 0; row < versionLines.length; ++row) {
            this.graphics.drawString(versionLines[row], textLayout[14], textLayout[15] + row * rowSpacing, 17);
         }
      }

   }

   // Rebuilds the list; order 0 puts items before equipment, order 1 equipment before items.
   void refreshList(int order) {
      // Both vectors are cleared and filled together, so each count string sits at the same index
      // as its entry.
      this.listEntries.removeAllElements();
      this.listCounts.removeAllElements();
      int count;
      int i;
      int[] slot;
      ItemCard card;
      TextEntry entry;
      switch(order) {
      case 0:
         count = this.inventory.itemSlots.size();

         for(i = 0; i < count; ++i) {
            slot = (int[])this.inventory.itemSlots.elementAt(i);
            // Each slot is an int pair of id and count. Item ids resolve to ItemCard and equipment
            // ids to TextEntry, and ids that resolve to null are skipped.
            card = RPGMIDlet.instance.inventory.getTextData(slot[0]);
            if(card != null) {
               this.listEntries.addElement(card);
               this.listCounts.addElement(Integer.toString(slot[1]));
            }
         }

         count = this.inventory.equipSlots.size();

         for(i = 0; i < count; ++i) {
            slot = (int[])this.inventory.equipSlots.elementAt(i);
            entry = RPGMIDlet.instance.inventory.getItemInfo(slot[0]);
            if(entry != null) {
               this.listEntries.addElement(entry);
               this.listCounts.addElement(Integer.toString(slot[1]));
            }
         }
         break;
      case 1:
         count = this.inventory.equipSlots.size();

         for(i = 0; i < count; ++i) {
            slot = (int[])this.inventory.equipSlots.elementAt(i);
            entry = RPGMIDlet.instance.inventory.getItemInfo(slot[0]);
            if(entry != null) {
               this.listEntries.addElement(entry);
               this.listCounts.addElement(Integer.toString(slot[1]));
            }
         }

         count = this.inventory.itemSlots.size();

         for(i = 0; i < count; ++i) {
            slot = (int[])this.inventory.itemSlots.elementAt(i);
            card = RPGMIDlet.instance.inventory.getTextData(slot[0]);
            if(card != null) {
               this.listEntries.addElement(card);
               this.listCounts.addElement(Integer.toString(slot[1]));
            }
         }
      }

      if(this.listEntries.size() > 0) {
         this.listCursor = 0;
         this.listMax = this.listEntries.size() - 1;
         this.pageIndex = 0;
         // Ceiling division: 15 entries with 7 per page give 2 full pages plus 1, so 3 pages. With
         // no entries the cursors and counts keep their previous values.
         this.pageCount = this.listEntries.size() / this.rowsPerPage;
         if(this.listEntries.size() % this.rowsPerPage > 0) {
            ++this.pageCount;
         }
      }

   }

   /**
    * Returns null when ResourceLoader reports halted; otherwise every element holds color.
    */
   public int[] createPixelBuffer(int width, int height, int color) {
      if(ResourceLoader.isHalted()) {
         return null;
      } else {
         int[] pixels = new int[width * height];

         for(int i = 0; i < pixels.length; ++i) {
            pixels[i] = color;
         }

         return pixels;
      }
   }

   /**
    * Returns at once if ResourceLoader is halted. While RPGMIDlet.waitingKey is set, each pass
    * only calls showPressAnyKey and neither flushes nor sleeps.
    */
   public void runLoop() {
      if(!ResourceLoader.isHalted()) {
         while(true) {
            if(this.finished) {
               return;
            }

            if(RPGMIDlet.waitingKey) {
               RPGMIDlet.showPressAnyKey(122);
            } else {
               // An exception from input or drawing is discarded, so that frame is skipped but the
               // loop keeps running.
               try {
                  this.handleInput();
                  this.render();
               } catch (Exception e) {
                  ;
               }

               this.canvas.flushGraphics();

               try {
                  Thread.sleep(frameDelay);
               } catch (Exception e) {
                  ;
               }
            }
         }
      }
   }

   /**
    * Reads the preview flag and image name from whichever of the two entry types sits at the
    * cursor. The sprite is loaded anew each time (cached argument null), and previewPending then
    * makes drawList show it.
    */
   void openPreview() {
      if(this.listEntries.size() > 0) {
         Object entry = this.listEntries.elementAt(this.listCursor);
         String image = null;
         if(entry instanceof ItemCard) {
            this.previewVisible = ((ItemCard)entry).hasPreview;
            image = ((ItemCard)entry).previewImage;
         } else if(entry instanceof TextEntry) {
            this.previewVisible = ((TextEntry)entry).hasPreview;
            image = ((TextEntry)entry).previewImage;
         }

         if(this.previewVisible) {
            this.previewSprite = this.loadSprite(null, "", image, 0, 0);
            this.previewPending = true;
         }
      }

   }

   /**
    * Returns cached unchanged when it is non-null. Otherwise it loads /images/ + folder +
    * fileName, as a frame sheet only when both frame sizes are at least 1. Any failure is printed
    * and null is returned.
    */
   public Sprite loadSprite(Sprite cached, String folder, String fileName, int frameWidth, int frameHeight) {
      if(cached != null) {
         return cached;
      } else {
         try {
            if(frameWidth >= 1 && frameHeight >= 1) {
               return new Sprite(Image.createImage("/images/" + folder + fileName), frameWidth, frameHeight);
            }

            return new Sprite(Image.createImage("/images/" + folder + fileName));
         } catch (Exception e) {
            System.out.println("path = " + folder + " err!!");
            System.err.println("image's name = " + fileName + " err!!");
            return null;
         }
      }
   }

   /**
    * Draws one page of rows; columns and columnSpacing are not read here. Mode 0 treats rows as
    * Strings. Mode 1 treats them as TextEntry, draws the selected entry's description as a marquee
    * at textX/textY, and with checkLevel colours names above the current hero's level.
    */
   public void drawTextRows(Graphics g, Vector rows, int mode, int selected, int page, int perPage, int pages, int columns, int x, int y, int columnSpacing, int lineSpacing, boolean checkLevel, boolean highlight) {
      if(rows.size() > 0) {
         int count = perPage;
         // Only the last page can be short: 10 rows at 7 per page give 3 rows on page 1, and 14
         // rows give a full 7.
         if(page == pages - 1) {
            if(rows.size() % perPage != 0) {
               count = rows.size() % perPage;
            } else {
               count = perPage;
            }
         }

         int index;
         if(mode == 0) {
            for(int row = 0; row < count; ++row) {
               index = page * perPage + row;
               if(index == selected) {
                  g.setColor(GameScreen.selectedColor);
               } else {
                  g.setColor(GameScreen.textColor);
               }

               g.drawString((String)rows.elementAt(index), x, y + row * lineSpacing, 17);
            }
         } else if(mode == 1) {
            for(int row = 0; row < count; ++row) {
               index = page * perPage + row;
               if(index == selected) {
                  g.setColor(GameScreen.scrollingTextColor);
                  // A new selection restarts the marquee at the first character with no leading
                  // blank cells.
                  if(this.scrollTarget != selected) {
                     this.scrollTarget = selected;
                     this.scrollPos = 0;
                     this.scrollTick = 0;
                  }

                  int length = ((TextEntry)rows.elementAt(index)).description.length();
                  g.setColor(GameScreen.scrollingTextColor);
                  // Text that fits is drawn whole. Otherwise up to charsPerLine - scrollTick
                  // characters are drawn from scrollPos, shifted right by scrollTick cells. Once
                  // scrollPos passes the end, nothing is drawn.
                  if(length <= this.charsPerLine) {
                     g.drawString(((TextEntry)rows.elementAt(index)).description, textX, textY, 20);
                  } else if(length - this.scrollPos >= this.charsPerLine) {
                     g.drawSubstring(((TextEntry)rows.elementAt(index)).description, this.scrollPos, this.charsPerLine - this.scrollTick, textX + this.scrollTick * this.charWidth, textY, 20);
                  } else if(this.scrollPos < length) {
                     g.drawSubstring(((TextEntry)rows.elementAt(index)).description, this.scrollPos, length - this.scrollPos - this.scrollTick, textX + this.scrollTick * this.charWidth, textY, 20);
                  }

                  // Marquee step: 300 ms per character, with a longer pause at the start.
                  this.now = ResourceLoader.currentTime();
                  // Each step first removes one leading blank cell, then advances scrollPos. At
                  // scrollPos 0 with no blank cells the step waits 2000 ms instead of 300. Three
                  // blank steps after the end (scrollPos = length + 3) it restarts with
                  // charsPerLine - 1 blank cells, so the text slides in from the right. With 10
                  // chars per line and length 15, it resets at 18 to one visible character.
                  if(this.now - this.lastScrollTime > 300 + (this.scrollPos == 0?(this.scrollTick == 0?1700:0):0)) {
                     this.lastScrollTime = this.now;
                     --this.scrollTick;
                     if(this.scrollTick < 0) {
                        this.scrollTick = 0;
                        ++this.scrollPos;
                     }

                     if(this.scrollPos >= length + 3) {
                        this.scrollPos = 0;
                        this.scrollTick = this.charsPerLine - 1;
                     }
                  }

                  // After the description, the colour is reset for drawing the row's name.
                  if(highlight) {
                     g.setColor(GameScreen.selectedColor);
                  } else {
                     g.setColor(GameScreen.textColor);
                  }
               } else {
                  g.setColor(GameScreen.textColor);
               }

               // Level check against heroes[heroIndex]; a name the hero cannot use yet gets a
               // fixed colour, overriding the selection colour.
               if(checkLevel && this.heroes[this.heroIndex].getLevel() < ((TextEntry)rows.elementAt(index)).requiredLevel) {
                  g.setColor(9830420);
               }

               g.drawString(((TextEntry)rows.elementAt(index)).name, x, y + row * lineSpacing, 20);
            }
         }
      }

   }

   /**
    * Draws names for a page of mixed ItemCard and TextEntry rows and runs the same marquee for the
    * selected one. ItemCards use equipped and kind-1 colours, while TextEntries always use the
    * special colours. With highlight false, selection only affects the marquee, not the name
    * colour.
    */
   public void drawMixedRows(Graphics g, Vector rows, int selected, int page, int perPage, int pages, int columns, int x, int y, int columnSpacing, int lineSpacing, boolean highlight) {
      if(rows.size() > 0) {
         int count = perPage;
         if(page == pages - 1) {
            if(rows.size() % perPage != 0) {
               count = rows.size() % perPage;
            } else {
               count = perPage;
            }
         }

         for(int row = 0; row < count; ++row) {
            int index = page * perPage + row;
            Object element = rows.elementAt(index);
            if(element instanceof ItemCard) {
               ItemCard card = (ItemCard)element;
               int length;
               if(index == selected) {
                  if(this.scrollTarget != selected) {
                     this.scrollTarget = selected;
                     this.scrollPos = 0;
                     this.scrollTick = 0;
                  }

                  length = card.description.length();
                  g.setColor(GameScreen.scrollingTextColor);
                  if(length <= this.charsPerLine) {
                     g.drawString(card.description, textX, textY, 20);
                  } else if(length - this.scrollPos >= this.charsPerLine) {
                     g.drawSubstring(card.description, this.scrollPos, this.charsPerLine - this.scrollTick, textX + this.scrollTick * this.charWidth, textY, 20);
                  } else if(this.scrollPos < length) {
                     g.drawSubstring(card.description, this.scrollPos, length - this.scrollPos - this.scrollTick, textX + this.scrollTick * this.charWidth, textY, 20);
                  }

                  this.now = ResourceLoader.currentTime();
                  if(this.now - this.lastScrollTime > 300 + (this.scrollPos == 0?(this.scrollTick == 0?1700:0):0)) {
                     this.lastScrollTime = this.now;
                     --this.scrollTick;
                     if(this.scrollTick < 0) {
                        this.scrollTick = 0;
                        ++this.scrollPos;
                     }

                     if(this.scrollPos >= length + 3) {
                        this.scrollPos = 0;
                        this.scrollTick = this.charsPerLine - 1;
                     }
                  }

                  if(highlight) {
                     // Selected kind-1 cards get the special selected colour. Unselected cards,
                     // when highlighted, go equipped colour first, then special for kind 1, then
                     // plain text.
                     g.setColor(card.kind == 1?GameScreen.specialSelectedColor:GameScreen.selectedColor);
                  } else {
                     g.setColor(GameScreen.textColor);
                  }
               } else if(highlight) {
                  g.setColor(card.equipped?GameScreen.equippedColor:(card.kind == 1?GameScreen.specialColor:GameScreen.textColor));
               } else {
                  g.setColor(GameScreen.textColor);
               }

               g.drawString(card.name, x, y + row * lineSpacing, 20);
            } else if(element instanceof TextEntry) {
               TextEntry entry = (TextEntry)element;
               if(index == selected) {
                  if(this.scrollTarget != selected) {
                     this.scrollTarget = selected;
                     this.scrollPos = 0;
                     this.scrollTick = 0;
                  }

                  int length = entry.description.length();
                  g.setColor(GameScreen.scrollingTextColor);
                  if(length <= this.charsPerLine) {
                     g.drawString(entry.description, textX, textY, 20);
                  } else if(length - this.scrollPos >= this.charsPerLine) {
                     g.drawSubstring(entry.description, this.scrollPos, this.charsPerLine - this.scrollTick, textX + this.scrollTick * this.charWidth, textY, 20);
                  } else if(this.scrollPos < length) {
                     g.drawSubstring(entry.description, this.scrollPos, length - this.scrollPos - this.scrollTick, textX + this.scrollTick * this.charWidth, textY, 20);
                  }

                  this.now = ResourceLoader.currentTime();
                  if(this.now - this.lastScrollTime > 300 + (this.scrollPos == 0?(this.scrollTick == 0?1700:0):0)) {
                     this.lastScrollTime = this.now;
                     --this.scrollTick;
                     if(this.scrollTick < 0) {
                        this.scrollTick = 0;
                        ++this.scrollPos;
                     }

                     if(this.scrollPos >= length + 3) {
                        this.scrollPos = 0;
                        this.scrollTick = this.charsPerLine - 1;
                     }
                  }

                  if(highlight) {
                     g.setColor(GameScreen.specialSelectedColor);
                  } else {
                     g.setColor(GameScreen.specialColor);
                  }
               } else {
                  g.setColor(GameScreen.specialColor);
               }

               g.drawString(entry.name, x, y + row * lineSpacing, 20);
            }
         }
      }

   }

   /**
    * Places one icon per row in a grid of columns; with columns 1 every icon sits at x and row n
    * goes down by n * lineSpacing. The frame comes from the entry's iconFrame in the list tab or
    * when cursorRow is 0, and is 0 otherwise.
    */
   public void drawIconRows(Graphics g, Vector rows, Sprite icons, int page, int perPage, int pages, int columns, int x, int y, int columnSpacing, int lineSpacing) {
      if(rows.size() > 0) {
         int count = perPage;
         if(page == pages - 1) {
            if(rows.size() % perPage != 0) {
               count = rows.size() % perPage;
            } else {
               count = perPage;
            }
         }

         for(int row = 0; row < count; ++row) {
            int index = page * perPage + row;
            int column = row % columns;
            int line = row / columns;
            byte frame = 0;
            if(this.screenMode == PAGE_LIST || this.cursorRow == 0) {
               Object element = rows.elementAt(index);
               if(element instanceof ItemCard) {
                  frame = ((ItemCard)element).iconFrame;
               } else if(element instanceof TextEntry) {
                  frame = ((TextEntry)element).iconFrame;
               }
            }

            icons.setFrame(frame);
            icons.setPosition(x + column * columnSpacing, y + line * lineSpacing);
            icons.paint(g);
         }
      }

   }

   // Modal selection loop; returns once a choice is confirmed or cancelled.
   public void runSelectMenu() {
      // Busy-waits until every key is released, so the press that opened this menu is not taken as
      // a choice.
      while(this.canvas.getKeyStates() != 0) {
         ;
      }

      // Draws over whatever is already on screen, without clearing.
      this.subSprite.setPosition(previewPos[0], previewPos[1]);
      if(this.menuItems == null) {
         this.menuItems = new Vector();
         String[] names = TextResources.equipPriorityNames();

         for(int i = 0; i < names.length; ++i) {
            this.menuItems.addElement(names[i]);
         }
      }

      int selected = 0;
      int perPage = 4;
      int last = this.menuItems.size() - 1;
      int page = 0;
      // Fixed at 4 entries per page and 2 pages, for up to 8 choices.
      int pages = 2;

      while(true) {
         int keyStates = this.canvas.getKeyStates();
         if(keyStates == GameCanvas.FIRE_PRESSED) {
            while(this.canvas.getKeyStates() != 0) {
               ;
            }

            // Choice 5 rebuilds the list in the default item-first order. Any other index sorts
            // equipment by that priority and rebuilds with equipment first. Either way the list
            // cursor returns to the first entry.
            if(selected == 5) {
               this.refreshList(0);
            } else {
               this.inventory.sortEquips(selected);
               this.refreshList(1);
            }

            return;
         }

         // Back returns without sorting or rebuilding the list.
         if(keyStates == -7 || keyStates == GameCanvas.KEY_STAR) {
            return;
         }

         if(keyStates == GameCanvas.UP_PRESSED) {
            --selected;
            if(selected < 0) {
               selected = 0;
               page = 0;
            } else {
               page = selected / perPage;
            }

            // Waits for release after each move, so one press moves the selection by exactly one
            // row.
            while(this.canvas.getKeyStates() != 0) {
               ;
            }
         } else if(keyStates == GameCanvas.DOWN_PRESSED) {
            ++selected;
            if(selected > last) {
               selected = last;
               page = pages - 1;
            } else {
               page = selected / perPage;
            }

            while(this.canvas.getKeyStates() != 0) {
               ;
            }
         }

         this.subSprite.paint(this.graphics);
         this.drawTextRows(this.graphics, this.menuItems, 0, selected, page, perPage, pages, 1, previewPos[0] + 37, previewPos[1] + 3, 0, rowSpacing, false, true);
         if(page > 0) {
            this.scrollArrowSprite.setFrame(0);
            this.scrollArrowSprite.setPosition(scrollArrowPos[0], scrollArrowPos[1]);
            this.scrollArrowSprite.paint(this.graphics);
         }

         if(page < pages - 1) {
            this.scrollArrowSprite.setFrame(1);
            this.scrollArrowSprite.setPosition(scrollArrowPos[2], scrollArrowPos[3]);
            this.scrollArrowSprite.paint(this.graphics);
         }

         this.canvas.flushGraphics();

         try {
            // Sleeps 33 ms per pass, about 30 frames a second, independent of frameDelay.
            Thread.sleep(33L);
         } catch (InterruptedException e) {
            ;
         }
      }
   }
}
