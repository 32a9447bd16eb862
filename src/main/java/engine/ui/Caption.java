/*
 * Wraps a text into lines at spaces and newlines so that each line fits the given width where a
 * break allows, or holds an image instead; height and paint then use the image or the lines.
 */
package engine.ui;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/** A title or a text wrapped to a width, or a picture; a panel never selects it. */
public class Caption extends Label {

    private final Vector lines = new Vector();
    private Image image;

    public Caption(String text, int width, int style) {
        super(-1, style, text);
        this.enabled = false;
        int start = 0, cut = 0;
        // Runs one step past the end and treats that step as a newline, so the last line is kept.
        // At each space, once the text since start is wider than width, the line ends at the break
        // before it. A single word wider than width has no earlier break and stays whole.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c != ' ' && c != '\n') continue;
            if (Canvas.FONT.stringWidth(text.substring(start, i)) > width && cut > start) {
                lines.addElement(text.substring(start, cut));
                start = cut + 1;
            }
            cut = i;
            if (c == '\n') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
            }
        }
    }

    public Caption(Image image) {
        super(-1, 0, null);
        this.enabled = false;
        this.image = image;
    }

    int height() {
        return image != null ? image.getHeight() : lines.size() * Canvas.FONT.getHeight();
    }

    void paint(int x, int y) {
        if (image != null) {
            Canvas.graphics.drawImage(image, x, y, anchor);
        }
        for (int i = 0; i < lines.size(); i++) {
            Canvas.drawText(style, (String) lines.elementAt(i), x, y + i * Canvas.FONT.getHeight(), anchor);
        }
    }
}
