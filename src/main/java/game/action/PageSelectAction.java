/*
 * Copies the value field of the panel's selected label, not its text, into a target label, flags
 * settings as changed and runs the base panel's back action.
 */
package game.action;

import engine.ui.Label;
import engine.ui.Panel;
import engine.event.Action;

import game.org.GameState;

public final class PageSelectAction implements Action {

    private Panel screen;
    private Label item;

    public PageSelectAction(Panel screen, Label item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        screen.refresh(true);
        // The selected item must be a Label or the cast throws.
        item.text = ((Label)screen.items[screen.selectedIndex]).value;

        GameState.settingsChanged = true;
        Panel.base.backAction.run();
    }
}
