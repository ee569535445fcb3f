/*
 * Drives the on-screen sequence that binds a lock to a gateway in three steps, each shown by an
 * icon in mBindingIcon and an error line in mBindingError at the same index. initData reads the
 * lock id, MAC and gateway from the arguments, creates the presenter and a 20 s scan timer, and
 * registers for EventBus events. onStart then scans over Bluetooth until the lock with the
 * matching MAC is found, and asks the presenter to bind the gateway. From there the presenter's
 * callbacks and the EventBus events, filtered by the stored request id, move the page through
 * gateway online, lock connection and gateway add, ending in GatewayManagerActivity or in the
 * rebind button. Level 2 marks a step in progress, 3 a finished step and 4 a failed step paired
 * with an error text.
 */
package com.syvevan.mvp.gateway.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnEnableAddGatewayCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.activity.GatewayManagerActivity;
import com.syvevan.widget.GatewayBindingView;
import com.quamenia.ad.CountDownTimerHelper;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.BindSuccessEvent;
import com.quamenia.ad.BindFailEvent;
import com.quamenia.ad.RequestStatus;
import com.quamenia.ad.GatewayContract;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.GatewayPresenter;

import org.greenrobot.eventbus.ThreadMode;

public class GatewayBindingFragment extends BaseFragment implements GatewayContract.GatewayBindView {

    private final String logTag = getClass().getSimpleName();
    @BindView(R.id.gateway_binding_view)
    public GatewayBindingView mBindingView;
    @BindView(R.id.btn_rebinding)
    public Button mRebinding;
    @BindViews({R.id.iv_binding_step1, R.id.iv_binding_step2, R.id.iv_binding_step3})
    public ImageView[] mBindingIcon;
    @BindViews({R.id.tv_binding_error1, R.id.tv_binding_error2, R.id.tv_binding_error3})
    public TextView[] mBindingError;

    private EdenApi edenApi;

    private String lockId;
    private String lockMac;
    /**
     * Set from the first scan result whose MAC matches lockMac and kept across rebinds; it is the
     * lock that connectDevice and disConnect act on.
     */
    private Device lockDevice;
    private Gateway gateway;
    private GatewayPresenter presenter;
    private Handler handler;
    /**
     * Id handed over by the presenter in bindingSuccess; the three event handlers ignore every
     * event whose requestId differs.
     */
    private long bindRequestId;
    /**
     * Times the wait for a gateway reply after the bind request, separate from the
     * CountDownTimerHelper scan timer.
     */
    private CountDownTimer countDownTimer;
    private final int defaultCountdown = 20;
    /**
     * True from the moment a lock is found until startBindingScan resets it; it blocks further
     * scan results, a restart in onStart and the scan-timer cancel in onStop.
     */
    private boolean bindingStarted = false;
    /**
     * Seconds left in the scan window: the scan timer's tick delegate counts it down from 20, and
     * its cancel and finish delegates put it back to 20.
     */
    private int remainingSeconds = defaultCountdown;

