package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.newkey.fragment.KeyNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

/** The key tab: the user's key from the server is on the key card, and renaming it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class KeyTabTest {

    /** The main screen's pager page that holds the key tab. */
    public static class Host extends BaseTitleActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mFragmentManager.beginTransaction().add(R.id.fragment_container, KeyNewFragment.newInstance()).commit();
        }
    }

    @Test
    public void theKeyIsOnTheCardAndRenamed() throws InterruptedException {
        bluetoothOn();
        Store.Account user = account(newPhone());
        login(user);
        Key key = ownKey(user, "Front Door");
        Host host = start(Host.class, new Intent());
        waitFor(() -> shows(host.getWindow().getDecorView(), "Front Door"));
        // Its own key first, then the demo community's parking key.
        int held = keysOf(user);

        click(host, R.id.line_key_name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText("后门");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            for (int i = 0; i < keys().size(); i++) {
                if (key.getId().equals(keys().get(i).getAsJsonObject().get("id").getAsString())) {
                    return "后门".equals(keys().get(i).getAsJsonObject().get("name").getAsString());
                }
            }
            return false;
        });
        waitFor(() -> shows(host.getWindow().getDecorView(), "后门"));
        assertTrue(shows(host.getWindow().getDecorView(), "门锁"));
        assertEquals(held, keysOf(user));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theThirdKeyOfTheListIsPicked() throws InterruptedException {
        bluetoothOn();
        Store.Account user = account(newPhone());
        login(user);
        ownKey(user, "Front door of building one");
        ownKey(user, "Back door of building one");
        Host host = start(Host.class, new Intent());
        waitFor(() -> shows(host.getWindow().getDecorView(), "Front door of building one"));
        click(host, R.id.ll_keySelect);
        // The rows: its two keys, then the demo parking keys.
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_dialog_list);
        Finger.touchMiddle(rows.getChildAt(2));
        waitFor(() -> "车位B-12".contentEquals(((TextView) host.findViewById(R.id.tv_key_name)).getText()));
    }

    @Test
    public void theTabClosedWhileItsKeysLoadEndsQuietly() throws InterruptedException {
        bluetoothOn();
        login(account(newPhone()));
        ActivityController<Host> tab = Robolectric.buildActivity(Host.class).setup();
        // Back on the tab it asks for the keys again; their answer comes after the tab closed (a second start).
        tab.pause().resume();
        Thread.sleep(1000);
        tab.pause().stop().destroy();
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
    }
}
