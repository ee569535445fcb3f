package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.mvp.mine.activity.face.AddOrUpdateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

/**
 * The room choice of a new family member, on the phone's screen with its text drawing (as the start command has
 * them; FaceManageTest's photo steps need the plain graphics of the other tests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceRoomChoiceTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void aNewMemberIsSavedWithTheRoomsTappedInTheChoice() {
        Store.Account account = MineBackend.signIn();
        AddOrUpdateActivity form = Robolectric.buildActivity(AddOrUpdateActivity.class,
                new Intent().putExtra("type", AddOrUpdateActivity.ADDUSERFACEINFO_ATTACHED)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("Sue");
        FaceManageTest.choose(form, R.id.line_sex, "女");
        FaceManageTest.choose(form, R.id.line_type, "家属");
        MineBackend.tap(form.findViewById(R.id.line_house));
        MineBackend.waitFor("the rooms", () -> FaceManageTest.shown(form, "示例社区1栋1单元302") != null);
        Finger.touchMiddle(FaceManageTest.shown(form, "示例社区1栋1单元301"));
        Finger.touchMiddle(FaceManageTest.shown(form, "示例社区1栋1单元302"));
        Finger.touchMiddle(ShadowDialog.getLatestDialog().findViewById(R.id.tv_true));

        MineBackend.tap(form.findViewById(R.id.up_user_info));
        MineBackend.waitFor("the saved person", form::isFinishing);
        JsonArray rooms = MineBackend.store().documents.get("resident_attached_" + account.id).getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonArray("resident_list");
        assertEquals("r301", rooms.get(0).getAsJsonObject().get("room_id").getAsString());
        assertEquals("r302", rooms.get(1).getAsJsonObject().get("room_id").getAsString());
    }
}
