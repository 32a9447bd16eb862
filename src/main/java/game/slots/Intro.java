package game.slots;

import game.org.SlotGame;

/** The step before the first game: loads it, makes the slot screen and starts it. */
public final class Intro {

    public static void show() {
        // The images are loaded before the slot screen that draws them is created.
        SlotGame.loadImages();
        new SlotScreen();
        ScreenManager.bottomPanel = SlotScreen.buttons;
        GameState.playing = true;
        SlotScreen.start();
    }
}
