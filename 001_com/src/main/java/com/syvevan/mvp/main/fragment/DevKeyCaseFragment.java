/*
 * Shows the user's keys in a sorted list and ties that list to Bluetooth scanning, a bound
 * OperationService and a KeyListPresenter, for which this fragment is the view. Keys are first
 * read from the local DAO in initListeners and later merged from the server through updateKeyList.
 * Every sort goes through KeyComparator, which reads the last-use times that updateKeyAfterUnlock
 * writes after an unlock event. EventBus events drive the other changes: login and exit reset the
 * list and scanning, FoundParkEvent starts a per-MAC countdown on a private HandlerThread that
 * flags status-0 keys as nearby, and unlock events reorder the list. onResume and onPause start
 * and stop a one-minute notification poll, and onDestroy releases the service, receiver and BLE
 * binding set up in initData.
 */
package com.syvevan.mvp.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.EdenApi;
import com.brarolia.library.module.LocalKey;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.DetailActivity;
import com.syvevan.mvp.key.activity.FindNearbyActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.QRCodeScanActivity;
import com.syvevan.mvp.main.adapter.KeyAdapter;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.receiver.ScreenReceiver;
import com.syvevan.service.OperationService;
import com.syvevan.widget.CheckDialog;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.ShowPwdDialog;
import androidx.annotation.Keep;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.CountdownEvent;
import rx.android.schedulers.AndroidSchedulers;
import com.quamenia.ad.CountDownTimerHelper;
import com.quamenia.ad.DevKeyCasePermissions;
import rx.schedulers.Schedulers;
import com.quamenia.ad.GpsHelper;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.FoundDeviceEvent;
import com.quamenia.ad.FoundParkEvent;
import com.quamenia.ad.ContractHolder;
import com.quamenia.ad.UpdateManager;
import rx.functions.Action1;
import com.quamenia.ad.QRCodeUtils;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.KeyListPresenter;
import com.quamenia.ad.ApiResult;
import permissions.dispatcher.PermissionUtils;
import rx.functions.Func0;
import com.quamenia.ad.WhiteListHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Keep
public class DevKeyCaseFragment extends BaseFragment implements ContractHolder.KeyView, GpsHelper.GpsStateListener {
    /**
     * Built lazily by showPopupWindow on first use and reused after that; onPause dismisses it if
     * it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Held here until updateKeyList writes it to preferences, so updateKeyVersion must run before
     * updateKeyList for the newer value to be saved.
     */
    private long keyVersion;
    private KeyListPresenter presenter;
    private EdenApi edenApi;
    /**
     * Null until onServiceConnected runs and again after a disconnect, so every use checks it
     * first.
     */
    private OperationService operationService;
    private ScreenReceiver screenReceiver;
    private GpsHelper locationHelper;
    /**
     * Makes only the first logged-in onResume fetch the full key list; later resumes fetch only
     * the summary.
     */
    private boolean firstResume = true;

