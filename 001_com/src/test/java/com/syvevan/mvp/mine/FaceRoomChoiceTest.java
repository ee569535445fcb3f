package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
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

    /** A finger's tap at the middle of the view, to its window's root: a view outside its window takes none. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        touch(FaceManageTest.shown(form, "示例社区1栋1单元301"));
        touch(FaceManageTest.shown(form, "示例社区1栋1单元302"));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_true));

        MineBackend.tap(form.findViewById(R.id.up_user_info));
        MineBackend.waitFor("the saved person", form::isFinishing);
        JsonArray rooms = MineBackend.store().documents.get("resident_attached_" + account.id).getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonArray("resident_list");
        assertEquals("r301", rooms.get(0).getAsJsonObject().get("room_id").getAsString());
        assertEquals("r302", rooms.get(1).getAsJsonObject().get("room_id").getAsString());
    }
}
