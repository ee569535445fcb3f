package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.mvp.mine.activity.FeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    private static int feedbackCount() {
        return MineBackend.store().documents.containsKey("feedback")
                ? MineBackend.store().documents.get("feedback").getAsJsonArray().size() : 0;
    }

    private static FeedbackActivity openWithTag() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tag_flow_layout)).getChildAt(1).performClick();
        return activity;
    }

    @Test
    public void feedbackWithAPictureIsSent() {
        Store.Account account = MineBackend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity activity = openWithTag();

        // Add a photo: the camera (the phone's) answers with a picture, which is cropped and shown.
        MineBackend.tap(activity.findViewById(R.id.iv_add_image));
        Dialog choice = ShadowDialog.getLatestDialog();
        MineBackend.find(choice.getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fl_feedback_photo)).getChildCount());

        ((EditText) activity.findViewById(R.id.et_desc)).setText("东门开不了");
        MineBackend.tap(activity.findViewById(R.id.rl_bottom_layout));
        MineBackend.waitFor("the feedback on the stand-in", () -> feedbackCount() > 0 && activity.isFinishing());

        JsonArray all = MineBackend.store().documents.get("feedback").getAsJsonArray();
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(account.id, sent.get("user_id").getAsLong());
        assertEquals("软件故障", sent.get("type").getAsString());
        assertEquals("东门开不了", sent.get("content").getAsString());
        JsonArray images = sent.getAsJsonArray("images");
        assertEquals(1, images.size());
        assertTrue(MineBackend.store().media.containsKey(images.get(0).getAsString()));
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        MineBackend.signIn();
        int before = feedbackCount();
        FeedbackActivity activity = openWithTag();
        MineBackend.tap(activity.findViewById(R.id.rl_bottom_layout));
        MineBackend.waitFor("the refusal", () -> "请填写问题描述或建议".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, feedbackCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
