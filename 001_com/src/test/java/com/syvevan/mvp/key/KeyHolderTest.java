package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/**
 * The administrator reads the unlock records of one of the lock's users, freezes the user's key and
 * unfreezes it again; removes another user's key from the users list.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyHolderTest {

    /** The holder's key of the owner's lock, as the owner sent it (resident). */
    private static JsonObject holderKey(Key ownerKey, Store.Account holder) {
        JsonObject holderKey = new Gson().toJsonTree(ownerKey).getAsJsonObject();
        holderKey.addProperty("id", String.valueOf(backend().store.nextId()));
        holderKey.addProperty("owner_id", String.valueOf(holder.id));
        holderKey.add("owner", holder.profile);
        JsonObject role = new JsonObject();
        role.addProperty("id", "resident");
        role.addProperty("name", "住户");
        role.addProperty("can_manage_other_keys", false);
        holderKey.add("role", role);
        keys().add(holderKey);
        return holderKey;
    }

    @Test
    public void anAdministratorFreezesAndUnfreezesAUsersKey() throws InterruptedException {
        Store.Account owner = account(newPhone());
        login(owner);
        Key ownerKey = ownKey(owner, "Front door");
        JsonObject holderKey = holderKey(ownerKey, account(newPhone()));
        JsonObject record = new JsonObject();
        record.addProperty("key_id", holderKey.get("id").getAsString());
        record.addProperty("time", "2024-06-02 09:15:00");
        backend().store.documents.computeIfAbsent("unlock_records", k -> new JsonArray()).getAsJsonArray().add(record);

        UserDetailActivity screen = start(UserDetailActivity.class, new Intent()
                .putExtra("key", new Gson().fromJson(holderKey, Key.class)).putExtra("owner_key", ownerKey));
        // The administrator sees when the user opened the lock.
        waitFor(() -> shows(screen.getWindow().getDecorView(), "2024-06-02 09:15:00"));
        TextView freeze = (TextView) visible(screen.getWindow().getDecorView(), R.id.tv_freeze_account);
        click(screen, R.id.tv_freeze_account);
        waitFor(() -> "解冻帐号".contentEquals(freeze.getText()));
        assertEquals(2, holderKey.get("status").getAsInt());
        click(screen, R.id.tv_freeze_account);
        waitFor(() -> holderKey.get("status").getAsInt() == 0);
    }

    @Test
    public void aRemovedUserIsGoneFromTheUsersList() throws InterruptedException {
        Store.Account owner = account(newPhone());
        login(owner);
        ownKey(owner, "Gate");
        JsonObject ownerJson = keys().get(keys().size() - 1).getAsJsonObject();
        ownerJson.getAsJsonObject("lock").add("corp", JsonParser.parseString("{\"id\":\"corp1\"}"));
        Key ownerKey = new Gson().fromJson(ownerJson, Key.class);
        Store.Account holder = account(newPhone());
        holderKey(ownerKey, holder);

        DetailChildActivity users = start(DetailChildActivity.class, new Intent().putExtra("key", ownerKey).putExtra("item", 2));
        waitFor(() -> shows(users.getWindow().getDecorView(), holder.phone));
        tap(users, holder.phone);
        UserDetailActivity detail = next(users, UserDetailActivity.class);
        click(detail, R.id.tv_remove_key);
        waitFor(detail::isFinishing);
        waitFor(() -> !shows(users.getWindow().getDecorView(), holder.phone));
    }
}
