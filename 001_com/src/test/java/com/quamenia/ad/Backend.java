package com.quamenia.ad;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests. The app's URL table is built once per test sandbox, so the
 * server must be where ApiUrls.HOST points: the first call starts it and sets the setting, and a
 * later call starts it again on that address if an earlier test stopped the server there.
 */
public final class Backend {

    private Backend() {
    }

    /** The stand-in's base URL (= ApiUrls.HOST). */
    public static synchronized String url() throws IOException {
        if (System.getProperty(BackendServer.SETTING) == null) {
            BackendServer.shared();
        }
        URI host = URI.create(ApiUrls.HOST);
        if (!"127.0.0.1".equals(host.getHost())) {
            throw new AssertionError("ApiUrls was built before the setting " + BackendServer.SETTING + " was set");
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host.getHost(), host.getPort()), 1000);
        } catch (IOException e) {
            BackendServer.start(host.getPort());
        }
        return ApiUrls.HOST;
    }

    /** Replaces one of the stand-in's stored documents (app config, splash screen ...). */
    public static void putDocument(String name, String json) throws IOException {
        Request request = new Request.Builder().url(url() + "/standin/data/" + name)
                .put(RequestBody.create(MediaType.parse("application/json"), json)).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** Runs the main looper until the condition holds (answers arrive from network threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("no answer from the backend stand-in");
    }
}
