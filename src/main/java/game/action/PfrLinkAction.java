/*
 * Reads the pfrURL application property and opens it only when it is present and longer than two
 * characters.
 */
package game.action;

import engine.ui.ResourceLoader;
import engine.event.Action;

import game.BrowserLauncher;

public final class PfrLinkAction implements Action {

    public final void run() {
	    String url;
		if ((url = ResourceLoader.midlet.getAppProperty("pfrURL")) != null ) {
			if ( url.length() > 2 ) BrowserLauncher.openBrowser(url);
		}
    }
}
