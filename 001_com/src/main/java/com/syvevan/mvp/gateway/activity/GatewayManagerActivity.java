/*
 * Opens the gateway settings screen. It reads a device id and a parcelled Gateway from the intent
 * and gives both to a newly added manager fragment that does the actual work.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.fragment.GatewayManagerFragment;

/**
 * description: 网关管理界面
 */
public class GatewayManagerActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("网关设置");
        String deviceId = getIntent().getStringExtra("device_id");
        // Expects a Gateway Parcelable under "gateway"; without it the fragment receives null.
        Gateway gateway = getIntent().getParcelableExtra("gateway");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        GatewayManagerFragment fragment = GatewayManagerFragment.newInstance(deviceId, gateway);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
