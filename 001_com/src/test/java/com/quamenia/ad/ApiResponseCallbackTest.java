package com.quamenia.ad;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.mine.activity.MineNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void aPageClosedWhileItsAnswerComesHearsNothingMore() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A server that has begun its answer and sends the rest slowly.
            CountDownLatch answering = new CountDownLatch(1);
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[8192]);
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"data\":".getBytes(StandardCharsets.UTF_8));
                    s.getOutputStream().flush();
                    answering.countDown();
                    s.getInputStream().read();
                } catch (IOException ignored) {
                }
            }).start();
            ActivityController<MineNewActivity> page = Robolectric.buildActivity(MineNewActivity.class).setup();
            AtomicBoolean heard = new AtomicBoolean();
            OkGo.<String>post("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort()
                    + "/1.0/account/get-user-link-plus-token").tag(page.get()).upJson("{}")
                    .execute(new ApiResponseCallback(page.get()) {
                        @Override
                        public void onError(Response<String> response) {
                            heard.set(true);
                            super.onError(response);
                        }
                    });
            assertTrue(answering.await(20, TimeUnit.SECONDS));
            Thread.sleep(200);
            // The page closes (as the main screen comes up after a sign-in), cancelling its request.
            page.pause().stop().destroy();
            Thread.sleep(1000);
            shadowOf(page.get().getMainLooper()).idle();
            assertFalse(heard.get());
            assertFalse(ShadowToast.showedToast("请检查网络连接是否正常"));
        }
    }
}
