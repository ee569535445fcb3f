package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevan.mvp.lock.activity.LockChangeAdminPasswordActivity;
import com.syvevan.mvp.lock.activity.LockRestoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the lock settings' "restore" entry: changing the admin password and the factory reset.
 */
@RunWith(RobolectricTestRunner.class)
public class LockRestoreTest {
    private LockPhone phone;

    @Before
    public void setUp() throws Exception {
        phone = new LockPhone();
        phone.openSettings(phone.bindThroughTheScreens("135790"));
        phone.tap("tv_restore_lock");
        phone.awaitTop(LockRestoreActivity.class);
    }

    @After
    public void tearDown() {
        phone.finishAll();
    }

    private void enterCode(String code) {
        ((EditText) ((ViewGroup) phone.view("code_input")).getChildAt(0)).setText(code);
        phone.tapText("下一步");
    }

    @Test
    public void changeTheAdminPassword() {
        phone.tap("btn_update_password");
        phone.awaitTop(LockChangeAdminPasswordActivity.class);
        enterCode("135790");
        enterCode("246802");
        phone.await(() -> "246802".contentEquals(((TextView) phone.view("tv_password")).getText()));
        assertEquals("246802", phone.lock.adminPassword());
    }

    @Test
    public void aWrongOldAdminPasswordLeavesItUnchanged() {
        phone.tap("btn_update_password");
        phone.awaitTop(LockChangeAdminPasswordActivity.class);
        enterCode("000000");
        enterCode("246802");
        phone.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("-101:"));
        assertEquals("135790", phone.lock.adminPassword());
        assertTrue(phone.top() instanceof LockChangeAdminPasswordActivity);
    }

    @Test
    public void restoreFactorySettings() {
        assertTrue(phone.lock.isBound());
        phone.tap("btn_ok");
        phone.tapText("确定");
        phone.tap("btn_back");
        phone.await(() -> !(phone.top() instanceof LockRestoreActivity));
        assertFalse(phone.lock.isBound());
    }
}
