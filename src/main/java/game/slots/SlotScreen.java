/*
 * Runs a three-reel slot-machine screen whose static state is shared by every instance and driven
 * by a frame state machine in currentState: 0 idle, 1 loading a refresh, 2 spinning while a spin
 * reply is awaited, 3 stopping the reels one by one. Button presses run actions that call
 * sendRequest, which builds a tilde-separated request, switches the state and hands the latest
 * constructed screen to the network client as callback. onResponse parses the reply into credits,
 * win flag and reel targets and moves to state 3 or back to 0. In demo mode nextResponse builds
 * the same reply strings locally, rolling reels with nextDemoReel and pricing them with
 * calculatePayout and the pay table.
 */
package game.slots;

import game.DisplayConfig;
import engine.core.InputListener;
import engine.core.Network;
import java.util.Random;
import engine.core.Timer;
import engine.core.Tokenizer;
import engine.ui.BaseScreen;
import engine.ui.Canvas;
import engine.ui.Label;
import engine.ui.Panel;
import engine.ui.ResourceLoader;
import engine.ui.Symbol;
import game.action.ReturnAction;
import game.org.Assets;
import game.org.GameState;
import game.org.SlotGame;

/**
 * Slot-machine screen with animated reels, pay table and
 * bet controls.  Spin results come from the server, or are
 * generated locally in demo mode.
 */
public final class SlotScreen extends BaseScreen implements InputListener {

    /* ---- static state --------------------------------------------- */

    private static SlotScreen  instance;
    /**
     * Fixed button order that the key and pointer handlers index directly: 0 spin, 1 and 2 scroll,
     * 3 return.
     */
    protected static Panel     buttons = null;
    /**
     * Number of loading dots drawn in state 1; it cycles 0 to 8 and then wraps to 0.
     */
    private static    int      sequenceTick = 0;

    /* ---- credit / bet tracking ------------------------------------ */

    private static boolean     hasWin       = false;
    /**
     * Win amount from the last spin-win reply, copied to infoText only once the reels have
     * finished stopping.
     */
    private static String      winMessage   = "";
    /**
     * Latest credit balance, taken from a server or demo reply, or from the start or demo credits.
     */
    private static int         credits      = 0;

    /**
     * Formatted bet times multiplier, drawn in the header by drawInfo.
     */
    public static String        betDisplay   = "";
    public static String        infoText     = "";

    /** Bet multiplier. */
    public static int           multiplier   = 1;

    /**
     * Allowed bet values; a refresh-ok reply replaces them only while Network.initialized is
     * false.
     */
    public static int[]         bets         = new int[] { 25, 50, 100, 200, 500 };
    public static int           bet          = SlotScreen.bets[0];

    /* ---- animation state ------------------------------------------ */

    private static int[]       reelTargets         = new int[3];
    /**
     * 0 idle, 1 waiting for a refresh, 2 spinning until a spin reply arrives, 3 stopping reels;
     * set by update, sendRequest, onResponse and showError.
     */
    private static int         currentState         = 0;
    /**
     * Starts at 21 so nothing blinks before the first win; a win resets it to 0, drawInfo counts
     * it up to 20, and because 20 is even the win line stays drawn afterwards.
     */
    private static int         blinkCounter         = 21;
    /**
     * Holds the two values set in the constructor, read back by drawInfo for the status line.
     */
    private Timer              timer                = null;
    /**
     * Makes the first demo call return a refresh reply instead of a spin result.
     */
    private static boolean     firstResponse        = false;

    /* ---- demo-mode state ------------------------------------------ */

    private static Random      rng                  = new Random();
    private static int[]       demoReels            = new int[3];
    /**
     * Reused for every demo spin and cleared before each one.
     */
    private static StringBuffer demoResponse        = new StringBuffer();

    /**
     * Slots 0 to 5 count even symbols 0 to 10 at symbol/2; slot 6 also counts any of symbols 2, 4
     * and 6. Odd symbols are never counted.
     */
    private static int[]       prizeCounters        = new int[7];

    /** Pay table: { symbol, matching reels, payout }. */
    private static int[][]     payTable             = { { 10, 3, 800 }, { 0, 3, 100 }, { 2, 3, 50 }, { 4, 3, 25 }, { 8, 3, 20 }, { 6, 3, 10 }, { 8, 2, 5 }, { 12, 3, 3 }, { 8, 1, 2 } };

