package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import engine.ui.Panel;

import game.slots.GameState;
import game.slots.Screens;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void opensOptionsFromTheMainMenuAndGoesBack() throws Exception {
        Emulator.mainMenu();
        assertSame(GameState.home, GameState.current);
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
        assertSame(Screens.gamePanel, GameState.current);
        assertEquals(1, Panel.stack.size());
        Emulator.press(Emulator.SOFT_RIGHT);
        assertSame(GameState.home, GameState.current);
        assertEquals(0, Panel.stack.size());
    }
}
