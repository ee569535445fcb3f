package com.syvevan.mvp.aiim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.quamenia.ad.Backend;
import com.quamenia.ad.SpUtils;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI chat tab of a signed-in user: the chat with the assistant through the IM stand-in, and the
 * assistant's custom order card, whose tap opens the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AIChatTest {
    private static final String ASSISTANT = "iajHfsRMJLkbkVy8vY06iJTVWAABSAx1";

    private FragmentActivity host;

    @Before
    public void openTheChatTab() throws Exception {
        Backend.server();
        ZkApp.updateAccountInfo(new Gson().fromJson("{\"id\":\"u-1\",\"screen_name\":\"Ann\"}", User.class),
                "token-1", "super", Long.MAX_VALUE);
        SpUtils.putStringForDefault("tencent_im_sig", "sig-1");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AIChatFragment.newInstance()).commitNow();
        Backend.await(() -> host.findViewById(android.R.id.input) != null);
    }

    @After
    public void signOutOfTheIm() {
        TUILogin.logout(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentMessageShowsInTheConversationWithTheAnswer() throws Exception {
        ((EditText) host.findViewById(android.R.id.input)).setText("hello");
        host.findViewById(android.R.id.button1).performClick();
        Backend.await(() -> texts(host.findViewById(R.id.fl_chat)).contains("收到：hello"));
        assertTrue(texts(host.findViewById(R.id.fl_chat)).contains("hello"));
    }

    @Test
    public void aReceivedOrderCardOpensItsOrder() throws Exception {
        String order = "{\"businessID\":\"lekai_order\",\"obj\":{\"adviseInfo\":{\"id\":\"77\",\"name\":\"Door lock\","
                + "\"orderId\":\"NO-1001\",\"statusText\":\"Shipped\"},\"adviseTab\":[]}}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(V2TIMManager.ACTION_RECEIVE_MESSAGE)
                .putExtra(V2TIMManager.EXTRA_SENDER, ASSISTANT).putExtra(V2TIMManager.EXTRA_CUSTOM_DATA, order));
        Backend.await(() -> host.findViewById(R.id.ll_orderMessage) != null);
        assertTrue(texts(host.findViewById(R.id.fl_chat)).contains("订单号:NO-1001"));

        host.findViewById(R.id.ll_orderMessage).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.syvevan.mvp.mall.activity.OrderDetailsActivity", started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("order_id"));
    }

    @Test
    public void aReceivedTravelListShowsItsTitle() throws Exception {
        String travel = "{\"businessID\":\"lekai_travel_list\",\"obj\":{\"adviseTitle\":\"Two days in Hangzhou, by train\","
                + "\"adviseList\":[{\"advise\":\"West Lake\"}],\"adviseTabs\":[\"More\"]}}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(V2TIMManager.ACTION_RECEIVE_MESSAGE)
                .putExtra(V2TIMManager.EXTRA_SENDER, ASSISTANT).putExtra(V2TIMManager.EXTRA_CUSTOM_DATA, travel));
        Backend.await(() -> texts(host.findViewById(R.id.fl_chat)).contains("Two days in Hangzhou, by train"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
