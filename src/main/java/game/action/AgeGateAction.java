/*
 * Shows an age notice dialog, then shows the current screen with a Symbol of type 2 that wraps the
 * shared link action.
 */
package game.action;

import engine.ui.Symbol;
import engine.event.Action;

import game.org.Assets;
import game.slots.GameState;

public final class AgeGateAction implements Action {
    private static PfrLinkAction pfrLink;

	public AgeGateAction () {
		// The link action is static, so each new instance replaces the one that all instances
		// share.
		pfrLink = new PfrLinkAction();
	}

    public final void run() {
	Assets.showDialog(Assets.texts[67],
			"You must be of legal age to continue.\n\nClick OK to open the Casino download page and play for real money.\nClick Back to return to the game.", false);

	GameState.current.show(new Symbol(2, pfrLink));
    }
}
