/*
 * Reads the gateway id from the "gateway_id" intent extra and hands it to a newly added fragment,
 * where the user can name the new gateway.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.gateway.fragment.GatewayAddSuccessFragment;

/**
 * description: 添加网关成功界面
 */
public class GatewayAddSuccessActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加网关");
        // A missing extra gives null, which is passed on unchanged as the fragment's gateway id.
        String gatewayID = getIntent().getStringExtra("gateway_id");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        GatewayAddSuccessFragment fragment = GatewayAddSuccessFragment.newInstance(gatewayID);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
