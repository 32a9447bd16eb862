package engine.ui;

import engine.core.Worker;
import engine.media.AudioPlayer;

import game.org.Assets;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The engine's state: the MIDlet, its canvas, what is shown and the sounds.
 * The keys, the frame loop and the network's replies take turns on this class.
 */
public final class ResourceLoader {

    public static MIDlet midlet;
    public static Canvas display;
    public static BaseScreen screen;
    public static boolean started = false, paused = false, fullScreen = false;
    public static AudioPlayer[] sounds = {new AudioPlayer(0), new AudioPlayer(1)};
    public static int frameDelay = 50;
    private static int mode = 1;
    private static boolean gameKey = false;

    /** Shows the intro (0), the menus from the panel last started (1) or the game screen (2). */
    public static synchronized void setMode(int shown) {
        mode = shown;
        Worker.running = false;
        if (mode == 2) {
            Worker.start();
            screen.onTick();
        }
        flush();
    }

    public static void setFrameDelay(int delay) {
        frameDelay = delay;
    }

    /** Draws the menu shown, when menus are shown, and puts the frame on the display. */
    public static synchronized void flush() {
        if (mode == 1) {
            Panel panel = Panel.shown;
            Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
            Canvas.graphics.setColor(0);
            Canvas.graphics.fillRect(0, 0, Canvas.width, Canvas.height);
            panel.paint();
            paintOverlay();
            Canvas.graphics.setColor(0xffffff);
            if (panel.footer != null) {
                Canvas.drawText(0, panel.footer.text, 4, Canvas.height - 2, Graphics.BOTTOM | Graphics.LEFT);
            }
            Symbol right = panel.right;
            if (right != null || !Panel.stack.empty()) {
                Canvas.drawText(0, right != null ? right.text : Symbol.NAMES[3], Canvas.width - 4, Canvas.height - 2,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
        display.repaint();
    }

    /** The bar at the bottom that the soft keys and the game's buttons stand on. */
    public static void paintOverlay() {
        Canvas.graphics.setColor(Assets.frameColor);
        Canvas.graphics.fillRect(0, Canvas.height - Panel.height, Canvas.width, Panel.height);
    }

    /** One frame of the game screen, from the frame loop. */
    public static synchronized void frame() {
        if (mode == 2) {
            screen.update();
            if (Canvas.dirty) {
                Canvas.dirty = false;
                display.repaint();
            }
        }
    }

    /**
     * A key for the game screen, or for the menus when pressed (a panel repaints
     * itself as it changes); a key let go goes where it was pressed.
     */
    static synchronized void key(int code, boolean pressed) {
        if (mode == 2 && pressed) {
            gameKey = true;
            screen.onKeyPressed(code);
        } else if (mode == 2 && gameKey) {
            gameKey = false;
            screen.onKeyReleased(code);
        } else if (mode == 1 && pressed) {
            gameKey = false;
            Panel.shown.key(code);
        }
    }

    static synchronized void pointer(int x, int y, boolean pressed) {
        if (mode == 2 && pressed) {
            screen.onPointerPressed(x, y);
        } else if (mode == 2) {
            screen.onPointerReleased(x, y);
        }
    }

    /** The whole of a stream as text; null when it can't be read. */
    public static String read(InputStream in) {
        StringBuffer text = new StringBuffer();
        try {
            for (int c = in.read(); c >= 0; c = in.read()) {
                text.append((char) c);
            }
            in.close();
            return text.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
