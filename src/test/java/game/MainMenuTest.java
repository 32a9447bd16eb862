/*
 * Drives the main menu with the emulator's keys and checks which panel each entry opens and how
 * the right soft key goes back. Every test starts from Emulator.mainMenu, so the panel stack is
 * empty and the first entry is selected. open moves down to an entry and presses Fire, help goes
 * one level deeper into Help & Support, and title reads the caption of the shown panel. The last
 * two tests follow the URL request, one by listening to the emulator's messages and one by making
 * the request fail.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engine.ui.Caption;
import engine.ui.Panel;
import engine.ui.ResourceLoader;
import engine.ui.ScrollPane;

import game.org.Assets;
import game.org.SlotGame;
import game.slots.GameState;
import game.slots.ScreenManager;
import game.slots.Screens;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.Message;

public class MainMenuTest {

    /**
     * This is the count of Down presses from the first entry, so open(PLAY_FOR_REAL) presses Down
     * five times before Fire.
     */
    static final int PLAY_FOR_REAL = 5;

    static void open(int entry) throws Exception {
        Emulator.mainMenu();
        for (int i = 0; i < entry; i++) Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
    }

    /**
     * The shown panel's first item must be a Caption, or the cast fails the test.
     */
    static String title() {
        return ((Caption) GameState.current.items[0]).text;
    }

    @Test
    public void opensOptionsFromTheMainMenuAndGoesBack() throws Exception {
        open(1);
        assertSame(Screens.gamePanel, GameState.current);
        // Opening one level pushes one entry on the stack, and the right soft key pops it, which
        // leaves the stack empty.
        assertEquals(1, Panel.stack.size());
        Emulator.press(Emulator.SOFT_RIGHT);
        assertSame(GameState.home, GameState.current);
        assertEquals(0, Panel.stack.size());
    }

    /** Help & Support, on its entry: 0 the paytable, 1 and 2 the help topics. */
    static void help(int entry) throws Exception {
        open(2);
        // The two Ups put the selection at entry 0 before the Downs are counted, so help(2) ends
        // on the second help topic.
        Emulator.press(Canvas.UP, Canvas.UP);
        for (int i = 0; i < entry; i++) Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
    }

    @Test
    public void aHelpTopicOpensItsDialogAndBackReturns() throws Exception {
        help(2);
        assertSame(ScreenManager.dialog, GameState.current);
        assertEquals(SlotGame.helpTopics[1][0], title());
        Emulator.press(Emulator.SOFT_RIGHT);
        assertSame(Screens.helpMenu, GameState.current);
    }

    @Test
    public void thePaytablePageOpensAndBackReturns() throws Exception {
        help(0);
        assertSame(SlotGame.helpPanels[0], GameState.current);
        assertTrue(GameState.current.items[0] instanceof ScrollPane);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertSame(Screens.helpMenu, GameState.current);
    }

    @Test
    public void playForRealOpensTheCasinoPageAfterTheAgeGate() throws Exception {
        Vector<String> messages = new Vector<>();
        // The listener keeps the text of every emulator message, so the later wait can find the
        // URL request among them.
        Message.addListener((level, title, text, e) -> messages.add(text));
        open(PLAY_FOR_REAL);
        assertEquals(Assets.texts[67], title());
        Emulator.press(Emulator.SOFT_RIGHT);
        assertSame(GameState.home, GameState.current);
        // The selection is still on the same entry, so Fire reopens the gate and the left soft key
        // accepts it, and the game then hands the pfrURL property to the platform.
        Emulator.press(Canvas.FIRE, Emulator.SOFT_LEFT);
        String url = ResourceLoader.midlet.getAppProperty("pfrURL");
        Emulator.waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: " + url));
    }

    @Test
    public void aRefusedRequestShowsTheAddressToType() throws Exception {
        MicroEmulator host = MIDletBridge.getMicroEmulator();
        // The proxy passes every call through to the real emulator object except platformRequest,
        // which throws ConnectionNotFoundException, so the game must take its refused-request
        // path.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
                if (method.getName().equals("platformRequest")) throw new ConnectionNotFoundException();
                return method.invoke(host, args);
            }));
        try {
            open(PLAY_FOR_REAL);
            Emulator.press(Emulator.SOFT_LEFT);
            assertEquals(Assets.texts[73], title());
            Emulator.press(Emulator.SOFT_RIGHT);
            assertSame(GameState.home, GameState.current);
        } finally {
            // The real emulator goes back in place even when an assertion fails, because later
            // tests share the one running emulator.
            MIDletBridge.setMicroEmulator(host);
        }
    }
}
