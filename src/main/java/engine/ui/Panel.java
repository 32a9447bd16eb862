package engine.ui;

import engine.event.Action;

import game.org.Assets;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of items: a menu, a dialog, a row of buttons. Items stand at the
 * places add gives them (pack puts each below the one before); the panel keeps
 * the selection, its soft keys and, in the stack, the way back.
 */
public class Panel {

    public static Stack stack = new Stack();
    public static Panel base;
    public static int[] spacing = new int[4];
    public static int width, height;
    static Panel shown;

    public Button[] items;
    public int count = 0, selectedIndex = 0;
    public int[][] layout;
    public Action backAction;
    Symbol footer, right;
    private boolean active = false, pressed = false;
    private int marginX = 0, marginY = 0, padX = 0, padY = 0, top = 0, extent = 0;

    public Panel(int size) {
        items = new Button[size];
        layout = new int[size][2];
    }

    public void add(Button item, int x, int y) {
        items[count] = item;
        layout[count][0] = x;
        layout[count++][1] = y;
    }

    public void truncate(int size) {
        count = size;
    }

    /** Puts each item below the one before it. */
    public void pack() {
        for (int i = 1; i < count; i++) {
            layout[i][1] = layout[i - 1][1] + items[i - 1].height();
        }
    }

    /** Centres the items placed right of the left edge; the others start at the margin. */
    public void arrange() {
        for (int i = 0; i < count; i++) {
            items[i].anchor = layout[i][0] > 0 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
        }
    }

    public void measure() {
        extent = count == 0 ? 0 : layout[count - 1][1] + items[count - 1].height();
    }

    public void setMargins(int x, int y) {
        marginX = x;
        marginY = y;
    }

    public void setPadding(int x, int y) {
        padX = x;
        padY = y;
    }

    /** An active panel shows its selection. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setDirty(boolean dirty) {
        if (dirty && this == shown) ResourceLoader.flush();
    }

    public void select(int index) {
        selectedIndex = index;
        refresh(false);
        scrollTo(index);
    }

    /** Marks the selected item, and with check the only checked one too. */
    public void refresh(boolean check) {
        for (int i = 0; i < count; i++) {
            items[i].selected = i == selectedIndex;
            if (check) items[i].checked = items[i].selected;
        }
        setDirty(true);
    }

    public void scroll(int step) {
        select(selectedIndex + step);
    }

    /** Scrolls the view of a panel taller than spacing[3] until the item shows. */
    public void scrollTo(int index) {
        int y = layout[index][1];
        scrollView(y < top ? y : Math.max(top, y + Label.lineHeight - spacing[3]));
    }

    /** Selects the next item that way that takes the keys; where none is, scrolls a line. */
    public void moveSelection(int step) {
        int next = next(selectedIndex + step, step);
        if (next >= 0) {
            select(next);
        } else {
            scrollView(top + step * Label.lineHeight);
            setDirty(true);
        }
    }

    /** The first item from index on, going by step, that takes the keys; -1 where none is. */
    private int next(int index, int step) {
        for (int i = index; i >= 0 && i < count; i += step) {
            if (items[i].enabled) return i;
        }
        return -1;
    }

    /** Moves the view to y, as far as the panel reaches. */
    private void scrollView(int y) {
        top = Math.max(0, Math.min(extent - spacing[3], y));
    }

    /** The index of the entry that shows amount (in cents), or -1. */
    public int indexOf(int amount) {
        for (int i = 0; i < count; i++) {
            if (items[i] instanceof Label && Canvas.formatNumber(amount).equals(((Label) items[i]).text)) return i;
        }
        return -1;
    }

    /** The item at x, y, or -1. */
    public int hitTest(int x, int y, int kind) {
        for (int i = 0; i < count; i++) {
            if (x >= left(i) && x < left(i) + boxWidth(i) && y >= top(i) && y < top(i) + Label.lineHeight) return i;
        }
        return -1;
    }

    /** Anchors the items and moves the selection off an item that no longer takes the keys. */
    public void layout() {
        arrange();
        int next = next(selectedIndex, 1);
        if (next > selectedIndex) select(next);
    }

    /** Back to the top, the first item that takes the keys selected. */
    public void reset() {
        top = 0;
        select(0);
        layout();
    }

    /** Makes this the panel the menus show. */
    public void start() {
        shown = this;
    }

    public void activate() {
        start();
        ResourceLoader.setMode(1);
    }

    /** Shows the panel with a left soft key. */
    public void show(Symbol left) {
        footer = left;
        activate();
    }

    public void setFooter(Symbol left) {
        footer = left;
        setDirty(true);
    }

    public void setRight(Symbol key) {
        right = key;
        setDirty(true);
    }

    public void paint() {
        Graphics g = Canvas.graphics;
        for (int i = 0; i < count; i++) {
            Button item = items[i];
            if (i == selectedIndex && item.enabled && (active || pressed)) {
                g.setColor(pressed ? 0xffffff : Label.textColor);
                g.fillRect(left(i), top(i), boxWidth(i), Label.lineHeight);
            }
            g.setColor(!item.enabled ? 0x808080 : !item.selected ? (item.highlighted ? 0xffff00 : 0xc0c0c0)
                    : pressed ? Assets.frameColor : 0xffffff);
            item.paint((item.anchor & Graphics.HCENTER) != 0 ? layout[i][0] : marginX + padX + layout[i][0],
                    top(i) + item.y + padY);
        }
    }

    /** The menus' keys: Up and Down move, Fire and the left soft key run it, the right one goes back. */
    void key(int code) {
        if (code == Canvas.UP || code == Canvas.DOWN) {
            moveSelection(code == Canvas.UP ? -1 : 1);
        } else if ((code == Canvas.FIRE || code == 3) && footer != null) {
            footer.fire();
        } else if (code == 4 && right != null) {
            right.fire();
        } else if (code == 4 && !stack.empty()) {
            base.backAction.run();
        }
    }

    private int left(int i) {
        return (items[i].anchor & Graphics.HCENTER) != 0 ? layout[i][0] - width / 8 : marginX;
    }

    private int boxWidth(int i) {
        return (items[i].anchor & Graphics.HCENTER) != 0 ? width / 4 : width;
    }

    private int top(int i) {
        return marginY + layout[i][1] - top;
    }
}
