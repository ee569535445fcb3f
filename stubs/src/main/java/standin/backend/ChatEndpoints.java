// Stand-in for the app's backend: the AI chat service's silent enter and exit reports.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Each report is kept in the document "silent_events" as {userId, event: "in" or "out"}.
 */
class ChatEndpoints implements Endpoints {
    @Override
    public void register(Routes routes, Store store) {
        routes.on("POST", "/api/silent(In|Out)", call -> {
            JsonObject report = call.json();
            report.addProperty("event", "In".equals(call.group(1)) ? "in" : "out");
            store.documents.computeIfAbsent("silent_events", k -> new JsonArray()).getAsJsonArray().add(report);
            Log.info("chat silent " + report.get("event").getAsString() + ": " + report.get("userId"));
            AppEndpoints.base(call, new JsonObject());
        });
    }
}
