package com.syvevan.mvp.key;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;
import com.syvevan.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.backend.Store;

/** What the key tests share: the backend stand-in, signed-in users and their keys, waiting for the app. */
final class KeyTests {
    private static final AtomicInteger PHONES = new AtomicInteger(1000);

    private KeyTests() {
    }

    static BackendServer backend() {
        try {
            return BackendServer.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Bluetooth on, and the lock library started afresh for this test's app (its singletons outlive
     * the app of an earlier test).
     */
    static void bluetoothOn() {
        try {
            for (Class<?> c : new Class<?>[]{com.brarolia.library.EdenApi.class, com.brarolia.library.ble2.BleManager.class,
                    com.quamenia.ad.BleManager.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE))
                .getAdapter()).setEnabled(true);
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        return "1370000" + PHONES.incrementAndGet();
    }

    /** A registered account (not signed in on this phone). */
    static Store.Account account(String phone) {
        return backend().store.createAccount(phone);
    }

    /** Signs the account in as the login screens would leave it. */
    static void login(Store.Account account) {
        String token = Store.randomHex(16);
        backend().store.accountsByToken.put(token, account);
        ZkApp.updateAccountInfo(new User(String.valueOf(account.id), "user" + account.id, "", account.phone, true, false, true),
                token, token, System.currentTimeMillis() + 3_600_000L);
    }

    /** The account's key of a lock, as the lock binding leaves it (admin role). */
    static Key ownKey(Store.Account owner, String lockName) {
        return ownKey(owner, lockName, "IS1234");
    }

    static Key ownKey(Store.Account owner, String lockName, String model) {
        String id = String.valueOf(backend().store.nextId());
        JsonObject key = JsonParser.parseString("{\"name\":\"" + lockName + "\",\"type\":\"0\",\"status\":0,"
                + "\"created_at\":\"2024-05-01 10:00:00\",\"valid_begin\":null,\"valid_end\":null,"
                + "\"role\":{\"id\":\"admin\",\"name\":\"管理员\",\"can_manage_other_keys\":true},"
                + "\"lock\":{\"id\":\"lock" + id + "\",\"name\":\"" + lockName + "\",\"type\":0,\"model\":\"" + model + "\","
                + "\"mac_address\":\"C47F5100" + id.substring(id.length() - 4) + "\"}}").getAsJsonObject();
        key.addProperty("id", id);
        key.addProperty("owner_id", String.valueOf(owner.id));
        key.add("owner", owner.profile);
        keys().add(key);
        return new Gson().fromJson(key, Key.class);
    }

    static JsonArray keys() {
        return backend().store.documents.computeIfAbsent("keys", k -> new JsonArray()).getAsJsonArray();
    }

    /** The keys the account holds, as the stand-in keeps them. */
    static int keysOf(Store.Account account) {
        int n = 0;
        for (int i = 0; i < keys().size(); i++) {
            if (String.valueOf(account.id).equals(keys().get(i).getAsJsonObject().get("owner_id").getAsString())) n++;
        }
        return n;
    }

    /** Lets the main looper and the background requests run until done holds (at most 5 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(5, done);
    }

    static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible view under root with this id. */
    static View visible(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(Activity activity, int id) {
        visible(activity.getWindow().getDecorView(), id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) visible(activity.getWindow().getDecorView(), id)).setText(text);
    }

    /** Taps the view showing the text: the nearest of it and its parents that answers taps. */
    static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity the given one started last, started in its turn. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // Intents for other apps (the gallery pick the test already answered) are passed over.
        while (started != null && started.getComponent() == null) {
            started = shadowOf(from).getNextStartedActivity();
        }
        if (started == null || started.getComponent() == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + started);
        }
        return start(type, started);
    }

    /** Whether the dialog on top shows the text. */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