    /** Demo-mode bias for how often symbol 10 comes up. */
    private static int         streakRate           = 1;
    /**
     * Percentage limit compared with streakRate*100/streakSpinCount; at the start that ratio is
     * 1*100/1 = 100, so a first 10 is always rerolled.
     */
    private static int         streakThreshold      = 10;
    /**
     * Counts the rolls that came up 10; it starts at 1 and is divided only by a factor it is a
     * multiple of, so it never reaches 0 as a divisor.
     */
    private static int         streakSpinCount      = 1;
    /**
     * How many rerolled 10s in a row arm the bonus.
     */
    private static int         streakDepth          = 3;
    private static int         streakDepthKeep      = 0;
    /**
     * While armed, a 10 that survives the reroll becomes 11 and a 10 below the threshold becomes
     * 9.
     */
    private static boolean     streakBonusArmed     = false;

    /* ================================================================
     *  Construction / initialisation
     * ================================================================ */

    public SlotScreen() {
        // Kept so the static sendRequest can pass this screen as the callback that receives
        // onResponse.
        instance = this;

        buttons = new Panel(4);
        buttons.add(new Symbol(15), GameState.buttonX[0], 227);
        buttons.add(new Symbol( 6), GameState.buttonX[1], 227);
        buttons.add(new Symbol( 7), GameState.buttonX[2], 227);
        buttons.add(new Symbol( 0), GameState.buttonX[3], 227);

        // Only spin and return begin enabled; setupButtons decides the scroll buttons.
        buttons.items[3].enabled = true;
        buttons.items[0].enabled = true;
        buttons.items[3].action = new ReturnAction();
        buttons.items[0].action = new SpinAction();

        // Both scroll buttons share one ScrollAction instance.
        buttons.items[1].action = buttons.items[2].action = new ScrollAction();
        buttons.layout();

        // Slot 0 gets 50 and slot 1 gets 10; drawInfo passes both to the status line.
        timer = new Timer();
        timer.set(0, 50L);
        timer.set(1, 10L);
    }

    /* ================================================================
     *  Frame rendering  (called every tick)
     * ================================================================ */

    public final void update() {
        // Marks the canvas dirty every frame so the whole screen is repainted.
        Canvas.dirty = true;

        // Full-screen displays under 200 pixels high get a too-small notice instead of the game;
        // the pointer handlers skip input under the same test.
        if (ResourceLoader.fullScreen && ResourceLoader.display.getHeight() < 200) {
            ScreenManager.showTooSmall();
            return;
        }

        // Undoes any translation and clip left by earlier drawing so the background lands at the
        // origin.
        Canvas.graphics.translate(-Canvas.graphics.getTranslateX(), -Canvas.graphics.getTranslateY());
        Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
        Canvas.graphics.drawImage(SlotGame.backgroundImage, 0, 0, 20);
        ResourceLoader.paintOverlay();

        buttons.paint();

        /* ---- state machine ------------------------------------------ */

        switch (currentState) {

            // Idle: the reels rest at their targets and, after a win, the red line blinks.
            case 0: /* idle – player is configuring their bet */
                drawInfo();
                drawReels(3);
                if (hasWin) drawBlinkLine();
                break;

            case 1: /* loading / waiting for response */
                Canvas.graphics.translate(-Canvas.graphics.getTranslateX(), -Canvas.graphics.getTranslateY());
                Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);

                // Without the menu background image, a white-bordered purple box with LOADING text
                // is drawn instead.
                if (SlotGame.menuBgImage != null) {
                    Canvas.graphics.drawImage(SlotGame.menuBgImage, DisplayConfig.pad[0], DisplayConfig.pad[1], 20);
                } else {
                    Canvas.graphics.setColor(0xffffff);
                    Canvas.graphics.fillRect(DisplayConfig.pad[0], DisplayConfig.pad[1], DisplayConfig.pad[2], DisplayConfig.pad[3]);
                    Canvas.graphics.setColor(0x490A8B);
                    Canvas.graphics.fillRect(DisplayConfig.pad[0] + 1, DisplayConfig.pad[1] + 1, DisplayConfig.pad[2] - 2, DisplayConfig.pad[3] - 2);
                    Canvas.drawText(SlotGame.titleFont, "LOADING", DisplayConfig.pad[0] + 4, DisplayConfig.pad[1] + (DisplayConfig.pad[3] >> 1) + 1, 6);
                }

                // Dots are 16 pixels apart with the image and 9 pixels apart in the fallback
                // squares.
                if (SlotGame.lightDotImage != null) {
                    for (int i = 0; i < sequenceTick; i++)
                        Canvas.graphics.drawImage(SlotGame.lightDotImage, (i << 4) + 95, 12, 3);
                } else {
                    for (int i = 0; i < sequenceTick; i++) {
                        Canvas.graphics.setColor(0xffff00);
                        Canvas.graphics.fillRect(i * 9 + 95, 12, 6, 6);
                    }
                }

                // Post-increment: a value of 8 draws eight dots, then resets to 0, so the next
                // frame draws none.
                if (sequenceTick++ >= 8) sequenceTick = 0;
                drawReels(3);
                break;

            // Shows spinning frames on all three reels until onResponse resets animationFrame and
            // sets state 3.
            case 2: /* reels are spinning – wait for result */
                drawSymbols(0);
                drawInfo();
                animationFrame++;
                break;

            // Frames 0 to 5 stop reel 0, frames 6 to 11 stop reel 1, frames 12 to 14 show all
            // reels, and frame 15 returns to idle; the tick sound plays on frames 0, 6 and 12.
            case 3: /* reels stopping one-by-one */
                drawInfo();
                try {
                    if (animationFrame % 6 == 0)
                        SlotGame.soundPlayer.play(2, 1);

                    if (6 > animationFrame) {
                        drawSymbols(1);
                        drawReels(1);
                    } else if (12 > animationFrame && 5 < animationFrame) {
                        drawSymbols(2);
                        drawReels(2);
                    } else if (15 > animationFrame && 11 < animationFrame) {
                        drawReels(3);
                        if (hasWin) drawBlinkLine();
                    } else {
                        // Runs once, because this branch sets state 0 before the next frame.
                        GameState.showCredits(credits);
                        // An empty start-credit string shows a balance of zero.
                        if (SlotGame.startCredits.length() == 0) GameState.showBalance(0L);
                        SlotGame.setupMenu(true);
                        setupButtons();
                        buttons.items[0].enabled = true;
                        buttons.select(0);
                        currentState = 0;
                        drawReels(3);
                        // A win restarts the 20-frame blink, shows the win amount in the header
                        // and plays sound 0.
                        if (hasWin) {
                            blinkCounter = 0;
                            infoText = winMessage;
                            drawBlinkLine();
                            SlotGame.soundPlayer.play(0, 1);
                        }
                    }
                } catch (Exception e) { /* ignore animation errors */ }
                animationFrame++;
                break;
        }

