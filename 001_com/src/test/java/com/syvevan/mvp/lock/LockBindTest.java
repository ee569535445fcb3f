package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.entity.Key;
import com.syvevan.ui.activity.ScanDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding the stand-in lock from the "+" menu: hint, scan, lock info, admin on the lock and the
 * server, then the admin password on the lock; the lock is then among the user's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class LockBindTest {
    private LockPhone phone;

    @Before
    public void setUp() throws Exception {
        phone = new LockPhone();
    }

    @After
    public void tearDown() {
        phone.finishAll();
    }

    @Test
    public void bindTheLockAndSetItsAdminPassword() {
        Key key = phone.bindThroughTheScreens("135790");
        assertEquals("135790", phone.lock.adminPassword());
        assertEquals(phone.mac.replace(":", ""), key.getLock().getMacAddress());
        assertEquals(String.valueOf(phone.account.id), phone.serverLock(key.getLock().getId()).get("owner_id").getAsString());
    }

    @Test
    public void anIncompleteAdminPasswordIsRefused() {
        phone.chooseTheLockInTheScan();
        phone.await(() -> phone.lock.isBound());
        ((EditText) ((ViewGroup) phone.view("code_input")).getChildAt(0)).setText("135");
        phone.tapText("下一步");
        phone.await(() -> "请输入完整的开锁密码！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("123456", phone.lock.adminPassword());
    }

    @Test
    public void aLockTheServerSaysIsBoundIsRefused() {
        JsonObject other = new JsonObject();
        other.addProperty("id", "someone-elses");
        other.addProperty("mac_address", phone.mac.replace(":", ""));
        phone.backend.store.documents.computeIfAbsent("locks", n -> new JsonArray()).getAsJsonArray().add(other);
        phone.chooseTheLockInTheScan();
        phone.await(() -> "该锁已被绑定".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(phone.lock.isBound());
        assertTrue(phone.top() instanceof ScanDeviceActivity);
    }
}
