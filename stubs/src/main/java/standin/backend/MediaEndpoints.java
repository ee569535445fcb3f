// Stand-in for the app's backend: media upload (photos sent as raw bytes) and serving them back.
package standin.backend;

import com.google.gson.JsonObject;

import java.io.IOException;

class MediaEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("POST", "/1\\.\\d/media", call -> {
            if (AccountEndpoints.auth(call, store) == null) return;
            String id = save(store, call);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("url", url(call, id));
            o.addProperty("src", url(call, id));
            o.addProperty("type", store.mediaTypes.get(id));
            o.addProperty("size", store.media.get(id).length);
            call.reply(200, o);
        });
        routes.on("GET", "/standin/media/(\\w+)", call -> {
            byte[] bytes = store.media.get(call.group(1));
            if (bytes == null) call.error(404, 404, "no media " + call.group(1));
            else call.send(200, store.mediaTypes.get(call.group(1)), bytes);
        });
    }

    /** Keeps the request body as a new medium and gives its id. */
    static String save(Store store, Call call) throws IOException {
        String id = String.valueOf(store.nextId());
        String type = call.header("Content-Type");
        store.media.put(id, call.body());
        store.mediaTypes.put(id, type == null ? "application/octet-stream" : type);
        Log.info("media " + id + " stored (" + call.body().length + " bytes, " + type + ")");
        return id;
    }

    static String url(Call call, String id) {
        return call.base() + "/standin/media/" + id;
    }
}
