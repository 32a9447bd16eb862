package game.slots;

import engine.ui.Label;
import engine.ui.ScreenMetrics;
import engine.event.Action;

import game.org.SlotGame;

final class ScrollAction implements Action {

    @Override
    public final void run() {
		SlotScreen.clearSelections();
		if (1 == SlotScreen.reels.index) {
			if (SlotGame.menuPanel.index >= (SlotGame.menuPanel.size - 1)) {
				return;
			}

			SlotGame.menuPanel.scroll(1);
		} else {
			if (SlotGame.menuPanel.index <= 1) {
				return;
			}

			SlotGame.menuPanel.scroll(-1);
		}
        SlotGame.menuPanel.refresh(true);

		SlotGame.denomLabel.text = ((Label)SlotGame.menuPanel.items[SlotGame.menuPanel.index]).text;
		SlotScreen.bet = ScreenMetrics.parseAmount(SlotGame.denomLabel.text);
		SlotScreen.awardPrize(SlotScreen.bet, SlotGame.denomLabel, SlotGame.menuPanel);

        SlotScreen.awardPrize(SlotScreen.multiplier = SlotGame.reelsPanel.index, SlotGame.betLabel, SlotGame.reelsPanel);
		SlotScreen.betDisplay = ScreenMetrics.parseAmount(SlotScreen.bet * 
                                                        SlotScreen.multiplier);

        
        SlotScreen.refreshButtons();
    }
}
