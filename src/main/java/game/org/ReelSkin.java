/*
 * Creates one shared action on first use; running it loads the help panels, then navigates to the
 * first of them.
 */
package game.org;

import engine.event.Action;

import game.action.ScreenChangeAction;

/** Opens the paytable page of Help & Support. */
public final class ReelSkin implements Action {

    private static ReelSkin instance;

    public static ReelSkin instance() {
        if (instance == null) instance = new ReelSkin();
        return instance;
    }

    public void run() {
        SlotGame.loadHelpPanels();
        ScreenChangeAction.navigateTo(SlotGame.helpPanels[0]);
    }
}
