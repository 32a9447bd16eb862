package game.slots;

import engine.event.Action;
import engine.ui.Canvas;
import engine.ui.Panel;

import game.org.Assets;

import javax.microedition.lcdui.Graphics;

/**
 * The slot screen's messages: the dialog, with its soft keys, the popup over
 * the reels, and slots, the panel that a message goes back to the game by.
 */
public final class ScreenManager {

    public static Action menuAction;
    /**
     * slots holds GameState.slots as it stood when this class initialised. A later assignment to
     * GameState.slots does not reach it.
     */
    public static final Panel dialog = new Panel(2), slots = GameState.slots;
    public static Panel bottomPanel;

    /** A message over the reels, which stay in play. */
    public static void showError(String title, String text) {
        game.org.GameState.popupTitle = title;
        game.org.GameState.popupText = text;
        // While popup is 1 the message covers the reels. The tests wait for it to return to 0.
        game.org.GameState.popup = 1;
    }

    public static void showOutOfCredits() {
        message("OUT OF CREDITS", "Your credits do not cover the lowest bet.");
    }

    public static void showBetTooHigh() {
        message("BET TOO HIGH", "Your bet is more than your credits.\nLower it with Bet- or in Options.");
    }

    public static void showTooSmall() {
        // The clip is widened to the whole screen so the black fill covers everything drawn
        // earlier.
        Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
        Canvas.graphics.setColor(0);
        Canvas.graphics.fillRect(0, 0, Canvas.width, Canvas.height);
        Canvas.graphics.setColor(0xffffff);
        Canvas.drawText(0, "The screen is too small for the game.", 4, 4, Graphics.TOP | Graphics.LEFT);
    }

    private static void message(String title, String text) {
        Assets.showDialog(title, text, false);
        GameState.current.show(null);
    }
}