    @BindView(R.id.tv_bluetooth_error)
    public TextView mBluetoothError;
    @BindView(R.id.tv_location_error)
    public TextView mLocationError;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_header_layout)
    public LinearLayout mHeaderLayout;
    @BindView(R.id.rv_key_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.pop_window_bg)
    public View popWindowBg;
    @BindView(R.id.tv_location_permission)
    public TextView mLocationPermission;
    private KeyAdapter adapter;
    /**
     * Created by foundParkEvent and set back to null by countdownRunnable once no MAC is left;
     * both of those steps run under the fragment's monitor.
     */
    private HandlerThread countdownThread;
    private Handler countdownHandler;
    /**
     * Gap between notification-count polls: 60 * 1000 = 60,000 ms.
     */
    private long notificationInterval = 60 * 1000L;
    /**
     * Maps a colon-free lock MAC to the seconds left in its nearby state. foundParkEvent writes it
     * on an EventBus background thread and the countdown thread reads it, so a concurrent map is
     * used; its iterators allow entries to be changed or removed during the loop.
     */
    private ConcurrentHashMap<String, Integer> countdownMap = new ConcurrentHashMap<>();

    private Handler mainHandler = new Handler();
    private Runnable notificationRunnable = new Runnable() {
        @Override
        public void run() {
            // The logged-out case skips the request but still reschedules below, so polling
            // continues until onPause removes the callback. onResume posts the first run one full
            // interval after it fetches the counts itself.
            if (ZkApp.isLogin()) {
                presenter.getNotificationCounts();
            }
            mainHandler.postDelayed(this, notificationInterval);
        }
    };

    // 每秒递减车位锁附近倒计时，归零后清除附近标记
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace: a MAC stored with 20 goes 20, 19, …, 0 over twenty ticks and is removed on
            // the twenty-first, about 21 s after it was found, unless foundParkEvent re-arms it or
            // countdownEvent resets it. setValue on a ConcurrentHashMap entry writes through to
            // the map.
            if (countdownMap.size() > 0) {
                for (Map.Entry<String, Integer> entry : countdownMap.entrySet()) {
                    if (entry.getValue() > 0) {
                        entry.setValue(entry.getValue() - 1);
                    } else {
                        countdownMap.remove(entry.getKey());
                        // When an entry expires, every row whose lock MAC matches, whose status is
                        // 0 and whose nearby flag is set has the flag cleared. The row refresh is
                        // posted to the UI thread because this loop runs on the countdown thread.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getLock().getMacAddress().equals(entry.getKey()) && adapter.getData().get(i).getStatus() == 0 &&
                                    SPUtils.getInstance("park_lock_nearby").getBoolean(adapter.getData().get(i).getId())
                            ) {
                                SPUtils.getInstance("park_lock_nearby").put(adapter.getData().get(i).getId(), false);
                                int position = i;
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(position);
                                    }
                                });
                            }
                        }
                    }
                }
                // Keeps ticking once a second while at least one MAC is still tracked.
                countdownHandler.postDelayed(this, 1000);
            } else {
                // The empty check is repeated under the same monitor that the synchronized
                // foundParkEvent holds. A MAC added between the first check and this point
                // therefore keeps the thread alive instead of being left with no ticker. Clearing
                // both fields lets foundParkEvent start a fresh thread the next time.
                synchronized (DevKeyCaseFragment.this) {
                    if (countdownMap.size() > 0) {
                        countdownHandler.postDelayed(this, 1000);
                        return;
                    }
                    countdownThread.quit();
                    countdownThread = null;
                    countdownHandler = null;
                }
            }
        }
    };
    /**
     * As soon as it is bound, asks the service to run foundDevice.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            operationService = ((OperationService.LocalBinder) service).getService();
            operationService.foundDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            operationService = null;
        }
    };
    /**
     * Throttle flag for remote unlock. It is cleared when a remote unlock is sent and set back
     * either by enableRemoteUnlockRunnable 5 s later or by setRemoteUnlockEnable(true).
     */
    private boolean remoteUnlockEnabled = true;
    private Runnable enableRemoteUnlockRunnable = new Runnable() {
        @Override
        public void run() {
            remoteUnlockEnabled = true;
        }
    };

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DevKeyCaseFragment newInstance() {
        Bundle args = new Bundle();
        DevKeyCaseFragment fragment = new DevKeyCaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Rebuilds the adapter's empty view. The scan, apply and bind buttons send a logged-out user
     * to UserActivity instead, while help opens without login. initViews, loginEvent and exitEvent
     * call this, so the buttons are rewired after each login-state change.
     */
    private void initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.findViewById(R.id.tv_scan_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                } else {
                    startActivity(new Intent(mContext, QRCodeScanActivity.class));
                }
            }
        });
        emptyView.findViewById(R.id.tv_apply_for).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                } else {
                    startActivity(new Intent(mContext, FindNearbyActivity.class));
                }
            }
        });
        emptyView.findViewById(R.id.tv_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                } else {
                    startActivity(new Intent(mContext, LockBindSettingActivity.class));
                }
            }
        });
        emptyView.findViewById(R.id.tv_app_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HelperActivity.class));
            }
        });
        adapter.setEmptyView(emptyView);
    }

    /**
     * Opens the add menu under the given view. Each menu item starts its activity and then
     * dismisses the window.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPopupWindow(View v) {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window, null);
            // Width is fixed at 172 dp and height wraps the content; the last argument makes the
            // window focusable so it receives touches and the back key.
            popupWindow = new PopupWindow(popupView, ConvertUtils.dp2px(172), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_head_plus));
            popupView.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, QRCodeScanActivity.class));
                    popupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.ll_add_lock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popupView.findViewById(R.id.ll_find_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FindNearbyActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            // The dim background is shown before each display and hidden here, so every way of
            // dismissing (item tap, outside touch, onPause) clears it.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWindowBg.setVisibility(View.GONE);
                }
            });
        }
        popWindowBg.setVisibility(View.VISIBLE);
        // Anchored below v, shifted 8 dp to the left, with Gravity.RIGHT alignment.
        popupWindow.showAsDropDown(v, -ConvertUtils.dp2px(8), 0, Gravity.RIGHT);
    }

    /**
     * Marks the key for the unlocked lock as used now, saves it, moves it up the list and reports
     * the unlock. Colons are stripped because row MACs are compared in colon-free form, e.g.
     * "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Only the first matching row is handled, and with
     * no match no record is sent.
     */
    private void updateKeyAfterUnlock(String mac, int battery, String action) {
        String deviceId = null;
        mac = mac.replaceAll(":", "");

        if (!TextUtils.isEmpty(mac)) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getLock().getMacAddress().equals(mac)) {
                    // KeyComparator reads this new last-use time, so the sort below puts this key
                    // ahead of the others with the same status.
                    SPUtils.getInstance("key_last_use_time").put(adapter.getData().get(i).getId(), System.currentTimeMillis());
                    ZkApp.getDaoInstant().getKeyDao().update(adapter.getData().get(i));
                    deviceId = adapter.getData().get(i).getId();
                    // A key already at index 0 needs no move.
                    if (i != 0) {
                        Collections.sort(adapter.getData(), new KeyComparator());
                        // Scrolls to the top when the child view at index i reports a layout
                        // position under 3, then animates the move from i to 0.
                        if (mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(i)) < 3) {
                            mRecyclerView.scrollToPosition(0);
                        }
                        adapter.notifyItemMoved(i, 0);
                    }
                    break;
                }
            }
            if (!TextUtils.isEmpty(deviceId)) {
                presenter.unlockRecord(deviceId, mac, battery, action);
            }
        }
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void initListeners() {
        // defer makes the DAO read happen at subscription time on the io scheduler, not while the
        // chain is being built. The sorted result is delivered on the main thread; an empty result
        // hides the header and leaves the adapter data unchanged.
        Observable.defer(new Func0<Observable<List<Key>>>() {
            @Override
            public Observable<List<Key>> call() {
                List<Key> keys = ZkApp.getDaoInstant().getKeyDao().loadAll();
                Collections.sort(keys, new KeyComparator());
                return Observable.just(keys);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Key>>() {
                    @Override
                    public void call(List<Key> keys) {
                        if (keys.size() > 0){
                            adapter.setNewData(keys);
                        }else {
                            mHeaderLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothStateEvent(ApiResult apiResult) {
        // Status 10 shows the Bluetooth banner, stops scanning and cancels a running auto-unlock
        // countdown. Status 12 hides the banner and restarts scanning only while the app is in the
        // foreground. Other statuses are ignored. The scan calls are posted to mainHandler, so
        // they run after this handler returns.
        switch (apiResult.status) {
            case 10:
                if (mBluetoothError.getVisibility() == View.GONE) {
                    mBluetoothError.setVisibility(View.VISIBLE);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        edenApi.stopScanDevice();
                        // 关闭自动开锁滚动条提醒
                        if (CountDownTimerHelper.getInstance().isCountDownTimer) {
                            CountDownTimerHelper.getInstance().cancel();
                        }
                    }
                });
                break;
            case 12:
                if (mBluetoothError.getVisibility() == View.VISIBLE) {
                    mBluetoothError.setVisibility(View.GONE);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppForegroundUtil.isAppForeground()) {
                            edenApi.startScanDevice();
                        }
                    }
                });

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countdownEvent(CountdownEvent countdownEvent) {
        // Resets every tracked MAC to 20 s, which extends the nearby state of all locks currently
        // being counted. With an empty map nothing happens.
        if (countdownMap.size() > 0) {
            for (Map.Entry<String, Integer> entry : countdownMap.entrySet()) {
                entry.setValue(20);
            }
        }
    }

    /**
     * Removes the key from the DAO, from EdenApi's local keys and from the adapter data; the list
     * entry is matched through Key.equals.
     */
    @Override
    public void deleteLocalKey(Key deleteKey) {
        ZkApp.getDaoInstant().getKeyDao().deleteByKey(deleteKey.getId());
        edenApi.deleteLocalKey(deleteKey.getId());
        adapter.getData().remove(deleteKey);
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent exitEvent) {
        // Returns the screen to the logged-out state: a fresh empty view, pull-to-refresh
        // disabled, header hidden, list cleared, scanning stopped, and the local keys in EdenApi
        // and the service cleared.
        initEmptyView();
        mRefreshLayout.setEnabled(false);
        mHeaderLayout.setVisibility(View.GONE);
        adapter.setNewData(null);
        edenApi.stopScanDevice();
        edenApi.clearLocalKey();
        if (operationService != null) {
            operationService.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foundDeviceEvent(FoundDeviceEvent deviceFoundEvent) {
        // Events that arrive before binding are dropped here, but onServiceConnected runs
        // foundDevice itself once bound.
        if (operationService != null) {
            operationService.foundDevice();
        }
    }

    /**
     * Runs on an EventBus background thread and is synchronized on the fragment, the same monitor
     * countdownRunnable takes before quitting its thread. The first discovery, with an empty map
     * and no thread, starts the "Countdown" HandlerThread and posts its first tick one second out.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void foundParkEvent(FoundParkEvent foundParkEvent) {
        String mac = foundParkEvent.getDevice().getLockMac().replace(":", "");
        if (countdownMap.size() == 0 && countdownThread == null) {
            countdownThread = new HandlerThread("Countdown");
            countdownThread.start();
            countdownHandler = new Handler(countdownThread.getLooper());
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
        // A MAC is armed only when it is absent or already at 0, so repeated sightings inside the
        // window do not restart a running countdown; countdownEvent is what extends it. Matching
        // status-0 rows that are not yet flagged in "park_lock_nearby" get the flag and a refresh
        // on the UI thread.
        if (countdownMap.get(mac) == null || countdownMap.get(mac) < 1) {
            countdownMap.put(mac, 20);
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getLock().getMacAddress().equals(mac) && adapter.getData().get(i).getStatus() == 0) {
                    if (!SPUtils.getInstance("park_lock_nearby").getBoolean(adapter.getData().get(i).getId())) {
                        SPUtils.getInstance("park_lock_nearby").put(adapter.getData().get(i).getId(), true);
                        int position = i;
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void gpsSwitchState(boolean gpsIsOpen) {
        if (gpsIsOpen){
            mLocationError.setVisibility(View.GONE);
        }else {
            mLocationError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the presenter and GPS helper and shows a one-time consent dialog for the whitelist
     * settings. The "app_first_launch" flag defaults to true and is cleared before the dialog is
     * shown, so it appears only once even if the user cancels. It then starts and binds
     * OperationService, registers the screen on/off receiver and checks for updates.
     */
    @SuppressLint("BatteryLife")
    @Override
    public void initData() {
        presenter = new KeyListPresenter(this);
        locationHelper = new GpsHelper(mContext,this);
        if (SPUtils.getInstance("common").getBoolean("app_first_launch", true)) {
            SPUtils.getInstance("common").put("app_first_launch", false);
            new MaterialDialog.Builder(mContext).title("为了给您更好的无钥匙体验")
                    .content("需要对乐开进行一些系统设置的修改，您是否同意进行该操作？")
                    .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    com.quamenia.ad.WhiteListHelper.whiteListMatters(mContext, "为了给您更好的无钥匙体验，");
                }
            }).negativeText("取消").negativeColor(Color.RED).cancelable(false).show();
        }

        edenApi = ZkApp.getInstance().getEdenApi();
        // 绑定后台服务
        Intent intent = new Intent(mContext, OperationService.class);
        // The service is both started and bound, so it keeps running apart from the binding;
        // onDestroy both unbinds and stops it. From Android O onward the foreground start variant
        // is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        screenReceiver = new ScreenReceiver(edenApi);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(screenReceiver, filter);

        UpdateManager.getInstance(mContext).checkUpdate(true);
    }

    @Override
    public void initViews() {
        // Banners start from the current adapter and GPS state; later changes arrive through
        // bluetoothStateEvent and gpsSwitchState.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            mBluetoothError.setVisibility(View.VISIBLE);
        }
        // The null check skips the GPS banner when initData has not created locationHelper yet.
        if (locationHelper != null && !locationHelper.gpsIsOpen(mContext)){
            mLocationError.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new KeyAdapter(new ArrayList<Key>());

        mRecyclerView.setAdapter(adapter);

        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only items whose item type is not 0 open DetailActivity, with the Key passed as an
        // extra; type-0 rows do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Key key = DevKeyCaseFragment.this.adapter.getData().get(position);
                if (key.getItemType() != 0) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_remote_unlock:
                        // Allows at most one remote unlock per throttle window; a second tap
                        // within 5 s only shows a toast until the timer or the presenter
                        // re-enables it.
                        if (remoteUnlockEnabled) {
                            setRemoteUnlockEnable(false);
                            presenter.remoteUnlock(DevKeyCaseFragment.this.adapter.getData().get(position));
                        } else {
                            ToastUtils2.showMessage("您的操作太频繁了~");
                        }
                        break;
                    case R.id.tv_get_password:
                        presenter.makePassword(DevKeyCaseFragment.this.adapter.getData().get(position));
                        break;
                    case R.id.tv_lc_qrcode:
                        String qrContent = QRCodeUtils.getQRCodeStringWithKey(DevKeyCaseFragment.this.adapter.getItem(position));
                        QRCodeDialog qrCodeDialog = new QRCodeDialog(mContext, qrContent);
                        qrCodeDialog.show();
                        break;
                    case R.id.tv_qrcode_unlock:
                        // The lock's code is split on "|" and the pieces are joined back without
                        // separators. The fixed digit groups "00", "0000" and "99999" follow, then
                        // the current time as yyyyMMddHHmmss and today's date as yyyyMMdd twice.
                        String[] groups = DevKeyCaseFragment.this.adapter.getData().get(position).getLock().getFeatures().getXgQrCode().getCode().split("\\|");
                        StringBuilder xgBuilder = new StringBuilder();
                        for (String str : groups) {
                            xgBuilder.append(str);
                        }
                        xgBuilder.append("00");
                        xgBuilder.append("0000");
                        xgBuilder.append("99999");
                        xgBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())));
                        xgBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                        xgBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                        // Each byte is XORed with the low 8 bits of its index and the result is
                        // Base64-encoded without line breaks. For example, a '5' (0x35) at index 2
                        // becomes 0x37, and index 0 is unchanged. After the dialog opens, the
                        // display is recorded with type "xg", the key id and the current time.
                        byte[] bytes = xgBuilder.toString().getBytes();
                        for (int i = 0; i < xgBuilder.toString().length(); i++) {
                            bytes[i] ^= i;
                        }
                        qrContent = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        qrCodeDialog = new QRCodeDialog(mContext, qrContent);
                        qrCodeDialog.show();
                        presenter.qrCodeRecords("xg", DevKeyCaseFragment.this.adapter.getItem(position).getId(), TimeUtils.date2String(new Date()));
                        break;
                    case R.id.tv_car_lock:
                        // Looks up the service's type-"2" local key whose lock MAC equals the row
                        // MAC after MacUtils formatting, and operates it with false here and true
                        // in tv_car_unlock. return stops at the first match; with no bound service
                        // or no match, nothing happens.
                        if (operationService != null) {
                            ArrayList<LocalKey> localKeys = operationService.getLocalKeysByType("2");
                            String mac = MacUtils.formatMacAddress(DevKeyCaseFragment.this.adapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(mac)) {
                                    operationService.operateParkLock(localKey, false);
                                    return;
                                }
                            }
                        }
                        break;
                    case R.id.tv_car_unlock:
                        if (operationService != null) {
                            ArrayList<LocalKey> localKeys = operationService.getLocalKeysByType("2");
                            String mac = MacUtils.formatMacAddress(DevKeyCaseFragment.this.adapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(mac)) {
                                    operationService.operateParkLock(localKey, true);
                                    return;
                                }
                            }
                        }
                        break;
                }
            }
        });

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // A logged-out refresh does nothing; the layout is disabled in that state anyway, and
        // loginEvent enables it again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ZkApp.isLogin()) {
                    presenter.getKeyList(true);
                }
            }
        });
        if (!ZkApp.isLogin()) {
            mRefreshLayout.setEnabled(false);
        }
        // 处理空视图
        initEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // 更新空视图
        initEmptyView();
        mRefreshLayout.setEnabled(true);
        edenApi.startScanDevice();
        presenter.getKeyList(true);
    }

    @OnClick(R.id.tv_bluetooth_error)
    public void openBluetoothSettings() {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    @OnClick(R.id.tv_check_question)
    public void openHelper() {
        new CheckDialog(mContext).show();
    }

    @OnClick(R.id.tv_location_error)
    public void openLocationError(){
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mContext.unbindService(serviceConnection);
        mContext.stopService(new Intent(mContext, OperationService.class));
        edenApi.unBindBleService();
        mContext.unregisterReceiver(screenReceiver);
        if (locationHelper != null){
            locationHelper.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mainHandler.removeCallbacks(notificationRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result to DevKeyCasePermissions for the location request.
        DevKeyCasePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ZkApp.isLogin()) {
            if (firstResume) {
                presenter.getKeyList(true);
                firstResume = false;
            } else {
                presenter.getKeysSummary();
            }
            presenter.getNotificationCounts();
        }
        mainHandler.postDelayed(notificationRunnable, notificationInterval);
        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mLocationPermission.getVisibility() != View.GONE) {
                mLocationPermission.setVisibility(View.GONE);
            }
        } else {
            if (mLocationPermission.getVisibility() != View.VISIBLE) {
                mLocationPermission.setVisibility(View.VISIBLE);
            }
        }
    }
    @OnClick(R.id.tv_location_permission)
    public void requestLocationPermission() {
        DevKeyCasePermissions.requestLocationPermission(this);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void setRemoteUnlockEnable(boolean enabled) {
        if (enabled) {
            this.remoteUnlockEnabled = true;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(enableRemoteUnlockRunnable);
            }
        } else {
            this.remoteUnlockEnabled = false;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(enableRemoteUnlockRunnable);
                mainHandler.postDelayed(enableRemoteUnlockRunnable, 5000);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter != null && ZkApp.isLogin()) {
                presenter.getKeysSummary();
            }
            if (ZkApp.isLogin() && SPUtils.getInstance().getBoolean("first_request_location", true)) {
                DevKeyCasePermissions.requestLocationPermission(this);
                SPUtils.getInstance().put("first_request_location", false);
            }
        }
    }

    @OnClick(R.id.tv_add)
    public void showAddMenu(View view) {
        showPopupWindow(view);
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void showPwdDialog(int remote_counts, String valid_time, String password, boolean isRemote) {
        ShowPwdDialog dialog = new ShowPwdDialog(mContext, remote_counts, valid_time, password, isRemote);
        dialog.show();
    }



    /**
     * Runs once fine location is granted and hides the banner. On Android 10 and later without
     * background location, it explains the need and asks once; "first_request_bl" is cleared on
     * either answer, so the dialog never returns. The request goes through the host activity with
     * code 1, so the activity receives its result.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showBackgroundLocationDialog() {
        if (mLocationPermission.getVisibility() != View.GONE) {
            mLocationPermission.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            if (SPUtils.getInstance().getBoolean("first_request_bl", true)) {
                new MaterialDialog.Builder(mContext).title("后台定位权限说明")
                        .content("由于平台限制，在Android 10以上系统，若定位权限非“始终允许”则App无法在后台进行开锁操作，是否允许App始终获取定位权限？（保持“仅使用时允许”不影响App在前台开锁）")
                        .positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SPUtils.getInstance().put("first_request_bl", false);
                        mContext.requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                    }
                }).negativeText("拒绝").negativeColor(Color.RED).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SPUtils.getInstance().put("first_request_bl", false);
                    }
                }).cancelable(false).show();
            }
        }
    }

    /**
     * After a toast, opens this app's system details page so the user can grant location by hand.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用位置权限");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent unlockSuccessEvent) {
        updateKeyAfterUnlock(unlockSuccessEvent.getMac(), unlockSuccessEvent.getBattery(), unlockSuccessEvent.getAction());
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
        ((BaseActivity) mContext).dismissBluetoothErrorDialog();
    }

    @Override
    public void updateKeyList(List<Key> keys, boolean fromServer) {
        if (keys.size() > 0){
            mHeaderLayout.setVisibility(View.VISIBLE);
        }else {
            mHeaderLayout.setVisibility(View.GONE);
        }
        if (fromServer) {
            adapter.getData().removeAll(keys);
            adapter.getData().addAll(keys);
            Collections.sort(adapter.getData(), new KeyComparator());
            adapter.notifyDataSetChanged();
        } else {
            Collections.sort(keys, new KeyComparator());
            adapter.setNewData(keys);
        }
        SPUtils.getInstance("common_preferences").put("key_version", keyVersion);
    }

    @Override
    public void updateKeyVersion(long newVersion) {
        keyVersion = newVersion;
    }

    @Override
    public void updateLocalKey(ArrayList<LocalKey> localKeys) {
        edenApi.updateLocalKey(localKeys);
        if (operationService != null) {
            operationService.updateAllLockKeys();
            operationService.foundDevice();
        }
    }

    /**
     * Orders keys by status ascending, then by last-use time newest first, then by creation time
     * newest first; a missing time counts as 0 and sorts last. Example: two status-0 keys used at
     * 5000 and 9000 ms give key2 - key1 = 4000 > 0, so compare returns 1 and the 9000 key comes
     * first. Preferences are read on every comparison.
     */
    public class KeyComparator implements Comparator<Key> {
        @Override
        public int compare(Key o1, Key o2) {
            if (o1.getStatus() == o2.getStatus()) {
                long key1, key2;

                key1 = SPUtils.getInstance("key_last_use_time").getLong(o1.getId(), 0);
                key2 = SPUtils.getInstance("key_last_use_time").getLong(o2.getId(), 0);

                if (key1 == key2) {
                    long key1Time, key2Time;
                    key1Time = o1.getCreatedAt() != null ? TimeUtils.string2Millis(o1.getCreatedAt()) : 0;
                    key2Time = o2.getCreatedAt() != null ? TimeUtils.string2Millis(o2.getCreatedAt()) : 0;
                    if (key1Time == key2Time) {
                        return 0;
                    } else {
                        return (key2Time - key1Time > 0) ? 1 : -1;
                    }
                } else {
                    return (key2 - key1 > 0) ? 1 : -1;
                }
            } else {
                return o1.getStatus() - o2.getStatus();
            }
        }
    }

}
