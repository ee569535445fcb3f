package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.syvevan.mvp.key.activity.DetailActivity;
import com.syvevan.mvp.key.activity.DetailChildActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/** The key detail: its items lead to the lock's unlock records, which list who opened it, and to face registration. */
@RunWith(RobolectricTestRunner.class)
public class KeyDetailTest {

    @Test
    public void theUnlockRecordsListWhoOpened() throws InterruptedException {
        bluetoothOn();
        Store.Account owner = account(newPhone());
        login(owner);
        Key made = ownKey(owner, "Side door");
        JsonObject stored = keys().get(keys().size() - 1).getAsJsonObject();
        stored.getAsJsonObject("lock").add("corp", JsonParser.parseString("{\"id\":\"corp" + owner.id + "\",\"name\":\"Sunny Garden\"}"));
        Key key = new Gson().fromJson(stored, Key.class);
        String lockId = made.getLock().getId();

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
    public void faceRegistrationOpensItsFirstStepBeforeAnyApplication() throws InterruptedException {
        bluetoothOn();
        Store.Account owner = account(newPhone());
        login(owner);
        ownKey(owner, "Gate");
        JsonObject stored = keys().get(keys().size() - 1).getAsJsonObject();
        stored.getAsJsonObject("lock").add("corp", JsonParser.parseString("{\"id\":\"corp" + owner.id + "\",\"name\":\"Sunny Garden\"}"));
        backend().store.documents.computeIfAbsent("corp_settings", k -> new JsonObject()).getAsJsonObject().add("corp" + owner.id,
                JsonParser.parseString("{\"bulletin\":{},\"additional_services\":[{\"codename\":\"face_ac\"}]}"));

        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("key", new Gson().fromJson(stored, Key.class)));
        waitFor(() -> withText(detail.getWindow().getDecorView(), "人脸登记") != null);
        tap(detail, "人脸登记");
        FaceRegisterActivity face = next(detail, FaceRegisterActivity.class);
        assertNotNull(visible(face.getWindow().getDecorView(), R.id.tv_start_register));
    }
}
