/*
 * Shows a lock's log in a single LockLogFragment, with a right-hand button that asks it to load
 * more. It tracks the connection state and the device from LockCommandEvent posts, shows a
 * not-connected banner while disconnected, and exposes both through LockKeyHost.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.lock.fragment.log.LockLogFragment;
import com.quamenia.ad.LockCommandEvent;
import com.quamenia.ad.LockKeyHost;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LockLogActivity extends BaseTitleActivity implements LockKeyHost {
    private String lockId;
    private boolean connectDeviceFlag;
    private Device device;

    private View noConnectView;

    private LockLogFragment logFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("日志");

        // The button is set before the fragment exists, but the click reads logFragment at click
        // time, so it reaches the fragment added below.
        setTextRightButton("加载更多", ColorUtils.getColor(R.color.theme_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLogFragment(LockLogActivity.this).loadMore();

            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lockId = getIntent().getStringExtra("LOCK_ID");
        device = getIntent().getParcelableExtra("DEVICE");
        connectDeviceFlag = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG", false);

        LinearLayout linearLayout = findViewById(R.id.ll_base_layout);
        noConnectView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, linearLayout, false);
        linearLayout.addView(noConnectView, 1);
        // The banner starts visible unless the intent says the device is already connected.
        if (connectDeviceFlag) {
            noConnectView.setVisibility(View.GONE);
        }

        logFragment = LockLogFragment.newInstance(lockId);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, logFragment);
        transaction.commit();
    }

    /**
     * Static accessor used by the load-more listener.
     */
    public static LockLogFragment getLogFragment(LockLogActivity activity) {
        return activity.logFragment;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(LockCommandEvent event) {
        // Event state 1 means connected, with the event's device; state 2 means disconnected. All
        // other states are ignored.
        if (event.getState() == 1) {
            connectDeviceFlag = true;
            device = event.getDevice();
            noConnectView.setVisibility(View.GONE);
        } else if (event.getState() == 2) {
            connectDeviceFlag = false;
            noConnectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getConnectDeviceFlag() {
        return connectDeviceFlag;
    }

    @Override
    public Device getDevice() {
        return device;
    }
}
