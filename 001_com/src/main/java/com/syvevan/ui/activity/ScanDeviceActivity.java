/*
 * Hosts the device-scanning fragment with a themed title bar and white back icon. The
 * "lock_version" extra picks the title, gateway for "9" and device otherwise, and is passed on to
 * the fragment.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ScanDeviceFragment;

public class ScanDeviceActivity extends BaseTitleActivity {

    private Fragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lockVersion = getIntent().getStringExtra("lock_version");
        // Comparing from the literal side means a missing extra simply falls to the device title.
        if ("9".equals(lockVersion)) {
            setTitle("添加网关", -1);
        } else {
            setTitle("添加设备", -1);
        }
        setTitleBarColor(R.color.theme_color);
        setBackSrc(R.drawable.ic_head_back_white);
        fragment = ScanDeviceFragment.newInstance(lockVersion);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }



}
