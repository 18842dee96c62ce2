// Stand-in: the content store's server, which is not here. It serves the files of one folder over
// HTTP from this machine (GET /name answers that file, 404 when there is none): the catalog list,
// the downloads and the previews. The app reaches it through its "store_host" setting.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class StoreServer {
    private final HttpServer server;
    private final File folder;

    /** Starts serving folder on the loopback address; port 0 takes a free port. */
    public StoreServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        }
        exchange.close();
    }

    /** The address to give the app's "store_host" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the folder args[0] on port args[1] (8080 if not given) until the process ends. */
    public static void main(String[] args) throws IOException {
        StoreServer store = new StoreServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println(store.address());
    }
}
