package engine.media;

import engine.ui.Label;
import engine.ui.ResourceLoader;

import game.slots.GameState;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;

/**
 * The game's sounds, played as tones while the Sound setting is on: 0 a win,
 * 1 a menu click, 2 a reel stopping. A win also vibrates while Vibrate is on.
 */
public final class AudioPlayer {

    /**
     * Indexed by sound id: 0 win, 1 click, 2 reel stop. Any other id throws inside the try below
     * and plays nothing.
     */
    private static final int[] NOTES = {84, 72, 60};
    private final int sound;

    public AudioPlayer() {
        this(0);
    }

    public AudioPlayer(int sound) {
        this.sound = sound;
    }

    public void play() {
        play(sound, 1);
    }

    public void play(int sound, int times) {
        if (sound == 0 && on(GameState.vibrate)) {
            // The vibration lasts 200 ms per repeat, so a win played 3 times vibrates for 600 ms.
            Display.getDisplay(ResourceLoader.midlet).vibrate(200 * times);
        }
        try {
            // Sound is checked before every tone, so turning it off stops the remaining repeats.
            for (int i = 0; i < times && on(GameState.sound); i++) {
                Manager.playTone(NOTES[sound], 60, 80);
            }
        } catch (Exception e) {
            // a device without a tone generator plays nothing
        }
    }

    private static boolean on(Label setting) {
        // The value must match "0N" exactly as the menus write it. A setting whose label is not
        // built yet counts as on.
        return setting == null || "0N".equals(setting.text);
    }
}
