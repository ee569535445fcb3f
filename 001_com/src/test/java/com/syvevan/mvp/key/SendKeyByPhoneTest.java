package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/**
 * Sending a key by phone from the send-method menu: the wizard (number, role from the role picker)
 * checks that the number belongs to an account, confirms the receiver and sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SendKeyByPhoneTest {
    private Store.Account owner;
    private Key key;

    @Before
    public void setUp() {
        owner = account(newPhone());
        login(owner);
        key = ownKey(owner, "Front door");
    }

    /** From the send-method menu to the phone step, with a number and a role picked in the role picker. */
    private SendKeyActivity phoneStep(String phone) throws InterruptedException {
        SendTypeActivity menu = start(SendTypeActivity.class, new Intent().putExtra("key", key));
        click(menu, R.id.ll_phone);
        SendKeyActivity wizard = next(menu, SendKeyActivity.class);
        type(wizard, R.id.et_phone, phone);
        click(wizard, R.id.tv_key_role);
        RoleActivity roles = next(wizard, RoleActivity.class);
        waitFor(() -> withText(roles.getWindow().getDecorView(), "住户") != null);
        tap(roles, "住户");
        waitFor(() -> "住户".contentEquals(((android.widget.TextView) visible(wizard.getWindow().getDecorView(), R.id.tv_key_role)).getText()));
        return wizard;
    }

    @Test
    public void aKeySentByPhoneReachesTheReceiver() throws InterruptedException {
        Store.Account receiver = account(newPhone());
        SendKeyActivity wizard = phoneStep(receiver.phone);
        click(wizard, R.id.tv_send_button);
        // The number belongs to an account: the confirm step shows the receiver.
        waitFor(() -> withText(wizard.getWindow().getDecorView(), receiver.phone) != null);
        click(wizard, R.id.tv_send_button);
        waitFor(wizard::isFinishing);
        assertEquals(1, keysOf(receiver));
    }

    @Test
    public void sendingToAnUnregisteredPhoneIsRefused() throws InterruptedException {
        String stranger = newPhone();
        SendKeyActivity wizard = phoneStep(stranger);
        int keysBefore = keys().size();
        click(wizard, R.id.tv_send_button);
        waitFor(() -> dialogShows("还没注册"));
        assertFalse(wizard.isFinishing());
        assertEquals(keysBefore, keys().size());
    }
}
