package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevik.communityworld.OverrideUnityActivity;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.mine.activity.MineNewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void theProfileIsShownAndTheAvatarChanged() {
        Store.Account account = MineBackend.signIn();
        account.profile.addProperty("screen_name", "Ann Lee");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineNewActivity activity = Robolectric.buildActivity(MineNewActivity.class).setup().get();
        MineBackend.waitFor("the profile", () -> MineBackend.shows(activity, "Ann Lee") && MineBackend.shows(activity, account.phone));
        // The shop's member points (none yet) and order counts (no orders: no badge).
        MineBackend.waitFor("the points", () -> "0".contentEquals(((TextView) activity.findViewById(R.id.tv_integral_value)).getText())
                && activity.findViewById(R.id.tv_payment_num).getVisibility() == View.GONE);

        // A new avatar: the camera (the phone's) answers with a picture, which is cropped and sent.
        MineBackend.tap(activity.findViewById(R.id.iv_user_avatar));
        MineBackend.tap(MineBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF22AA66);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        MineBackend.waitFor("the new avatar", () -> account.profile.get("avatar").getAsString().contains("/standin/media/"));
        MineBackend.waitFor("the avatar kept in the app", () -> account.profile.get("avatar").getAsString().equals(ZkApp.sAvatarUrl));
        String id = account.profile.get("avatar").getAsString().replaceAll(".*/", "");
        assertTrue(MineBackend.store().media.containsKey(id));
    }

    @Test
    public void theGameEntryEntersTheGameAndAsksASignedOutUserToSignIn() {
        MineBackend.signIn();
        MineNewActivity activity = Robolectric.buildActivity(MineNewActivity.class).setup().get();
        Finger.touchMiddle(MineBackend.find(activity.getWindow().getDecorView(), "游戏"));
        MineBackend.waitFor("the game", () -> MineBackend.started(OverrideUnityActivity.class));

        ZkApp.clearAccountInfo();
        Finger.touchMiddle(MineBackend.find(activity.getWindow().getDecorView(), "游戏"));
        assertTrue(MineBackend.started(UserActivity.class));
    }

    @Test
    public void theNameIsChangedByTappingIt() {
        Store.Account account = MineBackend.signIn();
        MineNewActivity activity = Robolectric.buildActivity(MineNewActivity.class).setup().get();
        MineBackend.waitFor("the profile", () -> MineBackend.shows(activity, "Ann"));

        MineBackend.tap(activity.findViewById(R.id.tv_user_name));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText("Ming");
        MineBackend.tap(MineBackend.find(dialog, "确认"));
        MineBackend.waitFor("the new name", () -> MineBackend.shows(activity, "Ming"));
        assertEquals("Ming", account.profile.get("screen_name").getAsString());
    }
}
