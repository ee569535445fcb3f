/*
 * Opens the gateway binding screen with a recoloured header. It forwards the lock id, lock MAC and
 * a Gateway object from the launching intent into a newly created binding fragment.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.fragment.GatewayBindingFragment;

/**
 * description: 绑定网关界面
 */
public class GatewayBindingActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定网关", -1);
        // The title bar gets the theme colour and a white back arrow, so this header looks
        // different from the plain title set by the other gateway screens.
        setTitleBarColor(R.color.theme_color);
        setBackSrc(R.drawable.ic_head_back_white);
        String lockId = getIntent().getStringExtra("lock_id");
        String lockMac = getIntent().getStringExtra("lock_mac");
        // Read as a Parcelable, so the caller must store a Gateway under "gateway"; an absent
        // extra yields null.
        Gateway gateway = getIntent().getParcelableExtra("gateway");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        GatewayBindingFragment fragment = GatewayBindingFragment.newInstance(lockId, lockMac, gateway);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

}
