// Stand-in for the lock cloud the Bluetooth lock library calls (VS2): binding a phone as a lock's room manager.
package standin.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LockCloudEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        // The library's bind: the lock's MAC, its admin key (aesKey) and passwords are kept per lock
        // ("lockcloud:<mac>"); the reply carries the room and the key made for the admin.
        routes.on("POST", "/VS2/Room/beRoomManager2?", call -> {
            Map<String, String> f = form(call);
            String mac = f.getOrDefault("lockMac", "");
            JsonObject lock = new JsonObject();
            f.forEach(lock::addProperty);
            String roomId = String.valueOf(store.nextId());
            String keyId = String.valueOf(store.nextId());
            lock.addProperty("roomId", roomId);
            lock.addProperty("keyId", keyId);
            store.documents.put("lockcloud:" + mac, lock);
            JsonObject data = new JsonObject();
            data.addProperty("roomId", roomId);
            data.addProperty("keyId", keyId);
            data.addProperty("adminKeyboardPassword", f.getOrDefault("keyboardPasswordKey", ""));
            reply(call, 200, "ok", data);
        });
        // A business lock's factory key, made once per lock.
        routes.on("POST", "/VS2/Lock/getBindFactoryKey", call -> {
            String mac = form(call).getOrDefault("lockMac", "");
            String key = "lockcloud-factory:" + mac;
            if (!store.documents.containsKey(key)) {
                JsonObject k = new JsonObject();
                k.addProperty("factoryKey", Store.randomHex(16));
                k.addProperty("bindFactoryKey", Store.randomHex(16));
                store.documents.put(key, k);
            }
            reply(call, 200, "ok", store.documents.get(key).getAsJsonObject());
        });
    }

    private static void reply(Call call, int code, String msg, JsonObject data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        call.reply(200, o);
    }

    /** The fields of a form-encoded body. */
    static Map<String, String> form(Call call) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(call.body(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
