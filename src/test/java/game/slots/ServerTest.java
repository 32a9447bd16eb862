/*
 * Plays against a local game server, run as a separate python3 process on a free port, and checks
 * spins and errors through the emulator's keys. startServer points game.org.GameState.serverUrl at
 * that server once its port accepts connections. stopServer ends the process and clears the URL
 * again.
 */
package game.slots;

import engine.ui.ResourceLoader;

import game.Emulator;
import game.org.SlotGame;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Play against the stand-in server of stubs/, started on a free port of this machine. */
public class ServerTest {

    static Process server;

    /**
     * Binding port 0 lets the system pick a free port, which is closed again at once. The port is
     * only likely to still be free when the server takes it.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Emulator.start();
        int port = freePort();
        server = new ProcessBuilder("python3", "stubs/game_server.py", "" + port).inheritIO().start();
        // Polls until a connection succeeds, for at most about five seconds, which is 100 tries of
        // 50 ms in waitFor.
        Emulator.waitFor(() -> {
            try (Socket socket = new Socket("localhost", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        game.org.GameState.serverUrl = "http://localhost:" + port + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        game.org.GameState.serverUrl = "";
    }

    @Test
    public void playRefreshesFromTheServerAndSpinsThere() throws Exception {
        // These values are set so the server's refresh must replace them, bringing the multiplier
        // back to 1 and the denomination to 0.25.
        SlotScreen.multiplier = 2;
        game.org.GameState.userId = "player2";
        SlotScreenTest.play(false);
        Emulator.waitFor(() -> SlotScreen.multiplier == 1 && "0.25".equals(SlotGame.denominationLabel.text));
        Emulator.press('1');
        // The spin must move the credits by 25 from 10000, either up or down.
        Emulator.waitFor(() -> game.org.GameState.credits == 10000 - 25 || game.org.GameState.credits == 10000 + 25);
    }

    @Test
    public void serverErrorsReachThePlayerAndPlayGoesOn() throws Exception {
        SlotScreenTest.play(false);
        synchronized (ResourceLoader.class) {
            // The server refuses this bet and answers with a popup titled Bad bet.
            SlotScreen.bet = 30;
        }
        Emulator.press('1');
        Emulator.waitFor(() -> "Bad bet".equals(game.org.GameState.popupTitle));
        String url = game.org.GameState.serverUrl;
        // A fresh free port has nothing listening, so the request fails and the popup shows the
        // generic error message.
        game.org.GameState.serverUrl = "http://localhost:" + freePort() + "/";
        Emulator.press('1', '1');
        Emulator.waitFor(() -> game.org.GameState.errorMessage.equals(game.org.GameState.popupTitle));
        game.org.GameState.serverUrl = url;
        SlotScreen.bet = 25;
        // The credits are set below zero, and after two presses the popup must be gone and the
        // credits positive again.
        game.org.GameState.credits = -1;
        Emulator.press('1', '1');
        Emulator.waitFor(() -> game.org.GameState.popup == 0 && game.org.GameState.credits > 0);
    }
}
