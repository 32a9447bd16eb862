/*
 * Shows a help dialog for one topic row, with the title from column 0 and the body from column 1,
 * then shows the current screen again.
 */
package game.action;

import engine.event.Action;

import game.org.Assets;
import game.org.SlotGame;
import game.slots.GameState;

public final class MenuItemAction implements Action {

    private int index = -1;

    public MenuItemAction(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        // An index of -1 shows a dialog with null title and text and does not read the topic
        // table.
        if (index != -1) {
            Assets.showDialog(SlotGame.helpTopics[index][0], SlotGame.helpTopics[index][1], false);
        } else {
            Assets.showDialog(null, null, false);
        }

        GameState.current.show(null);
    }
}
