// Stand-in for the app's backend: app config, splash screen and update check, answered from the stored documents.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;

public class AppEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        // App config: AppConfigResponse reads code/message/value, the IM client's bean reads data.
        routes.on("GET", "/api/getAppSetting", call -> {
            JsonElement config = store.documents.get("app_config");
            JsonObject o = new JsonObject();
            o.addProperty("code", config == null ? 404 : 200);
            o.addProperty("message", config == null ? "no app config" : "ok");
            o.add("value", config == null ? JsonNull.INSTANCE : config);
            o.add("data", config == null ? JsonNull.INSTANCE : config);
            call.reply(200, o);
        });
        routes.on("*", "(/api)?/1\\.\\d/(open-screen-ad|splash)", call -> {
            JsonElement splash = store.documents.get("splash_screen");
            // A splash screen that names no picture gets a placeholder from the ad server stand-in.
            if (splash != null && !splash.getAsJsonObject().has("image")) {
                splash = splash.deepCopy();
                splash.getAsJsonObject().addProperty("image", call.base() + "/open/creative/splash.png");
            }
            base(call, splash);
        });
        routes.on("GET", "/1\\.\\d/check-update", call -> {
            // The newest version published for this update type (document "latest_version_<type>").
            String type = call.query().getOrDefault("update_type", "app");
            JsonElement latest = store.documents.get("latest_version_" + type);
            String current = call.query().get("version");
            JsonObject o = new JsonObject();
            boolean isLatest = latest == null || (current != null && current.equals(latest.getAsJsonObject().get("version").getAsString()));
            o.addProperty("latest", isLatest);
            if (!isLatest) o.add("latest_version", latest);
            call.reply(200, o);
        });
    }

    /** The {code, msg/message, data} envelope of the Retrofit beans (BaseBean). */
    public static void base(Call call, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", data == null ? 404 : 200);
        o.addProperty("msg", data == null ? "none" : "ok");
        o.addProperty("message", data == null ? "none" : "ok");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        call.reply(200, o);
    }
}
