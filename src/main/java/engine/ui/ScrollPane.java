package engine.ui;

/** A caption too long for the screen: its panel scrolls it with Up and Down. */
public class ScrollPane extends Button {

    private final Caption content;

    public ScrollPane(Caption content) {
        this.content = content;
    }

    int height() {
        return content.height();
    }

    void paint(int x, int y) {
        content.paint(x, y);
    }
}
