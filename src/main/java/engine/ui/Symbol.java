package engine.ui;

import engine.event.Action;

/** A button or a soft key, named by its id; it takes the keys only with an action. */
public class Symbol extends Label {

    static final String[] NAMES = {"Menu", "Select", "OK", "Back", "Next", "", "Bet+", "Bet-",
        "", "", "", "", "", "", "", "Spin"};

    public Symbol(int id) {
        this(id, null);
    }

    public Symbol(int id, Action action) {
        super(-1, 0, NAMES[id]);
        this.action = action;
        this.enabled = action != null;
    }
}
