package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvevan.entity.Key;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The lock's members and their keys, from the lock settings' key manager: a new member, a
 * password, a fingerprint and a card for them on the lock and the server, then deleting a key.
 */
@RunWith(RobolectricTestRunner.class)
public class LockKeysTest {
    private LockPhone phone;
    private Key key;

    @Before
    public void setUp() throws Exception {
        phone = new LockPhone();
        key = phone.bindThroughTheScreens("135790");
    }

    @After
    public void tearDown() {
        phone.finishAll();
    }

    private JsonArray serverKeysOf(String nickname) {
        for (JsonElement m : phone.serverLock(key.getLock().getId()).getAsJsonArray("members")) {
            if (nickname.equals(m.getAsJsonObject().get("nickname").getAsString())) {
                return m.getAsJsonObject().getAsJsonArray("ic_keys");
            }
        }
        return new JsonArray();
    }

    /** Key manager, "add key", the kind of key, the member. */
    private void startAdding(String kindButton) {
        phone.tap("tv_add_key");
        phone.awaitTop(LockAddKeyActivity.class);
        phone.tap(kindButton);
        phone.tapText("Bo");
        phone.awaitTop(LockAddingKeyActivity.class);
    }

    @Test
    public void passwordFingerprintAndCardForANewMemberThenDeleteOne() {
        phone.openSettings(key);
        phone.tap("layout_key_manager");
        phone.awaitTop(LockKeyManagerActivity.class);
        phone.tap("tv_add_family_member");
        ((EditText) phone.view("tv_name")).setText("Bo");
        ((EditText) phone.view("tv_phone")).setText("13700000000");
        phone.tap("btn_ok");
        phone.view("tv_add_key");
        phone.await(() -> phone.serverLock(key.getLock().getId()).getAsJsonArray("members").size() == 2);

        startAdding("btn_add_key_password");
        phone.tap("btn_password_forever");
        ((EditText) phone.view("et_password")).setText("246810");
        ((EditText) phone.view("et_desc")).setText("Bo's password");
        phone.tapText("完成");
        phone.awaitTop(LockKeyManagerActivity.class);
        phone.tapText("Bo's password");

        int toastsBefore = shadowOf(phone.app).getShownToasts().size();
        startAdding("btn_add_key_fingerprint");
        // The progress counts the presses the lock asks for.
        phone.await(() -> "3/3".contentEquals(((TextView) phone.view("tv_time")).getText()));
        ((EditText) phone.view("et_desc")).setText("Bo's thumb");
        phone.tapText("完成");
        phone.awaitTop(LockKeyManagerActivity.class);

        startAdding("btn_add_key_card");
        ((EditText) phone.view("et_desc")).setText("Bo's card");
        phone.tapText("完成");
        phone.awaitTop(LockKeyManagerActivity.class);
        phone.tapText("Bo's card");

        // No step of the fingerprint and the card answered with an error code (the lock's acknowledgements read "0:…").
        for (android.widget.Toast toast : shadowOf(phone.app).getShownToasts().subList(toastsBefore, shadowOf(phone.app).getShownToasts().size())) {
            String text = ReflectionHelpers.getField(shadowOf(toast), "text").toString();
            assertTrue(text, !text.matches("-?[1-9][0-9]*:.*"));
        }
        JsonArray keys = serverKeysOf("Bo");
        assertEquals(3, keys.size());
        assertEquals(1, phone.lock.passwordIndexes().size());
        assertEquals(1, phone.lock.fingerprints().size());
        assertEquals(1, phone.lock.cards().size());
        JsonObject password = keys.get(0).getAsJsonObject();
        assertEquals(0, password.get("type").getAsInt());
        assertEquals((int) phone.lock.passwordIndexes().get(0), password.get("code").getAsInt());
        assertEquals((int) phone.lock.cards().get(0), keys.get(2).getAsJsonObject().get("code").getAsInt());

        // The key manager's edit mode deletes the card on the lock, then on the server.
        phone.tapText("管理");
        phone.tapText("卡片");
        phone.tapText("确定");
        phone.await(() -> phone.lock.cards().isEmpty() && serverKeysOf("Bo").size() == 2);
        assertEquals(1, phone.lock.fingerprints().size());
    }

    @Test
    public void addingAPasswordIsRefusedWhileTheLockIsNotConnected() {
        JsonObject owner = phone.serverLock(key.getLock().getId()).getAsJsonArray("members").get(0).getAsJsonObject();
        phone.start(LockAddingKeyActivity.class, new Intent()
                .putExtra("ADD_TYPE", 0)
                .putExtra("LOCK_ID", key.getLock().getId())
                .putExtra("MEMBER_ID", owner.get("id").getAsString())
                .putExtra("MEMBER_NAME", owner.get("nickname").getAsString())
                .putExtra("CONNECT_DEVICE_FLAG", false));
        phone.tap("btn_password_forever");
        ((EditText) phone.view("et_password")).setText("246810");
        ((EditText) phone.view("et_desc")).setText("offline");
        phone.tapText("完成");
        assertEquals("请先连接门锁", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.lock.passwordIndexes().isEmpty());
        assertTrue(serverKeysOf(owner.get("nickname").getAsString()).isEmpty());
    }
}
