package game.slots;

import engine.ui.Label;
import engine.ui.Panel;

/** The menus: the panel shown, the main menu, the game's own panel and the settings' entries. */
public final class GameState {

    public static Panel current, home, menu;

    /** Stands for the slot screen among the panels: going to it resumes the game. */
    public static final Panel slots = new Panel(0) {
        public void activate() {
            SlotScreen.start();
        }
    };

    public static boolean playing = false;
    public static Label vibrate, sound;
}
