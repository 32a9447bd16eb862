package game;

import engine.ui.Panel;
import engine.ui.ResourceLoader;

import game.slots.GameState;
import game.slots.ScreenManager;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game once, as the host does, in MicroEmulator's Headless; keys go in through the emulator. */
public final class Emulator {

    public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public static synchronized void start() throws Exception {
        // The emulator starts only once per JVM, and every test shares it.
        if (ResourceLoader.started) return;
        // An in-memory record store keeps saved settings from outlasting the run. The screen is
        // 320 by 240.
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--resizableDevice", "320", "240",
            "game.org.SP_MIDlet", "--propertiesjad", "DoubleMagic.jad"});
        waitFor(() -> GameState.current == GameState.home);
        GameState.sound.text = "OFF"; // no sound device here: each tone would print the emulator's error
    }

    /** Back to the main menu, its first entry selected, as the Menu button leaves it. */
    public static void mainMenu() throws Exception {
        start();
        synchronized (ResourceLoader.class) {
            // The stack is emptied before Menu runs, so the main menu opens with nothing to go
            // back to.
            Panel.stack.removeAllElements();
            ScreenManager.menuAction.run();
            GameState.home.reset();
        }
    }

    /** Presses and lets go of each key in turn: a game action (Canvas.UP, ...) or a key code. */
    public static void press(int... keys) throws Exception {
        for (int key : keys) {
            // Values from 1 to 15 are treated as game actions and mapped to this device's key
            // codes. Characters such as '1' and the negative soft keys pass through unchanged.
            int code = key > 0 && key < 16 ? ResourceLoader.display.getKeyCode(key) : key;
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
            // The 100 ms pause after each key gives the game time to handle it before the next
            // one.
            Thread.sleep(100);
        }
    }

    public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // The condition is checked up to 100 times, 50 ms apart, about 5 s in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
