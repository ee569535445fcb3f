package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.phone.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import standin.backend.Store;

/**
 * Sending a key by phone from the send-method menu: the wizard (number, role from the role picker)
 * checks that the number belongs to an account, confirms the receiver and sends; or to the
 * contacts ticked in the address book, each in turn.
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
        pickResident(wizard);
        return wizard;
    }

    /** The resident role, picked in the role picker. */
    private static void pickResident(SendKeyActivity wizard) throws InterruptedException {
        click(wizard, R.id.tv_key_role);
        RoleActivity roles = next(wizard, RoleActivity.class);
        waitFor(() -> withText(roles.getWindow().getDecorView(), "住户") != null);
        tap(roles, "住户");
        waitFor(() -> "住户".contentEquals(((android.widget.TextView) visible(wizard.getWindow().getDecorView(), R.id.tv_key_role)).getText()));
    }

    @Test
    public void aKeySentByPhoneReachesTheReceiver() throws InterruptedException {
        Store.Account receiver = account(newPhone());
        SendKeyActivity wizard = phoneStep(receiver.phone);
        click(wizard, R.id.tv_send_button);
        // The number belongs to an account: the confirm step shows the receiver (the number step's field holds it too).
        waitFor(() -> {
            View shown = visible(wizard.getWindow().getDecorView(), R.id.tv_user_phone);
            return shown != null && shows(shown, receiver.phone);
        });
        click(wizard, R.id.tv_send_button);
        waitFor(wizard::isFinishing);
        assertEquals(1, keysOf(receiver));
    }

    @Test
    public void contactsTickedInTheAddressBookAreEachSentAKey() throws InterruptedException {
        // The phone's address book keeps numbers as +86...; its people are residents with accounts.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Phone.Contacts());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Store.Account zhang = backend().store.accountsByPhone.get("13800138001");
        Store.Account li = backend().store.accountsByPhone.get("13900139002");
        Store.Account wang = backend().store.accountsByPhone.get("13700137003");
        SendTypeActivity menu = start(SendTypeActivity.class, new Intent().putExtra("key", key));
        click(menu, R.id.ll_book);
        SendKeyActivity wizard = next(menu, SendKeyActivity.class);
        for (String name : new String[]{"张三", "王五"}) {
            waitFor(() -> withText(wizard.getWindow().getDecorView(), name) != null);
            visible((View) withText(wizard.getWindow().getDecorView(), name).getParent(), R.id.cb_contact_checked).performClick();
        }
        click(wizard, R.id.tv_next_button);
        pickResident(wizard);
        click(wizard, R.id.tv_send_button);
        waitFor(30, () -> keysOf(zhang) == 1 && keysOf(wang) == 1);
        assertEquals(0, keysOf(li));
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
