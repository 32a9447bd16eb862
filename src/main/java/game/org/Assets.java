/*
 * Keeps the game's texts in an array indexed by label and title ids, and rebuilds the one shared
 * message dialog. showDialog empties the dialog, adds a centred title and a scrolling body, and
 * lays them out. Unless it is replacing the dialog already shown, it then navigates to it.
 */
package game.org;

import engine.ui.Canvas;
import engine.ui.Caption;
import engine.ui.Label;
import engine.ui.Panel;
import engine.ui.ScrollPane;

import game.action.ScreenChangeAction;
import game.slots.ScreenManager;

/** The game's texts, by the ids of labels and titles; the message dialog; the frame colours. */
public final class Assets {

    /**
     * Ids with no entry stay null, so a Label made with one has no name and shows only its text.
     */
    public static final String[] texts = new String[74];
    public static int frameColor, halfPadding;

    static {
        texts[1] = "COINS";
        texts[2] = "DENOMINATION";
        texts[5] = "Paytable";
        texts[7] = "Coins";
        texts[8] = "Denomination";
        texts[11] = "1";
        texts[12] = "2";
        texts[21] = "GAME TOUR";
        texts[25] = "ABOUT REELCRAFT";
        texts[29] = "About the game";
        texts[32] = "Playing the game";
        texts[40] = "Play";
        texts[41] = "Options";
        texts[42] = "Help & Support";
        texts[43] = "Sound";
        texts[44] = "Vibrate";
        texts[45] = "About";
        texts[46] = "Play for real";
        texts[47] = "Settings";
        texts[67] = "PLAY FOR REAL";
        texts[73] = "DOWNLOAD";
    }

    /** Puts a message in the dialog (ScreenManager.dialog) and goes to it, unless it replaces the one shown. */
    public static void showDialog(String title, String text, boolean replace) {
        Panel dialog = ScreenManager.dialog;
        dialog.truncate(0);
        // An x of half the width is above 0, so arrange centres the title; the body, at x 0,
        // starts at the margin.
        dialog.add(new Caption(title, Canvas.width - 20, Label.defaultStyle), Canvas.width >> 1, 0);
        dialog.add(new ScrollPane(new Caption(text, Canvas.width - 20, Label.defaultStyle)), 0, 0);
        // pack must run before measure, which reads the last item's place and height to find the
        // extent.
        dialog.pack();
        dialog.arrange();
        dialog.measure();
        dialog.setMargins(10, 8);
        // reset clamps the scroll with that extent and selects the first item that takes the keys.
        dialog.reset();
        // With no right key, flush shows Back whenever the panel stack is not empty.
        dialog.setRight(null);
        if (!replace) ScreenChangeAction.navigateTo(dialog);
    }
}
