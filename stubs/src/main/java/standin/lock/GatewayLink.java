// Stands in for a gateway near the phone binding a lock and telling its cloud (a plain stand-in, not rebuilt).
package standin.lock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * When a lock opens itself for a gateway, the gateway in bind mode near it takes it (a moment later)
 * and reports the binding to the backend stand-in (setting backend.url), which pushes the result to
 * the phone. A lock that no gateway is binding is refused there.
 */
final class GatewayLink {
    private GatewayLink() {
    }

    static void lockOpenedForGateway(String lockMac) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) return;
        Thread gateway = new Thread(() -> {
            try {
                Thread.sleep(1000);
                HttpURLConnection c = (HttpURLConnection) new URL(base + "/standin/gateway/bound").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("{\"lock_mac\":\"" + lockMac + "\"}").getBytes(StandardCharsets.UTF_8));
                }
                c.getResponseCode();
                c.disconnect();
            } catch (Exception e) {
                System.err.println("gateway stand-in: " + e);
            }
        }, "gateway-standin");
        gateway.setDaemon(true);
        gateway.start();
    }
}
