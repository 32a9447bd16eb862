/*
 * Moves the denomination panel one step, down when the buttons panel has index 1 selected and up
 * otherwise, then updates the denomination label, bet, coin multiplier and bet display.
 */
package game.slots;

import engine.ui.Label;
import engine.ui.Canvas;
import engine.event.Action;

import game.org.SlotGame;

final class ScrollAction implements Action {

    @Override
    public final void run() {
		SlotScreen.clearSelections();
		if (1 == SlotScreen.buttons.selectedIndex) {
			// Stops at the last item going down and at index 1 going up, so scrolling never
			// reaches index 0; at either limit only the selections are cleared.
			if (SlotGame.denominationPanel.selectedIndex >= (SlotGame.denominationPanel.count - 1)) {
				return;
			}

			SlotGame.denominationPanel.scroll(1);
		} else {
			if (SlotGame.denominationPanel.selectedIndex <= 1) {
				return;
			}

			SlotGame.denominationPanel.scroll(-1);
		}
        SlotGame.denominationPanel.refresh(true);

		SlotGame.denominationLabel.text = ((Label)SlotGame.denominationPanel.items[SlotGame.denominationPanel.selectedIndex]).text;
		SlotScreen.bet = Canvas.parseNumber(SlotGame.denominationLabel.text);
		SlotScreen.selectBet(SlotScreen.bet, SlotGame.denominationLabel, SlotGame.denominationPanel);

        // The multiplier is the coins panel's selected index; for example, a parsed bet of 5 with
        // coins index 3 gives a displayed product of 15.
        SlotScreen.selectBet(SlotScreen.multiplier = SlotGame.coinsPanel.selectedIndex, SlotGame.coinsLabel, SlotGame.coinsPanel);
		SlotScreen.betDisplay = Canvas.formatNumber(SlotScreen.bet * 
                                                        SlotScreen.multiplier);

        
        SlotScreen.updateButtons();
    }
}
