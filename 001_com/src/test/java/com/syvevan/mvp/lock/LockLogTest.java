package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.entity.Key;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;
import com.syvevan.mvp.lock.activity.LockLogActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock log (from the lock settings): every entry the lock holds, named after the member whose
 * key it concerns.
 */
@RunWith(RobolectricTestRunner.class)
public class LockLogTest {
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
    public void theLogNamesTheMemberOfAnAddedPassword() {
        Key key = phone.bindThroughTheScreens("135790");
        phone.openSettings(key);
        phone.tap("layout_key_manager");
        phone.awaitTop(LockKeyManagerActivity.class);
        phone.tap("tv_add_key");
        phone.awaitTop(LockAddKeyActivity.class);
        phone.tap("btn_add_key_password");
        phone.tapText("Ann");
        phone.awaitTop(LockAddingKeyActivity.class);
        phone.tap("btn_password_forever");
        ((EditText) phone.view("et_password")).setText("246810");
        ((EditText) phone.view("et_desc")).setText("spare");
        phone.tapText("完成");
        phone.awaitTop(LockKeyManagerActivity.class).finish();
        phone.awaitTop(LockManagerActivity.class);

        phone.tap("tv_review_log");
        phone.awaitTop(LockLogActivity.class);
        RecyclerView list = (RecyclerView) phone.view("rv_list");
        phone.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == phone.lock.logCount()
                && !phone.dialogShown());
        assertTrue(phone.lock.logCount() >= 2);
        phone.view("tv_title");
        assertEquals(1, phone.lock.passwordIndexes().size());
        phone.tapText("添加密码钥匙[成员:Ann 备注:spare]");
    }
}
