package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;

import android.content.Intent;
import android.os.Bundle;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/** The older key list (MainFragment, still built): the user's keys from the server, with their roles. */
@RunWith(RobolectricTestRunner.class)
public class OlderKeyListTest {

    /** The older main screen's page that holds the list. */
    public static class Host extends BaseTitleActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mFragmentManager.beginTransaction().add(R.id.fragment_container, MainFragment.newInstance()).commit();
        }
    }

    @Test
    public void theKeysAreListed() throws InterruptedException {
        bluetoothOn();
        Store.Account user = account(newPhone());
        login(user);
        ownKey(user, "Garage");
        ownKey(user, "Lobby");
        Host host = start(Host.class, new Intent());
        waitFor(() -> shows(host.getWindow().getDecorView(), "Garage") && shows(host.getWindow().getDecorView(), "Lobby"));
        waitFor(() -> shows(host.getWindow().getDecorView(), "管理员"));
    }
}
