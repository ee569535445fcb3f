/*
 * Runs the admin-password setup for a lock when the INITIALIZATION extra is true, and otherwise
 * only shows a hint fragment. In setup mode, a click on the next button while disconnected marks a
 * pending step, shows a loading dialog, arms a delayed failure message and starts a scan.
 * DeviceFinder accepts only the device whose lock MAC matches the intent's device and starts a
 * single keyed connect, and ConnectListener reports the result as messages to the main-thread
 * handler. The handler updates the shared connection flags and then either advances the password
 * fragment, rescans after an error, or shows the complete fragment once inputAdminPassword's
 * add-password call succeeds.
 */
package com.syvevan.mvp.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.lock.fragment.BindHintFragment;
import com.syvevan.mvp.lock.fragment.FirstCompleteFragment;
import com.syvevan.mvp.lock.fragment.SetPasswordFragment;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.FoundDeviceEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

/**
 * 门锁初始化：
 * 初始化模式下录入管理员密码，点击下一步时若未连接设备则先扫描并连接设备，连接成功后进入下一步；
 * 管理员密码添加成功后进入设置完成界面。
 * <p>
 * 非初始化模式下显示进入设置模式的提示。
 */

public class LockBindSettingActivity extends BaseTitleActivity implements SetPasswordFragment.InputPasswordListener {
    private SetPasswordFragment setPasswordFragment;
    private FirstCompleteFragment completeFragment;

    /**
     * Read from the INITIALIZATION extra and false when it is absent. It picks the fragment in
     * onCreate, and it makes back navigation show a dialog until setup is done.
     */
    private boolean initialization;
    /**
     * Set once the complete fragment is shown. From then on onBackPressed finishes the activity
     * and opens the main screen instead of popping the back stack.
     */
    private boolean completeShown = false;

    /**
     * Assigned only in connectToDevice, so it stays null until the first click on the next button
     * while disconnected. Handler case 2 and inputAdminPassword both rely on that click having
     * happened.
     */
    private EdenApi edenApi;
    private Device device;
    private Handler handler;

