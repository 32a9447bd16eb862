package game.org;

import engine.ui.Canvas;
import engine.ui.Label;

import javax.microedition.lcdui.Graphics;

/** The slot screen's status and the settings it plays by: server, user, session, demo mode. */
public final class GameState {

    public static int[] buttonX = {40, 120, 200, 280};
    public static int popup = 0, demoCredits;
    public static boolean settingsChanged = false, demoMode = false;
    public static String serverUrl, userId, sessionId;
    public static String errorMessage = "Unable to reach the game server. Please try again.";
    public static String popupTitle, popupText;
    /** The credits shown; the status rolls to them. */
    public static int credits;
    private static int shown, from;
    private static long lastStep;

    public static void showCredits(int amount) {
        from = shown;
        credits = amount;
    }

    public static void showBalance(long amount) {
        shown = (int) amount;
    }

    /** The credits, the amount shown rolling to them in steps, one each period. */
    public static void drawStatus(long period, long now, long steps) {
        if (now - lastStep >= period && shown != credits) {
            lastStep = now;
            int step = (int) ((credits - from) / steps);
            shown = step == 0 || Math.abs(credits - shown) <= Math.abs(step) ? credits : shown + step;
        }
        Canvas.graphics.setColor(0xffffff);
        Canvas.drawText(0, Canvas.formatMoney(Canvas.formatNumber(shown)), 10, 14, Graphics.LEFT | Graphics.VCENTER);
    }

    /** The message over the reels, until a key is let go. */
    public static void drawPopup() {
        Graphics g = Canvas.graphics;
        g.setClip(0, 0, Canvas.width, Canvas.height);
        g.setColor(Assets.frameColor);
        g.fillRect(20, 70, Canvas.width - 40, 80);
        g.setColor(0xffffff);
        g.drawRect(20 + Assets.halfPadding, 70 + Assets.halfPadding, Canvas.width - 41 - 2 * Assets.halfPadding,
                79 - 2 * Assets.halfPadding);
        Canvas.drawText(0, popupTitle, Canvas.width >> 1, 80, Graphics.TOP | Graphics.HCENTER);
        Canvas.drawText(0, popupText, Canvas.width >> 1, 80 + Label.lineHeight + Layout.values[2],
                Graphics.TOP | Graphics.HCENTER);
    }
}
