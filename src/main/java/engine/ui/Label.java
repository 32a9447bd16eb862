package engine.ui;

import game.org.Assets;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A menu entry: the name its id has in the game's texts, then the text it
 * shows. Its value is what a choice hands on: the text, or the name without one.
 * A checkable entry shows the mark while checked.
 */
public class Label extends Button {

    public static int textColor, lineHeight, defaultStyle = 0;
    public static Image markImage;
    public String text, value;
    private final String name;
    final int style;
    private final boolean checkable;

    public Label(int id, int style, String text) {
        this(id, style, text, false);
    }

    public Label(int id, int style, String text, boolean checkable) {
        this.name = id < 0 ? null : Assets.texts[id];
        this.style = style;
        this.text = text;
        this.value = text == null ? name : text;
        this.checkable = checkable;
        this.enabled = true;
    }

    int height() {
        return lineHeight;
    }

    void paint(int x, int y) {
        if (checkable && checked && markImage != null) {
            Canvas.graphics.drawImage(markImage, x - 2, y + lineHeight / 2, Graphics.RIGHT | Graphics.VCENTER);
        }
        Canvas.drawText(style, name == null ? text : text == null ? name : name + "   " + text, x, y, anchor);
    }
}
