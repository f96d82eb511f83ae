/*
 * Stand-in for the servers the app talks to, which can't be had here: the admin web services that
 * SplashActivity posts to, and the video-call server (getdata.php and the config GET). It is a JDK
 * HttpServer on 127.0.0.1 at the port that http.proxyPort names; with http.proxyHost=127.0.0.1
 * every http:// request of the app comes here, so the code's URLs stay as written. Requests are
 * routed by path and answered from the data files in stubs/data, read anew on every request:
 *   /livevideocall/getdata.php    videos.json   {"Randomvideocall":[{"Video_Name","Category"}...]}
 *   /livevideocall/getconfig.php  config.json   {"urlItems":[{"baseVideoUrl","randomCallEnabled","status"}]}
 *   any other path                records.json  {"response":[...]}, one record per application
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StandInServer {
    static final String DATA = "stubs/data/";
    static HttpServer server;

    /**
     * Brings the server up once per JVM; a port already bound is this JVM's server, started
     * from another class loader.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyUp) {
            return;
        }
        server.createContext("/", file("records.json"));
        server.createContext("/livevideocall/getdata.php", file("videos.json"));
        server.createContext("/livevideocall/getconfig.php", file("config.json"));
        server.start();
    }

    static HttpHandler file(final String name) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(Paths.get(DATA, name));
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }
}
