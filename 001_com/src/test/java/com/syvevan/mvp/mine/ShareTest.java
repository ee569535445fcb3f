package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.garrevik.communityworld.GlobalProvider;
import com.garrevik.communityworld.OverrideUnityActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.MainActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.share.activity.ShareDialogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    private static ShareDialogActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDialogActivity.class)
                .putExtra("shareType", ShareDialogActivity.SHARE_APP);
        return Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();
    }

    private static void tapApp(ShareDialogActivity activity, String name) {
        MineBackend.tap((View) MineBackend.find(activity.getWindow().getDecorView(), name).getParent());
    }

    /** The main screen as the splash opens it for syvevan://link/share?shareType=1&sceneType=mainScene&sharerId=77. */
    private static MainAppActivity openSharedLink() {
        Bundle query = new Bundle();
        query.putString("shareType", "1");
        query.putString("sceneType", "mainScene");
        query.putString("sharerId", "77");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAppActivity.class).putExtra("path", "/share").putExtra("params", query);
        return Robolectric.buildActivity(MainAppActivity.class, intent).setup().get();
    }

    private static int shareCount() {
        JsonElement counts = MineBackend.store().documents.get("share_counts");
        return counts == null || !counts.getAsJsonObject().has("77") ? 0 : counts.getAsJsonObject().get("77").getAsInt();
    }

    private static View dialogText(String text) {
        return MineBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void aSharedLinkCountsTheShareAndItsSceneEntersTheGame() {
        MineBackend.signIn();
        int before = shareCount();
        openSharedLink();
        MineBackend.waitFor("the scene's dialog", () -> ShadowDialog.getLatestDialog() != null && dialogText("立即进去") != null);
        MineBackend.waitFor("the share count", () -> shareCount() == before + 1);
        MineBackend.tap(dialogText("立即进去"));
        MineBackend.waitFor("the game", () -> MineBackend.started(OverrideUnityActivity.class));
    }

    @Test
    public void anAppShareIsCountedOnceThoughTheMainScreenComesBack() {
        MineBackend.signIn();
        int before = shareCount();
        Bundle query = new Bundle();
        query.putString("shareType", "2");
        query.putString("sharerId", "77");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAppActivity.class).putExtra("path", "/share").putExtra("params", query);
        ActivityController<MainAppActivity> main = Robolectric.buildActivity(MainAppActivity.class, intent).setup();
        MineBackend.waitFor("the share count", () -> shareCount() == before + 1);
        // A page opens over the main screen and closes again.
        main.pause().resume();
        long settled = System.currentTimeMillis() + 2000;
        MineBackend.waitFor("the main screen's requests", () -> System.currentTimeMillis() > settled);
        assertEquals(before + 1, shareCount());
    }

    @Test
    public void theOlderMainScreenComesBackForASignedInUser() {
        MineBackend.signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A page opens over the main screen and closes again.
        main.pause().resume();
        assertFalse(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    public void aSharedLinkAsksASignedOutUserToSignIn() {
        ZkApp.clearAccountInfo();
        openSharedLink();
        assertNotNull(dialogText("登录后才可访问查看"));
        MineBackend.tap(dialogText("去登录"));
        assertTrue(MineBackend.started(UserActivity.class));
    }

    @Test
    public void theAppIsShared() {
        Store.Account account = MineBackend.signIn();
        GlobalProvider.save(RuntimeEnvironment.getApplication(), "userPhone", account.phone);

        // Copying the link gives the download page with the sharer.
        ShareDialogActivity copy = open();
        MineBackend.waitFor("the share card", () -> {
            tapApp(copy, "复制链接");
            return copy.isFinishing();
        });
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.service-host.example/download?sharerId=" + account.id + "&um_from_appkey=YOUR_UMENG_APPKEY&shareType=2",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Sharing to WeChat (installed): the share task is reported, WeChat takes the share and the dialog closes as shared.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareDialogActivity share = open();
        MineBackend.waitFor("the share card", () -> MineBackend.shows(share, "微信"));
        MineBackend.waitFor("the share data", () -> {
            tapApp(share, "微信");
            return MineBackend.store().documents.containsKey("completed_tasks");
        });
        JsonArray tasks = MineBackend.store().documents.get("completed_tasks").getAsJsonArray();
        assertEquals(account.phone, tasks.get(tasks.size() - 1).getAsJsonObject().get("mobile").getAsString());
        MineBackend.waitFor("the share's end", share::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertFalse(ShadowToast.showedToast("分享失败"));
    }
}
