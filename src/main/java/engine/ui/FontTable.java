package engine.ui;

import engine.core.Tokenizer;

import javax.microedition.lcdui.Image;

/**
 * Bitmap fonts and sprite sheets by id: the image, the characters (or frames)
 * it holds side by side, and their widths; without widths all are as wide.
 */
public final class FontTable {

    /**
     * load and loadShared write into these arrays by id, so the arrays must already exist and be
     * longer than any id used.
     */
    public static Image[] images;
    public static String[] charSets;
    public static String[][] glyphData;
    public static int width;

    /** A font from its image and its data file: the characters, then each one's width, "~"-separated. */
    public static void load(int id, Image image, String dataFile) {
        Tokenizer data = new Tokenizer(ResourceLoader.read(FontTable.class.getResourceAsStream(dataFile)).trim());
        images[id] = image;
        charSets[id] = data.next();
        glyphData[id] = new String[charSets[id].length()];
        for (int i = 0; i < glyphData[id].length; i++) {
            glyphData[id][i] = data.next();
        }
        // An empty first width means the file gives no widths. A null entry makes glyphWidth split
        // the image evenly among the characters.
        if (glyphData[id].length > 0 && glyphData[id][0].length() == 0) glyphData[id] = null;
    }

    /** A font drawn from another image with the characters and widths of font fromId. */
    public static void loadShared(int id, Image image, int fromId) {
        images[id] = image;
        // Both ids share the same arrays, so a change to one font's widths shows in the other.
        charSets[id] = charSets[fromId];
        glyphData[id] = glyphData[fromId];
    }

    /** The width of a glyph; one it lacks (-1) leaves half the font's height of space. */
    static int glyphWidth(int id, int glyph) {
        if (glyph < 0) return images[id].getHeight() / 2;
        // A 40 px wide image holding 10 characters gives every glyph a width of 4.
        if (glyphData[id] == null) return images[id].getWidth() / charSets[id].length();
        return Integer.parseInt(glyphData[id][glyph]);
    }

    /**
     * A glyph starts at the sum of the widths before it, so each call walks every earlier glyph.
     */
    static int glyphX(int id, int glyph) {
        int x = 0;
        for (int i = 0; i < glyph; i++) {
            x += glyphWidth(id, i);
        }
        return x;
    }
}
