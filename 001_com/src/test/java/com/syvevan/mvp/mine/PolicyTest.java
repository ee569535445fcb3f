package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.syvevan.mvp.mine.activity.MyPolicyActivity;
import com.syvevan.ui.activity.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void anUnpaidPolicyOpensItsPayment() {
        Store.Account account = MineBackend.signIn();
        MineBackend.store().documents.put("insurance_orders_" + account.id, JsonParser.parseString(
                "[{\"id\":\"p1\",\"name\":\"家财险\",\"order_no\":\"NO123\",\"created_at\":\"2026-12-01\",\"status\":0,"
                        + "\"pay_url\":\"https://pay.service-host.example/order/\"}]"));
        MyPolicyActivity activity = Robolectric.buildActivity(MyPolicyActivity.class).setup().get();
        MineBackend.waitFor("the policy", () -> MineBackend.shows(activity, "家财险") && MineBackend.shows(activity, "待支付"));

        MineBackend.tap((View) MineBackend.find(activity.getWindow().getDecorView(), "家财险").getParent());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.service-host.example/order/NO123", pay.getStringExtra("url"));
    }
}
