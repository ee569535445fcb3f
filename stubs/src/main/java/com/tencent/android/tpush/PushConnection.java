// Stand-in for the XG (TPNS) push SDK's connection to its push server: the backend stand-in's push service
// (setting backend.url) is asked for the pushes to the bound accounts, each delivered as XGPushBaseReceiver's broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** One connection per phone: a new registration (another app instance) takes the place of the old one. */
final class PushConnection implements Runnable {
    private static volatile PushConnection current;

    private final Context context;
    private final String server;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile HttpURLConnection open;
    /** Counts the changes of the bound accounts. */
    private volatile int changes;

    private PushConnection(Context context, String server) {
        this.context = context;
        this.server = server;
    }

    /** Opens the connection for this app, unless it has one; without a push server nothing arrives. */
    static synchronized void connect(Context context) {
        String server = System.getProperty("backend.url");
        Context app = context.getApplicationContext();
        if (server == null || server.isEmpty() || current != null && current.context == app) return;
        if (current != null) current.accountsChanged();
        current = new PushConnection(app, server);
        Thread thread = new Thread(current, "xg-push-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /** The bound accounts changed: the waiting request is dropped and made again with them. */
    static synchronized void accountsChangedOfCurrent() {
        if (current != null) current.accountsChanged();
    }

    private void accountsChanged() {
        changes++;
        HttpURLConnection c = open;
        if (c != null) c.disconnect();
    }

    @Override
    public void run() {
        long after = -1;
        while (current == this) {
            try {
                int seen = changes;
                String accounts = String.join(",", XGPushManager.getAccounts(context));
                HttpURLConnection c = (HttpURLConnection) new URL(server + "/standin/push?accounts="
                        + URLEncoder.encode(accounts, "UTF-8") + "&after=" + after).openConnection();
                c.setReadTimeout(60_000);
                open = c;
                if (seen != changes) continue;
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    in.transferTo(body);
                }
                JSONObject reply = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
                JSONArray messages = reply.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    deliver(messages.getJSONObject(i));
                }
                after = reply.getLong("last");
            } catch (Exception e) {
                // Dropped (accounts changed) or the server is gone: ask again a moment later.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    return;
                }
            } finally {
                open = null;
            }
        }
    }

    private void deliver(JSONObject message) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_MSG_TYPE, message.optString("msg_type", XGPushBaseReceiver.MSG_TYPE_TEXT));
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, message.optString("title", ""));
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, message.optString("content", ""));
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, message.optString("custom_content", ""));
        main.post(() -> context.sendBroadcast(intent));
    }
}
