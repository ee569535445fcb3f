package com.quamenia.ad;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseCallbackTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void post(Activity activity, String url, String json) throws InterruptedException {
        AtomicBoolean finished = new AtomicBoolean();
        OkGo.<String>post(url).tag(this).upJson(json).execute(new ApiResponseCallback(activity) {
            @Override
            public void onFinish() {
                finished.set(true);
            }
        });
        Backend.await(finished::get);
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        post(activity, ApiUrls.POST_LOGIN, "{\"phone\":\"13900000002\",\"password\":\"wrong\"}");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorizedLogsOut() throws Exception {
        ZkApp.updateAccountInfo(new User("1", "name", "", "13900000003", true, false, true),
                "token-unknown-to-server", "super", System.currentTimeMillis() + 3600_000L);
        OkGo.getInstance().getCommonHeaders().put("Authorization", "token token-unknown-to-server");
        assertTrue(ZkApp.isLogin());
        // As in the app: the main screen is open (the logout keeps it and shows its dialog on it).
        Activity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        post(main, ApiUrls.POST_UPDATE_PROFILE, "{\"screen_name\":\"x\"}");
        assertFalse(ZkApp.isLogin());
    }
}
