package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolia.library.common.ByteConstants;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.ui.activity.ScanDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.lock.StandInLock;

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

    @Test
    public void theScanShowsALiftControllerAsALift() {
        new StandInLock("C4:7F:51:00:10:04", "ISL020", ByteConstants.DEFAULT_BYTES).ofType(4).placeNear(phone.app);
        phone.start(LockBindSettingActivity.class, new Intent());
        phone.tap("btn_next");
        phone.awaitTop(ScanDeviceActivity.class);
        ViewGroup list = (ViewGroup) phone.view("rv_add_key");
        String[] kind = new String[1];
        phone.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView model = list.getChildAt(i).findViewById(R.id.tv_lock_model);
                if (model != null && "ISL020".contentEquals(model.getText())) {
                    kind[0] = ((TextView) list.getChildAt(i).findViewById(R.id.tv_lock_name)).getText().toString();
                }
            }
            return kind[0] != null;
        });
        assertEquals("梯控", kind[0]);
    }
}
