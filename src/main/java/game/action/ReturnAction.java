/*
 * Empties the panel stack and switches the loader to mode 1; mode has no setter, so both steps run
 * on every call.
 */
package game.action;

import engine.ui.Panel;
import engine.ui.ResourceLoader;
import engine.event.Action;

public final class ReturnAction implements Action {

    private int mode = 1;

    public final void run() {
        if (mode == 1) {
			Panel.stack.removeAllElements();
		}
		ResourceLoader.setMode(mode);
    }
}
