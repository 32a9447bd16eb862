package game.slots;

import engine.event.Action;

/** The Spin button: spins when the credits cover the bet. */
final class SpinAction implements Action {

    public void run() {
        if (SlotScreen.canAffordBet()) SlotScreen.sendRequest("spin");
    }
}
