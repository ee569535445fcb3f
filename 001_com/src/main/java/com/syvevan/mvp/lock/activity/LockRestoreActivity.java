package com.syvevan.mvp.lock.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.lock.fragment.LockRestoreCompleteFragment;
import com.syvevan.mvp.lock.fragment.LockRestoreHintFragment;
import com.syvevan.mvp.main.activity.MainAppActivity;

/**
 * description: 恢复出厂设置 (or change the admin password) for the lock in the "DEVICE" extra; after
 * the reset the completion page leads back to the main screen.
 */
public class LockRestoreActivity extends BaseTitleActivity implements LockRestoreHintFragment.RestoreLockListener,
        LockRestoreCompleteFragment.BackHomeListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("恢复门锁");
        Device device = getIntent().getParcelableExtra("DEVICE");
        boolean connectDeviceFlag = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG", false);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, LockRestoreHintFragment.newInstance(device, connectDeviceFlag));
        transaction.commit();
    }

    @Override
    public void restoreLockSuccess() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, LockRestoreCompleteFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void backHome() {
        finish();
        startActivity(new Intent(this, MainAppActivity.class));
    }
}
