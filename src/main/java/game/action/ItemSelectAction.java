package game.action;

import engine.ui.Label;
import engine.ui.Panel;
import engine.event.Action;

import game.org.Assets;

public final class ItemSelectAction implements Action {

    private Panel screen;
    private Label item;

    public ItemSelectAction(Panel screen, Label item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void run() {
        screen.refresh(true);
        item.text = ((Label)screen.items[screen.index]).text;

        Assets.dirty = true;
        Panel.base.backAction.run();
    }
}
