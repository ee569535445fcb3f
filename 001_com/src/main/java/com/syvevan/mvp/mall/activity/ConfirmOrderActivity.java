/*
 * Opens the order confirmation screen by reading the goods list from the "order_goods" extra and
 * passing it to a new ConfirmOrderFragment.
 */
package com.syvevan.mvp.mall.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.ConfirmOrderFragment;

import java.util.ArrayList;

public class ConfirmOrderActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单确认");
        // The extra is read as a Serializable and cast to a raw ArrayList; a missing extra gives
        // null, which is passed on unchanged.
        ArrayList orderGoods = (ArrayList) getIntent().getSerializableExtra("order_goods");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, ConfirmOrderFragment.newInstance(orderGoods));
        ft.commit();
    }
}
