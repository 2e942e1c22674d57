// Stand-in for the promotion server that SplashActivity asks for its three app lists (the real one
// can't be had). It serves each file of its folder under /ExitData/: a GET of
// /ExitData/getServerData.php answers with getServerData.json as JSON, and any other path with 404.
// Start it with `java -cp target/classes promoserver.PromoServer [port] [folder]`; the system
// property noseen.server=http://127.0.0.1:<port>/ExitData/ points ApiClient at it.
package promoserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoServer {
    public static final String PREFIX = "/ExitData/";

    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
            File file = new File(folder, name.replaceFirst("\\.php$", ".json"));
            boolean found = "GET".equals(exchange.getRequestMethod()) && name.endsWith(".php")
                    && !name.contains("/") && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/promoserver/data");
        start(port, folder);
        System.out.println("promotion server stand-in on http://127.0.0.1:" + port + PREFIX);
    }
}
