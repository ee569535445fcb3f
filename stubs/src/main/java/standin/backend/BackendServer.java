// Stand-in for the app's backend services: a small in-memory HTTP server (JDK HttpServer) that the setting points the app at.
package standin.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Start: {@code java -cp <stubs classes + gson> standin.backend.BackendServer [port]} (port 0 picks a free one),
 * or {@link #start(int)} from a test. The app reaches it when the system property {@value #SETTING} holds
 * {@link #url()}. Later parts add their endpoints as another {@link Endpoints} class in {@link #endpoints()}.
 */
public class BackendServer {
    /** The setting: a system property whose value (e.g. http://127.0.0.1:8090) replaces the app's backend hosts. */
    public static final String SETTING = "backend.url";

    /** Every group of endpoints the server answers, in the order they are tried. */
    static List<Endpoints> endpoints() {
        return Arrays.asList(
                new AccountEndpoints(),
                new AppEndpoints(),
                new MediaEndpoints(),
                new MallEndpoints(),
                new PropertyEndpoints(),
                new DataEndpoints(),
                new LockCloudEndpoints(),
                new LockAdminEndpoints(),
                new AdEndpoints(),
                new MineEndpoints(),
                new KeyEndpoints(),
                new ChatEndpoints(),
                new PushEndpoints());
    }

    /** The servers started in this process that are still running, by port. */
    private static final Map<Integer, BackendServer> RUNNING = new ConcurrentHashMap<>();

    public final Store store = new Store();
    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http);
        Routes routes = new Routes();
        List<Endpoints> all = new ArrayList<>(endpoints());
        for (Endpoints e : all) {
            e.register(routes, backend.store);
        }
        http.createContext("/", routes);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        RUNNING.put(http.getAddress().getPort(), backend);
        Log.info("backend stand-in listening on " + backend.url());
        // The property office's community QR codes (resident authentication), as its posters show them.
        for (String id : backend.store.documents.get("community_qr_records").getAsJsonObject().keySet()) {
            Log.info("community QR code on the poster: {\"record_id\":\"" + id + "\"}");
        }
        return backend;
    }

    /** The running server of this JVM at the base URL (e.g. where the app's URL table points), or null. */
    public static BackendServer at(String url) {
        return RUNNING.get(java.net.URI.create(url).getPort());
    }

    private static BackendServer shared;

    /**
     * One server for every test of a run: started on a free port the first time, with the setting
     * pointed at it (the app reads the setting once, when its URL table loads).
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty(SETTING, shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        RUNNING.remove(server.getAddress().getPort(), this);
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer backend = start(port);
        System.out.println(SETTING + "=" + backend.url());
    }
}
