package com.quamenia.ad;

import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in where the app's URL table points. The table is built once per test sandbox
 * from the setting, so the server is the shared one, or one started again on the table's address
 * when the test that started a server there has stopped it.
 */
public final class Backend {

    private Backend() {
    }

    public static synchronized BackendServer server() throws IOException {
        BackendServer.shared();
        URI host = URI.create(ApiUrls.HOST);
        if (!"127.0.0.1".equals(host.getHost())) {
            throw new AssertionError("ApiUrls was built before the setting " + BackendServer.SETTING + " was set");
        }
        BackendServer server = BackendServer.at(ApiUrls.HOST);
        return server != null ? server : BackendServer.start(host.getPort());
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
