/*
 * Starts under a licence with no tries left, then calls startApp again for each case; the form's
 * Renew and Buy Game go over HTTP through the proxy set in system properties. One test points the
 * proxy at the LicenseServer script under stubs, which refuses every request, and the other at a
 * port nothing listens on, ending in the connection error.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A trial whose tries are used up: the tries-over form, and the licence server's answers to it. */
public class TriesOverTest extends GameHarness {
    static final String TRIES_OVER = "Your game tries are over. \nPlease renew the game to play further.";
    static Process server;

    @BeforeClass
    public static void startGame() throws Exception {
        start("#<ce=0>#");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    @Test
    public void renewAndBuyGameEndInTheLicenceServersRefusal() throws Exception {
        // The script runs as its own java process on a free port, logging to target, and is waited
        // on until it accepts connections; the AfterClass method ends it.
        int port = freePort();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LicenseServer.java", "" + port)
                .redirectOutput(new File("target/license-server.log")).redirectErrorStream(true).start();
        waitFor(() -> listening(port));
        // Pointing the proxy at the script sends every request to it, whatever host the game asks
        // for.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        for (String choice : new String[] {"Renew", "Buy Game"}) {
            midlet.startApp();
            waitForForm(TRIES_OVER);
            assertEquals("Renew;Buy Game;Exit;", commands());
            command(choice);
            waitForForm("This game can not be renewed or bought here.");
            assertEquals("Exit;", commands());
        }
    }

    @Test
    public void renewWithNothingAtTheProxyPortEndsInTheConnectionError() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + freePort());
        midlet.startApp();
        waitForForm(TRIES_OVER);
        command("Renew");
        waitForForm("The connection is taking too long.\nPlease try again later or try downloading the game from the Games Club again.");
        assertEquals("Exit;", commands());
    }

    static int freePort() throws Exception {
        // Binding port 0 lets the system pick a free port, which is released on closing for the
        // caller to use.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static boolean listening(int port) {
        // A connection that opens means the server is listening; any failure reads as not yet.
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
