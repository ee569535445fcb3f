package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.syvevan.mvp.key.activity.DetailActivity;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.widget.ShowPwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

/**
 * The key detail: its items lead to the lock's unlock records, which list who opened it, to the
 * passwords got of the lock, and to face registration.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyDetailTest {

    /** The signed-in owner's key of a lock in the community "Sunny Garden", as the key list stores it. */
    private static JsonObject keyInCommunity(Store.Account owner, String lockName) {
        bluetoothOn();
        login(owner);
        ownKey(owner, lockName);
        JsonObject stored = keys().get(keys().size() - 1).getAsJsonObject();
        stored.getAsJsonObject("lock").add("corp", JsonParser.parseString("{\"id\":\"corp" + owner.id + "\",\"name\":\"Sunny Garden\"}"));
        return stored;
    }

    @Test
    public void theUnlockRecordsListWhoOpened() throws InterruptedException {
        Store.Account owner = account(newPhone());
        Key key = new Gson().fromJson(keyInCommunity(owner, "Side door"), Key.class);
        String lockId = key.getLock().getId();

        Store.Account visitor = account(newPhone());
        JsonObject record = new JsonObject();
        record.addProperty("lock_id", lockId);
        record.addProperty("key_id", key.getId());
        record.addProperty("time", "2024-06-01 08:30:00");
        record.addProperty("unlock_type", "蓝牙开锁");
        record.add("user", visitor.profile);
        backend().store.documents.computeIfAbsent("unlock_records", k -> new com.google.gson.JsonArray()).getAsJsonArray().add(record);

        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("key", key));
        waitFor(() -> withText(detail.getWindow().getDecorView(), "开锁记录") != null);
        tap(detail, "开锁记录");
        DetailChildActivity records = next(detail, DetailChildActivity.class);
        waitFor(() -> shows(records.getWindow().getDecorView(), visitor.phone));
        waitFor(() -> shows(records.getWindow().getDecorView(), "2024-06-01 08:30:00"));
    }

    @Test
    public void thePasswordRecordListsThePasswordsGot() throws InterruptedException {
        Store.Account owner = account(newPhone());
        JsonObject stored = keyInCommunity(owner, "Side door");
        stored.getAsJsonObject("lock").addProperty("type", 1);
        stored.getAsJsonObject("lock").add("features", JsonParser.parseString("{\"password\":{\"available\":true}}"));
        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("key", new Gson().fromJson(stored, Key.class)));
        java.util.List<String> got = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            click(detail, R.id.ll_get_psd);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowPwdDialog && ShadowDialog.getLatestDialog().isShowing());
            got.add(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_password)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }

        tap(detail, "密码记录");
        DetailChildActivity record = next(detail, DetailChildActivity.class);
        waitFor(() -> shows(record.getWindow().getDecorView(), got.get(0)) && shows(record.getWindow().getDecorView(), got.get(1)));
        assertEquals("8", ((TextView) visible(record.getWindow().getDecorView(), R.id.tv_password_num)).getText().toString());
    }

    @Test
    public void faceRegistrationOpensItsFirstStepBeforeAnyApplication() throws InterruptedException {
        Store.Account owner = account(newPhone());
        JsonObject stored = keyInCommunity(owner, "Gate");
        backend().store.documents.computeIfAbsent("corp_settings", k -> new JsonObject()).getAsJsonObject().add("corp" + owner.id,
                JsonParser.parseString("{\"bulletin\":{},\"additional_services\":[{\"codename\":\"face_ac\"}]}"));

        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("key", new Gson().fromJson(stored, Key.class)));
        waitFor(() -> withText(detail.getWindow().getDecorView(), "人脸登记") != null);
        tap(detail, "人脸登记");
        FaceRegisterActivity face = next(detail, FaceRegisterActivity.class);
        assertNotNull(visible(face.getWindow().getDecorView(), R.id.tv_start_register));
    }
}
