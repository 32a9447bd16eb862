package engine.ui;

/** The size the game draws for; the canvas keeps its frames at this size. */
public final class ScreenMetrics {

    public static int width, height;
}
