package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;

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
public class FaceRegisterTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    /** Opens a picker and waits for its dialog, then picks the item. */
    private static void pick(Activity activity, int picker, String item) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        MineBackend.tap(activity.findViewById(picker));
        MineBackend.waitFor(item, () -> ShadowDialog.getLatestDialog() != before
                && MineBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null);
        MineBackend.tap(MineBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    @Test
    public void aFaceIsRegisteredForARoom() {
        Store.Account account = MineBackend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRegisterActivity.class).putExtra("corp_id", "corp-1");
        FaceRegisterActivity activity = Robolectric.buildActivity(FaceRegisterActivity.class, intent).setup().get();

        MineBackend.tap(activity.findViewById(R.id.tv_start_register));
        MineBackend.waitFor("the room form", () -> activity.findViewById(R.id.et_name) != null);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(account.phone);
        MineBackend.tap(activity.findViewById(R.id.rb_type_2));
        pick(activity, R.id.tv_select_bldg, "1栋");
        pick(activity, R.id.tv_select_unit, "1单元");
        pick(activity, R.id.tv_select_floor, "3层");
        pick(activity, R.id.tv_select_room, "301");
        MineBackend.tap(activity.findViewById(R.id.tv_next));

        // The photo: the camera (the phone's) answers with a picture.
        MineBackend.waitFor("the photo page", () -> activity.findViewById(R.id.rl_select_photo) != null);
        MineBackend.tap(activity.findViewById(R.id.rl_select_photo));
        MineBackend.tap(MineBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap face = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFCC9966);
        int stored = MineBackend.store().media.size();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
        MineBackend.waitFor("the upload", () -> MineBackend.store().media.size() > stored
                && activity.getData().getFaceImage() != null);
        MineBackend.tap(activity.findViewById(R.id.tv_submit));
        MineBackend.waitFor("the application", () -> MineBackend.store().documents.containsKey("face_apply_" + account.id));

        JsonArray applications = MineBackend.store().documents.get("face_apply_" + account.id).getAsJsonArray();
        JsonObject sent = applications.get(0).getAsJsonObject();
        assertEquals("corp-1", sent.get("corp_id").getAsString());
        assertEquals("Ann", sent.get("name").getAsString());
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals("r301", sent.get("room_id").getAsString());
        assertEquals("1栋-1单元-3层-301", sent.get("room").getAsString());
        assertTrue(sent.get("face_image").getAsString().contains("/standin/media/"));
        MineBackend.waitFor("the review state", () -> MineBackend.shows(activity, "等待物业审核"));
    }
}
