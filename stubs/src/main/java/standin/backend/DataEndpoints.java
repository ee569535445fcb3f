// Stand-in for the app's backend: reads and replaces the stand-in's named documents (its operator's side, for the start command and tests).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

class DataEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("GET", "/standin/data/([\\w.-]+)", call -> {
            JsonElement doc = store.documents.get(call.group(1));
            if (doc == null) call.error(404, 404, "no document " + call.group(1));
            else call.reply(200, doc);
        });
        routes.on("PUT", "/standin/data/([\\w.-]+)", call -> {
            JsonElement doc = JsonParser.parseString(new String(call.body(), StandardCharsets.UTF_8));
            store.documents.put(call.group(1), doc);
            Log.info("document " + call.group(1) + " set");
            call.reply(200, doc);
        });
    }
}
