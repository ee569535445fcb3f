package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.quamenia.ad.RefreshManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.newkey.fragment.HomeKeyCaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

/**
 * The home tab: the user's communities load when the main screen starts, the chosen one's key
 * cases are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyCaseTest {

    /** The main screen's pager page that holds the home tab. */
    public static class Host extends BaseTitleActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mFragmentManager.beginTransaction().add(R.id.fragment_container, HomeKeyCaseFragment.newInstance()).commit();
        }
    }

    @Test
    public void theChosenCommunitysKeyCasesAreListed() throws InterruptedException {
        bluetoothOn();
        Store.Account user = account(newPhone());
        login(user);
        backend().store.documents.put("communities", JsonParser.parseString("[{\"id\":\"c" + user.id
                + "\",\"name\":\"Sunny Garden\",\"accesscontrol\":{\"appName\":\"门禁\",\"appCode\":\"ac\","
                + "\"zhiCommunityId\":\"z" + user.id + "\",\"zhiNumbers\":1}}]"));
        Host host = start(Host.class, new Intent());
        // The main screen asks for the communities when it starts.
        RefreshManager.getInstance(host).startRefresh();
        waitFor(() -> shows(host.getWindow().getDecorView(), "Sunny Garden"));
        // The demo key cases: listed, and their keys kept on the phone for opening.
        waitFor(() -> shows(host.getWindow().getDecorView(), "门禁-小区大门"));
        // The card's line is on the screen, not only in the list.
        assertTrue(withText(host.getWindow().getDecorView(), "门禁-小区大门").getGlobalVisibleRect(new android.graphics.Rect()));
        waitFor(() -> ZkApp.getDaoInstant().getKeyDao().count() == 2);
    }
}
