/*
 * Draws full-screen transitions for the game. Text lines or an image scroll up from y=200 between
 * black bars until they pass the top or a key is pressed. Fades stack a uniform pixel buffer over
 * the scene, a shrinking or growing number of times per frame. It also recolours a PNG held as
 * bytes by overwriting every PLTE palette entry with one colour and recomputing that chunk's
 * CRC-32. Every method is static and draws through the shared Engine.instance graphics, canvas and
 * pixelBuffer, with GameScreen supplying origin, sizes and sleeping.
 */
package app.rpg;

import current.RPGMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScreenPainter {
   byte state;
   static final byte CODE_0 = 0;
   static final byte CODE_1 = 1;
   static final byte CODE_2 = 2;
   static final byte CODE_3 = 3;
   static final byte CODE_4 = 4;
   static final byte CODE_5 = 5;
   static final byte CODE_6 = 6;
   static final byte CODE_7 = 7;
   static final byte CODE_8 = 8;
   static final byte CODE_9 = 9;
   static final byte CODE_10 = 10;
   static final byte CODE_11 = 11;
   static final byte CODE_12 = 12;
   static final byte CODE_13 = 13;
   static final byte CODE_14 = 14;
   static final byte CODE_15 = 15;
   static final byte CODE_16 = 16;
   static final byte CODE_17 = 17;
   static final byte CODE_18 = 18;
   static final byte CODE_19 = 19;
   static final byte CODE_20 = 20;
   static final byte CODE_21 = 21;
   static final byte CODE_22 = 22;
   static final byte CODE_23 = 23;
   static final byte CODE_24 = 24;
   static final byte CODE_25 = 25;
   static final byte CODE_26 = 26;
   static final byte CODE_27 = 27;
   static final byte CODE_28 = 28;
   static final byte CODE_29 = 29;
   static final byte CODE_30 = 30;
   static final byte CODE_31 = 31;
   static final byte CODE_32 = 32;
   static final byte CODE_33 = 33;
   static final byte CODE_34 = 34;
   static final byte CODE_35 = 35;
   static final byte CODE_36 = 36;
   static final byte CODE_37 = 37;
   static final byte CODE_38 = 38;
   static final byte CODE_39 = 39;
   static final byte CODE_40 = 40;
   static final byte CODE_41 = 41;
   static final byte CODE_42 = 42;
   static final byte CODE_43 = 43;
   static final byte CODE_44 = 44;
   static final byte CODE_45 = 45;
   static final byte CODE_46 = 46;
   static final byte CODE_47 = 47;
   static final byte CODE_48 = 48;
   static final byte CODE_49 = 49;
   static final byte KIND_0 = 0;
   static final byte KIND_1 = 1;
   static final byte KIND_2 = 2;
   static final byte KIND_3 = 3;
   static final byte KIND_4 = 4;
   static final byte KIND_5 = 5;
   static final byte MODE_0 = 0;
   static final byte MODE_1 = 1;
   static final byte MODE_2 = 2;
   static StringBuffer logBuffer = new StringBuffer();

   public static void showTextLines(String[] lines) {
      Engine.instance.clearKeys();
      int left = GameScreen.textMargin;
      int lineHeight = GameScreen.lineHeight;
      int count = lines.length;
      // The loop runs until y reaches top, which is when the last line has scrolled fully off.
      // With 3 lines of 16 pixels, top is -48 and y runs from 200 down to -47, which is 248 frames
      // with a 20 ms sleep in each, unless a key stops it first.
      int top = -lineHeight * count;

      int y = 200;
      while (y > top) {
         // While waitingKey is set, only the prompt is shown and y is not decremented, so
         // scrolling pauses at its current position until the flag clears.
         if (RPGMIDlet.waitingKey) {
            RPGMIDlet.showPressAnyKey(99);
         } else {
            GameScreen.clear(Engine.instance.graphics, 0);
            // 16777215 is 0xFFFFFF, so every line is drawn in white.
            Engine.instance.graphics.setColor(16777215);

            int index;
            for(index = 0; index < count; ++index) {
               if (index == count - 1) {
                  Engine.instance.graphics.drawString(lines[index], GameScreen.originX + left, GameScreen.originY + lineHeight * index + y, 0);
               } else {
                  Engine.instance.graphics.drawString(lines[index], GameScreen.originX + left, GameScreen.originY + lineHeight * index + y, 0);
               }
            }

            // black bars above and below the scrolling area
            Engine.instance.graphics.setColor(0);
            // The bars are drawn after the text so they mask it. The top bar covers down to
            // originY+15 and the bottom bar starts 15 pixels before the end of the 200-pixel
            // window, so text shows only in the band between them.
            Engine.instance.graphics.fillRect(GameScreen.originX, 0, 176, GameScreen.originY + 15);
            Engine.instance.graphics.fillRect(GameScreen.originX, GameScreen.originY + 200 - 15, 176, GameScreen.originY + 15 + GameScreen.canvasHeight - GameScreen.viewHeight);
            GameScreen.drawOverlay(Engine.instance.graphics);
            --y;
            Engine.instance.canvas.flushGraphics();

            // A key press ends the scroll early, but the two-second pause after the loop still
            // runs.
            if (Engine.instance.pollKey() != 0) {
               break;
            }

            GameScreen.sleep(20);
         }
      }

      Config.apply(false, 0);
      GameScreen.sleep(2000);
   }

   public static void showImage(String path) {
      Engine.instance.clearKeys();
      Image image = null;

      try {
         image = Image.createImage(path);
      } catch (IOException ignored) {
      }

      // The image starts at y=200 and moves up one pixel per frame until its bottom edge passes
      // the origin. A 100-pixel-high image therefore takes 300 frames of about 33 ms each.
      int top = -image.getHeight();

      int y = 200;
      while (y > top) {
         if (RPGMIDlet.waitingKey) {
            RPGMIDlet.showPressAnyKey(1);
         } else {
            GameScreen.clear(Engine.instance.graphics, 0);
            Engine.instance.graphics.drawImage(image, GameScreen.originX, GameScreen.originY + y, 0);
            Engine.instance.graphics.setColor(0);
            Engine.instance.graphics.fillRect(GameScreen.originX, 0, 176, GameScreen.originY + 15);
            Engine.instance.graphics.fillRect(GameScreen.originX, GameScreen.originY + 200 - 15, 176, GameScreen.originY + 15 + GameScreen.canvasHeight - GameScreen.viewHeight);
            GameScreen.drawOverlay(Engine.instance.graphics);
            --y;
            Engine.instance.canvas.flushGraphics();

            if (Engine.instance.pollKey() != 0) {
               break;
            }

            GameScreen.sleep(33);
         }
      }

      GameScreen.sleep(2000);
   }

   public static void drawGridRows(int count) {
      // The buffer is filled with fadeColor once. Every layer drawn below reuses it.
      fillIntArray(Engine.instance.pixelBuffer, Engine.instance.fadeColor);

      for(int row = 0; row < count; ++row) {
         Engine.instance.drawScene();

         // Row r repaints the scene and then stacks the buffer count-r times. For count=4 that
         // gives 4, 3, 2 and 1 layers, then the bare scene at the end, so the overlay thins by one
         // layer per frame.
         for(int col = row; col < count; ++col) {
            drawPixelBuffer(GameScreen.originX, GameScreen.originY, Engine.instance.graphics, Engine.instance.pixelBuffer);
         }

         Engine.instance.flush();
         GameScreen.sleep(33);
      }

      Engine.instance.drawScene();
      Engine.instance.flush();
   }

   public static void drawPlayerRows(int count, int color) {
      // Works like drawGridRows, but the overlay colour comes from the caller instead of
      // fadeColor.
      fillIntArray(Engine.instance.pixelBuffer, color);

      for(int row = 0; row < count; ++row) {
         Engine.instance.drawScene();

         for(int col = row; col < count; ++col) {
            drawPixelBuffer(GameScreen.originX, GameScreen.originY, Engine.instance.graphics, Engine.instance.pixelBuffer);
         }

         Engine.instance.flush();
         GameScreen.sleep(33);
      }

      Engine.instance.drawScene();
      Engine.instance.flush();
   }

   public static void drawTriangleRows(int count) {
      fillIntArray(Engine.instance.pixelBuffer, Engine.instance.fadeColor);

      for(int row = 0; row < count; ++row) {
         // The scene is not repainted here, so layers pile up on what is already on screen. Row r
         // adds r layers, so count=4 adds 0+1+2+3=6 in total before the screen is cleared to
         // colour 0.
         for(int col = 0; col < row; ++col) {
            drawPixelBuffer(GameScreen.originX, GameScreen.originY, Engine.instance.graphics, Engine.instance.pixelBuffer);
         }

         Engine.instance.flush();
         GameScreen.sleep(33);
      }

      GameScreen.clear(Engine.instance.graphics, 0);
      Engine.instance.flush();
   }

   public static void fillIntArray(int[] values, int value) {
      // Only the first entry is compared, so the method relies on the array already being uniform
      // when that entry matches. An empty array throws.
      if (values[0] != value) {
         for(int index = values.length - 1; index >= 0; --index) {
            values[index] = value;
         }
      }

   }

   // Recolours every entry of the PNG's PLTE chunk and rewrites the chunk CRC.
   public static void recolourPalette(byte[] data, int color) {
      try {
         int chunkStart = 0;
         int crc = -1;

         int idx;
         // The scan never breaks, so the last PLTE match wins. With no match, chunkStart stays 0
         // and reading data[-4] throws. The catch then leaves the palette untouched, because the
         // CRC loop before it only reads.
         for(idx = 0; idx < data.length; ++idx) {
            if (data[idx] == 80 && data[idx + 1] == 76 && data[idx + 2] == 84 && data[idx + 3] == 69) {
               chunkStart = idx;
            }
         }

         // Following PNG, the CRC covers the four type bytes and the chunk data but not the length
         // field. The register starts at -1.
         for(idx = 0; idx < 4; ++idx) {
            crc = crc32Update(data[chunkStart + idx], crc);
         }

         // The chunk length is read big-endian from the four bytes just before the type.
         int chunkLength = (data[chunkStart - 4] & 0xff) << 24 | (data[chunkStart - 3] & 0xff) << 16 | (data[chunkStart - 2] & 0xff) << 8 | data[chunkStart - 1] & 0xff;

         int pos;
         // Each of the chunkLength/3 entries gets the colour's red, green and blue bytes, and the
         // top byte is ignored. For 0x336699 every entry becomes 0x33, 0x66, 0x99. The new bytes
         // are fed into the CRC in order.
         for(pos = 0; pos < chunkLength / 3; ++pos) {
            int red = color >> 16 & 255;
            int green = color >> 8 & 255;
            int blue = color & 255;
            data[chunkStart + 4 + pos * 3] = (byte)red;
            data[chunkStart + 4 + pos * 3 + 1] = (byte)green;
            data[chunkStart + 4 + pos * 3 + 2] = (byte)blue;
            int crcA = crc32Update(data[chunkStart + 4 + pos * 3], crc);
            int crcB = crc32Update(data[chunkStart + 4 + pos * 3 + 1], crcA);
            crc = crc32Update(data[chunkStart + 4 + pos * 3 + 2], crcB);
         }

         // The final complement finishes the CRC-32. It is stored big-endian right after the data,
         // where PNG places a chunk's CRC.
         crc = ~crc;
         data[chunkStart + 4 + chunkLength] = (byte)(crc >> 24);
         data[chunkStart + 4 + chunkLength + 1] = (byte)(crc >> 16);
         data[chunkStart + 4 + chunkLength + 2] = (byte)(crc >> 8);
         data[chunkStart + 4 + chunkLength + 3] = (byte)crc;
      } catch (Exception ignored) {
      }

   }

   // One byte step of the reflected CRC-32 used by PNG.
   public static int crc32Update(byte b, int crc) {
      // & binds tighter than ^, so only the byte's low 8 bits enter the register and no sign
      // extension leaks in. Callers start from -1 and invert the final value.
      int value = crc ^ b & 255;

      for(int bit = 0; bit < 8; ++bit) {
         if ((value & 1) != 0) {
            value = value >>> 1 ^ 0xedb88320;
         } else {
            value >>>= 1;
         }
      }

      return value;
   }

   public static void drawPixelBuffer(int x, int y, Graphics graphics, int[] pixels) {
      // With scanlength 0, every row reads the same first bufferWidth entries, so those entries
      // set each row. The buffer is drawn at 0,0 with alpha processing on, so partly transparent
      // pixels blend with the scene beneath.
      graphics.drawRGB(pixels, 0, 0, 0, 0, GameScreen.bufferWidth, GameScreen.viewHeight, true);
   }
}
