/*
 * Acts on the current screen's selected button: a disabled button is ignored, kind 0 selects the
 * button's target, and any other kind fires the button.
 */
package game.action;

import engine.ui.Button;
import engine.event.Action;

import game.slots.GameState;

public final class ActivateItemAction implements Action {

    public final void run() {
		Button b;

		if (GameState.current.items[GameState.current.selectedIndex].enabled) {
			if ((b = GameState.current.items[GameState.current.selectedIndex]).kind == 0) {
				GameState.current.select(b.target);
			} else {
				b.fire();
			}
		}
    }
}
