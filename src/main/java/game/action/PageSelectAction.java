package game.action;

import engine.ui.Label;
import engine.ui.Panel;
import engine.event.Action;

import game.org.Assets;

public final class PageSelectAction implements Action {

    private Panel screen;
    private Label item;

    public PageSelectAction(Panel screen, Label item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        screen.refresh(true);
        item.text = ((Label)screen.items[screen.index]).value;

        Assets.dirty = true;
        Panel.base.backAction.run();
    }
}
