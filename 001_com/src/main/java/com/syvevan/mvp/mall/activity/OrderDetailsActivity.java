/*
 * Shows one order's details through OrderDetailsFragment, starting from the "order_id" extra. When
 * the activity is reused and a new Intent arrives, the kept fragment is refreshed with the new id
 * instead of being recreated.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.OrderDetailsFragment;

public class OrderDetailsActivity extends BaseTitleActivity {
    /**
     * Kept so onNewIntent can reach the same fragment that onCreate added.
     */
    private OrderDetailsFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        String orderId = getIntent().getStringExtra("order_id");
        fragment = OrderDetailsFragment.newInstance(orderId);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    /**
     * Reached when an Intent is delivered to this existing instance. PaymentActivity, for example,
     * starts this screen with an order_id.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String orderId = intent.getStringExtra("order_id");
        // A null or empty id leaves both the current Intent and the shown details unchanged.
        if (!TextUtils.isEmpty(orderId)) {
            // Replacing the stored Intent makes later getIntent calls return the latest order_id
            // rather than the first one.
            setIntent(intent);
            fragment.refreshDetails(orderId);
        }
    }
}
