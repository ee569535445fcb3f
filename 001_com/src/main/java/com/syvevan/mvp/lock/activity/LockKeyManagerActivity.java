/*
 * Hosts the key list of a lock and swaps a list fragment and an edit fragment in one container,
 * with the right-hand title button switching between them. The lock ID, device, connection flag
 * and gateway flags come from the intent. LockCommandEvent posts then update the flag and the
 * device, which the fragments can read through the LockKeyHost methods, and a not-connected banner
 * follows the flag.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.lock.fragment.LockKeyEditManagerFragment;
import com.syvevan.mvp.lock.fragment.LockKeyManagerFragment;
import com.quamenia.ad.LockCommandEvent;
import com.quamenia.ad.LockKeyHost;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LockKeyManagerActivity extends BaseTitleActivity implements LockKeyHost {
    private String lockId;
    private Device device;
    /**
     * Starts from the CONNECT_DEVICE_FLAG extra. The banner is visible at start unless this flag
     * is true.
     */
    private boolean connectDeviceFlag = false;

    private LockKeyManagerFragment managerFragment;
    private LockKeyEditManagerFragment editFragment;

    private View noConnectView;

    private boolean isGatewayLock = false;
    private boolean isBindGateway = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("钥匙管理");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lockId = getIntent().getStringExtra("LOCK_ID");
        device = getIntent().getParcelableExtra("DEVICE");
        connectDeviceFlag = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG", false);
        isGatewayLock = getIntent().getBooleanExtra("IS_GATEWAY_LOCK", false);
        isBindGateway = getIntent().getBooleanExtra("IS_BIND_GATEWAY", false);

        LinearLayout linearLayout = findViewById(R.id.ll_base_layout);
        noConnectView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, linearLayout, false);
        linearLayout.addView(noConnectView, 1);
        if (this.connectDeviceFlag) {
            noConnectView.setVisibility(View.GONE);
        }
        showManagerFragment();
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
        if (event.getState() == 1) {
            connectDeviceFlag = true;
            // A reconnect can bring a different Device object, so it replaces the stored one that
            // getDevice returns.
            device = event.getDevice();
            noConnectView.setVisibility(View.GONE);
        } else if (event.getState() == 2) {
            connectDeviceFlag = false;
            noConnectView.setVisibility(View.VISIBLE);
            // A disconnect also closes the edit fragment's progress dialog. isAdded is checked so
            // that a fragment no longer attached is left alone.
            if (editFragment != null && editFragment.isAdded()) {
                editFragment.dismissProgressDialog();
            }

        }
    }

    /**
     * Static wrappers that the title-button listeners call to switch fragments.
     */
    public static void openEditFragment(LockKeyManagerActivity activity) {
        activity.showEditFragment();
    }

    public static void openManagerFragment(LockKeyManagerActivity activity) {
        activity.showManagerFragment();
    }

    /**
     * The edit fragment replaces the manager fragment in the container.
     */
    private void showEditFragment() {
        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockKeyManagerActivity.openManagerFragment(LockKeyManagerActivity.this);
            }
        });

        // Reads the family members from the current manager fragment, so showManagerFragment must
        // have run first, as it does in onCreate. The edit fragment gets the device as it is at
        // this moment.
        editFragment = LockKeyEditManagerFragment.newInstance(lockId, managerFragment.getFamilyMembers(), device);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, editFragment);
        transaction.commit();
    }

    /**
     * Called from onCreate and from the done button. Each call replaces what the container holds
     * with a new manager fragment, and managerFragment then refers to the newest one.
     */
    private void showManagerFragment() {

        // The gateway flags are passed through unchanged from the intent on every rebuild.
        managerFragment = LockKeyManagerFragment.newInstance(lockId, device, isGatewayLock, isBindGateway);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, managerFragment);
        transaction.commit();

        // The button is reset to the manage action, which opens the edit fragment again.
        setTextRightButton("管理", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockKeyManagerActivity.openEditFragment(LockKeyManagerActivity.this);
            }
        });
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
