/*
 * Lets the user reset the lock to factory settings or open the admin-password change screen, both
 * only while a lock is connected. The device and connected flag start from the arguments written
 * by newInstance and read by initData, then change with each LockCommandEvent delivered on the
 * main thread through EventBus, which also hides topSettingView while connected and shows it
 * otherwise. Confirming the reset dialog calls restoreFactorySetting, which asks the application's
 * EdenApi to reset the device and, on code 0, disconnects it and notifies the host's
 * RestoreLockListener. The fragment stays registered with EventBus from onCreate to onDestroy.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.lock.activity.LockChangeAdminPasswordActivity;
import com.quamenia.ad.LockCommandEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LockRestoreHintFragment extends BaseFragment {
    /**
     * Without a connection this only shows a toast asking the user to connect the lock first;
     * otherwise only the positive dialog button starts the reset, and the negative one just closes
     * the dialog.
     */
    @OnClick(R.id.btn_ok)
    public void restoreLock() {
        // 检测是否连接门锁
        if (!connectDeviceFlag) {
            ToastUtils2.showMessage("请先连接门锁");
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否恢复出厂设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restoreFactorySetting();
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        dialog.show();
    }

    /**
     * Same connection check, then passes the current device, possibly replaced by viewEvent since
     * creation, under the "DEVICE" extra.
     */
    @OnClick(R.id.btn_update_password)
    public void updatePassword() {
        // 检测是否连接门锁
        if (!connectDeviceFlag) {
            ToastUtils2.showMessage("请先连接门锁");
            return;
        }

        Intent i = new Intent(mContext, LockChangeAdminPasswordActivity.class);
        i.putExtra("DEVICE", device);
        startActivity(i);
    }

    /**
     * Lock to act on; taken from the arguments and replaced by each state-1 LockCommandEvent,
     * while state 2 leaves it as it was.
     */
    private Device device;

    /**
     * Gates both buttons.
     */
    private boolean connectDeviceFlag;

    @BindView(R.id.layout_top_setting)
    public View topSettingView;

    public interface RestoreLockListener {
        void restoreLockSuccess();
    }

    private RestoreLockListener listener;

    /**
     * Example: newInstance(d, true) stores d under "DEVICE" and true under "CONNECT_DEVICE_FLAG";
     * initData reads both back, and initViews then hides topSettingView.
     */
    public static LockRestoreHintFragment newInstance(Device device, boolean connectDeviceFlag) {
        Bundle args = new Bundle();
        args.putParcelable("DEVICE", device);
        args.putBoolean("CONNECT_DEVICE_FLAG", connectDeviceFlag);
        LockRestoreHintFragment fragment = new LockRestoreHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Without arguments the device stays null and the flag false, so both buttons only show
        // the toast until a state-1 event arrives.
        if (getArguments() != null) {
            device = getArguments().getParcelable("DEVICE");
            connectDeviceFlag = getArguments().getBoolean("CONNECT_DEVICE_FLAG");
        }
    }

    @Override
    public void initViews() {
        // Reads the flag loaded by initData, so the top view is hidden here only if initData has
        // already run.
        if (connectDeviceFlag) {
            topSettingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RestoreLockListener) {
            listener = (RestoreLockListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_restore_hint;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The progress dialog is shown before the asynchronous reset and dismissed in the callback on
     * every result. Example: code 0 disconnects the device and calls restoreLockSuccess; code 5
     * with message "busy" shows the toast "5:busy".
     */
    private void restoreFactorySetting() {
        mProgressDialog.setMessage("正在恢复出厂设置……");
        mProgressDialog.show();
        final EdenApi edenApi = ((ZkApp) mContext.getApplicationContext()).getEdenApi();
        edenApi.restoreFactorySetting(device, new OnRestoreFactorySettingCallback() {
            @Override
            public void onRestoreFactorySettingCallback(int code, String message) {
                mProgressDialog.dismiss();
                if (code == 0) {
                    edenApi.disConnect(device);
                    if (listener != null) {
                        listener.restoreLockSuccess();
                    }
                } else {
                    ToastUtils2.showMessage(code + ":" + message);
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the visibility changes are allowed
     * here. State 1 sets the flag and takes the event's device, state 2 clears the flag, and any
     * other state changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(LockCommandEvent event) {
        if (event.getState() == 1) {
            connectDeviceFlag = true;
            device = event.getDevice();
            topSettingView.setVisibility(View.GONE);
        } else if (event.getState() == 2){
            connectDeviceFlag = false;
            topSettingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so events stop reaching this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
