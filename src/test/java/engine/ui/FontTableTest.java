/*
 * Starts the shared emulator, loads font 19 from a blank 40 by 8 image and the digits file, and
 * expects glyph 3 to be 4 pixels wide.
 */
package engine.ui;

import static org.junit.Assert.assertEquals;

import game.Emulator;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FontTableTest {

    @Test
    public void aFontWithoutWidthsHasGlyphsAllAsWide() throws Exception {
        Emulator.start();
        FontTable.load(19, Image.createImage(40, 8), "/digits.d");
        assertEquals(4, FontTable.glyphWidth(19, 3));
    }
}
