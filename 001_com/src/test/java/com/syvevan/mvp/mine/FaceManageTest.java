package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.ad.SpUtils;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.mvp.mine.activity.face.AddOrUpdateActivity;
import com.syvevan.mvp.mine.activity.face.FaceCameraActivity;
import com.syvevan.mvp.mine.activity.face.FaceMannagermentActivity;
import com.syvevan.mvp.mine.bean.UserFaceInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FaceManageTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    /** The shown view with the text, in the activity's window or in the latest dialog. */
    static View shown(Activity activity, String text) {
        View view = MineBackend.find(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = MineBackend.find(dialog.getWindow().getDecorView(), text);
        }
        return view;
    }

    static void choose(Activity activity, int line, String item) {
        MineBackend.tap(activity.findViewById(line));
        MineBackend.waitFor(item, () -> shown(activity, item) != null);
        View view = shown(activity, item);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        MineBackend.tap(view);
    }

    @Test
    public void aNewAccountsOwnCardOpensItsRecord() {
        Store.Account account = MineBackend.signIn();
        FaceMannagermentActivity faces = Robolectric.buildActivity(FaceMannagermentActivity.class).setup().get();
        MineBackend.waitFor("the own record", () -> MineBackend.shows(faces, "Ann"));
        MineBackend.tap(faces.findViewById(R.id.line_user_face));
        Intent edit = shadowOf(faces).getNextStartedActivity();
        assertEquals(AddOrUpdateActivity.UPDATEUSERFACEINFO, edit.getIntExtra("type", -1));
        assertEquals(String.valueOf(account.id), ((UserFaceInfo.UserInfoBean) edit.getSerializableExtra("userFaceInfo")).getId());
    }

    @Test
    public void aFamilyMembersFaceIsAdded() {
        Store.Account account = MineBackend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceMannagermentActivity> list = Robolectric.buildActivity(FaceMannagermentActivity.class).setup();
        FaceMannagermentActivity faces = list.get();
        MineBackend.tap(faces.findViewById(R.id.line_auxiliary));
        Intent addIntent = shadowOf(faces).getNextStartedActivity();
        ActivityController<AddOrUpdateActivity> add = Robolectric.buildActivity(AddOrUpdateActivity.class, addIntent).setup();
        AddOrUpdateActivity form = add.get();

        ((EditText) form.findViewById(R.id.et_name)).setText("Tom");
        choose(form, R.id.line_sex, "男");
        choose(form, R.id.line_type, "家属");
        choose(form, R.id.line_house, "示例社区1栋1单元301");
        MineBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_true));

        // The photo: the camera (the phone's) answers with a picture; the app's preview confirms it.
        MineBackend.tap(form.findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        Bitmap face = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFFCC9966);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
        ShadowActivity.IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        FaceCameraActivity check = Robolectric.buildActivity(FaceCameraActivity.class, preview.intent).setup().get();
        MineBackend.tap(check.findViewById(R.id.user_info_true));
        int stored = MineBackend.store().media.size();
        shadowOf(form).receiveResult(preview.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        MineBackend.waitFor("the face upload", () -> MineBackend.store().media.size() > stored);

        MineBackend.tap(form.findViewById(R.id.up_user_info));
        MineBackend.waitFor("the saved person", form::isFinishing);
        JsonArray attached = MineBackend.store().documents.get("resident_attached_" + account.id).getAsJsonArray();
        JsonObject tom = attached.get(0).getAsJsonObject();
        assertEquals("Tom", tom.get("name").getAsString());
        assertEquals("家属", tom.get("type_text").getAsString());
        assertEquals("r301", tom.getAsJsonArray("resident_list").get(0).getAsJsonObject().get("room_id").getAsString());
        assertTrue(tom.get("face_image").getAsString().contains("/standin/media/"));

        list.pause();
        add.pause().stop().destroy();
        list.resume();
        MineBackend.waitFor("the person in the list", () -> MineBackend.shows(faces, "Tom"));
    }

    @Test
    public void aTouchOnAFamilyMembersRowOpensTheirRecord() {
        Store.Account account = MineBackend.signIn();
        MineBackend.store().documents.put("resident_attached_" + account.id,
                JsonParser.parseString("[{\"id\": \"9001\", \"name\": \"Tom\", \"status\": \"PASS\", \"resident_list\": []}]"));
        FaceMannagermentActivity faces = Robolectric.buildActivity(FaceMannagermentActivity.class).setup().get();
        MineBackend.waitFor("the family member", () -> MineBackend.shows(faces, "Tom"));
        RecyclerView list = faces.findViewById(R.id.rv_face_info);
        Finger.touchMiddle(list.findContainingItemView(MineBackend.find(list, "Tom")));
        Intent edit = shadowOf(faces).getNextStartedActivity();
        assertEquals(AddOrUpdateActivity.UPDATEUSERFACEINFO_ATTACHED, edit.getIntExtra("type", -1));
        assertEquals("9001", ((UserFaceInfo.UserInfoBean) edit.getSerializableExtra("userFaceInfo")).getId());
    }

    @Test
    public void theOwnRoomsAreShownWithoutTheCommunitysName() {
        Store.Account account = MineBackend.signIn();
        SpUtils.putStringForDefault("CommunityName", "示例社区(一期)");
        MineBackend.store().documents.put("resident_" + account.id, JsonParser.parseString("[{\"id\": \"" + account.id
                + "\", \"name\": \"Ann\", \"status\": \"PASS\", \"resident_list\": ["
                + "{\"room_id\": \"r301\", \"room_full_name\": \"示例社区(一期)1栋1单元301\"},"
                + " {\"room_id\": \"r302\", \"room_full_name\": \"示例社区(一期)1栋1单元302\"}]}]"));
        FaceMannagermentActivity faces = Robolectric.buildActivity(FaceMannagermentActivity.class).setup().get();
        MineBackend.waitFor("the own rooms", () -> MineBackend.shows(faces, "1栋1单元301,1栋1单元302"));
    }
}
