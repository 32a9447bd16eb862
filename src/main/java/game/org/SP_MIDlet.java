/*
 * Starts the game once: a later startApp, after a pause, only clears the paused flag. It copies
 * the JAD settings into GameState, makes and shows the canvas, builds the menus and goes to the
 * home panel. The Sound and Vibrate entries start from record stores, read as "0N" or "OFF", and
 * store writes them back.
 */
package game.org;

import engine.core.Worker;
import engine.event.Action;
import engine.ui.Canvas;
import engine.ui.Label;
import engine.ui.Panel;
import engine.ui.ResourceLoader;
import engine.ui.Symbol;

import game.action.ActivateItemAction;
import game.action.AgeGateAction;
import game.action.MenuItemAction;
import game.action.ScreenChangeAction;
import game.action.ToggleSettingsAction;
import game.slots.ScreenManager;
import game.slots.Screens;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet the host starts: reads the settings from the JAD, makes the
 * canvas, loads the game, builds the menus and shows the main menu.
 */
public final class SP_MIDlet extends MIDlet {

    public static boolean saving = false;

    protected void startApp() {
        ResourceLoader.paused = false;
        // started is set only after the menus are built, so a resume returns here and the game
        // keeps its state.
        if (ResourceLoader.started) return;
        ResourceLoader.midlet = this;
        GameState.serverUrl = setting("Server-URL");
        GameState.userId = setting("User-Id");
        GameState.sessionId = setting("Session-Id");
        GameState.demoMode = "true".equals(setting("Demo-Mode"));
        // The starting credits are read as cents: "5" gives 500, and "0.25" gives 0*100 + "25",
        // which is 25.
        GameState.demoCredits = Canvas.parseNumber(SlotGame.startCredits);
        SlotGame.init();
        // The canvas copies ScreenMetrics into Canvas.width and height and makes the frame image,
        // so it must exist before anything is drawn.
        ResourceLoader.display = new Canvas();
        Display.getDisplay(this).setCurrent(ResourceLoader.display);
        buildMenus();
        ResourceLoader.started = true;
        ScreenChangeAction.navigateTo(game.slots.GameState.home);
    }

    protected void pauseApp() {
        ResourceLoader.paused = true;
    }

    protected void destroyApp(boolean unconditional) {
        Worker.running = false;
    }

    /** The main menu, and the menus the game adds to, each choosing with Select. */
    private static void buildMenus() {
        Panel home = new Panel(6), settings = new Panel(2);
        // Panel.base's backAction runs when the right soft key is pressed on a panel without a
        // right key while the stack has panels.
        game.slots.GameState.home = game.slots.GameState.menu = Panel.base = home;
        Action toggle = new Action() {
            public void run() {
                Panel menu = game.slots.GameState.current;
                Label setting = (Label) menu.items[menu.selectedIndex];
                // Flips the selected entry of the current panel between "0N" and "OFF", the same
                // text stored and AudioPlayer checks.
                setting.text = "0N".equals(setting.text) ? "OFF" : "0N";
                new ToggleSettingsAction().run();
            }
        };
        entry(home, 40, null, new ScreenChangeAction(game.slots.GameState.slots));
        entry(home, 41, null, new ScreenChangeAction(Screens.gamePanel));
        entry(home, 42, null, new ScreenChangeAction(Screens.helpMenu));
        entry(home, 47, null, new ScreenChangeAction(settings));
        // Both entries are kept in the slots GameState, where AudioPlayer reads their text.
        game.slots.GameState.sound = entry(settings, 43, stored("isSound"), toggle);
        game.slots.GameState.vibrate = entry(settings, 44, stored("isVibrate"), toggle);
        entry(home, 45, null, new MenuItemAction(2));
        entry(home, 46, null, new AgeGateAction());
        home.backAction = new Action() {
            public void run() {
                game.slots.GameState.current = (Panel) Panel.stack.pop();
                game.slots.GameState.current.activate();
            }
        };
        ScreenManager.menuAction = new ScreenChangeAction(game.slots.GameState.menu);
        SlotGame.createGameScreens();
        SlotGame.setupMenu(true);
        // Only the first four panels get the full layout below; the coins and denomination panels,
        // at indexes 4 and 5, get just the Select soft key.
        Panel[] menus = {home, Screens.gamePanel, Screens.helpMenu, settings, SlotGame.coinsPanel, SlotGame.denominationPanel};
        Symbol select = new Symbol(1, new ActivateItemAction());
        for (int i = 0; i < menus.length; i++) {
            menus[i].setFooter(select);
            if (i > 3) continue;
            menus[i].pack();
            menus[i].arrange();
            menus[i].measure();
            menus[i].setMargins(15, 13);
            menus[i].setPadding(10, 1);
            menus[i].setActive(true);
            menus[i].reset();
        }
    }

    private static Label entry(Panel menu, int id, String text, Action action) {
        Label entry = new Label(id, 0, text);
        entry.action = action;
        // The y given is the count before adding; pack then replaces it for every item after the
        // first.
        menu.add(entry, 0, menu.count);
        return entry;
    }

    private String setting(String name) {
        String value = getAppProperty(name);
        // A missing property becomes "", so Demo-Mode is off and the ids are empty rather than
        // null.
        return value == null ? "" : value.trim();
    }

    /** A setting saved by store, shown as "0N" or "OFF"; "0N" until one is saved. */
    static String stored(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] value = store.getRecord(1);
            store.closeRecordStore();
            // Only the first byte counts: '0' reads as OFF and anything else as 0N. A missing
            // store or record ends in the catch and gives 0N.
            return value[0] == '0' ? "OFF" : "0N";
        } catch (Exception e) {
            return "0N";
        }
    }

    /** Saves a setting in the record store of that name. */
    public static void store(String name, byte[] value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // A new store has no records, so the first save adds record 1 and later saves
            // overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(value, 0, value.length);
            } else {
                store.setRecord(1, value, 0, value.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // without a record store the setting lasts until the game ends
        }
    }

    /** An image from the classpath; null where there is none. */
    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }
}
