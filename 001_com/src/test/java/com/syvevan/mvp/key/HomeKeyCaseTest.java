package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.quamenia.ad.RefreshManager;
import com.syvevan.R;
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
        backend().store.documents.put("user_key_cases_" + user.id, JsonParser.parseString("[{\"id\":\"kc1\","
                + "\"name\":\"Building 3\",\"type_text\":\"住户\",\"phone\":\"" + user.phone + "\",\"is_case\":true,\"is_commonly\":false,\"user_type\":1,"
                + "\"key_type\":\"access\",\"key_range\":1,\"number\":1,\"start_time\":\"2024-01-01 00:00:00\","
                + "\"end_time\":\"2099-01-01 00:00:00\",\"user_floor\":{},\"keys\":[{\"id\":\"k1\",\"name\":\"Gate A\",\"version\":1,"
                + "\"key_type\":\"access\",\"status\":\"VALID\",\"lock_pwd\":\"123456\",\"aes_key\":\"00\","
                + "\"key_info_dict\":{\"id\":\"d1\",\"name\":\"Gate A\",\"mac_address\":\"C47F51009999\","
                + "\"pattern\":\"ISE02\",\"cipher_id\":\"01\",\"unit_id\":\"\"}}]}]"));
        Host host = start(Host.class, new Intent());
        // The main screen asks for the communities when it starts.
        RefreshManager.getInstance(host).startRefresh();
        waitFor(() -> shows(host.getWindow().getDecorView(), "Sunny Garden"));
        waitFor(() -> shows(host.getWindow().getDecorView(), "Building 3"));
        // The card's line is on the screen, not only in the list.
        assertTrue(withText(host.getWindow().getDecorView(), "住户-Building 3").getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
