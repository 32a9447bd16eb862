package engine.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The display. Frames are drawn through the static graphics into an image of
 * ScreenMetrics' size, then shown. Keys reach the screens as game actions,
 * digits as their characters, 3 and 4 for the left and right soft keys.
 * Money is held in cents: 25 shows as 0.25, 500 as 5.
 */
public final class Canvas extends javax.microedition.lcdui.Canvas {

    public static Graphics graphics;
    public static int width, height;
    public static boolean dirty = false;
    static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Image frame;

    public Canvas() {
        setFullScreenMode(true);
        ResourceLoader.fullScreen = true;
        width = ScreenMetrics.width;
        height = ScreenMetrics.height;
        FontTable.width = width;
        frame = Image.createImage(width, height);
        graphics = frame.getGraphics();
    }

    protected void paint(Graphics g) {
        g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected void keyPressed(int key) {
        ResourceLoader.key(code(key), true);
    }

    protected void keyReleased(int key) {
        ResourceLoader.key(code(key), false);
    }

    protected void pointerPressed(int x, int y) {
        ResourceLoader.pointer(x, y, true);
    }

    protected void pointerReleased(int x, int y) {
        ResourceLoader.pointer(x, y, false);
    }

    private int code(int key) {
        if (key >= '0' && key <= '9') return key;
        if (key == -6 || key == -7) return key == -6 ? 3 : 4;
        return getGameAction(key);
    }

    /** Text in a bitmap font of FontTable, or in the system font where the table has no image. */
    public static void drawText(int font, String text, int x, int y, int anchor) {
        Image sheet = font < 0 ? null : FontTable.images[font];
        int w = sheet == null ? FONT.stringWidth(text) : 0;
        int h = sheet == null ? FONT.getHeight() : sheet.getHeight();
        for (int i = 0; sheet != null && i < text.length(); i++) {
            w += FontTable.glyphWidth(font, FontTable.charSets[font].indexOf(text.charAt(i)));
        }
        x -= (anchor & Graphics.HCENTER) != 0 ? w / 2 : (anchor & Graphics.RIGHT) != 0 ? w : 0;
        y -= (anchor & Graphics.VCENTER) != 0 ? h / 2 : (anchor & Graphics.BOTTOM) != 0 ? h : 0;
        if (sheet == null) {
            graphics.setFont(FONT);
            graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; sheet != null && i < text.length(); i++) {
            int glyph = FontTable.charSets[font].indexOf(text.charAt(i));
            if (glyph >= 0) drawFrame(font, glyph, x, y, Graphics.TOP | Graphics.LEFT);
            x += FontTable.glyphWidth(font, glyph);
        }
    }

    /** One frame of a FontTable sheet: its glyphs side by side. */
    public static void drawFrame(int sheet, int frame, int x, int y, int anchor) {
        Image image = FontTable.images[sheet];
        graphics.drawRegion(image, FontTable.glyphX(sheet, frame), 0, FontTable.glyphWidth(sheet, frame),
                image.getHeight(), Sprite.TRANS_NONE, x, y, anchor);
    }

    /** The cents of an amount written as formatNumber writes it. */
    public static int parseNumber(String amount) {
        int dot = amount.indexOf('.');
        if (dot < 0) return Integer.parseInt(amount) * 100;
        return Integer.parseInt(amount.substring(0, dot)) * 100
                + Integer.parseInt((amount.substring(dot + 1) + "00").substring(0, 2));
    }

    /** Cents as the player reads them: 25 is 0.25, 500 is 5. */
    public static String formatNumber(int cents) {
        int part = cents % 100;
        return cents / 100 + (part == 0 ? "" : part < 10 ? ".0" + part : "." + part);
    }

    public static String formatMoney(String amount) {
        return "$" + amount;
    }
}
