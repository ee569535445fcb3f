// Stand-in for the push service's server (XG/TPNS) that the app's backend pushes through: pushes to an account wait here until the phones that bound it fetch them.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each push is kept in the document "pushes" ({account, msg_type, custom_content}); its place there is
 * its id. The phone's push stand-in (com.tencent.android.tpush) holds a connection open as
 * {@code GET /standin/push?accounts=A,B&after=ID}: the answer comes as soon as a push newer than ID is
 * there for one of its accounts (or after 25 s), with "last" the id to ask after next. A first
 * connection (after=-1) learns the newest id at once.
 */
class PushEndpoints implements Endpoints {
    private static final long HOLD_MS = 25_000;
    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-standin-push");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void register(Routes routes, Store store) {
        routes.on("GET", "/standin/push", call -> {
            List<String> accounts = Arrays.asList(call.query().getOrDefault("accounts", "").split(","));
            long after = Long.parseLong(call.query().getOrDefault("after", "-1"));
            JsonArray pushes = pushes(store);
            JsonArray messages = new JsonArray();
            long end = System.currentTimeMillis() + HOLD_MS;
            synchronized (pushes) {
                while (true) {
                    long last = pushes.size();
                    for (long id = Math.max(after, 0); after >= 0 && id < last; id++) {
                        JsonObject push = pushes.get((int) id).getAsJsonObject();
                        if (accounts.contains(push.get("account").getAsString())) messages.add(push);
                    }
                    long left = end - System.currentTimeMillis();
                    if (after < 0 || messages.size() > 0 || left <= 0) {
                        JsonObject o = new JsonObject();
                        o.addProperty("last", last);
                        o.add("messages", messages);
                        call.reply(200, o);
                        return;
                    }
                    after = last;
                    try {
                        pushes.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        });
    }

    private static JsonArray pushes(Store store) {
        return store.documents.computeIfAbsent("pushes", k -> new JsonArray()).getAsJsonArray();
    }

    /** Pushes a pass-through (silent) message with this custom content to the account, after delayMs. */
    static void push(Store store, String account, JsonElement customContent, long delayMs) {
        LATER.schedule(() -> {
            JsonObject push = new JsonObject();
            push.addProperty("account", account);
            push.addProperty("msg_type", "text");
            push.addProperty("custom_content", customContent.toString());
            JsonArray pushes = pushes(store);
            synchronized (pushes) {
                pushes.add(push);
                pushes.notifyAll();
            }
            Log.info("push to account " + account + ": " + customContent);
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
