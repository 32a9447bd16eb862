/*
 * Tests the slot screen: demo spins with known reel stops, the scripted tour, how replies are
 * parsed, and how the bet buttons and options change the bet. play enters the game from the main
 * menu and waits until the worker runs and Spin is enabled. nextStops swaps the screen's private
 * rng by reflection so the demo draws fixed numbers, and refresh feeds a refresh-ok reply straight
 * to onResponse. Shared state is changed under the ResourceLoader class lock, which
 * Emulator.mainMenu also holds.
 */
package game.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engine.core.Worker;
import engine.ui.Caption;
import engine.ui.Panel;
import engine.ui.ResourceLoader;

import game.Emulator;
import game.org.Assets;
import game.org.SlotGame;

import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SlotScreenTest {

    /** Reel stops for the demo's next spins: each stop is drawn as (stop + 0) % 12. */
    static void nextStops(int... stops) throws Exception {
        // Each stop takes two draws, the stop itself and then 0. For example, stops 8, 3, 5 give
        // the draws 8, 0, 3, 0, 5, 0.
        final int[] draws = new int[stops.length * 2];
        for (int i = 0; i < stops.length; i++) draws[2 * i] = stops[i];
        // rng is a private static field of SlotScreen, so it is reached by reflection and set with
        // a null instance.
        Field rng = SlotScreen.class.getDeclaredField("rng");
        rng.setAccessible(true);
        rng.set(null, new Random() {
            int next = 0;

            public int nextInt() {
                // The modulo wraps the index around, so further spins repeat the same stops.
                return draws[next++ % draws.length];
            }
        });
    }

    /** Plays from the main menu, as the player does, on the settings given. */
    static void play(boolean demoMode) throws Exception {
        Emulator.mainMenu();
        // Settings change under the same class lock that mainMenu holds while it resets the
        // panels.
        synchronized (ResourceLoader.class) {
            game.org.GameState.demoMode = demoMode;
            game.org.GameState.popup = 0;
            // Outside demo mode, the tour restarts from its first scripted step.
            if (!demoMode) SlotGame.scriptIndex = 0;
            if (SlotScreen.buttons != null) SlotScreen.buttons.items[0].enabled = true; // the tour's end took Spin away
        }
        Emulator.press(Canvas.FIRE);
        // Fire on the first entry starts the game, and the wait ends only once the worker runs and
        // Spin is enabled.
        Emulator.waitFor(() -> Worker.running && SlotScreen.buttons.items[0].enabled);
    }

    @Test
    public void aDemoSpinAddsWhatThePayTablePays() throws Exception {
        play(true);
        // Bet 100 with 2 coins, and reel stops 0, 0, 0 for the spin.
        refresh(100, 2);
        nextStops(0, 0, 0);
        Emulator.press('1');
        // stake is the number on the bet display, and these stops must raise the credits from
        // 10000 by 100 times it.
        int stake = engine.ui.Canvas.parseNumber(SlotScreen.betDisplay);
        Emulator.waitFor(() -> game.org.GameState.credits == 10000 + 100 * stake);
    }

    @Test
    public void payTableWins() throws Exception {
        play(true);
        SlotScreen screen = (SlotScreen) ResourceLoader.screen;
        int stake = engine.ui.Canvas.parseNumber(SlotScreen.betDisplay);
        // Each row holds three reel stops and then the pay in stakes. For example, {8, 8, 1, 5}
        // must pay 5 stakes, and {1, 3, 5, 0} pays nothing.
        int[][] spins = {{8, 8, 1, 5}, {8, 3, 5, 2}, {2, 4, 6, 3}, {0, 9, 0, 0}, {1, 3, 5, 0}};
        for (int i = 0; i < spins.length; i++) {
            nextStops(spins[i][0], spins[i][1], spins[i][2]);
            // nextResponse is called directly, and each reply is checked against the same 10000,
            // so it is expected to leave the credits unchanged.
            String[] reply = screen.nextResponse().split("~");
            int win = stake * spins[i][3];
            assertEquals(win > 0 ? "spin-win" : "spin-lose", reply[1]);
            // The credits sit at index 3 in a win reply and at index 2 in a loss. For example, a
            // stake of 2 and a pay of 5 expect spin-win with 10010 at index 3.
            assertEquals(10000 + win, Integer.parseInt(reply[win > 0 ? 3 : 2]));
        }
    }

    @Test
    public void theTourPlaysItsScriptToItsEnd() throws Exception {
        play(false);
        // These are the credits the script shows after each of its five spins. Each wait also
        // needs Spin enabled again before the next press.
        int[] credits = {101000, 100000, 104000, 103000, 104000};
        for (int i = 0; i < credits.length; i++) {
            Emulator.press('1');
            final int shown = credits[i];
            Emulator.waitFor(() -> game.org.GameState.credits == shown && SlotScreen.buttons.items[0].enabled);
        }
        // A sixth press ends the tour with a dialog and disables Spin. The right soft key then
        // returns home and stops the worker.
        Emulator.press('1');
        Emulator.waitFor(() -> GameState.current == ScreenManager.dialog);
        assertEquals(Assets.texts[21], ((Caption) ScreenManager.dialog.items[0]).text);
        assertFalse(SlotScreen.buttons.items[0].enabled);
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitFor(() -> GameState.current == GameState.home && !Worker.running);
    }

    @Test
    public void repliesAreToldApartByTheirKind() throws Exception {
        play(true);
        SlotScreen screen = (SlotScreen) ResourceLoader.screen;
        synchronized (ResourceLoader.class) {
            // A refresh-ok reply, even after a leading field, sets the bet to 100, the multiplier
            // to the last field, 2, and the denomination label to 1.
            screen.onResponse("spin6~refresh-ok~100~25~50~100~200~500~3~4~5~2");
            assertEquals(100, SlotScreen.bet);
            assertEquals(2, SlotScreen.multiplier);
            assertEquals("1", SlotGame.denominationLabel.text);
            // A spin-lose reply carries the new credits, here 9000, as its first number.
            screen.onResponse("spin-lose~9000~1~2~3");
            assertEquals(9000, SlotScreen.getCredits());
            screen.onResponse("spin-error~Busy~Try again later");
            assertEquals("Busy", game.org.GameState.popupTitle);
            // A spin-win whose number field is not numeric shows the generic error title and
            // leaves the credits at 9000.
            screen.onResponse("spin-win~lots~9500~0~0~0");
            assertEquals(game.org.GameState.errorMessage, game.org.GameState.popupTitle);
            assertEquals(9000, SlotScreen.getCredits());
        }
    }

    /** A refresh that sets the bet, from the list 0.25, 0.50, 1, 2, 5, and the coins. */
    static void refresh(int bet, int coins) {
        synchronized (ResourceLoader.class) {
            ((SlotScreen) ResourceLoader.screen).onResponse("refresh-ok~" + bet + "~25~50~100~200~500~1~1~1~" + coins);
        }
    }

    @Test
    public void betPlusAndBetMinusStepThroughTheBets() throws Exception {
        play(true);
        refresh(25, 2);
        // Keys 2 and 3 are Bet+ and Bet-, so the bet goes 25, 50, 100 and back to 50. With 2 coins
        // the display shows 1, which is 2 times 0.50.
        Emulator.press('2', '2', '3');
        assertEquals(50, SlotScreen.bet);
        assertEquals("0.50", SlotGame.denominationLabel.text);
        assertEquals("1", SlotScreen.betDisplay);
        assertTrue(SlotScreen.buttons.items[1].enabled && SlotScreen.buttons.items[2].enabled);
    }

    @Test
    public void theEndsOfTheBetListStopBetPlusAndBetMinus() throws Exception {
        play(true);
        // At 500, the top of the list, Bet+ is disabled, so pressing 2 leaves the bet unchanged.
        refresh(500, 2);
        assertFalse(SlotScreen.buttons.items[1].enabled);
        Emulator.press('2');
        assertEquals(500, SlotScreen.bet);
        // Four Bet- presses go 200, 100, 50, 25, and the fifth finds Bet- already disabled at the
        // bottom.
        Emulator.press('3', '3', '3', '3', '3');
        assertEquals(25, SlotScreen.bet);
        assertFalse(SlotScreen.buttons.items[2].enabled);
        assertTrue(SlotScreen.buttons.items[1].enabled);
    }

    @Test
    public void coinsAndDenominationChosenInOptionsBetTheNextSpin() throws Exception {
        play(true);
        refresh(25, 1);
        Emulator.mainMenu();
        // In Options the first key path must leave coins at 2, and the next path must set the
        // denomination to 1 and stay on the Options panel.
        Emulator.press(Canvas.DOWN, Canvas.FIRE, Canvas.UP, Canvas.FIRE, Canvas.DOWN, Canvas.FIRE);
        assertEquals("2", SlotGame.coinsLabel.text);
        Emulator.press(Canvas.DOWN, Canvas.FIRE, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals("1", SlotGame.denominationLabel.text);
        assertSame(Screens.gamePanel, GameState.current);
        // Playing again must carry both into the bet: denomination 1 gives 100, and 2 coins show 2
        // on the display.
        play(true);
        assertEquals(100, SlotScreen.bet);
        assertEquals(2, SlotScreen.multiplier);
        assertEquals("2", SlotScreen.betDisplay);
    }

    @Test
    public void aBetAboveTheCreditsIsRefused() throws Exception {
        play(true);
        synchronized (ResourceLoader.class) {
            // With startCredits 0.5 against a bet of 100, Spin must show the Bet Too High dialog
            // rather than spin.
            SlotGame.startCredits = "0.5";
            SlotScreen.bet = 100;
        }
        Emulator.press('1');
        assertEquals("BET TOO HIGH", ((Caption) GameState.current.items[0]).text);
        // The slot panel stays on the stack under the dialog, so the right soft key goes back to
        // the game and the worker runs again.
        assertSame(ScreenManager.slots, Panel.stack.peek());
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitFor(() -> Worker.running);
        synchronized (ResourceLoader.class) {
            // With 0.1, Spin is expected to show Out of Credits instead.
            SlotGame.startCredits = "0.1";
        }
        Emulator.press('1');
        assertEquals("OUT OF CREDITS", ((Caption) GameState.current.items[0]).text);
        // The starting credits are put back for the other tests, which share the one emulator.
        SlotGame.startCredits = "100";
    }
}