        // Any popup is drawn last so it sits above the reels.
        if (GameState.popup != 0) GameState.drawPopup();
    }

    /* ================================================================
     *  Rendering helpers
     * ================================================================ */

    /** Draw the header with status, bet and win amount. */
    private void drawInfo() {
        // Resets translation and clip, since drawSymbols and drawReels leave the clip on the reel
        // window.
        Canvas.graphics.translate(-Canvas.graphics.getTranslateX(), -Canvas.graphics.getTranslateY());
        Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);

        GameState.drawStatus(timer.get(0),
                timer.elapsed(),
                timer.get(1));

        Canvas.drawText(10, Canvas.formatMoney(betDisplay), 202, 14, 3);

        // For 20 frames after a win the win image is drawn on even counts only, which makes it
        // blink.
        if (blinkCounter < 20) {
            if (blinkCounter % 2 == 0)
                Canvas.graphics.drawImage(SlotGame.winImage, 287, 14, 3);
            blinkCounter++;
        }

        // Trims the win amount to 6 characters and removes a trailing dot, e.g. "12345.67" becomes
        // "12345." and then "12345".
        if (infoText.length() > 0 && hasWin) {
            String formatted = Canvas.formatMoney(infoText);
            if (formatted.length() > 6)
                formatted = formatted.substring(0, 6);
            if (formatted.indexOf(".") == formatted.length() - 1)
                formatted = formatted.substring(0, formatted.indexOf("."));
            Canvas.drawText(10, formatted, 287, 14, 3);
        }
    }

    /** Draw the reel strips at their current positions. */
    private static void drawReels(int reelCount) {
        // Clips every strip to the 250 by 135 reel window starting at y 47.
        Canvas.graphics.setClip(DisplayConfig.reelX[0], 47, 250, 135);

        for (int i = 0; i < reelCount; i++) {
            // Each target step moves the strip up 33 pixels: target 1 puts it at 114 - 33 = 81.
            Canvas.graphics.drawImage(SlotGame.reelImage, DisplayConfig.reelX[i], 114 - reelTargets[i] * 33, 20);

            // Near either end of the strip a second copy is drawn so the window stays filled;
            // target 11 adds a copy at 114 + 33 = 147.
            if (2 > reelTargets[i]) {
                Canvas.graphics.drawImage(SlotGame.reelImage, DisplayConfig.reelX[i],
                        47 - 33 * reelTargets[i] + 67, 36);
            } else if (10 < reelTargets[i]) {
                Canvas.graphics.drawImage(SlotGame.reelImage, DisplayConfig.reelX[i],
                        114 + 33 * (12 - reelTargets[i]), 20);
            }
        }
    }

    /** Draw spinning frames for the reels from startReel on. */
    private static void drawSymbols(int startReel) {
        // Reels before startReel are left alone, so drawReels can draw the ones already stopped.
        Canvas.graphics.translate(-Canvas.graphics.getTranslateX(), -Canvas.graphics.getTranslateY());
        Canvas.graphics.setClip(DisplayConfig.reelX[0], 47, 250, 135);

        for (int i = startReel; i < 3; i++) {
            // Alternates two frames as animationFrame goes odd and even.
            Canvas.drawFrame(15, animationFrame % 2, DisplayConfig.reelX[i], 47, 20);
        }
    }

    /** Draw the blinking red win line. */
    private static void drawBlinkLine() {
        // Drawn on even counts only; once blinkCounter rests at 20 the line is shown every frame.
        if (blinkCounter % 2 == 0) {
            Canvas.graphics.setClip(0, 0, Canvas.width, Canvas.height);
            Canvas.graphics.setColor(255, 0, 0);
            Canvas.graphics.fillRect(25, 112, 269, 4);
        }
    }

    /**
     * Shared frame counter, reset to 0 by onResponse and advanced by update in states 2 and 3.
     */
    private static int animationFrame = 0;

    /* ================================================================
     *  Screen activation
     * ================================================================ */

    public final void onTick() {

        // Picks up menu changes: the bet is parsed from the denomination label and the multiplier
        // is the coins panel index.
        if (GameState.settingsChanged) {
            bet        = Canvas.parseNumber(SlotGame.denominationLabel.text);
            multiplier = SlotGame.coinsPanel.selectedIndex;
            betDisplay = Canvas.formatNumber(bet * multiplier);
            GameState.settingsChanged = false;
        }

        // Set before the refresh below is sent.
        Network.initialized = true;

        // Only from idle: script index 0 asks the server to refresh, otherwise only the scroll
        // buttons are reconfigured.
        if (currentState == 0) {
            if (SlotGame.scriptIndex == 0) {
                sendRequest("refresh");
            } else {
                setupButtons();
            }
        }

        ScreenManager.bottomPanel.items[0].anchor = 17;
        ResourceLoader.setFrameDelay(50);
    }

    /* ================================================================
     *  Input handlers
     * ================================================================ */

    public final void onPointerPressed(int x, int y) {
        if (ResourceLoader.fullScreen && ResourceLoader.display.getHeight() < 200) return;
        // Mode 1 on press and mode 2 on release; a miss returns a negative index and is ignored
        // like any item that is not a Symbol.
        final int hit = buttons.hitTest(x, y, 1);
        if (hit <= -1 || !(buttons.items[hit] instanceof Symbol)) return;
        buttons.select(hit);

        // Maps each button to the key code that selects it, so pointer and keyboard share one
        // path: 3 spin, NUM2 and NUM3 scroll, 4 return.
        switch (hit) {
            case 0: onKeyPressed(3);  break;
            case 1: onKeyPressed(Canvas.KEY_NUM2); break;
            case 2: onKeyPressed(Canvas.KEY_NUM3); break;
            case 3: onKeyPressed(4);  break;
        }
    }

    public final void onPointerReleased(int x, int y) {
        if (ResourceLoader.fullScreen && ResourceLoader.display.getHeight() < 200) return;
        final int hit = buttons.hitTest(x, y, 2);
        if (hit <= -1 || !(buttons.items[hit] instanceof Symbol)) return;

        switch (hit) {
            case 0: onKeyReleased(3);  break;
            case 1: onKeyReleased(Canvas.KEY_NUM2); break;
            case 2: onKeyReleased(Canvas.KEY_NUM3); break;
            case 3: onKeyReleased(4);  break;
        }
    }

    public final void onKeyPressed(int keyCode) {
        // Presses are ignored while a popup is open; the matching release closes it.
        if (GameState.popup != 0) return;

        // Any key press cuts the header blink short.
        blinkCounter = 20;

        // A press only marks the button pressed; its action runs on release in onKeyReleased.
        if (keyCode == Canvas.FIRE) {
            if (buttons.items[buttons.selectedIndex].enabled) { buttons.setPressed(true); return; }
        } else if (keyCode == 3 || keyCode == Canvas.KEY_NUM1) {
            if (buttons.items[0].enabled)        { buttons.select(0); buttons.setPressed(true); return; }
        } else if (keyCode == Canvas.KEY_NUM2) {
            if (buttons.items[1].enabled)        { buttons.select(1); buttons.setPressed(true); return; }
        } else if (keyCode == Canvas.KEY_NUM3) {
            if (buttons.items[2].enabled)        { buttons.select(2); buttons.setPressed(true); return; }
        } else if (keyCode == 4) {
            if (buttons.items[3].enabled)        { buttons.select(3); buttons.setPressed(true); return; }
        }
    }

    public final void onKeyReleased(int keyCode) {
        // A release with a popup open only dismisses the popup.
        if (GameState.popup != 0) { GameState.popup = 0; return; }

        // Clears the pressed look before the action below can change the screen.
        buttons.setPressed(false);

        // LEFT, RIGHT and DOWN move the selection, UP does nothing, and FIRE or a number key runs
        // that button's action only if it is enabled.
        if      (keyCode == Canvas.LEFT) buttons.moveSelection(-1);
        else if (keyCode == Canvas.RIGHT) { buttons.moveSelection(1); }
        else if (keyCode == Canvas.UP) { /* ignored */ }
        else if (keyCode == Canvas.DOWN) { buttons.moveSelection(1); }
        else if (keyCode == Canvas.FIRE) { if (buttons.items[buttons.selectedIndex].enabled) buttons.items[buttons.selectedIndex].action.run(); }
        else if (keyCode == Canvas.KEY_NUM1 || keyCode == 3) { if (buttons.items[0].enabled) buttons.items[0].action.run(); }
        else if (keyCode == 4) { if (buttons.items[3].enabled) buttons.items[3].action.run(); }
        else if (keyCode == Canvas.KEY_NUM2) { if (buttons.items[1].enabled) buttons.items[1].action.run(); }
        else if (keyCode == Canvas.KEY_NUM3) { if (buttons.items[2].enabled) buttons.items[2].action.run(); }
    }

    /* ================================================================
     *  Networking
     * ================================================================ */

    public static void start() {
        ScreenManager.menuAction.run();
        ResourceLoader.setMode(2);
        // Also stores the demo credits in credits.
        GameState.showCredits(credits = GameState.demoCredits);
    }

    public static void sendRequest(String command) {
        // Format is serverUrl + "slots.aspx?spin6~user~session~command~"; for bet 25 and
        // multiplier 2 a spin ends in "~spin~25~2".
        String request = GameState.serverUrl + "slots" + ".aspx?" + "spin6" + "~" + GameState.userId + "~" + GameState.sessionId + "~" + command + "~";

        if (command.equals("spin")) {
            // A spin shows spinning reels at once; any other command shows the loading panel.
            currentState = 2;
            request += bet + "~" + multiplier;
        } else {
            currentState = 1;
        }

        try {
            // A failed send returns to idle; otherwise the reply arrives at onResponse on
            // instance.
            Network.client.send(request, instance);
        } catch (Exception e) {
            currentState = 0;
        }
    }

    public final void onResponse(String raw) {
        try {
            // Restarts the frame count so the stop sequence in state 3 begins at frame 0.
            animationFrame = 0;
            // Drops a leading "spin6~", which the demo replies carry.
            final Tokenizer tk = new Tokenizer(raw.startsWith("spin6~") ? raw.substring(6) : raw);
            final String  response = tk.next();

            /* ---- win / lose result -------------------------------- */
            boolean isWin  = "spin-win".equals(response);
            boolean isLose = "spin-lose".equals(response);

            // Layout is spin-win~amount~credits~r0~r1~r2 or spin-lose~credits~r0~r1~r2;
            // "spin-win~100~600~3~3~3" gives credits 600 and targets 4, 4, 4.
            if (isWin || isLose) {
                try {
                    if (isWin) {
                        hasWin     = true;
                        winMessage = Canvas.formatNumber(Integer.parseInt(tk.next()));
                    } else {
                        hasWin = false;
                    }
                    credits = Integer.parseInt(tk.next());
                    for (int i = 0; i < reelTargets.length; i++) {
                        reelTargets[i] = Integer.parseInt(tk.next());
                        // Reel values are stored one higher, the form drawReels expects.
                        reelTargets[i]++;
                    }
                    currentState = 3;   // reels stopping
                } catch (NumberFormatException nfe) {
                    // A non-numeric token shows the stored error text, and showError puts the
                    // screen back to idle.
                    showError(GameState.errorMessage);
                }
                return;
            }

            /* ---- refresh (re-sync credit / bet limits) ------------ */
            if ("refresh-ok".equals(response)) {
                // Layout is bet, then either count and bet values or five skipped tokens, then
                // three reels and the multiplier; the demo reply "500~25~50~100~200~500~1~1~1~2"
                // on the skip path gives bet 500, targets 2, 2, 2 and multiplier 2.
                try {
                    hasWin = false;
                    bet = Integer.parseInt(tk.next());
                    // A bet of 0 falls back to the first allowed value.
                    if (bet == 0) bet = bets[0];

                    if (!Network.initialized) {
                        bets = new int[Integer.parseInt(tk.next())];
                        for (int i = 0; i < bets.length; i++)
                            bets[i] = Integer.parseInt(tk.next());
                    } else {
                        // Skips exactly five tokens, whatever the length of bets.
                        for (int i = 0; i < 5; i++) tk.next();
                    }

                    for (int i = 0; i < reelTargets.length; i++) {
                        reelTargets[i] = Integer.parseInt(tk.next());
                        reelTargets[i]++;
                    }

                    // Leaves the label unchanged if the bet is not in the list.
                    showBet(bet, SlotGame.denominationLabel, SlotGame.denominationPanel);
                    multiplier = Integer.parseInt(tk.next());

                    if (Network.initialized) {
                        SlotGame.setLabels(true);
                    } else {
                        SlotGame.setLabels(false);
                    }
                    betDisplay = Canvas.formatNumber(bet * multiplier);

                    // Returns to idle with spin selected and the scroll buttons set for the
                    // current bet.
                    SlotGame.setupMenu(true);
                    setupButtons();
                    buttons.items[0].enabled = true;
                    buttons.select(0);
                    currentState = 0;

                    // Start credits seed the balance only before initialization; demo mode always
                    // overrides them with the demo credits.
                    if (!Network.initialized) {
                        credits = Canvas.parseNumber(SlotGame.startCredits);
                    }
                    if (GameState.demoMode) credits = GameState.demoCredits;
                    GameState.showCredits(credits);
                    SlotGame.coinsPanel.scrollTo(SlotGame.coinsPanel.selectedIndex);

                } catch (NumberFormatException nfe) {
                    showError(GameState.errorMessage);
                }
                return;
            }

            /* ---- error forwarded by server ------------------------ */
            boolean isError = "spin-error".equals(response) || "refresh-error".equals(response);
            // The next two tokens are passed to the error display, and the screen goes idle.
            if (isError) {
                currentState = 0;
                ScreenManager.showError(tk.next(), tk.next());
                return;
            }

            /* ---- demo tour ended ---------------------------------- */
            if ("demo-over".equals(response)) {
                // Shows the closing dialog whose right button runs the menu action, and disables
                // the first bottom button.
                Assets.showDialog(Assets.texts[21], "We hope you enjoyed our game tour!\n", false);
                ScreenManager.dialog.setFooter(null);
                ScreenManager.dialog.setRight(new Symbol(0, ScreenManager.menuAction));
                ScreenManager.bottomPanel.items[0].enabled = false;
                ScreenManager.bottomPanel.layout();
                return;
            }

            /* ---- unknown response --------------------------------- */
            showError(GameState.errorMessage);
            currentState = 0;

        } catch (Exception e) {
            // Any other failure, such as a token missing from a reply, ends in the generic error.
            showError(GameState.errorMessage);
        }
    }

    /** Re-select the selected item in each panel. */
    public static void clearSelections() {
        // Re-selects the first selected coin item, then the first selected denomination item.
        for (int i = 0; i < SlotGame.coinsPanel.count; i++) {
            if (SlotGame.coinsPanel.items[i].selected) {
                SlotGame.coinsPanel.select(i);
                break;
            }
        }
        for (int i = 0; i < SlotGame.denominationPanel.count; i++) {
            if (SlotGame.denominationPanel.items[i].selected) {
                SlotGame.denominationPanel.select(i);
                return;
            }
        }
    }

    /** Configure which bet / multiplier buttons are enabled. */
    private static void setupButtons() {
        // Runs first so both panels hold the selection the checks below read.
        clearSelections();

        // With bet count 5: index 1 enables only button 1 and selects it, the last index enables
        // only button 2 and selects it, and index 2 or 3 enables both.
        if (bets.length > 1) {
            if (SlotGame.denominationPanel.selectedIndex == 1) {
                buttons.items[1].enabled = true;
                buttons.items[2].enabled = false;
                buttons.select(1);
            } else {
                buttons.items[2].enabled = true;
            }

            if (SlotGame.denominationPanel.selectedIndex == SlotGame.denominationPanel.count - 1) {
                buttons.items[1].enabled = false;
                buttons.items[2].enabled = true;
                buttons.select(2);
            } else {
                buttons.items[1].enabled = true;
            }
        } else {
            // With a single bet value neither scroll button is usable.
            buttons.items[1].enabled = buttons.items[2].enabled = false;
        }
    }

    /** Select the given bet value in the list and show it on the label. */
    private static void showBet(int amount, Label betField, Panel betList) {
        int matchIdx;
        // An amount missing from the list changes neither the list nor the label.
        if ((matchIdx = betList.indexOf(amount)) > -1) {
            betList.select(matchIdx);
            betList.setDirty(true);
            betField.text = Canvas.formatNumber(amount);
        }
    }

    public final void showError(String msg) {
        // Any error also drops the screen back to idle so input works again.
        currentState = 0;
        ScreenManager.showError(msg, "");
    }

    /* ================================================================
     *  Demo mode  (pay-table resolution)
     * ================================================================ */

    public final String nextResponse() {

        // Demo mode builds replies locally; otherwise the next canned reply is returned and
        // scriptIndex advances.
        if (GameState.demoMode) {

            /* ---- first demo call: return a refresh with the bet list */
            if (!firstResponse) {
                // The first demo call advances scriptIndex and returns a refresh that lists the
                // current bets.
                firstResponse = true;
                SlotGame.scriptIndex++;
                String allowedBets = "";
                for (int i = 0; i < bets.length; i++)
                    allowedBets += bets[i] + "~";
                return "spin6" + "~" + "refresh-ok" + "~" + "500" + "~" + allowedBets + "1~1~1~2";
            }

            /* ---- generate reel results with streak bias ------------ */
            for (int i = 0; i < demoReels.length; i++) {
                demoReels[i] = nextDemoReel(i);
            }

            // Coin payout times bet times multiplier; three 8s pay 20, so bet 25 and multiplier 2
            // give 1000.
            int winAmount = calculatePayout(demoReels);
            winAmount *= bet;
            winAmount *= multiplier;

            demoResponse.delete(0, demoResponse.length());
            demoResponse.append("spin6~");

            if (winAmount > 0) {
                demoResponse.append("spin-win~");
                demoResponse.append(winAmount);
                demoResponse.append("~");
            } else {
                demoResponse.append("spin-lose~");
            }

            // The credits token is the win added to the parsed start credits.
            winAmount = winAmount + Canvas.parseNumber(SlotGame.startCredits);
            demoResponse.append(winAmount);
            demoResponse.append("~");

            // Raw reel values are sent; onResponse adds 1 to each.
            for (int i = 0; i < demoReels.length; i++) {
                demoResponse.append(demoReels[i]);
                demoResponse.append("~");
            }
            return demoResponse.toString();
        }

        /* ---- canned responses --------------------------------------- */
        return SlotGame.demoScript[SlotGame.scriptIndex++];
    }

    /**
     * Roll one reel stop for demo mode.  When symbol 10 comes up it is
     * rerolled or shifted depending on how often it has come up before.
     */
    private static int nextDemoReel(int reelIndex) {
        // Recreated if it was ever cleared.
        if (rng == null) rng = new Random();
        // Math.abs is needed because % of a negative int is negative; the sum mod 12 keeps the
        // symbol in 0 to 11.
        int sym = (Math.abs(rng.nextInt() % 12) + Math.abs(rng.nextInt() % 12)) % 12;

        if (sym == 10) {
            // At or above the threshold a 10 is rerolled, and a repeat 10 deepens the streak;
            // after streakDepth repeats the bonus arms and shifts that 10 to 11.
            if (streakRate * 100 / streakSpinCount >= streakThreshold) {
                sym = (Math.abs(rng.nextInt() % 12) + Math.abs(rng.nextInt() % 12)) % 12;
                if (sym == 10) {
                    streakDepthKeep++;
                    if (streakDepthKeep >= streakDepth) streakBonusArmed = true;
                    if (streakBonusArmed) sym = (sym + 1) % 12;
                }
            } else {
                // Below the threshold an armed bonus turns the 10 into 9 and lowers the depth,
                // clamped at 0; otherwise the rate rises, and depth 0 disarms the bonus.
                if (streakBonusArmed) {
                    sym = (sym - 1) % 12;
                    streakDepthKeep--;
                    streakDepthKeep = streakDepthKeep < 0 ? 0 : streakDepthKeep;
                } else {
                    streakRate++;
                }
                if (streakDepthKeep == 0) streakBonusArmed = false;
            }

            // When the count becomes a multiple of a rate above 1 both shrink: rate 2 and count 4
            // become rate 1 and count 2.
            streakSpinCount++;
            if (streakRate > 1 && streakSpinCount % streakRate == 0) {
                streakSpinCount /= streakRate;
                streakRate = 1;
            }
        }
        return sym;
    }

    /** Calculate winnings from a three-reel result. */
    private static int calculatePayout(int[] reelResults) {
        // Counters are static and shared, so they are cleared before each call.
        for (int i = 0; i < prizeCounters.length; i++)
            prizeCounters[i] = 0;

        for (int i = 0; i < reelResults.length; i++) {
            if (reelResults[i] % 2 != 1) {
                // Symbol 8 counts at slot 4; slot 6 is later looked up as code 12, so any mix of
                // three from 2, 4 and 6 pays the 3-coin row.
                prizeCounters[reelResults[i] >> 1]++;
                switch (reelResults[i]) {
                    case 2: case 4: case 6:
                        prizeCounters[6]++;
                        break;
                }
            }
        }

        /* symbol 10 joins another partial match */
        int payout = 0;
        // One or two 10s act as wild: they join any 8s, otherwise the first other slot whose count
        // equals 3 minus the number of 10s; for 10, 0, 0 slot 0 reaches 3 and pays 100.
        if (prizeCounters[5] > 0 && prizeCounters[5] < 3) {
            if (prizeCounters[4] > 0) {
                prizeCounters[4] += prizeCounters[5];
            } else {
                for (int r = 0; r < prizeCounters.length; r++) {
                    if (r == 5) continue;
                    if (prizeCounters[r] == 3 - prizeCounters[5]) {
                        prizeCounters[r] += prizeCounters[5];
                        break;
                    }
                }
            }
        }

        // Pays the first slot, in slot order, with a nonzero count and a table entry; three 10s
        // find the 800 row.
        for (int r = 0; r < prizeCounters.length; r++) {
            if (prizeCounters[r] > 0) {
                payout = lookupPay(r << 1, prizeCounters[r]);
                if (payout > 0) break;
            }
        }

        /* nothing paid: count symbol 10 as symbol 8, then apply its multiplier */
        if (payout == 0 && prizeCounters[5] > 0) {
            prizeCounters[4] += prizeCounters[5];
            payout = lookupPay(8, prizeCounters[4]);
        }
        // One 10 doubles the payout and two multiply it by 8: 10, 10, 8 pays 20 then 160, and 10,
        // 1, 3 pays 2 then 4. Three 10s keep 800.
        if (prizeCounters[5] == 1) payout *= 2 * prizeCounters[5];
        else if (prizeCounters[5] == 2) payout *= 4 * prizeCounters[5];

        return payout;
    }

    /** Look up the coin value in the pay table. */
    private static int lookupPay(int symbolCode, int matchCount) {
        // Needs an exact symbol and count match; any other combination, such as two 0s, pays 0.
        for (int i = 0; i < payTable.length; i++) {
            if (payTable[i][0] == symbolCode && payTable[i][1] == matchCount)
                return payTable[i][2];
        }
        return 0;
    }

    /* ================================================================
     *  Package accessors
     * ================================================================ */

    static boolean canAffordBet() {
        // Checked only offline or in demo mode, when the stake is above the start credits.
        if ((!Network.initialized || GameState.demoMode) &&
            bet * multiplier > Canvas.parseNumber(SlotGame.startCredits)) {

            // If even denomination item 1 costs more than the credits, out-of-credits is shown;
            // otherwise bet-too-high. Both put the slots screen back on top of Panel.stack and
            // refuse the spin.
            if (Canvas.parseNumber(((Label) SlotGame.denominationPanel.items[1]).text) >
                Canvas.parseNumber(SlotGame.startCredits)) {
                ScreenManager.showOutOfCredits();
                Panel.stack.pop();
                Panel.stack.push(ScreenManager.slots);
                return false;
            }

            ScreenManager.showBetTooHigh();
            Panel.stack.pop();
            Panel.stack.push(ScreenManager.slots);
            return false;
        }
        return true;
    }

    static int getCredits() {
        return credits;
    }

    static int setCredits(int cr) {
        // Returns the value just stored.
        return credits = cr;
    }

    static void selectBet(int amt, Label fld, Panel betList) {
        showBet(amt, fld, betList);
    }

    static void updateButtons() {
        setupButtons();
    }
}
