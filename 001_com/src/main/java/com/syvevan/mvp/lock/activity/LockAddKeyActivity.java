/*
 * Hosts the add-key flow for one lock. onCreate reads the lock id and Device from the intent, adds
 * a hidden no-connection banner and places LockAddKeyFragment in the container. That fragment
 * calls back through the AddKeyNavigator methods, which all end in gotoAddKeyView with a type of
 * 0, 1 or 2. gotoAddKeyView pushes the member-choice fragment with the current lockId and device.
 * EventBus events keep deviceConnected, device and the banner current, and the string event
 * ADD_KEY_SUCCESS closes the page; the registration made in onCreate is undone in onDestroy.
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
import com.syvevan.mvp.lock.fragment.LockAddKeyFamilyMemberManagerFragment;
import com.syvevan.mvp.lock.fragment.LockAddKeyFragment;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.LockCommandEvent;
import com.quamenia.ad.LockKeyHost;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.ToastUtils2;

import org.greenrobot.eventbus.ThreadMode;

public class LockAddKeyActivity extends BaseTitleActivity implements LockAddKeyFragment.AddKeyNavigator, LockKeyHost {

    private View noConnectView;

    private String lockId;                                           //门锁id
    /**
     * Starts true, so a key type can be chosen before any connection event arrives; only a state 2
     * LockCommandEvent sets it false.
     */
    private boolean deviceConnected = true;                           //是否连接门锁
    private Device device;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加钥匙");
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayout layoutBase = findViewById(R.id.ll_base_layout);
        noConnectView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, layoutBase, false);
        // Index 1 puts the banner just after the base layout's first child; it stays GONE until a
        // disconnect event shows it.
        layoutBase.addView(noConnectView, 1);
        noConnectView.setVisibility(View.GONE);

        lockId = getIntent().getStringExtra("LOCK_ID");
        device = getIntent().getParcelableExtra("DEVICE");

        // The base fragment is added without a back stack entry, so back from it leaves the
        // activity.
        LockAddKeyFragment lockAddKeyFragment = LockAddKeyFragment.newInstance();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, lockAddKeyFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String event) {
        if ("ADD_KEY_SUCCESS".equals(event)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the member-choice fragment does not undo the title set in gotoAddKeyView, so the
        // generic title is restored here first.
        setTitle("添加钥匙");
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(LockCommandEvent event) {
        // State 1 also replaces device, so the next gotoAddKeyView hands the fresh Device to the
        // member fragment; states other than 1 and 2 are ignored.
        if (event.getState() == 1) {
            deviceConnected = true;
            device = event.getDevice();
            noConnectView.setVisibility(View.GONE);
        } else if (event.getState() == 2) {
            deviceConnected = false;
            noConnectView.setVisibility(View.VISIBLE);
        }
    }


    private void gotoAddKeyView(int passwordType) {
        // While disconnected, only a toast shows; the title and back stack are left unchanged.
        if (!deviceConnected) {
            ToastUtils2.showMessage("请先连接门锁");
            return;
        }
        String tip = "";
        // Type 0 maps to the password title, 1 to fingerprint and 2 to card; any other value
        // leaves the title empty but still opens the member fragment.
        if (passwordType == 0) {
            tip = "添加密码钥匙";
        } else if (passwordType == 1) {
            tip = "添加指纹钥匙";
        } else if (passwordType == 2) {
            tip = "添加卡片钥匙";
        }
        setTitle(tip);

        LockAddKeyFamilyMemberManagerFragment chooseFamilyMemberFragment = LockAddKeyFamilyMemberManagerFragment.newInstance(passwordType, lockId, device);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, chooseFamilyMemberFragment);
        // The fragment is added over the base one rather than replacing it, so back pops only this
        // entry and reveals LockAddKeyFragment again.
        transaction.addToBackStack("chooseFamilyMemberView");
        transaction.commit();
    }

    @Override
    public boolean getConnectDeviceFlag() {
        return deviceConnected;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public void gotoAddPasswordView() {
        gotoAddKeyView(0);
    }

    @Override
    public void gotoAddFingerprintView() {
        gotoAddKeyView(1);
    }

    @Override
    public void gotoAddCardView() {
        gotoAddKeyView(2);
    }
}
