/*
 * Shows the user's lock keys in a refreshable list and connects that list to Bluetooth scanning, a
 * bound OperationService and a KeyListPresenter. initData creates the presenter, starts and binds
 * the service and registers a screen receiver. initViews then builds the adapter and its click
 * handlers, and onDestroy undoes the service and receiver set-up. EventBus events posted from
 * elsewhere drive most changes: Bluetooth state, login and exit, unlock success, and park-lock
 * sightings. Park-lock sightings run a per-MAC countdown on a worker HandlerThread. While that
 * countdown is above zero, a stored "park_lock_nearby" flag stays set for the matching rows. The
 * list order comes from KeyComparator and is re-sorted whenever a key is used or the list is
 * updated.
 */
package com.syvevan.mvp.main.fragment;

import android.Manifest;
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
import rx.android.schedulers.AndroidSchedulers;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.ContractHolder;
import com.quamenia.ad.CountDownTimerHelper;
import com.quamenia.ad.CountdownEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.FoundDeviceEvent;
import com.quamenia.ad.FoundParkEvent;
import com.quamenia.ad.KeyListPresenter;
import androidx.annotation.Keep;
import com.quamenia.ad.GpsHelper;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.MacUtils;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.PermissionHelper;
import permissions.dispatcher.PermissionUtils;
import com.quamenia.ad.QRCodeUtils;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.UpdateManager;
import com.quamenia.ad.WhiteListHelper;
import com.quamenia.ad.ApiResult;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.Observable;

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
 * Implements the presenter's view contract, so KeyListPresenter calls back into updateKeyList,
 * updateLocalKey, showPwdDialog and the other overrides. It also receives GPS on/off changes
 * through gpsSwitchState.
 */
