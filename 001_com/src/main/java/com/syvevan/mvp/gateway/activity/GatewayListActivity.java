/*
 * Shows the list for choosing a gateway. It passes the lock id and lock MAC from the launching
 * intent to a newly added list fragment, so the chosen gateway can be matched to that lock.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.gateway.fragment.GatewayListFragment;

/**
 * description: 选择网关列表
 */
public class GatewayListActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定网关");
        // Both values are plain string extras; any that is missing becomes null and is forwarded
        // as null.
        String lockId = getIntent().getStringExtra("lock_id");
        String lockMac = getIntent().getStringExtra("lock_mac");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        GatewayListFragment fragment = GatewayListFragment.newInstance(lockId, lockMac);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
