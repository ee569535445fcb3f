package com.syvevan.mvp.mall.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.MyOrderFragment;

/**
 * Hosts MyOrderFragment in fragment_container.
 */
public class MyOrderActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订单");

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, MyOrderFragment.newInstance());
        transaction.commit();
    }
}
