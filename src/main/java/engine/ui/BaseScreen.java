package engine.ui;

/** A screen that draws every frame and takes the keys and the pointer itself: the game. */
public abstract class BaseScreen {

    protected BaseScreen() {
        ResourceLoader.screen = this;
    }

    /** Draws one frame. */
    public abstract void update();

    /** Called each time the screen is shown. */
    public abstract void onTick();

    public abstract void onKeyPressed(int keyCode);

    public abstract void onKeyReleased(int keyCode);

    public abstract void onPointerPressed(int x, int y);

    public abstract void onPointerReleased(int x, int y);
}
