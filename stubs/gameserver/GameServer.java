// Stand-in for the game's server (not rebuilt): serves the ad config (/init/mha) and the pay check
// (/pay/hwcheck) over HTTPS on this machine, with the key store that the build makes.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    public static final int PORT = 57588;
    /** The query string of every request served, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String adConfig = "";
    private static HttpsServer server;

    /** Starts the server once (later calls only change the ad config it serves). */
    public static synchronized void start(String adConfigJson) throws Exception {
        adConfig = adConfigJson;
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gameserver.keystore", "target/gameserver.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/init/mha", exchange -> reply(exchange, adConfig));
        server.createContext("/pay/hwcheck", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean hasToken = query != null && query.matches("(.*&)?purchaseToken=[^&]+.*");
            reply(exchange, hasToken ? "{\"result\":0}" : "{\"result\":1}");
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves the ad config in the file args[0] until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
    }
}
