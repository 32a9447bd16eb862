/*
 * Copies the text of the panel's selected label into a target label, flags settings as changed and
 * runs the base panel's back action.
 */
package game.action;

import engine.ui.Label;
import engine.ui.Panel;
import engine.event.Action;

import game.org.GameState;

public final class ItemSelectAction implements Action {

    private Panel screen;
    private Label item;

    public ItemSelectAction(Panel screen, Label item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void run() {
        // The refresh runs before selectedIndex is read, and the selected item must be a Label or
        // the cast throws.
        screen.refresh(true);
        item.text = ((Label)screen.items[screen.selectedIndex]).text;

        GameState.settingsChanged = true;
        Panel.base.backAction.run();
    }
}