    public GatewayBindingFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the arguments that initData reads back under the same keys; the gateway goes in as a
     * Parcelable.
     */
    public static GatewayBindingFragment newInstance(String id, String mac, Gateway gateway) {
        Bundle args = new Bundle();
        args.putString("lock_id", id);
        args.putString("lock_mac", mac);
        args.putParcelable("gateway", gateway);

        GatewayBindingFragment fragment = new GatewayBindingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down what can still call back into the views: the scan, the gateway-reply timer,
        // the pending 3 s connect and 1 s navigation posts, and the EventBus subscription made in
        // initData.
        edenApi.stopScanDevice();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Once a lock has been found, returning to the fragment must not reset the listener or
        // start a second scan while the bind is under way.
        if (bindingStarted) {
            return;
        }

        edenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                Log.i(logTag, "发现设备");
                if (bindingStarted) {
                    return;
                }
                // The 20 s window is also checked when a scan result arrives.
                if (remainingSeconds <= 0) {
                    scanTimedOut();
                    return;
                }

                // A MAC such as AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF before the compare, so
                // lockMac is expected without colons.
                String strMac = device.getLockMac().replaceAll(":", "");
                // Only the first match is stored; lockDevice stays set afterwards.
                if (lockMac.equals(strMac) && lockDevice == null) {
                    lockDevice = device;
                }

                // Once a lock is known, any later scan result reaches this point, so after a
                // rebind the first result restarts binding with the stored device. The scan and
                // its timer stop because the next wait is timed by countDownTimer from
                // bindingSuccess.
                if (lockDevice != null) {
                    bindingStarted = true;
                    presenter.bindGateway(gateway.getId());
                    edenApi.stopScanDevice();
                    CountDownTimerHelper.getInstance().cancel();
                }
            }
        });
        edenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int state, int reason) {

            }
        });

        // With Bluetooth off nothing starts here; initViews has already shown the error and the
        // rebind button.
        if (edenApi.isBleEnable()) {
            edenApi.startScanDevice();
            CountDownTimerHelper.getInstance().start();
        }
    }

    @OnClick(R.id.btn_rebinding)
    public void rebinding() {
        // Puts all three steps back to level 1 and clears their messages before a new attempt.
        for (ImageView imageView : mBindingIcon) {
            imageView.setImageLevel(1);
        }
        for (TextView textView : mBindingError) {
            textView.setText("");
        }

        if (edenApi.isBleEnable()) {
            // Drops any connection to the earlier lock before scanning again; startBindingScan
            // clears bindingStarted so foundDevice acts on results again.
            edenApi.disConnect(lockDevice);
            startBindingScan();
            CountDownTimerHelper.getInstance().start();
        } else {
            mBindingIcon[0].setImageLevel(4);
            mBindingError[0].setText("手机蓝牙未开启，请打开蓝牙后重试");
        }
    }

    private void connectDevice(final Device device) {
        Log.i(logTag, "准备连接锁");
        // Step 2 in progress; the connection gets 8000 ms and must pass the key check before
        // enableAddGateway runs.
        mBindingIcon[1].setImageLevel(2);
        edenApi.connectDeviceWithKeyCheck(device, 8000L, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device device) {
                Log.i(logTag, "锁连接成功");
                enableAddGateway(device);
            }

            @Override
            public void connectError(int state, final String message) {
                // The view updates go through runOnUiThread so they run on the UI thread whatever
                // thread the callback comes from.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBindingIcon[1].setImageLevel(4);
                        mBindingError[1].setText(message);
                        showRebindingState();
                    }
                });
            }
        });
    }

    private void enableAddGateway(final Device device) {
        // Asks the connected lock to accept a gateway, passing 6 as given; state 0 is treated as
        // success in the branch below.
        edenApi.enableAddGateway(device, 6, new OnEnableAddGatewayCallback() {
            @Override
            public void onEnableAddGatewatCallback(final int state, final String message) {
                Log.i(logTag, "改变锁状态：" + message);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success finishes step 2, starts step 3 and releases the lock connection;
                        // the outcome of step 3 then arrives as BindSuccessEvent or BindFailEvent.
                        if (state == 0) {
                            mBindingIcon[1].setImageLevel(3);
                            mBindingIcon[2].setImageLevel(2);
                            mBindingError[1].setText("");
                            edenApi.disConnect(device);
                        } else {
                            mBindingIcon[1].setImageLevel(4);
                            mBindingError[1].setText(message);
                            showRebindingState();
                        }
                    }
                });
            }
        });
    }

    private void startBindingScan() {
        // Used by rebinding: restarts the scan, hides the rebind button and restarts the binding
        // animation.
        edenApi.startScanDevice();
        mRebinding.setVisibility(View.GONE);
        mBindingView.startBinding();
        bindingStarted = false;
    }

    /** The scan found no lock within its 20 s: it stops, and the page offers to bind again. */
    private void scanTimedOut() {
        // Called from the scan timer's finish delegate and from foundDevice once remainingSeconds
        // reaches 0; the toast and the view changes are posted to the UI thread.
        edenApi.stopScanDevice();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.showMessage("没有找到锁设备,请触摸门锁面板重试");
                showRebindingState();
            }
        });
    }

    /**
     * Common end of every failure path: shows the rebind button and stops the binding view's
     * animation.
     */
    private void showRebindingState() {
        mRebinding.setVisibility(View.VISIBLE);
        mBindingView.stopBinding();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindFailEvent(BindFailEvent event) {
        // Events for other requests are ignored. A failure marks step 3 and stops the
        // gateway-reply timer so that it cannot also report a timeout.
        if (bindRequestId == event.requestId) {
            mBindingIcon[2].setImageLevel(4);
            mBindingError[2].setText("网关绑定设备失败");
            showRebindingState();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessEvent(BindSuccessEvent event) {
        // On success step 3 is marked done. After 1 s, through handler, GatewayManagerActivity
        // opens with the lock id and gateway and the host activity finishes; onDestroyView removes
        // this post if the view goes first.
        if (bindRequestId == event.requestId) {
            mBindingIcon[2].setImageLevel(3);
            mBindingError[2].setText("");
            mBindingView.finishBinding();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, GatewayManagerActivity.class);
                    intent.putExtra("device_id", lockId);
                    intent.putExtra("gateway", gateway);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }, 1000);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindingFail() {
        mBindingIcon[0].setImageLevel(4);
        mBindingError[0].setText("网关设备操作失败");
        showRebindingState();
    }

    @Override
    public void bindingStart() {
        // Presenter callback when the bind request begins: step 1 in progress.
        mBindingIcon[0].setImageLevel(2);
        mBindingError[0].setText("");
    }

    @Override
    public void bindingSuccess(long requestId) {
        // Stores the id that the event handlers match against, then gives the gateway 20 s (20 ×
        // 1000 ms, ticking every 1000 ms) to report. Each matching handler cancels this timer;
        // otherwise onFinish marks step 1 as timed out.
        bindRequestId = requestId;

        countDownTimer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mBindingIcon[0].setImageLevel(4);
                mBindingError[0].setText("等待网关消息超时, 请重新操作");
                showRebindingState();
            }
        }.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Bluetooth API is taken from the application object, so it is set as soon as the
        // fragment attaches.
        edenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayOnlineEvent(RequestStatus event) {
        // If the gateway is online, step 1 is marked done after 3 s and the lock found by the scan
        // is connected; if it is offline, step 1 fails. Either way the reply has arrived, so the
        // 20 s reply timer is cancelled.
        if (bindRequestId == event.requestId) {
            if (event.online) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBindingIcon[0].setImageLevel(3);
                        mBindingError[0].setText("");
                        mBindingIcon[1].setImageLevel(2);
                        connectDevice(lockDevice);
                    }
                }, 3000);
            } else {
                mBindingIcon[0].setImageLevel(4);
                mBindingError[0].setText("网关入网失败");
                showRebindingState();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gateway_binding;
    }

    @Override
    public void initData() {
        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            lockId = getArguments().getString("lock_id");
            lockMac = getArguments().getString("lock_mac");
            gateway = getArguments().getParcelable("gateway");
        }

        presenter = new GatewayPresenter(this);
        handler = new Handler();

        // Configures the shared scan timer for 20 s at 1 s ticks, so 20 ticks bring
        // remainingSeconds from 20 to 0. Cancel resets the count, and finish resets it and reports
        // the timeout. The timer is started in onStart and rebinding, and cancelled when a lock is
        // found or in onStop.
        CountDownTimerHelper.getInstance()
                .setMillisInFuture(20 * 1000)
                .setCountDownInterval(1000)
                .setTickDelegate(new CountDownTimerHelper.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        remainingSeconds--;
                    }
                })
                .setCancelDelegate(new CountDownTimerHelper.CancelDelegate() {
                    @Override
                    public void onCancel() {
                        remainingSeconds = defaultCountdown;
                    }
                })
                .setFinishDelegate(new CountDownTimerHelper.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        remainingSeconds = defaultCountdown;
                        scanTimedOut();
                    }
                })
                .create();

        // EventBus rejects a second registration of the same subscriber, so the check guards
        // repeat calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        // With Bluetooth off, step 1 fails at once and the rebind button appears; onStart then
        // starts no scan.
        if (!edenApi.isBleEnable()) {
            mBindingIcon[0].setImageLevel(4);
            mBindingError[0].setText("手机蓝牙未开启，请打开蓝牙后重试");
            showRebindingState();
        } else {
            mBindingView.startBinding();
        }
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();

        // While no lock has been found, the scan timer is cancelled, which resets remainingSeconds
        // to 20. Once binding has started, the timer was already cancelled in foundDevice.
        if (!bindingStarted) {
            CountDownTimerHelper.getInstance().cancel();
        }
    }
}
