package com.quamenia.ad;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonParser;
import com.syvevan.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashFetchTest {

    @Test
    public void splashStoresTheServersConfigAndSplashScreen() throws Exception {
        BackendServer backend = Backend.server();
        backend.store.documents.put("app_config", JsonParser.parseString(
                "{\"silentMsgSendIntervalSec\":321,\"advertisement\":{\"enabled\":false}}"));
        backend.store.documents.put("splash_screen", JsonParser.parseString(
                "{\"image\":\"" + backend.url() + "/standin/media/7.png\"}"));
        SpUtils.putBoolean("agree_privacy", true, "LeKai_overall_SP");

        Robolectric.buildActivity(SplashActivity.class).setup();

        Backend.await(() -> SPUtils.getInstance("app_config").getString("app_config_value").contains("\"silentMsgSendIntervalSec\":321")
                && SPUtils.getInstance("common_preferences").getString("splash_screen").contains("/standin/media/7.png"));
    }
}
