package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.mvp.mine.activity.keycase.KeyCaseActivity;
import com.syvevan.mvp.mine.activity.keycase.KeyCaseManageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class KeyCaseTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    private static JsonArray keyCases(Store.Account account) {
        return MineBackend.store().documents.get("user_key_cases_" + account.id).getAsJsonArray();
    }

    /** The account's key cases before the app has fetched them (the seed's copy). */
    private static JsonArray seededKeyCases(Store.Account account) {
        return MineBackend.store().documents.computeIfAbsent("user_key_cases_" + account.id,
                k -> MineBackend.store().documents.get("user_key_cases").deepCopy()).getAsJsonArray();
    }

    @Test
    public void aKeyCaseIsRenamedAndShowsItsQrKey() {
        Store.Account account = MineBackend.signIn();
        KeyCaseManageActivity manage = Robolectric.buildActivity(KeyCaseManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.rv_data);
        MineBackend.waitFor("the key cases", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        MineBackend.tap(((ViewGroup) list.getChildAt(0)).findViewById(R.id.imageViewBanner));
        Intent intent = shadowOf(manage).getNextStartedActivity();
        KeyCaseActivity activity = Robolectric.buildActivity(KeyCaseActivity.class, intent).setup().get();
        MineBackend.waitFor("the key case", () -> MineBackend.shows(activity, "小区大门"));

        MineBackend.tap(activity.findViewById(R.id.line_key_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dialog_input)).setText("正门");
        MineBackend.tap(rename.findViewById(R.id.tv_dialog_confirm));
        MineBackend.waitFor("the new name", () -> MineBackend.shows(activity, "正门") && !rename.isShowing());
        assertEquals("正门", keyCases(account).get(0).getAsJsonObject().get("name").getAsString());

        MineBackend.tap(activity.findViewById(R.id.lin_key_sao));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        MineBackend.waitFor("the QR code", () -> ((ImageView) qr.findViewById(R.id.image_qr)).getDrawable() != null);
        MineBackend.waitFor("the unlock record", () -> MineBackend.store().documents.containsKey("open_records_" + account.id));
        assertEquals("QR_DOOR", MineBackend.store().documents.get("open_records_" + account.id).getAsJsonArray()
                .get(0).getAsJsonObject().get("unlock_type").getAsString());
    }

    @Test
    public void deletingAKeyCaseRemovesItFromTheList() {
        Store.Account account = MineBackend.signIn();
        KeyCaseManageActivity activity = Robolectric.buildActivity(KeyCaseManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_data);
        MineBackend.waitFor("the key cases", () -> list.getAdapter().getItemCount() == 2
                && MineBackend.shows(activity, "小区大门") && MineBackend.shows(activity, "电梯"));

        MineBackend.tap(((ViewGroup) list.getChildAt(0)).findViewById(R.id.image_ische));
        MineBackend.tap(activity.findViewById(R.id.tv_delete));
        MineBackend.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        MineBackend.waitFor("the list without it", () -> list.getAdapter().getItemCount() == 1
                && !MineBackend.shows(activity, "小区大门"));
        assertEquals(1, keyCases(account).size());
        assertEquals("电梯", keyCases(account).get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aFilterStaysAfterTheListIsFetchedAgain() {
        Store.Account account = MineBackend.signIn();
        seededKeyCases(account).get(0).getAsJsonObject().addProperty("status", "INVALID");
        ActivityController<KeyCaseManageActivity> controller = Robolectric.buildActivity(KeyCaseManageActivity.class).setup();
        KeyCaseManageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_data);
        MineBackend.waitFor("the key cases", () -> list.getAdapter().getItemCount() == 2);
        FaceManageTest.choose(activity, R.id.lin_key_type, "过期钥匙");
        MineBackend.waitFor("the expired one", () -> list.getAdapter().getItemCount() == 1);

        // Another key expires meanwhile; a resume fetches the list again.
        JsonObject expired = keyCases(account).get(0).getAsJsonObject().deepCopy();
        expired.addProperty("id", "kc3");
        expired.addProperty("name", "旧门");
        keyCases(account).add(expired);
        controller.pause().resume();
        MineBackend.waitFor("the list fetched again", () -> MineBackend.shows(activity, "旧门"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("过期钥匙", ((TextView) activity.findViewById(R.id.tv_key_type)).getText().toString());
    }

    @Test
    public void aResidentKeyWithoutKeysShowsItsQrKey() {
        Store.Account account = MineBackend.signIn();
        // A resident's own key (not a case) whose key list is empty, e.g. its device was taken away.
        JsonObject single = seededKeyCases(account).get(0).getAsJsonObject().deepCopy();
        single.addProperty("id", "kc3");
        single.addProperty("name", "单元门");
        single.addProperty("is_case", false);
        single.add("keys", new JsonArray());
        seededKeyCases(account).add(single);
        KeyCaseManageActivity activity = Robolectric.buildActivity(KeyCaseManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_data);
        MineBackend.waitFor("the key cases", () -> list.getAdapter().getItemCount() == 3 && MineBackend.shows(activity, "单元门"));
        MineBackend.tap(list.findContainingItemView(MineBackend.find(list, "单元门")).findViewById(R.id.lin_key_sao));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        MineBackend.waitFor("the unlock record", () -> MineBackend.store().documents.containsKey("open_records_" + account.id));
    }
}
