// Stand-in for the config download server, which can't be had here: a static file server on
// 127.0.0.1 serving the files of one folder (stubs/config: the config JSON and its images).
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ConfigServer {
    /** The port the image URLs in stubs/config/config.json name. */
    public static final int PORT = 8765;
    public static final File FOLDER = new File("stubs/config");

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(String name) {
        return "http://127.0.0.1:" + PORT + "/" + name;
    }
}
