/*
 * Runs the settings screen for one Bluetooth lock, identified by the Key passed in through
 * newInstance. onStart builds a Handler on the main thread and registers scan and disconnect
 * listeners on the app-wide EdenApi. EdenApi callbacks post numbered messages (1–5) to that
 * Handler, so every UI change happens on one thread. A scan result whose MAC matches the Key's
 * lock leads to connect, then a time update, then a state query that fills the switches. The flags
 * connected, deviceFound and stateQueried gate user actions, a null handler marks the Bluetooth
 * side as torn down, and server-side lock details arrive through LockDetailsPresenter into
 * getLockGatewaySuccess.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockStateCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Lock;
import com.syvevan.mvp.gateway.activity.GatewayListActivity;
import com.syvevan.mvp.gateway.activity.GatewayManagerActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;
import com.syvevan.mvp.lock.activity.LockLogActivity;
import com.syvevan.mvp.lock.activity.LockRestoreActivity;
import com.syvevan.widget.KinshipDialog;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.LockCommandEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.LockDetailsPresenter;
import com.quamenia.ad.FoundDeviceEvent;
import com.quamenia.ad.BindSuccessEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.GatewayUnboundEvent;
import com.quamenia.ad.BackgroundFlag;

import org.greenrobot.eventbus.ThreadMode;

public class LockManagerFragment extends BaseFragment implements LockManageContracts.LockView {
    @BindView(R.id.layout_top_setting)
    public View topSettingView;
    @BindView(R.id.rl_gateway_settings)
    public RelativeLayout mGatewaySettings;
    @BindView(R.id.tv_device_name)
    public TextView mDeviceName;
    @BindView(R.id.rl_device_name)
    public RelativeLayout mDeviceNameLayout;
    @BindView(R.id.layout_key_manager)
    public RelativeLayout mKeyManagerLayout;
    @BindView(R.id.layout_lock_voice)
    public RelativeLayout mLockVoiceLayout;
    @BindView(R.id.layout_open_always)
    public RelativeLayout mOpenAlwaysLayout;
    @BindView(R.id.layout_lock_reverse)
    public RelativeLayout mLockReverseLayout;
    @BindView(R.id.layout_tamper_alarm)
    public RelativeLayout mTamperAlarmLayout;
    @BindView(R.id.tv_restore_lock)
    public TextView mRestoreLockView;
    @BindView(R.id.switch_open_always)
    public SwitchCompat sOpenAlways;
    @BindView(R.id.switch_electronic_lock)
    public SwitchCompat sElectronicLock;
    @BindView(R.id.switch_tamper_alarm)
    public SwitchCompat sTamperAlarm;
    @BindView(R.id.rl_kinship_remind)
    public RelativeLayout mKinshipRemind;
    @BindView(R.id.tv_remind_time)
    public TextView mRemindTime;
    @BindView(R.id.tv_gateway_status)
    public TextView mGatewayStatus;

    /**
     * Driven by the volume value from the state query: any value above zero shows it as on.
     */
    @BindView(R.id.switch_voice_hint)
    public SwitchCompat sVoiceHint;

    /**
     * Set in onAttach from the application object, so it is shared with other screens; initData
     * finishes the host activity if it is still null.
     */
    private EdenApi edenApi;
    /**
     * Stays at its initial value until FoundDeviceListener matches a scan result. After that it is
     * the target of connect, every settings command and the extras passed to other screens.
     */
    private Device device;
    private Key key;
    /**
     * Null means the Bluetooth side is torn down. Every callback checks it before posting, and
     * onStart rebuilds everything only when it is null.
     */
    private Handler handler;
    // connectSuccess 之后为 true，否则相关操作弹提示
    private boolean connected = false;
    // 查询锁状态后才允许操作其他设置 如 电子锁定 常开 防撬告警 否则 点击后 提示
    private boolean stateQueried = false;
    // 已搜索到目标设备
    private boolean deviceFound = false;
    private LockDetailsPresenter presenter;
    /**
     * Server-side lock details. They stay null until getLockGatewaySuccess runs, so the name and
     * gateway rows first trigger a load instead of acting.
     */
    private Lock lock;
    // 是否为网关锁
    private boolean gatewayLock = false;

    /**
     * Stores the key under "KEY", the same name initData reads it back from.
     */
    public static LockManagerFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("KEY", key);
        LockManagerFragment fragment = new LockManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears all three flags so the next scan result can match again and the switches are locked
     * until a new state query. It also shows the disconnected banner, the reverse of what message
     * 1 does.
     */
    private void resetState() {
        connected = false;
        deviceFound = false;
        stateQueried = false;
        topSettingView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new LockCommandEvent(2, null));
    }

    /**
     * Keeps only the low 8 bits. Example: 10 (0b1010) gives [0,1,0,1,0,0,0,0], and 0x106 gives the
     * same result as 0x06. The shift on the signed byte sign-extends, but each step masks with 1,
     * so bit 7 still comes out right (0x80 gives 1 at index 7).
     */
    private byte[] intToBitArray(int value) {
        // 取低 8 位，数组下标 i 对应第 i 位（低位在前）
        byte b = (byte) value;
        byte[] bits = new byte[8];
        for (int index = 0; index < 8; index++) {
            bits[index] = (byte) (b & 1);
            b >>= 1;
        }
        return bits;
    }

    /**
     * Built in onStart, so it runs on the main thread. Message codes: 1 connected, 2 reset and
     * rescan, 3 start connecting, 4 apply lock state, 5 lock not registered.
     */
    private void createHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://连接成功
                        // Commands that need a link are allowed from here on, but the switches
                        // stay gated until message 4 sets stateQueried.
                        connected = true;
                        // 连上后 隐藏断开连接的布局
                        topSettingView.setVisibility(View.GONE);
                        mProgressDialog.setMessage("操作中……");
                        EventBus.getDefault().post(new LockCommandEvent(1, device));
                        break;
                    case 2://复位
                        // The rescan is skipped while the app is in the background, so a
                        // disconnect there leaves the screen reset but idle.
                        resetState();
                        if (AppForegroundUtil.isAppForeground()) {
                            edenApi.startScanDevice();
                        }
                        break;
                    case 3://开始连接
                        mProgressDialog.setMessage("正在连接设备……");
                        mProgressDialog.show();
                        // The result comes back through ConnectCallback, which posts message 1 or
                        // 2.
                        edenApi.connectDeviceWithKeyCheck(device, 8000L, new ConnectCallback());
                        break;
                    case 4://查询状态
                        // Example: arg1 = 6 (0b110) gives electronic lock on, open-always on and
                        // tamper alarm off. setChecked does not fire the @OnClick handlers, which
                        // react only to clicks, so syncing the switches sends no command back to
                        // the lock.
                        stateQueried = true;
                        byte[] data = intToBitArray(msg.arg1);
                        sElectronicLock.setChecked(data[1] == 1);
                        sOpenAlways.setChecked(data[2] == 1);
                        sTamperAlarm.setChecked(data[3] == 1);
                        sVoiceHint.setChecked(msg.arg2 > 0);
                        break;
                    case 5://锁未注册
                        showNotRegisteredDialog();
                        break;
                    default:

                }
                return true;
            }
        });
    }

    /**
     * Sends the switch's current value, which the user's click has already flipped. On a non-zero
     * errCode it flips the switch back, so the UI keeps matching the lock. Callers check
     * stateQueried first.
     */
    private void changeElectronicLock() {
        mProgressDialog.setMessage("正在设置……");
        mProgressDialog.show();
        edenApi.changeElectronicLock(device, sElectronicLock.isChecked(), new OnChangeElectronicLockCallback() {
            @Override
            public void onChangeElectronicLockCallback(int errCode, String msg) {
                mProgressDialog.dismiss();
                if (errCode != 0) {
                    ToastUtils2.showMessage(errCode + ":" + msg);
                    sElectronicLock.setChecked(!sElectronicLock.isChecked());
                }
            }
        });
    }

    /**
     * Same pattern as changeElectronicLock, for the open-always switch.
     */
    private void changeNormalOpen() {
        mProgressDialog.setMessage("正在设置……");
        mProgressDialog.show();
        edenApi.changeNormalOpen(device, sOpenAlways.isChecked(), new OnChangeNormalOpenCallback() {
            @Override
            public void onChangeNormalOpenCallback(int errCode, String msg) {
                mProgressDialog.dismiss();
                if (errCode != 0) {
                    ToastUtils2.showMessage(errCode + ":" + msg);
                    sOpenAlways.setChecked(!sOpenAlways.isChecked());
                }
            }
        });
    }

    /**
     * Same pattern as changeElectronicLock, for the tamper-alarm switch.
     */
    private void changeAntiLockAlarm() {
        mProgressDialog.setMessage("正在设置……");
        mProgressDialog.show();
        edenApi.changeAntiLockAlarm(device, sTamperAlarm.isChecked(), new OnChangeAntiLockAlarmCallback() {
            @Override
            public void onChangeAntiLockAlarmCallback(int errCode, String msg) {
                mProgressDialog.dismiss();
                if (errCode != 0) {
                    ToastUtils2.showMessage(errCode + ":" + msg);
                    sTamperAlarm.setChecked(!sTamperAlarm.isChecked());
                }
            }
        });
    }

    /**
     * The dismiss listener also fires after the positive button. The host activity therefore
     * finishes whichever way the dialog closes, including right after starting
     * LockBindSettingActivity in initialization mode with the found device.
     */
    private void showNotRegisteredDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("当前锁未注册，请设置管理员密码！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                        intent.putExtra("INITIALIZATION", true);
                        intent.putExtra("DEVICE", device);
                        startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mContext.finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Reloads details after a gateway bind, so the gateway status text and the lock field are
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindGatewayEvent(BindSuccessEvent event) {
        presenter.loadLockDetails(key.getLock().getId());
    }

    @Override
    public void initListeners() {
        // Only gateway locks fetch details up front. For other locks the lock field stays null
        // until the name or gateway row is tapped.
        if (gatewayLock) {
            // 需要获取 网关信息 获取一次lock 信息
            presenter.loadLockDetails(key.getLock().getId());
        }
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }


    /**
     * 切换到后台 停止连蓝牙
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(BackgroundFlag event) {
        // Dropping the handler stops all later callbacks from posting. connected keeps its value,
        // so onStart on return sees it and sends message 2 to reset and rescan. A non-background
        // event does nothing here.
        if (event.isBackground()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            edenApi.disConnect(device);
        }
    }

    @OnClick(R.id.rl_gateway_settings)
    public void gatewaySettings() {
        // With no details yet, it loads them with isGoSetting true. getLockGatewaySuccess then
        // calls back here once the lock is set, so this branch runs at most once per tap.
        if (lock != null) {
            // 如果 绑定到了用户 且 不是当前用户 锁的主人才能操作
            if (lock.getBindBy() != null && !ZkApp.sUserId.equals(lock.getBindBy().getId())) {
                ToastUtils2.showMessage("锁的主人才能进行设置");
                return;
            }
            if (lock.isBindGateway()) {
                Intent intent = new Intent(mContext, GatewayManagerActivity.class);
                intent.putExtra("device_id", key.getLock().getId());
                intent.putExtra("gateway", lock.getGateway());
                mContext.startActivity(intent);
            } else {
                // Tears down the Bluetooth side the same way backgrounding does before the gateway
                // list opens.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                edenApi.disConnect(device);
                Intent intent = new Intent(mContext, GatewayListActivity.class);
                intent.putExtra("lock_id", key.getLock().getId());
                intent.putExtra("lock_mac", key.getLock().getMacAddress());
                mContext.startActivity(intent);
            }
        } else {
            presenter.loadLockDetails(key.getLock().getId(), true);
        }
    }

    @Override
    public void getLockGatewaySuccess(Lock tLock, boolean isGoSetting) {
        this.lock = tLock;
        mDeviceName.setText(lock.getName());
        if (lock.getGateway() != null) {
            mGatewayStatus.setText(lock.getGateway().getStatus() == 1 ? "在线" : "离线");
        } else {
            mGatewayStatus.setText("未绑定");
        }
        // 亲情提醒时间
        int second = lock.getLockBoltTimeout();
        // Integer division turns seconds into whole days. Example: 172800 gives 2 days, while
        // 86399 gives 0, which shows no reminder.
        int remindDay = second / 60 / 60 / 24;

        if (remindDay > 0) {
            mRemindTime.setText(remindDay + "天");
        } else {
            mRemindTime.setText("不提醒");
        }

        if (isGoSetting) {
            gatewaySettings();
        }

    }

    @OnClick(R.id.layout_key_manager)
    public void gotoLockManager() {
        Intent intent = new Intent(mContext, LockKeyManagerActivity.class);
        intent.putExtra("DEVICE", device);
        intent.putExtra("CONNECT_DEVICE_FLAG", connected);
        intent.putExtra("IS_GATEWAY_LOCK", gatewayLock);
        if (lock != null) {
            intent.putExtra("IS_BIND_GATEWAY", lock.isBindGateway());
        }
        if (key != null && key.getLock() != null) {
            intent.putExtra("LOCK_ID", key.getLock().getId());
        }
        startActivity(intent);
    }

    @Override

    public int getLayoutId() {
        return R.layout.fragment_lock_manager;
    }

    @Override
    public void initData() {
        // The presenter is created only when both key and edenApi are present; every later
        // presenter call relies on that.
        if (getArguments() != null) {
            key = getArguments().getParcelable("KEY");
        }
        if (key == null || edenApi == null) {
            ToastUtils2.showMessage(R.string.data_error);
            mContext.finish();
        } else {
            presenter = new LockDetailsPresenter(this);
        }
    }

    @Override
    public void initViews() {
        // The guard stops a second registration when the view is rebuilt for the same fragment
        // instance, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String model = key.getLock().getModel();
        // gatewayLock also drives initListeners and the IS_GATEWAY_LOCK extra.
        if (LockModels.isGatewayLock(model)) {
            gatewayLock = true;
            mGatewaySettings.setVisibility(View.VISIBLE);
            mKinshipRemind.setVisibility(View.VISIBLE);

        }
        // 根据不同门锁输出不同的界面[不支持所有控件的]
        if (LockModels.isNewNonAllControlledLock(model)) {
            //隐藏设备名称
            mDeviceNameLayout.setVisibility(View.GONE);
            //隐藏密钥管理
            mKeyManagerLayout.setVisibility(View.GONE);
            //隐藏语音提示
            mLockVoiceLayout.setVisibility(View.GONE);
            //隐藏门锁常开
            mOpenAlwaysLayout.setVisibility(View.GONE);
            //隐藏反锁
            mLockReverseLayout.setVisibility(View.GONE);
            //隐藏防撬告警
            mTamperAlarmLayout.setVisibility(View.GONE);
            //隐藏恢复门锁
            mRestoreLockView.setVisibility(View.GONE);
        }
        // Initial name from the key. A server load or a rename later replaces it.
        if (key.getLock() != null) {
            mDeviceName.setText(key.getLock().getName());
        }
    }

    @OnClick(R.id.rl_device_name)
    public void modDeviceName() {
        // Same owner rule as gatewaySettings. Without details it only starts a load with no
        // follow-up, so the user must tap again.
        if (lock != null) {
            // 如果 绑定到了用户 且 不是当前用户 锁的主人才能操作
            if (lock.getBindBy() != null && !ZkApp.sUserId.equals(lock.getBindBy().getId())) {
                ToastUtils2.showMessage("锁的主人才能修改设备名称");
                return;
            }
            new MaterialDialog.Builder(mContext).canceledOnTouchOutside(false)
                    .customView(R.layout.dialog_edit_device_name, false)
                    .title("修改设备名称")
                    .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    EditText editText = dialog.findViewById(R.id.et_new_name);
                    // Rejects only an empty name; a name made only of spaces passes this check.
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        presenter.modDeviceName(key.getLock().getId(), editText.getText().toString());
                    } else {
                        ToastUtils2.showMessage("设备名称不能为空");
                    }
                }

            })
                    .negativeText("取消")
                    .show();
        } else {
            presenter.loadLockDetails(key.getLock().getId());
        }

    }

    @Override
    public void modDeviceNameSuccess(String newName) {
        mDeviceName.setText(newName);
        ToastUtils2.showMessage("设备名称修改成功");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before initData, which relies on edenApi already being set here.
        edenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The disconnect and the FoundDeviceEvent post happen only if the handler still exists. If
        // backgrounding or the gateway-list path already tore it down, they are skipped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            edenApi.disConnect(device);
            // Posted only in the same branch as the disconnect.
            EventBus.getDefault().post(new FoundDeviceEvent());
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handler is null on first start, after backgrounding and after the gateway-list path.
        // disConnect drops any old link first. The listeners are installed again because the
        // EdenApi instance is shared.
        if (handler == null) {
            // 初始化 Handler
            createHandler();
            edenApi.disConnect(device);
            // 设置监听器
            edenApi.setOnDisconnectCallback(new DisconnectListener());
            edenApi.setOnFoundDeviceListener(new FoundDeviceListener());
            if (connected) {
                // 之前已连接 则复位并重新扫描
                handler.sendEmptyMessage(2);
            }
        }
    }

    @OnClick(R.id.rl_kinship_remind)
    public void remoteStatus() {
        // The dialog reports seconds and uses the same day conversion as getLockGatewaySuccess.
        // Example: 259200 gives 3 days.
        new KinshipDialog(mContext, key.getLock().getId(), new KinshipDialog.ChangedRemindTimeListener() {
            @Override
            public void onChangedRemindTime(long mremindTime) {
                int remindDay = (int) (mremindTime / 60 / 60 / 24);

                if (remindDay > 0) {
                    mRemindTime.setText(remindDay + "天");
                } else {
                    mRemindTime.setText("不提醒");
                }
            }
        }).show();
    }


    @OnClick(R.id.tv_restore_lock)
    public void restoreLock() {
        // Restoring needs a live link; the connected flag is passed along as an extra.
        if (!connected) {
            ToastUtils2.showMessage("请先连接门锁");
            return;
        }
        Intent intent = new Intent(mContext, LockRestoreActivity.class);
        intent.putExtra("DEVICE", device);
        intent.putExtra("CONNECT_DEVICE_FLAG", connected);
        if (key != null) {
            intent.putExtra("KET_ID", key.getId());
        }
        startActivity(intent);
    }

    @OnClick(R.id.tv_review_log)
    public void reviewLog() {
        // Reading logs needs a live link, the same as restoring.
        if (!connected) {
            ToastUtils2.showMessage("请先连接门锁");
            return;
        }
        Intent intent = new Intent(mContext, LockLogActivity.class);
        intent.putExtra("DEVICE", device);
        intent.putExtra("CONNECT_DEVICE_FLAG", connected);
        if (key != null && key.getLock() != null) {
            intent.putExtra("LOCK_ID", key.getLock().getId());
        }
        startActivity(intent);
    }

    @OnClick(R.id.switch_electronic_lock)
    public void updateElectronicLock() {
        // isChecked already holds the new value from the click. Turning the lock on needs
        // confirmation, and Cancel flips the switch back. Before the first state query every click
        // is undone, and a toast asks for a query.
        if (stateQueried) {
            if (sElectronicLock.isChecked()) {
                new AlertDialog.Builder(mContext)
                        .setTitle("电子锁定")
                        .setMessage("电子锁定后，指纹/密码/卡/手机将无法开锁，请谨慎开启！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changeElectronicLock();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sElectronicLock.setChecked(!sElectronicLock.isChecked());
                            }
                        })
                        .create()
                        .show();
            } else {
                changeElectronicLock();
            }
        } else {
            sElectronicLock.setChecked(!sElectronicLock.isChecked());
            ToastUtils2.showMessage("请先查询锁状态！");
        }
    }

    @OnClick(R.id.switch_open_always)
    public void updateOpenAlways() {
        if (stateQueried) {
            // Confirmation is shown when turning open-always on; turning it off sends at once.
            if (sOpenAlways.isChecked()) {
                new AlertDialog.Builder(mContext)
                        .setTitle("通道场景")
                        .setMessage("切换通道场景，进行指纹/密码/卡/手机验证后，通道开启，每次下压把手即可开门；在门锁键盘上输入2次#号键，即可关闭通道。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changeNormalOpen();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sOpenAlways.setChecked(!sOpenAlways.isChecked());
                            }
                        })
                        .create()
                        .show();
            } else {
                changeNormalOpen();
            }
        } else {
            sOpenAlways.setChecked(!sOpenAlways.isChecked());
            ToastUtils2.showMessage("请先查询锁状态！");
        }
    }

    @OnClick(R.id.switch_tamper_alarm)
    public void updateTamperAlarm() {
        if (stateQueried) {
            // Unlike the other two switches, confirmation is shown when the alarm is being turned
            // off; turning it on sends at once.
            if (!sTamperAlarm.isChecked()) {
                new AlertDialog.Builder(mContext)
                        .setTitle("防撬告警")
                        .setMessage("取消防撬告警后，当门锁被拆下时将不会进行告警，请谨慎操作！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changeAntiLockAlarm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sTamperAlarm.setChecked(!sTamperAlarm.isChecked());
                            }
                        })
                        .create()
                        .show();
            } else {
                changeAntiLockAlarm();
            }
        } else {
            sTamperAlarm.setChecked(!sTamperAlarm.isChecked());
            ToastUtils2.showMessage("请先查询锁状态！");
        }
    }

    @OnClick(R.id.switch_voice_hint)
    public void updateVoiceHint() {
        // The voice hint has no confirmation step, but it uses the same stateQueried gate and
        // revert-on-error rule.
        if (stateQueried) {
            mProgressDialog.setMessage("正在设置……");
            mProgressDialog.show();
            edenApi.changeOpenTone(device, sVoiceHint.isChecked(), new OnChangeOpenToneCallback() {
                @Override
                public void onChangeOpenToneCallback(int errCode, String msg) {
                    mProgressDialog.dismiss();
                    if (errCode != 0) {
                        ToastUtils2.showMessage(errCode + ":" + msg);
                        sVoiceHint.setChecked(!sVoiceHint.isChecked());
                    }
                }
            });
        } else {
            sVoiceHint.setChecked(!sVoiceHint.isChecked());
            ToastUtils2.showMessage("请先查询锁状态！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unbindGatewayEvent(GatewayUnboundEvent event) {
        presenter.loadLockDetails(key.getLock().getId());
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Uses the fragment's device field, set when the scan matched, for the follow-up calls.
     * getLockState runs whatever errCode updateTime returns, so a failed time update still leads
     * to a state query.
     */
    public class ConnectCallback implements OnConnectCallback {
        @Override
        public void connectSuccess(Device device) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            edenApi.updateTime(LockManagerFragment.this.device, 60, new OnUpdateTimeCallback() {
                @Override
                public void onUpdateTimeCallback(int errCode, String msg) {
                    if (errCode != 0) {
                        ToastUtils2.showMessage(errCode + ":" + msg);
                    }
                    edenApi.getLockState(LockManagerFragment.this.device, new LockStateCallback());
                }
            });
        }

        @Override
        public void connectError(int errCode, String msg) {
            // Only when the handler is alive does a failure dismiss the dialog and send message 2
            // to reset and rescan.
            ToastUtils2.showMessage(errCode + ":" + msg);
            if (handler != null) {
                handler.sendEmptyMessage(2);
                mProgressDialog.dismiss();
            }
        }
    }

    public class LockStateCallback implements OnGetLockStateCallback {
        @Override
        public void onGetLockStateCallback(int code, String date, int battery, int status, int volume, int register) {
            mProgressDialog.dismiss();
            if (code == 0) {
                if (register != 2) {
                    if (handler != null) {
                        handler.sendEmptyMessage(5);
                    }
                    return;
                }
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = status;
                msg.arg2 = volume;
                String voltageState = "电量：" + battery + "音量：" + volume + " 注册状态：" + register;
                msg.obj = voltageState;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            } else {
                ToastUtils2.showMessage(code + ":" + date);
            }
        }
    }

    /**
     * Compares the stored MAC with the scanned MAC after removing colons; for example
     * "AA:BB:CC:DD:EE:FF" matches "AABBCCDDEEFF". The first match sets deviceFound, so later
     * results are ignored until resetState. Any exception, such as a missing lock or MAC, is
     * caught and the result is skipped.
     */
    public class FoundDeviceListener implements OnFoundDeviceListener {
        @Override
        public void foundDevice(Device device) {
            Log.i("LockManagerFragment", "foundDevice");
            if (deviceFound) {
                //已经找到，无需再找
                return;
            }
            if (key == null) {
                return;
            }
            try {
                String macAddress = key.getLock().getMacAddress();
                if (macAddress.equals(device.getLockMac().replace(":", ""))) {
                    deviceFound = true;
                    LockManagerFragment.this.device = device;
                    if (handler != null) {
                        handler.sendEmptyMessage(3);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Every disconnect, whatever errCode or status it carries, sends message 2 while the handler
     * is alive.
     */
    public class DisconnectListener implements OnDisconnectCallback {
        @Override
        public void disconnect(Device dev, int errCode, int status) {
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
