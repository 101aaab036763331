/*
 * Stand-in for the album host (album-demo.example), which can't be had here: a small HTTP server
 * that serves the files of a folder by the request's path, and answers 404 for a file that isn't
 * there. The app's URLs stay; the JVM's http.proxyHost/http.proxyPort point them at this server
 * (a request through a proxy carries the absolute URL, whose path is what counts).
 * By hand: java stubs/AlbumHost.java 18089 stubs/album-host
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AlbumHost {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }
}
