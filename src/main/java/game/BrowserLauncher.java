/*
 * Asks the platform to open a URL and flushes the loader; if the request throws, a dialog shows a
 * fixed address instead and the current screen is shown again.
 */
package game;

import engine.ui.ResourceLoader;

import game.org.Assets;
import game.slots.GameState;

public final class BrowserLauncher {

    public static final void openBrowser(String url) {
        try {
            ResourceLoader.midlet.platformRequest(url);
            ResourceLoader.flush();
        } catch (Exception ex) {
            Assets.showDialog(Assets.texts[73], "Open your mobile browser and go to:\nhttp://mobile-casino.example", true);
            GameState.current.show(null);
        }
    }
}
