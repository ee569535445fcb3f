package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.syvevan.entity.Key;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock's settings screen (from a key's grid): the switches reach the lock, the name and the
 * bolt reminder reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    private LockPhone phone;
    private Key key;

    @Before
    public void setUp() throws Exception {
        phone = new LockPhone();
        key = phone.bindThroughTheScreens("135790");
        phone.openSettings(key);
    }

    @After
    public void tearDown() {
        phone.finishAll();
    }

    @Test
    public void switchesRenameAndBoltReminder() {
        phone.tap("switch_electronic_lock");
        phone.tapText("确定");
        phone.await(() -> phone.lock.electronicLock());
        phone.tap("switch_voice_hint");
        phone.await(() -> !phone.lock.openTone());

        phone.tap("rl_device_name");
        ((EditText) phone.view("et_new_name")).setText("Front door");
        phone.tapText("确定");
        phone.await(() -> "Front door".contentEquals(((TextView) phone.view("tv_device_name")).getText()));
        assertEquals("Front door", phone.serverLock(key.getLock().getId()).get("name").getAsString());

        phone.tap("rl_kinship_remind");
        phone.tap("rb_three_days");
        phone.tap("tv_sure");
        phone.await(() -> "3天".contentEquals(((TextView) phone.view("tv_remind_time")).getText()));
        assertEquals(3 * 24 * 3600, phone.serverLock(key.getLock().getId()).get("lock_bolt_timeout").getAsInt());
        assertTrue(phone.lock.electronicLock());
    }
}
