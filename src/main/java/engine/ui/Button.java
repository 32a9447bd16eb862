package engine.ui;

import engine.event.Action;

import javax.microedition.lcdui.Graphics;

/**
 * An item of a panel: every entry, caption, button and soft key is one. Fire
 * runs its action; an item of kind 0 instead has the panel select its target.
 */
public abstract class Button {

    public boolean enabled = false, checked = false, highlighted = false, selected = false;
    public Action action;
    public int y = 0, anchor = Graphics.TOP | Graphics.LEFT, kind = 1, target = 0;

    public void fire() {
        if (action != null) action.run();
    }

    abstract int height();

    /** Draws the item at x, y in the colour set. */
    abstract void paint(int x, int y);
}
