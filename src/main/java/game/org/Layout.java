package game.org;

/** Layout values set by DisplayConfig: values[2] is the gap between the lines of a popup. */
public final class Layout {

    public static int[] values = new int[3];
}
