package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolia.library.common.ByteConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.quamenia.ad.BindSuccessEvent;
import com.quamenia.ad.RequestStatus;
import com.syvevan.entity.Key;
import com.syvevan.mvp.gateway.activity.GatewayBindingActivity;
import com.syvevan.mvp.gateway.activity.GatewayListActivity;
import com.syvevan.mvp.gateway.activity.GatewayManagerActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.ui.activity.ScanDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.lock.StandInLock;

/**
 * Gateways, from the lock settings: a new gateway near the phone is added and named, bound to the
 * lock (the gateway's results arrive as pushes), then unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class LockGatewayTest {
    private LockPhone phone;

    @Before
    public void setUp() throws Exception {
        phone = new LockPhone();
    }

    @After
    public void tearDown() {
        phone.finishAll();
    }

    /** What the app's push receiver posts for the gateway's two pushes. */
    private void push(long requestId) {
        phone.settle(500);
        EventBus.getDefault().post(new RequestStatus(requestId, true));
        phone.await(() -> phone.lock.gatewayAddMode() == 6);
        EventBus.getDefault().post(new BindSuccessEvent(requestId));
    }

    @Test
    public void addBindAndUnbindAGateway() {
        Key key = phone.bindThroughTheScreens("135790");
        phone.openSettings(key);
        phone.await(() -> "未绑定".contentEquals(((TextView) phone.view("tv_gateway_status")).getText()));
        phone.tap("rl_gateway_settings");
        phone.awaitTop(GatewayListActivity.class);

        phone.tap("tv_add_gateway");
        StandInLock gateway = new StandInLock("D8:6E:33:00:99:" + phone.mac.substring(15), "ISG001", ByteConstants.DEFAULT_BYTES)
                .asGateway();
        gateway.placeNear(phone.app);
        phone.tap("btn_next");
        phone.tap("btn_next");
        phone.awaitTop(ScanDeviceActivity.class);
        RecyclerView found = (RecyclerView) phone.view("rv_add_key");
        phone.await(() -> !((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().isEmpty());
        phone.tap("tv_lock_mac");
        ((EditText) phone.view("et_gateway_name")).setText("Hall gateway");
        phone.tap("btn_binding_finish");
        phone.awaitTop(GatewayListActivity.class);
        // The new gateway drops its idle link.
        phone.await(() -> !gateway.isLinked());
        phone.tapText("Hall gateway");

        phone.awaitTop(GatewayBindingActivity.class);
        phone.await(() -> phone.backend.store.documents.containsKey("gateways")
                && phone.serverLock(key.getLock().getId()).get("bind_gateway").getAsBoolean());
        JsonObject bound = phone.serverLock(key.getLock().getId()).getAsJsonObject("gateway");
        assertEquals("Hall gateway", bound.get("name").getAsString());
        push(bound.get("bind_request_id").getAsLong());
        phone.awaitTop(GatewayManagerActivity.class);

        phone.tap("tv_unbinding_gateway");
        phone.tapText("确定");
        phone.awaitTop(LockManagerActivity.class);
        assertFalse(phone.serverLock(key.getLock().getId()).get("bind_gateway").getAsBoolean());
        assertTrue(phone.serverLock(key.getLock().getId()).getAsJsonObject("gateway") == null);
    }
}
