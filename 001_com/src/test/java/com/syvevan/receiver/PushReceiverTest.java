package com.syvevan.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.communityworld.OverrideUnityActivity;
import com.quamenia.ad.BindFailEvent;
import com.quamenia.ad.BindSuccessEvent;
import com.quamenia.ad.RequestStatus;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;
import com.syvevan.mvp.push.PushMassageTypeActivty;
import com.syvevan.entity.RemoteUnlock;
import com.syvevan.ui.activity.RemoteUnlockActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages reach the app's XG receiver (from the manifest) as the push service delivers them,
 * and each type reaches its handler: an ad is asked about on the top screen, the door call opens the remote-unlock screen, the front-end
 * unlock shows a toast, the gateway results are posted to the gateway screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static void push(String msgType, String content, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_TYPE, msgType)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDoorCallOpensTheRemoteUnlockScreen() {
        push(XGPushBaseReceiver.MSG_TYPE_NOTIFICATION, "Visitor at the gate",
                "{\"type\":\"acv2_call\",\"visitor\":\"courier\",\"call_at\":1700000000,\"expire_time\":1700000060,"
                        + "\"lock\":{\"id\":\"l1\",\"name\":\"Gate\"}}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoteUnlockActivity.class.getName(), started.getComponent().getClassName());
        RemoteUnlock call = started.getParcelableExtra("remote_unlock");
        assertEquals("courier", call.getVisitor());
    }

    @Test
    public void anAdAsksOnTheTopScreen() {
        ActivityController<OverrideUnityActivity> top = Robolectric.buildActivity(OverrideUnityActivity.class).setup();
        push(XGPushBaseReceiver.MSG_TYPE_NOTIFICATION, "A new offer", "{\"type\":\"ad\",\"url\":\"https://offer.example/1\"}");
        Intent again = shadowOf(top.get()).getNextStartedActivity();
        assertEquals(OverrideUnityActivity.class.getName(), again.getComponent().getClassName());
        top.newIntent(again);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("A new offer"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void aFrontEndUnlockShowsItsText() {
        push(XGPushBaseReceiver.MSG_TYPE_NOTIFICATION, "Door opened", "{\"type\":\"acv2_unlocked\"}");
        assertEquals("Door opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMallPushLinkWithoutItsDataClosesItsPage() {
        ZkApp.updateAccountInfo(new User("1", "user1", "", "13900000041", true, false, true), "t", "t", System.currentTimeMillis() + 3_600_000L);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syvevan://push?action_data="
                + Uri.encode("{\"action\":\"visit_mall\",\"scene\":\"main\"}")));
        assertTrue(Robolectric.buildActivity(PushMassageTypeActivty.class, link).setup().get().isFinishing());
    }

    /** Stands for the gateway screens, which take these events. */
    public static class GatewayScreen {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void bound(BindSuccessEvent e) {
            events.add("bound " + e.requestId);
        }

        @Subscribe
        public void failed(BindFailEvent e) {
            events.add("failed " + e.requestId);
        }

        @Subscribe
        public void status(RequestStatus e) {
            events.add("online " + e.requestId + " " + e.online);
        }
    }

    @Test
    public void gatewayResultsArePostedToTheGatewayScreens() {
        GatewayScreen gatewayScreen = new GatewayScreen();
        EventBus.getDefault().register(gatewayScreen);
        try {
            push(XGPushBaseReceiver.MSG_TYPE_TEXT, null, "{\"type\":\"gateway_bind_device\",\"request_id\":5,\"success\":true}");
            push(XGPushBaseReceiver.MSG_TYPE_TEXT, null, "{\"type\":\"gateway_bind_device\",\"request_id\":6,\"success\":false}");
            push(XGPushBaseReceiver.MSG_TYPE_TEXT, null, "{\"type\":\"gateway_online\",\"request_id\":7,\"success\":true}");
        } finally {
            EventBus.getDefault().unregister(gatewayScreen);
        }
        assertEquals(List.of("bound 5", "failed 6", "online 7 true"), gatewayScreen.events);
    }
}
