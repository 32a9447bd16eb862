/*
 * Saves the vibrate and sound settings as one-byte records, then flushes the loader.
 */
package game.action;

import engine.ui.ResourceLoader;

import engine.event.Action;
import game.org.SP_MIDlet;
import game.slots.GameState;

public final class ToggleSettingsAction implements Action {

    @Override
    public final void run() {
	// One buffer is reused for both stores, so the sound value overwrites it only after the
	// vibrate record is written.
	byte[] value =  new byte[1];
        SP_MIDlet.saving = false;
        
	// A missing label or the text "0N" stores '1', and any other text stores '0'.
	if (GameState.vibrate == null || "0N".equals(GameState.vibrate.text)) {	
		value[0] = (byte)'1';
	}
        else {
		value[0] = (byte)'0';
	}
        SP_MIDlet.store("isVibrate", value);
        
        
	if (GameState.sound == null || "0N".equals(GameState.sound.text)) {	
		value[0] = (byte)'1';
	}
        else {
		value[0] = (byte)'0';
	}
        
	SP_MIDlet.store("isSound", value);
	ResourceLoader.flush();
    }
}
