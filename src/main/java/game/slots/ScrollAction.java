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
			if (SlotGame.menuPanelSet.selectedIndex >= (SlotGame.menuPanelSet.count - 1)) {
				return;
			}

			SlotGame.menuPanelSet.scroll(1);
		} else {
			if (SlotGame.menuPanelSet.selectedIndex <= 1) {
				return;
			}

			SlotGame.menuPanelSet.scroll(-1);
		}
        SlotGame.menuPanelSet.refresh(true);

		SlotGame.betLab2.text = ((Label)SlotGame.menuPanelSet.items[SlotGame.menuPanelSet.selectedIndex]).text;
		SlotScreen.bet = Canvas.parseNumber(SlotGame.betLab2.text);
		SlotScreen.selectBet(SlotScreen.bet, SlotGame.betLab2, SlotGame.menuPanelSet);

        SlotScreen.selectBet(SlotScreen.multiplier = SlotGame.menuPanelReelSel.selectedIndex, SlotGame.betLabel, SlotGame.menuPanelReelSel);
		SlotScreen.betDisplay = Canvas.formatNumber(SlotScreen.bet * 
                                                        SlotScreen.multiplier);

        
        SlotScreen.updateButtons();
    }
}
