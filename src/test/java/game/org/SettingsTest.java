/*
 * Checks the sound and vibrate switches of the settings panel against what SP_MIDlet.stored reads
 * back from the record store, and checks the value a setting takes when no record exists.
 */
package game.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import game.Emulator;
import game.slots.GameState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void aSwitchIsSavedAndReadBackAtTheNextStart() throws Exception {
        Emulator.mainMenu();
        // The fourth main menu entry opens the settings, and the sound switch is its first item.
        Emulator.press(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertSame(GameState.sound, GameState.current.items[0]);
        Emulator.press(Canvas.DOWN, Canvas.FIRE);
        assertEquals("OFF", GameState.vibrate.text);
        assertEquals("OFF", SP_MIDlet.stored("isVibrate"));
        assertEquals("OFF", SP_MIDlet.stored("isSound"));
        // A second Fire on the same switch flips it back, and the stored value follows at once.
        Emulator.press(Canvas.FIRE);
        assertEquals("0N", SP_MIDlet.stored("isVibrate"));
        Emulator.press(Emulator.SOFT_RIGHT);
        assertSame(GameState.home, GameState.current);
    }

    @Test
    public void withNoRecordASettingStartsOn() throws Exception {
        Emulator.start();
        try {
            // Deleting the record forces the default to be read, and the catch covers a store that
            // was never made.
            RecordStore.deleteRecordStore("isSound");
        } catch (RecordStoreNotFoundException e) {
            // the first start: nothing saved yet
        }
        assertEquals("0N", SP_MIDlet.stored("isSound"));
    }
}
