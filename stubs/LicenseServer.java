/*
 * Stand-in for the store's licence server that LicenseManager asks on Renew and Buy Game.
 * It always refuses: every request gets a refusal in the game's own message form, text
 * between two carets, and never an offer ($...$) or a licence. The emulator reaches it as
 * its HTTP proxy: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Run: java stubs/LicenseServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class LicenseServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] body = "^This game can not be renewed or bought here.^".getBytes("ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("licence server stand-in refusing on 127.0.0.1:" + args[0]);
    }
}
