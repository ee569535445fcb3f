package com.syvevan.mvp.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolia.library.common.ByteConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.syvevan.entity.Gateway;
import com.syvevan.entity.Key;
import com.syvevan.mvp.gateway.activity.GatewayBindingActivity;
import com.syvevan.mvp.gateway.activity.GatewayListActivity;
import com.syvevan.mvp.gateway.activity.GatewayManagerActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.ui.activity.ScanDeviceActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import standin.lock.StandInLock;

/**
 * Gateways, from the lock settings: a new gateway near the phone is added and named, bound to the
 * lock (the gateway's results arrive from the push service), then unbound.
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

    @Test
    public void addBindAndUnbindAGateway() {
        // The app's start registers with the push service and binds the account to it.
        XGPushManager.registerPush(phone.app);
        XGPushManager.upsertAccounts(phone.app, Collections.singletonList(new XGPushManager.AccountInfo(
                XGPushManager.AccountType.UNKNOWN.getValue(), String.valueOf(phone.account.id))), null);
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

        // The gateway comes online, the lock opens itself for it and it binds the lock: both arrive as pushes.
        phone.awaitTop(GatewayBindingActivity.class);
        phone.awaitTop(GatewayManagerActivity.class);
        assertEquals(6, phone.lock.gatewayAddMode());
        JsonObject bound = phone.serverLock(key.getLock().getId()).getAsJsonObject("gateway");
        assertEquals("Hall gateway", bound.get("name").getAsString());

        phone.tap("tv_unbinding_gateway");
        phone.tapText("确定");
        phone.awaitTop(LockManagerActivity.class);
        assertFalse(phone.serverLock(key.getLock().getId()).get("bind_gateway").getAsBoolean());
        assertTrue(phone.serverLock(key.getLock().getId()).getAsJsonObject("gateway") == null);
    }

    @Test
    public void aLockOutOfReachEndsTheScanWithARetry() {
        // The gateway is to bind a lock that is not near the phone: the 20 s scan finds only others.
        phone.start(GatewayBindingActivity.class, new Intent().putExtra("lock_id", "1")
                .putExtra("lock_mac", "C47F51FFFFFF").putExtra("gateway", new Gateway()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        phone.view("btn_rebinding");
        assertEquals("没有找到锁设备,请触摸门锁面板重试", ShadowToast.getTextOfLatestToast());
    }
}