@Keep
public class MainFragment extends BaseFragment implements ContractHolder.KeyView, GpsHelper.GpsStateListener {
    // 添加菜单弹出框
    private PopupWindow addMenuPopup;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_key_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.pop_window_bg)
    public View popWindowBg;
    private KeyAdapter keyAdapter;
    private KeyListPresenter presenter;
    private EdenApi edenApi;
    @BindView(R.id.ll_header_layout)
    public LinearLayout mHeaderLayout;
    @BindView(R.id.tv_bluetooth_error)
    public TextView mBluetoothError;
    @BindView(R.id.tv_location_error)
    public TextView mLocationError;
    private GpsHelper locationHelper;
    private OperationService operationService;
    private long keyVersion;
    private ScreenReceiver screenReceiver;
    @BindView(R.id.tv_location_permission)
    public TextView mLocationPermission;
    /**
     * Period in milliseconds (60000 ms, one minute) between calls to
     * presenter.getNotificationCounts while the fragment is resumed.
     */
    private long refreshInterval = 60000L;
    private Handler mainHandler = new Handler();
    /**
     * Maps a colon-free lock MAC to the seconds left before that park lock counts as no longer
     * nearby. It is written from the EventBus background thread and from the countdown thread, and
     * these compound check-and-set steps are guarded by synchronizing on the map.
     */
    private ConcurrentHashMap<String, Integer> countdownMap = new ConcurrentHashMap<>();
    /**
     * Exists only while countdownMap has entries. It is created in foundParkEvent and quit by
     * countdownTask once the map is empty, and it is null otherwise.
     */
    private HandlerThread countdownThread;
    private Handler countdownHandler;

    /**
     * Makes the first logged-in onResume fetch the full key list; later resumes fetch only the
     * summary.
     */
    private boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 钥匙列表为空时显示的视图
     */
    private void initEmptyView() {
        // Builds the view the adapter shows when the list is empty. It runs again on login and
        // exit so the adapter gets a freshly built empty view. The scan, apply and bind actions
        // each send a logged-out user to UserActivity instead of the target screen; help opens
        // directly.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 扫一扫
        emptyView.findViewById(R.id.tv_scan_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                } else
                    startActivity(new Intent(mContext, QRCodeScanActivity.class));
            }
        });
        // 申请钥匙
        emptyView.findViewById(R.id.tv_apply_for).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                } else
                    startActivity(new Intent(mContext, FindNearbyActivity.class));
            }
        });
        // 添加车锁
        emptyView.findViewById(R.id.tv_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                } else
                    startActivity(new Intent(mContext, LockBindSettingActivity.class));
            }
        });
        // 帮助
        emptyView.findViewById(R.id.tv_app_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HelperActivity.class));
            }
        });
        keyAdapter.setEmptyView(emptyView);
    }

    /**
     * Self-rescheduling poll. onResume posts it and onPause removes it, so polling only runs while
     * the fragment is resumed.
     */
    private Runnable notificationPollTask = new Runnable() {
        @Override
        public void run() {
            if (ZkApp.isLogin()) {
                presenter.getNotificationCounts();
            }
            // Reposts even when logged out, so polling resumes by itself once the user logs in,
            // without another onResume.
            mainHandler.postDelayed(this, refreshInterval);
        }
    };

    /**
     * Runs once a second on countdownThread. Each entry above zero loses one; an entry already at
     * zero is removed and its rows are cleared. An entry put at 20 reads 19 after the first tick
     * and 0 after the twentieth, and is removed on the twenty-first, about 21 seconds after the
     * last reset.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // ConcurrentHashMap lets entries be removed while its entry set is being iterated,
            // which the zero branch below relies on.
            if (countdownMap.size() > 0) {
                for (Map.Entry<String, Integer> entry : countdownMap.entrySet()) {
                    if (entry.getValue() > 0) {
                        entry.setValue(entry.getValue() - 1);
                    } else {
                        // 车位锁离开了附近位置
                        countdownMap.remove(entry.getKey());
                        // Captured as final so the UI-thread Runnable can match rows against the
                        // MAC that just expired.
                        final String leftMac = entry.getKey();
                        // 刷新item
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < keyAdapter.getData().size(); i++) {
                                    // Clears the flag only for rows whose status is 0 and whose
                                    // nearby flag is currently true; each cleared row is redrawn
                                    // with notifyItemChanged.
                                    if (keyAdapter.getData().get(i).getLock().getMacAddress().equals(leftMac)
                                            && keyAdapter.getData().get(i).getStatus() == 0 && SPUtils.getInstance("park_lock_nearby").getBoolean(keyAdapter.getData().get(i).getId())) {
                                        SPUtils.getInstance("park_lock_nearby").put(keyAdapter.getData().get(i).getId(), false);
                                        keyAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        });

                    }
                }
                // Reschedules while entries remain. The emptiness test above is unlocked, so the
                // empty case re-checks under the lock before shutting down.
                countdownHandler.postDelayed(this, 1000);
            } else {
                // Same lock as foundParkEvent. A sighting that lands between the unlocked size
                // check and here either sees the thread still alive and adds to the map, or finds
                // it nulled and starts a new one.
                synchronized (countdownMap) {
                    if (countdownMap.size() > 0) {
                        countdownHandler.postDelayed(this, 1000);
                        return;
                    }
                    // Nulling both references is what lets foundParkEvent see "no thread" and
                    // start a new countdown on the next sighting.
                    countdownThread.quit();
                    countdownThread = null;
                    countdownHandler = null;
                }
            }
        }
    };

    /**
     * Connects the bound OperationService, whose reference stays null until binding completes and
     * again after a disconnect. Every caller in this class checks it for null first.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            OperationService.LocalBinder binder = (OperationService.LocalBinder) service;
            operationService = binder.getService();
            // Triggers an immediate device search as soon as the service is available, without
            // waiting for a FoundDeviceEvent.
            operationService.foundDevice();
        }

        public void onServiceDisconnected(ComponentName className) {
            operationService = null;
        }
    };

    /**
     * Throttle flag for remote unlock. setRemoteUnlockEnable clears it, and enableRemoteUnlockTask
     * sets it back after a delay.
     */
    private boolean remoteUnlockEnabled = true;

    private Runnable enableRemoteUnlockTask = new Runnable() {
        @Override
        public void run() {
            remoteUnlockEnabled = true;
        }
    };

    /**
     * 添加菜单弹出框
     *
     * @param anchor 弹出框位置
     */
    private void showPopupMenu(View anchor) {
        // 一个自定义的布局，作为显示的内容
        if (addMenuPopup == null) {
            // The popup is built once and reused; later calls only show it again.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window, null);
            // The final true makes the window focusable. With a background drawable set, a touch
            // outside the window dismisses it.
            addMenuPopup = new PopupWindow(contentView,
                    ConvertUtils.dp2px(172), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            addMenuPopup.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_head_plus));

            contentView.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, QRCodeScanActivity.class));
                    addMenuPopup.dismiss();
                }
            });
            contentView.findViewById(R.id.ll_add_lock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                    startActivity(intent);
                    addMenuPopup.dismiss();
                }
            });
            contentView.findViewById(R.id.ll_find_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FindNearbyActivity.class);
                    startActivity(intent);
                    addMenuPopup.dismiss();
                }
            });
            // 如果想要点击其他区域使菜单消失
            addMenuPopup.setTouchable(true);
            // Returning false lets every touch reach the popup normally, so nothing is intercepted
            // here.
            addMenuPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // Hides the dimming overlay whenever the popup closes, whether by an item click, an
            // outside touch or onPause.
            addMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWindowBg.setVisibility(View.GONE);
                }
            });
        }
        // Shows the overlay before the popup. The dismiss listener is the only place here that
        // hides it again.
        popWindowBg.setVisibility(View.VISIBLE);
        // Drops the popup below the anchor, right-aligned and shifted 8 dp to the left.
        addMenuPopup.showAsDropDown(anchor, -ConvertUtils.dp2px(8), 0, Gravity.RIGHT);
    }

    /**
     * Handles a successful unlock for the given MAC. It finds the first row whose lock MAC
     * matches, records the current time as that key's last use, and moves the row into its sorted
     * place. It then reports the unlock to the presenter only if a row matched.
     */
    private void recordUnlock(String macAddress, int battery, String action) {
        // Stored lock MACs are compared without colons, so "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF" before matching.
        macAddress = macAddress.replaceAll(":", "");
        if (TextUtils.isEmpty(macAddress)) return;
        String keyId = null;
        for (int i = 0; i < keyAdapter.getData().size(); i++) {
            if (keyAdapter.getData().get(i).getLock().getMacAddress().equals(macAddress)) {
                // Writing the use time first makes KeyComparator rank this key first among keys of
                // the same status.
                SPUtils.getInstance("key_last_use_time").put(keyAdapter.getData().get(i).getId(), System.currentTimeMillis());
                ZkApp.getDaoInstant().getKeyDao().update(keyAdapter.getData().get(i));
                keyId = keyAdapter.getData().get(i).getId();
                // 不需要置顶
                if (i == 0) break;
                // Keeps a reference to the row so its new index can be found after the in-place
                // sort.
                Key usedKey = keyAdapter.getData().get(i);
                // Sorts the adapter's own list in place. The row at index i moves to its new
                // position, and the other rows shift to make room.
                Collections.sort(keyAdapter.getData(), new KeyComparator());
                // Scrolls back to the top when the moved row's on-screen child lies within the
                // first three layout positions.
                if (mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(i)) < 3) {
                    mRecyclerView.scrollToPosition(0);
                }
                // Animates row i moving to its new position after the sort, instead of redrawing the
                // whole list.
                keyAdapter.notifyItemMoved(i, keyAdapter.getData().indexOf(usedKey));
                break;
            }
        }
        // keyId stays null when no row matches the MAC, and then no unlock record is sent.
        if (!TextUtils.isEmpty(keyId)) {
            presenter.unlockRecord(keyId, macAddress, battery, action);
        }
    }

    /**
     * Orders keys by status ascending. Within one status, the most recently used key comes first,
     * then the most recently created. A key with no stored use time counts as 0, and a key with no
     * creation date counts as 0. Example: same status, use times 5000 and 3000 gives -1, so the
     * 5000 key sorts first.
     */
    public class KeyComparator implements Comparator<Key> {

        @Override
        public int compare(Key key1, Key key2) {
            // Status decides first. Use time is consulted only when two keys share a status.
            if (key1.getStatus() == key2.getStatus()) {
                long key1UseTime = SPUtils.getInstance("key_last_use_time").getLong(key1.getId(), 0);
                long key2UseTime = SPUtils.getInstance("key_last_use_time").getLong(key2.getId(), 0);
                if (key1UseTime == key2UseTime) {
                    long key1CreateTime = 0;
                    if (key1.getCreatedAt() != null) {
                        key1CreateTime = TimeUtils.string2Millis(key1.getCreatedAt());
                    }
                    long key2CreateTime = 0;
                    if (key2.getCreatedAt() != null) {
                        key2CreateTime = TimeUtils.string2Millis(key2.getCreatedAt());
                    }
                    // Creation times are compared by sign rather than returned directly, because a
                    // long difference cast to int could overflow or lose its sign.
                    long result = key1CreateTime - key2CreateTime;
                    if (result == 0) {
                        return 0;
                    }
                    return result > 0 ? -1 : 1;
                }
                // Equal use times were handled above, so only -1 or 1 is returned here: a later
                // use time sorts earlier.
                long result = key1UseTime - key2UseTime;
                return result > 0 ? -1 : 1;
            }
            // Lower status sorts earlier. A status 0 key comes before a status 1 key.
            return key1.getStatus() - key2.getStatus();
        }
    }

    /**
     * Reacts to Bluetooth on/off changes delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothStateEvent(ApiResult bluetoothStateResult) {
        // The two handled values equal BluetoothAdapter.STATE_ON (12) and STATE_OFF (10); other
        // states are ignored.
        switch (bluetoothStateResult.status) {
            case 12:
                // 蓝牙已打开
                if (mBluetoothError.getVisibility() == View.VISIBLE) {
                    mBluetoothError.setVisibility(View.GONE);
                }
                // 开始扫描
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scanning starts only while the app is in the foreground; otherwise the
                        // banner is hidden but no scan begins.
                        if (AppForegroundUtil.isAppForeground()) {
                            edenApi.startScanDevice();
                        }
                    }
                });
                break;
            // Off: show the error banner, stop scanning, and cancel any running
            // CountDownTimerHelper timer.
            case 10:
                if (mBluetoothError.getVisibility() == View.GONE) {
                    mBluetoothError.setVisibility(View.VISIBLE);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        edenApi.stopScanDevice();
                        if (CountDownTimerHelper.getInstance().isCountDownTimer) {
                            CountDownTimerHelper.getInstance().cancel();
                        }
                    }
                });
                break;
                default:
                    break;
        }
    }

    @Override
    public void initListeners() {
        // Loads cached keys from the local database on an io thread and sorts them off the main
        // thread. It then hands them to the adapter on the main thread, so the list shows before
        // any network refresh.
        Observable.defer(new Func0<Observable<List<Key>>>() {
            @Override
            public Observable<List<Key>> call() {
                List<Key> keys = ZkApp.getDaoInstant().getKeyDao().loadAll();
                Collections.sort(keys, new KeyComparator());
                return Observable.just(keys);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Key>>() {
            @Override
            public void call(List<Key> keys) {
                // An empty cache hides the header and leaves the adapter on its empty view.
                if (keys.size() > 0) {
                    keyAdapter.setNewData(keys);
                } else {
                    mHeaderLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countdownEvent(CountdownEvent countdownEvent) {
        // Resets every tracked park lock to the full 20 seconds, so all of them stay nearby for
        // another full countdown.
        if (countdownMap.size() > 0) {
            // 更新计数
            for (Map.Entry<String, Integer> entry : countdownMap.entrySet()) {
                entry.setValue(20);
            }
        }
    }

    @Override
    public void deleteLocalKey(Key key) {
        ZkApp.getDaoInstant().getKeyDao().deleteByKey(key.getId());
        edenApi.deleteLocalKey(key.getId());
        keyAdapter.getData().remove(key);
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Returns the screen to its logged-out state: empty list, refresh disabled, header hidden,
     * scanning stopped and local keys cleared. It also clears the service when it is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent exitEvent) {
        initEmptyView();
        mRefreshLayout.setEnabled(false);
        mHeaderLayout.setVisibility(View.GONE);
        keyAdapter.setNewData(null);
        // 关闭扫描
        edenApi.stopScanDevice();
        edenApi.clearLocalKey();
        if (operationService != null) {
            operationService.clear();
        }
    }

    /**
     * Forwards device discovery to the service only when it is bound; otherwise the event is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foundDeviceEvent(FoundDeviceEvent foundDeviceEvent) {
        if (operationService != null) {
            operationService.foundDevice();
        }
    }

    /**
     * Runs on an EventBus background thread, so list changes are posted to the UI thread below.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void foundParkEvent(FoundParkEvent foundParkEvent) {
        // Strips colons so the MAC matches the colon-free keys of countdownMap and the stored lock
        // MACs.
        final String mac = foundParkEvent.getDevice().getLockMac().replace(":", "");
        boolean reset;
        synchronized (countdownMap) {
            // Starts the countdown thread only when no countdown is running. The first tick is
            // scheduled one second out.
            if (countdownMap.size() == 0 && countdownThread == null) {
                // 启动倒计时
                countdownThread = new HandlerThread("Countdown");
                countdownThread.start();
                countdownHandler = new Handler(countdownThread.getLooper());
                countdownHandler.postDelayed(countdownTask, 1000);
            }

            // A new or expired MAC (value below 1) is set to 20 and triggers a row refresh. A MAC
            // that is still counting down is left as it is, so repeated sightings do not extend
            // its countdown.
            reset = countdownMap.get(mac) == null || countdownMap.get(mac) < 1;
            if (reset) {
                countdownMap.put(mac, 20);
            }
        }
        if (reset) {
            // 锁在附近
            // 在RecyclerView的UI展示车位锁在附近的提示
            // 刷新item
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sets the nearby flag only on rows with status 0 whose flag was false. Rows
                    // already marked are not redrawn again.
                    for (int i = 0; i < keyAdapter.getData().size(); i++) {
                        if (keyAdapter.getData().get(i).getLock().getMacAddress().equals(mac)
                                && keyAdapter.getData().get(i).getStatus() == 0
                                && !SPUtils.getInstance("park_lock_nearby").getBoolean(keyAdapter.getData().get(i).getId())) {
                            SPUtils.getInstance("park_lock_nearby").put(keyAdapter.getData().get(i).getId(), true);
                            keyAdapter.notifyItemChanged(i);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void gpsSwitchState(boolean isOpen) {
        if (isOpen) {
            mLocationError.setVisibility(View.GONE);
        } else {
            mLocationError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // The presenter and GpsHelper are created here; initViews guards locationHelper against
        // null.
        presenter = new KeyListPresenter(this);

        locationHelper = new GpsHelper(mContext, this);
        // The whitelist prompt shows only on the first launch. The flag is cleared before the
        // dialog is shown, so dismissing it with Cancel does not bring it back.
        if (SPUtils.getInstance("common").getBoolean("app_first_launch", true)) {
            SPUtils.getInstance("common").put("app_first_launch", false);
            new MaterialDialog.Builder(mContext)
                    .title("为了给您更好的无钥匙体验")
                    .content("需要对云钥进行一些系统设置的修改，您是否同意进行该操作？")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            WhiteListHelper.whiteListMatters(mContext, "为了给您更好的无钥匙体验，");
                        }
                    })
                    .negativeText("取消")
                    .negativeColor(Color.RED)
                    .cancelable(false)
                    .show();
        }
        // EdenApi comes from the application object. It is used by the event handlers and released
        // in onDestroy with unBindBleService.
        edenApi = ZkApp.getInstance().getEdenApi();
        Intent intent = new Intent(mContext, OperationService.class);
        // On API 26 and above a background app must start the service with startForegroundService;
        // older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //8.0及以上使用startForegroundService启动前台服务
            mContext.startForegroundService(intent);
        } else  //8.0以下使用startService启动普通服务
            mContext.startService(intent);
        // Binding as well as starting keeps the service running after unbind. onDestroy both
        // unbinds and stops it.
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The receiver is given EdenApi so it can react to the screen turning on or off; onDestroy
        // unregisters it.
        screenReceiver = new ScreenReceiver(edenApi);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(screenReceiver, intentFilter);
        UpdateManager.getInstance(mContext).checkUpdate(true);

    }

    @Override
    public void initViews() {
        // Shows the Bluetooth banner at start if the adapter is off; later changes arrive through
        // bluetoothStateEvent.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            mBluetoothError.setVisibility(View.VISIBLE);
        }
        if (locationHelper != null && !locationHelper.gpsIsOpen(mContext)) {
            mLocationError.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 创建钥匙列表的Adapter，默认是空数据列表
        keyAdapter = new KeyAdapter(new ArrayList<Key>());
        // Starts with an empty list. Data comes from initListeners' database load or from
        // updateKeyList.
        mRecyclerView.setAdapter(keyAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations stops the flicker each time notifyItemChanged updates a
        // nearby flag.
        animator.setSupportsChangeAnimations(false);
        // 子项点击处理
        keyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Key entity = keyAdapter.getData().get(position);
                // Only rows whose item type is not 0 open DetailActivity; type-0 rows ignore the
                // tap.
                if (entity.getItemType() != 0) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("key", entity);
                    startActivity(intent);
                }
            }
        });
        keyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Finds the service's local key of type "2" whose MAC equals this row's lock
                    // MAC after formatting. It operates only the first match, with false here and
                    // true for tv_car_unlock. Nothing happens if the service is unbound or no key
                    // matches.
                    case R.id.tv_car_lock:
                        if (operationService != null) {
                            ArrayList<LocalKey> localKeys = operationService.getLocalKeysByType("2");
                            String lockMac = MacUtils.formatMacAddress(keyAdapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(lockMac)) {
                                    operationService.operateParkLock(localKey, false);
                                    break;
                                }
                            }
                        }
                        break;
                    case R.id.tv_car_unlock:
                        if (operationService != null) {
                            ArrayList<LocalKey> localKeys = operationService.getLocalKeysByType("2");
                            String lockMac = MacUtils.formatMacAddress(keyAdapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(lockMac)) {
                                    operationService.operateParkLock(localKey, true);
                                    break;
                                }
                            }
                        }
                        break;
                    // The presenter generates the password; showPwdDialog is its callback for the
                    // result.
                    case R.id.tv_get_password:
                        presenter.makePassword(keyAdapter.getData().get(position));
                        break;
                    case R.id.tv_qrcode_unlock:
                        // Splits the lock's QR code on "|" and joins the pieces without the
                        // separators, then appends fixed digit groups and the current time.
                        String[] keyArray = keyAdapter.getData().get(position).getLock().getFeatures().getXgQrCode().getCode().split("\\|");
                        StringBuilder keys = new StringBuilder();
                        for (String key : keyArray) {
                            keys.append(key);
                        }
                        keys.append("00");
                        keys.append("0000");
                        keys.append("99999");
                        // Appends the current time as yyyyMMddHHmmss, then the current date as
                        // yyyyMMdd twice.
                        keys.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())));
                        keys.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                        keys.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                        // Uses the platform default charset; each byte is then XORed with its
                        // index, so byte 3 is XORed with 3.
                        byte[] bytes = keys.toString().getBytes();
                        for (int i = 0; i < keys.toString().length(); i++) {
                            bytes[i] ^= i;
                        }
                        // NO_WRAP keeps the Base64 text on one line before it goes into the QR
                        // dialog.
                        String content = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        new QRCodeDialog(mContext, content).show();
                        // Reports the QR use to the presenter with the key id and the current
                        // time.
                        presenter.qrCodeRecords("xg", keyAdapter.getItem(position).getId(), TimeUtils.date2String(new Date()));
                        break;
                    case R.id.tv_remote_unlock:
                        // The flag turns off right away and turns back on after 5 seconds, or
                        // sooner if the presenter calls setRemoteUnlockEnable(true). Taps in
                        // between only show a toast.
                        if (remoteUnlockEnabled) {
                            setRemoteUnlockEnable(false);
                            presenter.remoteUnlock(keyAdapter.getData().get(position));
                        } else {
                            ToastUtils2.showMessage("您的操作太频繁了~");
                        }
                        break;
                    case R.id.tv_lc_qrcode:
                        // This type of QR content is built by QRCodeUtils from the whole key, not
                        // from the lock's QR code field.
                        String code = QRCodeUtils.getQRCodeStringWithKey(keyAdapter.getItem(position));
                        new QRCodeDialog(mContext, code).show();
                        break;
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // A pull refresh asks for the full key list only when logged in. Logged-out users cannot
        // pull, since refresh is disabled below.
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
        // Called after keyAdapter exists, because initEmptyView sets the empty view on it.
        initEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        initEmptyView();
        mRefreshLayout.setEnabled(true);
        edenApi.startScanDevice();
        presenter.getKeyList(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is checked first so a second onCreate does not register twice; EventBus
        // would throw on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Reverses initData: unbinds and stops OperationService, releases EdenApi's BLE service
        // and unregisters the screen receiver.
        mContext.unbindService(serviceConnection);
        mContext.stopService(new Intent(mContext, OperationService.class));
        edenApi.unBindBleService();
        mContext.unregisterReceiver(screenReceiver);
        if (locationHelper != null) {
            locationHelper.onDestroy();
        }
    }

    /**
     * Opens the system Bluetooth settings from the error banner.
     */
    @OnClick(R.id.tv_bluetooth_error)
    public void openBluetoothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    @OnClick(R.id.tv_helper)
    public void openHelper() {
        new CheckDialog(mContext).show();
    }

    @OnClick(R.id.tv_location_error)
    public void openLocationError() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Starts the runtime permission flow; the result returns through onRequestPermissionsResult.
     */
    @OnClick(R.id.tv_location_permission)
    public void requestLocationPermission() {
        PermissionHelper.requestLocationPermission(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (addMenuPopup != null && addMenuPopup.isShowing()) {
            addMenuPopup.dismiss();
        }
        // Stops notification polling while paused; onResume posts it again.
        mainHandler.removeCallbacks(notificationPollTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to PermissionHelper, which calls requestBackgroundLocation on grant or
        // onLocationPermissionDenied on denial.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ZkApp.isLogin()) {
            // The first resume after login loads the whole list; later resumes fetch only the
            // summary to refresh it.
            if (firstResume) {
                firstResume = false;
                presenter.getKeyList(true);
            } else {
                presenter.getKeysSummary();
            }
            presenter.getNotificationCounts();
        }
        // Posted even when logged out; the task itself checks login on each run.
        mainHandler.postDelayed(notificationPollTask, refreshInterval);
        // Shows the permission banner only while fine location is missing, and hides it once
        // granted.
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

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void setRemoteUnlockEnable(boolean enabled) {
        // true cancels any pending re-enable. false disables and restarts the 5-second re-enable
        // timer, removing a pending timer first so only one is ever queued.
        if (enabled) {
            remoteUnlockEnabled = true;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(enableRemoteUnlockTask);
            }
        } else {
            remoteUnlockEnabled = false;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(enableRemoteUnlockTask);
                mainHandler.postDelayed(enableRemoteUnlockTask, 5000);
            }
        }
    }

    /**
     * When the fragment becomes visible, the key summary is refreshed for a logged-in user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter != null && ZkApp.isLogin()) {
                presenter.getKeysSummary();
            }
            // Asks for location once per install for a logged-in user; the flag is cleared right
            // after the request.
            if (ZkApp.isLogin() && SPUtils.getInstance().getBoolean("first_request_location", true)) {
                PermissionHelper.requestLocationPermission(this);
                SPUtils.getInstance().put("first_request_location", false);
            }
        }
    }

    @OnClick(R.id.tv_key_list_title)
    public void showAddMenu(View view) {
        showPopupMenu(view);
    }

    /**
     * The progress dialog belongs to BaseFragment; dismissProgressDialog closes it.
     */
    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void showPwdDialog(int remaining, String nextAvailable, String password, boolean isDoorLock) {
        new ShowPwdDialog(mContext, remaining, nextAvailable, password, isDoorLock).show();
    }

    /**
     * Runs once fine location is granted. On API 29 and above it may then ask for background
     * location.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void requestBackgroundLocation() {
        if (mLocationPermission.getVisibility() != View.GONE) {
            mLocationPermission.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // The explanation dialog shows at most once. Both buttons clear the flag, and the
                // dialog cannot be cancelled any other way.
                if (SPUtils.getInstance().getBoolean("first_request_bl", true)) {
                    new MaterialDialog.Builder(mContext)
                            .title("后台定位权限说明")
                            .content("由于平台限制，在Android 10以上系统，若定位权限非“始终允许”则App无法在后台进行开锁操作，是否允许App始终获取定位权限？（保持“仅使用时允许”不影响App在前台开锁）")
                            .positiveText("允许")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SPUtils.getInstance().put("first_request_bl", false);
                                    mContext.requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                            1);
                                }
                            })
                            .negativeText("拒绝")
                            .negativeColor(Color.RED)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    SPUtils.getInstance().put("first_request_bl", false);
                                }
                            })
                            .cancelable(false)
                            .show();
                }
            }
        }
    }

    /**
     * Sends the user to this app's system settings page after a toast, so location can be granted
     * there.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许云钥使用位置权限");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent unlockSuccessEvent) {
        // The event MAC may contain colons; recordUnlock strips them before matching.
        recordUnlock(unlockSuccessEvent.getMac(), unlockSuccessEvent.getBattery(), unlockSuccessEvent.getAction());
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notification id 3 and closes the Bluetooth error dialog of the hosting
        // BaseActivity; mContext must be a BaseActivity.
        notificationManager.cancel(3);
        ((BaseActivity) mContext).dismissBluetoothErrorDialog();
    }

    @Override
    public void updateKeyList(List<Key> keyList, boolean isPartUpdate) {
        // The header is shown only when the incoming list is non-empty, even for partial updates.
        if (keyList.size() > 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
        // For a partial update, entries equal to incoming keys are removed and the new copies
        // appended. The merged list is re-sorted and redrawn in full.
        if (isPartUpdate) {
            keyAdapter.getData().removeAll(keyList);
            keyAdapter.getData().addAll(keyList);
            Collections.sort(keyAdapter.getData(), new KeyComparator());
            keyAdapter.notifyDataSetChanged();
        } else {
            // A full update replaces the adapter data with the sorted incoming list.
            Collections.sort(keyList, new KeyComparator());
            keyAdapter.setNewData(keyList);
        }
        // Saves the version last given to updateKeyVersion; the presenter must call that first for
        // the saved value to match this list.
        SPUtils.getInstance("common_preferences").put("key_version", keyVersion);
    }

    @Override
    public void updateKeyVersion(long keyVersion) {
        this.keyVersion = keyVersion;
    }

    @Override
    public void updateLocalKey(ArrayList<LocalKey> localKeyTemps) {
        // Passes the new local keys to EdenApi, then, if the service is bound, reloads its lock
        // keys and starts a device search right away.
        edenApi.updateLocalKey(localKeyTemps);
        if (operationService != null) {
            operationService.updateAllLockKeys();
            // 搜索立即连接
            operationService.foundDevice();
        }
    }
}
