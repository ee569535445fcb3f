/*
 * Hosts the gateway-adding guide and routes the back key through its fragment. When the fragment
 * is on its first step, back closes the screen as usual. When it is on its second step, back
 * returns the fragment to step one instead.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.gateway.fragment.GatewayAddFragment;

/**
 * description: 添加网关
 */
public class GatewayAddActivity extends BaseTitleActivity {
    /**
     * Assigned in onCreate, so onBackPressed relies on onCreate having already run.
     */
    private GatewayAddFragment fragment;

    @Override
    public void onBackPressed() {
        // stepsFlag is true while the first instruction step is showing.
        if (fragment.stepsFlag) {
            super.onBackPressed();
        } else {
            fragment.back();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加网关");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        fragment = GatewayAddFragment.newInstance();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
