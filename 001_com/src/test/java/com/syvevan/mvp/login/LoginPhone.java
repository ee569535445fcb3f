package com.syvevan.mvp.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamenia.ad.SpUtils;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;
import com.syvevan.utils.verifysdk.VerifyActivity;
import com.syvevan.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * What the login tests need of the phone: the backend stand-in (started once, the app pointed at
 * it), waiting for the app's requests, typing, tapping and the captcha screen's answer.
 */
final class LoginPhone {

    private LoginPhone() {
    }

    /** The backend stand-in's data (the one server of the run, which the app's setting points at). */
    static Store store() throws Exception {
        return BackendServer.shared().store;
    }

    /** An account on the server, logged in on the phone as a login leaves it. */
    static void loggedIn(String phone, String password) throws Exception {
        Store.Account account = store().createAccount(phone);
        account.password = password;
        store().accountsByToken.put("token-" + phone, account);
        ZkApp.updateAccountInfo(new User(String.valueOf(account.id), "", "", phone, true, false, true),
                "token-" + phone, "super-" + phone, System.currentTimeMillis() + 3600000L);
        SpUtils.putStringForDefault("user_phone", phone);
    }

    /** WeChat installed on the phone, and the app registered with it (as the splash does after consent). */
    static void weChatInstalled() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ZkApp.regToWx();
    }

    /** WeChat sign-in on the login tab: a checked agreement, the WeChat button, then WeChat's answer. */
    static UserActivity weChatLogin() throws InterruptedException {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("tab", UserActivity.PWD_LOGIN_FRAGMENT)).setup().get();
        ((CheckBox) activity.findViewById(R.id.tendinsv_demo_privacy_checkbox)).setChecked(true);
        tap(activity, R.id.ll_wx_login_layout);
        weChatAnswers(activity);
        return activity;
    }

    /** Runs the app's WeChat entry activity that WeChat starts with its answer to what the activity asked. */
    static void weChatAnswers(Activity asking) throws InterruptedException {
        Robolectric.buildActivity(WXEntryActivity.class, started(asking, WXEntryActivity.class)).setup();
    }

    /** Taps the button of the dialog on top that shows the text. */
    static void tapDialogButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the server made for the phone (printed in its log). */
    static String smsCode(String phone) throws Exception {
        return store().smsCodes.values().stream().filter(s -> s.phone.equals(phone))
                .reduce((a, b) -> b).orElseThrow(AssertionError::new).code;
    }

    /** Waits for the captcha screen that the activity starts for a result, runs it and hands its answer back. */
    static void solveCaptcha(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(VerifyActivity.class.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        ShadowActivity.IntentForResult started = found[0];
        started(activity, VerifyActivity.class);
        Activity verify = Robolectric.buildActivity(VerifyActivity.class, started.intent).setup().get();
        await(verify::isFinishing);
        shadowOf(activity).receiveResult(started.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start one of that class (those started before it are passed over). */
    static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
