/*
 * Builds indexed-colour PNGs in memory, lets ScreenPainter.recolourPalette rewrite the bytes in
 * place, then checks the PLTE chunk's stored CRC against a fresh one and decodes the image with
 * ImageIO to see every pixel in the new colour. palettePng lays out the chunks through chunk, and
 * crc serves both writing and checking.
 */
package app.rpg;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PngRecolourTest {

    // a one-row PNG whose pixels are the palette's entries in turn
    static byte[] palettePng(int colours) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        // The 13-byte IHDR: width colours and height 1, then bit depth 8, colour type 3 (palette),
        // and zero compression, filter and interlace.
        new DataOutputStream(header).writeInt(colours);
        new DataOutputStream(header).writeInt(1);
        header.write(new byte[]{8, 3, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        byte[] palette = new byte[colours * 3];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = (byte) i;
        }
        chunk(out, "PLTE", palette);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        // DeflaterOutputStream writes the zlib stream IDAT expects; the row starts with filter
        // type 0, then pixel x holds palette index x.
        deflater.write(0);
        for (int i = 0; i < colours; i++) {
            deflater.write(i);
        }
        deflater.close();
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        // The CRC covers the type and the data but not the length; writeInt keeps its low 32 bits.
        out.writeInt((int) crc(type, data, 0, data.length));
    }

    static long crc(String type, byte[] data, int from, int length) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data, from, length);
        return crc.getValue();
    }

    @Test
    public void everyPaletteEntryTakesTheColourAndTheChunkKeepsAValidCrc() throws IOException {
        for (int colours : new int[]{2, 200}) {
            byte[] png = palettePng(colours);
            ScreenPainter.recolourPalette(png, 0x123456);
            // the PLTE data begins after the signature, IHDR (25 bytes) and PLTE's length and type
            int start = 8 + 25 + 8;
            // For 2 colours, start is 41 and end 47, where the four CRC bytes follow the six
            // palette bytes.
            int end = start + colours * 3;
            // The top byte goes through a long so that a CRC of 0x80000000 or more stays positive
            // and equals CRC32.getValue().
            long written = ((png[end] & 0xffL) << 24) | ((png[end + 1] & 0xff) << 16) | ((png[end + 2] & 0xff) << 8) | (png[end + 3] & 0xff);
            assertEquals(crc("PLTE", png, start, colours * 3), written);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
            for (int x = 0; x < colours; x++) {
                // getRGB returns ARGB, so the mask drops the alpha.
                assertEquals(0x123456, image.getRGB(x, 0) & 0xffffff);
            }
        }
    }
}
