package com.syvevan.mvp.mine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.SpUtils;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * The backend stand-in for the mine part's tests, a user signed in on it and on the phone, and
 * waiting for the app's requests and taps.
 */
final class MineBackend {
    private MineBackend() {
    }

    /**
     * The stand-in where the app's URL table points. The table is built once per test sandbox, so
     * the first call sets the setting (starting a server) before the app reads it; later calls use
     * the server running at that address, or start one there if an earlier test stopped it.
     */
    static synchronized BackendServer get() {
        try {
            if (System.getProperty(BackendServer.SETTING) == null) {
                System.setProperty(BackendServer.SETTING, BackendServer.start(0).url());
            }
            // The phone binds the app's services as Android does (the lock library's service).
            System.setProperty("robolectric.bindRealServices", "true");
            URI host = URI.create(ApiUrls.HOST);
            if (!"127.0.0.1".equals(host.getHost())) {
                throw new AssertionError("ApiUrls was built before the setting " + BackendServer.SETTING + " was set");
            }
            BackendServer backend = BackendServer.at(ApiUrls.HOST);
            return backend != null ? backend : BackendServer.start(host.getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Store store() {
        return get().store;
    }

    /** A new account on the stand-in, signed in on the phone, with a community chosen. */
    static Store.Account signIn() {
        Store store = store();
        Store.Account account = store.createAccount("139" + Store.randomDigits(8));
        account.profile.addProperty("screen_name", "Ann");
        String token = Store.randomHex(20);
        store.accountsByToken.put(token, account);
        ZkApp.updateAccountInfo(new Gson().fromJson(account.profile, User.class), token, "super", Long.MAX_VALUE);
        SpUtils.putStringForDefault("user_phone", account.phone);
        SpUtils.putStringForDefault("CommunityID", "community-1");
        return account;
    }

    /** Runs the main looper while the app's requests go out and come back, until done holds. */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Taps a view a second after the last step: the main looper's clock moves on, and the app's
     * double-tap guard (on the wall clock) counts the pause (a tap right after another is dropped).
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, System.currentTimeMillis() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** Whether the app has started an activity of that type since the last look. */
    static boolean started(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a shown view of the activity's window holds the text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown view under root whose text is text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
