/*
 * Changes screen: the menu stops the worker and is reset and restarted first, the slots panel goes
 * to the intro while not playing, and every other target goes straight through navigateTo.
 */
package game.action;

import engine.core.Worker;
import engine.ui.Panel;
import engine.ui.ResourceLoader;
import engine.event.Action;

import game.slots.GameState;
import game.slots.Intro;

public final class ScreenChangeAction implements Action {

    private Panel screen;

    public ScreenChangeAction(Panel screen) {
	this.screen = screen;
    }

    @Override
    public final void run() {

        if (this.screen == GameState.menu) {

                        Worker.running = false;

                        GameState.menu.reset();
                        GameState.menu.start();
                } else {
                        if (this.screen == GameState.slots && !GameState.playing) {
                                ResourceLoader.setMode(0);
                                Intro.show();
                                // Returning here skips navigateTo, so nothing is pushed and the
                                // current panel is not replaced.
                                return;
                        }
                }

                navigateTo(this.screen);
    }

    /**
     * Pushes the current panel unless the target is home, so going home adds no back entry, then
     * plays sound 1 and activates the new panel only when the loader has started and is not
     * paused.
     */
    public static final void navigateTo(Panel screen) {
	    if (screen != GameState.home) {
		    Panel.stack.push(GameState.current);
        }

		GameState.current = screen;

        ResourceLoader.sounds[1].play();

		if (ResourceLoader.started && !ResourceLoader.paused)
			GameState.current.activate();
    }
}
