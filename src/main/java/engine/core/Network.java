package engine.core;

import engine.ui.ResourceLoader;

import game.org.GameState;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends the game's requests. One that names an http server is fetched off the
 * frame loop and its reply handed to the listener; any other is answered by
 * the listener's own next response.
 */
public final class Network implements Runnable {

    public static boolean initialized = false;
    public static final Network client = new Network(null, null);

    private final String request;
    private final InputListener listener;

    private Network(String request, InputListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void send(String request, InputListener listener) {
        if (request.startsWith("http")) {
            new Thread(new Network(request, listener)).start();
        } else {
            listener.onResponse(listener.nextResponse());
        }
    }

    public void run() {
        String reply = null;
        try {
            HttpConnection http = (HttpConnection) Connector.open(request);
            try {
                if (http.getResponseCode() == HttpConnection.HTTP_OK) {
                    reply = ResourceLoader.read(http.openInputStream());
                }
            } finally {
                http.close();
            }
        } catch (Exception e) {
            reply = null;
        }
        synchronized (ResourceLoader.class) {
            if (reply == null) {
                listener.showError(GameState.errorMessage);
            } else {
                listener.onResponse(reply);
            }
        }
    }
}