    /**
     * connected and connecting are written by the handler and by the library's disconnect
     * callback. connecting stops DeviceFinder from starting a second connect while one is running,
     * and it is cleared on error or disconnect.
     */
    private boolean connected = false;
    private boolean connecting = false;
    private boolean pendingNext = false; //是否点击了下一步操作 连接成功后才进入下一步

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization = getIntent().getBooleanExtra("INITIALIZATION", false);
        if (initialization) {
            setTitle("设置管理员密码");
            initNextButton();

            // If the DEVICE extra is absent, DeviceFinder rejects every found device, so no
            // connection is made and the delayed failure message fires.
            device = getIntent().getParcelableExtra("DEVICE");
            // The handler must exist before the first click, because the click arms message 5 on
            // it.
            initHandler();
            setPasswordFragment = SetPasswordFragment.newInstance(true);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, setPasswordFragment);
            transaction.commit();
        } else {
            setTitle("进入设置模式");
            BindHintFragment fragment = BindHintFragment.newInstance();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * Main-thread message hub for the connect flow. Message 1 means connected, 2 means a connect
     * error, 3 means the password was added (obj holds the password), and 5 is the connection
     * timeout. The library callbacks send these codes instead of touching views directly.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // A successful connect cancels the pending timeout, so the failure dialog
                        // cannot appear afterwards.
                        handler.removeMessages(5);
                        setPasswordFragment.dismissDialog();

                        connected = true;

                        // The fragment advances only if the user clicked next while disconnected.
                        // A connect that finishes without a pending click just records the state.
                        if (pendingNext) {
                            setPasswordFragment.gotoNext();
                        }
                        pendingNext = false;
                        break;
                    case 2:
                        connected = false;
                        connecting = false;
                        // Because connecting was cleared above, the fresh scan lets DeviceFinder
                        // find the lock again and retry the connect.
                        edenApi.startScanDevice();
                        break;
                    case 3:
                        setPasswordFragment.hideKeyboard();
                        showFirstComplete((String) msg.obj);
                        break;
                    // Fires 8000 ms after a click unless case 1 or the add-password callback
                    // removes it first.
                    case 5:
                        setPasswordFragment.dismissDialog();
                        new AlertDialog.Builder(LockBindSettingActivity.this)
                                .setMessage("连接失败,请在操作时点亮门锁")
                                .setPositiveButton("确定", null).create().show();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /*
     * 右上角“下一步”按钮
     */
    private void initNextButton() {
        setTextRightButton("下一步", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setPasswordFragment == null) {
                    return;
                }

                // Once connected, a click moves straight on without scanning again.
                if (connected) {
                    setPasswordFragment.gotoNext();
                } else {
                    if (handler != null) {
                        // Message 5 shows the failure dialog 8000 ms after the click. A
                        // successful connect or the add-password callback removes it.
                        handler.sendEmptyMessageDelayed(5, 8000);
                    }
                    // Remembered so that handler case 1 advances the fragment as soon as the
                    // connect succeeds.
                    pendingNext = true;
                    setPasswordFragment.showLoadingDialog("正在连接设备……");
                    connectToDevice();
                }
            }
        });
    }

    /*
     * 注册监听器扫描并连接设备
     */
    private void connectToDevice() {
        edenApi = ((ZkApp) getApplicationContext()).getEdenApi();
        // Any existing link to the device is dropped first, so each click while disconnected
        // restarts the whole scan-and-connect sequence.
        edenApi.disConnect(device);
        edenApi.startScanDevice();
        edenApi.setOnFoundDeviceListener(new DeviceFinder());
        // This callback only clears the flags and does not rescan, so the next click starts the
        // sequence over.
        edenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int status, int command) {
                connected = false;
                connecting = false;
            }
        });
    }

    /**
     * 扫描到目标设备后，手机与设备建立连接
     */
    public class DeviceFinder implements OnFoundDeviceListener {
        @Override
        public void foundDevice(Device device) {
            // Devices from the scan are compared by lock MAC with the one from the intent, and all
            // others are ignored.
            if (LockBindSettingActivity.this.device == null ||
                    !LockBindSettingActivity.this.device.getLockMac().equals(device.getLockMac())) {
                return;
            }

            // While a connect is running, repeated sightings of the same lock are dropped.
            if (connecting) {
                return;
            }

            connecting = true;
            edenApi.connectDeviceWithKeyCheck(device, 8000, new ConnectListener());
        }
    }

    public class ConnectListener implements OnConnectCallback {
        @Override
        public void connectSuccess(Device device) {
            // Library callbacks may arrive after onDestroy has cleared the handler, which is why
            // each send is guarded by a null check.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void connectError(int errorCode, String msg) {
            // On error the loading dialog is closed and the code and message are shown, then
            // handler case 2 resets the flags and rescans.
            setPasswordFragment.dismissDialog();
            ToastUtils2.showMessage(errorCode + ":" + msg);
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /*
     * 向门锁添加管理员密码
     */
    @Override
    public void inputAdminPassword(final String password) {
        setPasswordFragment.showLoadingDialog("正在设置管理员密码……");
        // Uses the device from the intent, which is also the one DeviceFinder matched by MAC.
        edenApi.addLockPassword(device, true, true, false, password, new OnAddLockPasswordCallback() {
            @Override
            public void onAddLockPasswordCallback(int errorCode, String s, int passwordID) {
                setPasswordFragment.dismissDialog();
                // Any reply, success or error, cancels the connection timeout so its dialog cannot
                // appear on top of the result.
                if (handler != null) {
                    handler.removeMessages(5);
                }

                if (errorCode == 0) {
                    // The password travels in msg.obj to handler case 3, which passes it to the
                    // complete fragment.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = password;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                } else {
                    ToastUtils2.showMessage(errorCode + ":" + s);
                }
            }
        });
    }

    /**
     * Clears the right button so the password step cannot be triggered again, reuses
     * completeFragment if it already exists, and adds it above the password fragment on the back
     * stack.
     */
    private void showFirstComplete(String password) {
        setTextRightButton("", 0, null);
        completeShown = true;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (completeFragment == null)
            completeFragment = FirstCompleteFragment.newInstance(password);
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left,
                R.anim.in_from_left, R.anim.out_from_right);
        transaction.add(R.id.fragment_container, completeFragment);
        transaction.addToBackStack("addSecond");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (completeShown) {
            // 完成设置之后，若用户选择退出则直接回到主界面
            finish();
            startActivity(new Intent(this, MainAppActivity.class));
            return;
        }
        // During setup, back is refused with a dialog, so the user cannot leave before the admin
        // password is set.
        if (initialization) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请设置管理员密码，否则新锁无法正常使用")
                    .setPositiveButton("确定", null)
                    .create().show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removing all messages keeps a pending timeout or connect message from reaching a
        // destroyed activity. Nulling the handler makes late library callbacks skip their sends.
        // The FoundDeviceEvent is posted only in setup mode, because only that mode creates the
        // handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            EventBus.getDefault().post(new FoundDeviceEvent());
        }
        super.onDestroy();
    }
}
