// Stand-in for the ad server of the app's ad SDK: the ad config (position -> platforms), the direct-ad lists, their creatives and landing pages, and the tracking pings.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Documents "ad_config" ({"positions": {posId: [AdInfo...]}}) and "direct_ads" ({posId: [AdBean...]}),
 * seeded from ads.json unless already stored; tracking pings are kept in "ad_tracks".
 */
class AdEndpoints implements Endpoints {

    @Override
    public void register(Routes routes, Store store) {
        seed(store);
        routes.on("GET", "/open/config", call -> {
            JsonElement config = store.documents.get("ad_config");
            if (config == null) {
                call.error(404, 404, "no ad config");
            } else {
                call.reply(200, config);
            }
        });
        routes.on("POST", "/open/ads", call -> {
            String posId = call.field("posId");
            JsonElement lists = store.documents.get("direct_ads");
            JsonElement ads = posId == null || lists == null ? null : lists.getAsJsonObject().get(posId);
            JsonObject o = new JsonObject();
            if (ads == null || !ads.isJsonArray() || ads.getAsJsonArray().size() == 0) {
                o.addProperty("code", 1005);
                o.addProperty("message", "no ad for " + posId);
            } else {
                o.addProperty("code", 0);
                JsonArray out = new JsonArray();
                for (JsonElement ad : ads.getAsJsonArray()) {
                    out.add(withUrls(ad.getAsJsonObject().deepCopy(), call.base()));
                }
                o.add("ads", out);
            }
            call.reply(200, o);
        });
        routes.on("GET", "/open/track", call -> {
            Map<String, String> q = call.query();
            JsonObject ping = new JsonObject();
            ping.addProperty("event", q.get("event"));
            ping.addProperty("ad", q.get("ad"));
            synchronized (store) {
                JsonElement tracks = store.documents.computeIfAbsent("ad_tracks", k -> new JsonArray());
                tracks.getAsJsonArray().add(ping);
            }
            Log.info("ad " + q.get("ad") + ": " + q.get("event"));
            call.reply(200, "{}");
        });
        routes.on("GET", "/open/creative/(\\w+)\\.png", call -> call.send(200, "image/png", png(call.group(1))));
        routes.on("GET", "/open/landing/(\\w+)", call -> call.send(200, "text/html; charset=utf-8",
                ("<html><body><h1>Ad " + call.group(1) + "</h1><p>The advertiser's page.</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    private static void seed(Store store) {
        try (InputStream in = AdEndpoints.class.getResourceAsStream("ads.json")) {
            if (in == null) {
                return;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                store.documents.putIfAbsent(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points an ad's creative, landing page and tracking at this server unless it names its own. */
    private static JsonObject withUrls(JsonObject ad, String base) {
        String id = ad.has("id") ? ad.get("id").getAsString() : "ad";
        if (!ad.has("url")) {
            ad.addProperty("url", base + "/open/landing/" + id);
        }
        if (!ad.has("creative")) {
            JsonObject creative = new JsonObject();
            creative.addProperty("type", "1");
            JsonArray urls = new JsonArray();
            urls.add(base + "/open/creative/" + id + ".png");
            creative.add("urls", urls);
            ad.add("creative", creative);
        }
        if (!ad.has("trackingUrls")) {
            JsonArray tracking = new JsonArray();
            for (String event : new String[]{"show", "click"}) {
                JsonObject t = new JsonObject();
                t.addProperty("event", event);
                JsonArray urls = new JsonArray();
                urls.add(base + "/open/track?event=" + event + "&ad=" + id);
                t.add("urls", urls);
                tracking.add(t);
            }
            ad.add("trackingUrls", tracking);
        }
        return ad;
    }

    /** A plain one-colour picture per ad id. */
    private static byte[] png(String id) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
