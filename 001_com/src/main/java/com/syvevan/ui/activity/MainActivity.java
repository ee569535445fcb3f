/*
 * Shows the user's keys as a list and keeps that list in step with the server, the local key
 * database, EdenApi and the bound OperationService. Keys stored locally are shown first. syncKeys
 * compares a stored key_version and per-key versions to decide what to fetch, and loadKeys merges
 * fetched keys into the list, saves them and turns them into LocalKey records for EdenApi.
 * EventBus events drive a nearby-parking countdown on a worker HandlerThread, record unlocks and
 * handle exit. Broadcast receivers and BleHelper toggle the Bluetooth and location banners, and a
 * Handler polls the unread message count once a minute while the activity is resumed.
 */
package com.syvevan.ui.activity;

import a.f;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.numen.guide.SettingsGuide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brarolia.library.EdenApi;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseActivity;
import com.syvevan.callback.JsonCallback;
import com.syvevan.event.CountdownEvent;
import com.syvevan.event.ExitEvent;
import com.syvevan.event.FoundParkEvent;
import com.syvevan.event.UnlockSuccessEvent;
import com.syvevan.entity.Key;
import com.syvevan.entity.KeySummary;
import com.syvevan.helper.NetworkUtils2;
import com.syvevan.receiver.ScreenReceiver;
import com.syvevan.service.OperationService;
import com.syvevan.ui.adapter.KeyAdapter;
import com.syvevan.utils.BleHelper;
import com.syvevan.utils.BluetoothHelper;
import com.syvevan.utils.LockSettingsStore;
import com.syvevan.utils.MacUtils;
import com.syvevan.utils.AesUtils;
import com.syvevan.utils.ReminderHelper;
import com.syvevan.widget.BadgeView;
import com.syvevan.widget.CheckDialog;
import com.syvevan.widget.ShowPwdDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its main state is the keys list shown by keyAdapter; each change to that list is followed by a
 * notify call on the UI thread. It implements BleHelper.LocationListener, so location on and off
 * changes arrive in onLocationStatusChanged.
 */
public class MainActivity extends BaseActivity implements BleHelper.LocationListener {

    @BindView(R.id.rv_key_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_message)
    ImageView mMessage;
    @BindView(R.id.pop_window_bg)
    View popWindowBg;
    @BindView(R.id.tv_bluetooth_error)
    TextView mBluetoothError;
    @BindView(R.id.tv_location_error)
    TextView mLocationError;

    private BadgeView messageBadge;

    /**
     * Backing list handed to KeyAdapter in initView. The code sorts, adds to and removes from this
     * list, then notifies the adapter, and reads rows back through keyAdapter.getData().
     */
    private List<Key> keys = new ArrayList<>();

    private PopupWindow popupMenu;

    private KeyAdapter keyAdapter;

    private EdenApi edenApi;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. It is null from onCreate
     * until binding completes, so each use in this class checks for null first.
     */
    private OperationService operationService;

    private ScreenReceiver screenReceiver;

    /**
     * Binding callback: once connected, the service is started through its binder, so work that
     * needs the service begins here rather than in onCreate.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OperationService.LocalBinder localBinder = (OperationService.LocalBinder) service;
            operationService = localBinder.getService();
            operationService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            operationService = null;
        }
    };

    /**
     * Version the server last reported to syncKeys. loadKeys writes it to the key_version
     * preference only after a successful load, so a failed load leaves the stored version older
     * and a later sync sees the mismatch again.
     */
    private long keyVersion;

    /**
     * 60 * 1000 ms = 60 000 ms, so the unread count is polled once a minute while the activity is
     * resumed.
     */
    private long refreshInterval = 60 * 1000;
    private Handler handler = new Handler();
    /**
     * Reposts itself after each run, forming a loop that onResume starts and onPause stops with
     * removeCallbacks.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshUnreadCount();
            handler.postDelayed(this, refreshInterval);
        }
    };

    /**
     * Maps a lock MAC without colons to the number of one-second ticks left before its nearby flag
     * is cleared. It is written from the EventBus background thread, the countdown thread and the
     * main thread, which is why a concurrent map is used.
     */
    private ConcurrentHashMap<String, Integer> countdownMap = new ConcurrentHashMap<>();
    /**
     * Created lazily by foundParkEvent and quit by countdownRunnable once the map empties. Both
     * fields are set back to null, so the next event starts a fresh thread.
     */
    private HandlerThread countdownThread;
    private Handler countdownHandler;
    /**
     * Ticks once per second on countdownThread. Each entry above zero is decremented, and an entry
     * already at zero is removed and its list rows have their nearby flag cleared. An entry set to
     * 20 goes from 20 to 0 over 20 ticks and is removed on the 21st, about 21 seconds after its
     * last reset.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownMap.size() > 0) {
                for (ConcurrentHashMap.Entry<String, Integer> entry : countdownMap.entrySet()) {
                    if (entry.getValue() > 0) {
                        entry.setValue(entry.getValue() - 1);
                    } else {
                        // Removing during iteration works because ConcurrentHashMap iterators are
                        // weakly consistent and do not throw ConcurrentModificationException.
                        countdownMap.remove(entry.getKey());
                        final String mac = entry.getKey();
                        // The key list is read and the adapter notified on the UI thread, where
                        // the list is also changed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only rows whose lock MAC equals the map key, whose status is 0
                                // and whose flag is currently set are changed, so rows already
                                // cleared are not redrawn.
                                for (int i = 0; i < keyAdapter.getData().size(); i++) {
                                    if (keyAdapter.getData().get(i).getLock().getMacAddress().equals(mac)
                                            && keyAdapter.getData().get(i).getStatus() == 0
                                            && SPUtils.getInstance("park_lock_nearby").getBoolean(keyAdapter.getData().get(i).getId())) {
                                        SPUtils.getInstance("park_lock_nearby").put(keyAdapter.getData().get(i).getId(), false);
                                        keyAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        });
                    }
                }
                // Keeps ticking because the map was non-empty when this run began.
                countdownHandler.postDelayed(this, 1000);
            } else {
                // The size is checked again under the same lock that foundParkEvent holds. An
                // entry added after the first unsynchronized check then keeps the thread alive,
                // instead of being left in a map whose thread has quit.
                synchronized (countdownMap) {
                    if (countdownMap.size() > 0) {
                        countdownHandler.postDelayed(this, 1000);
                    } else {
                        countdownThread.quit();
                        countdownThread = null;
                        countdownHandler = null;
                    }
                }
            }
        }
    };

    private BleHelper bleHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        configureWindow(true, true);
        super.onCreate(savedInstanceState);

        // BleHelper receives this activity as its LocationListener. initView calls
        // bleHelper.isLocationEnabled, so it must be created before initView runs.
        bleHelper = new BleHelper(this, this);
        // 监听蓝牙开关状态
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Fills the list from the local database before any network call, so stored keys are
        // visible while requests are pending.
        initView();

        // 判断是否首次启动App
        if (SPUtils.getInstance("common").getBoolean("app_first_launch", true)) {
            // The flag is written before the dialog is built, so the prompt is not offered again
            // on later launches, whatever the user chooses.
            SPUtils.getInstance("common").put("app_first_launch", false);
            new MaterialDialog.Builder(this)
                    .a("为了给您更好的无钥匙体验")
                    .b("需要对乐开进行一些系统设置的修改，您是否同意进行该操作？")
                    .c("确定")
                    .a(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SettingsGuide.open(MainActivity.this, "为了给您更好的无钥匙体验，");
                        }
                    })
                    .d("取消").b(Color.RED)
                    .a(false)
                    .c();
        }

        ZkApp app = (ZkApp) getApplication();
        app.getKeyDatabase();
        edenApi = app.getEdenApi();
        // 检查当前数据库是否为空，如果是，提示用户进行一次同步
        if (edenApi.isDatabaseEmpty(ZkApp.openId)) {
            // The prompt appears only when the database is empty and a key version above 0 was
            // stored. With version 0 there is no prompt, and the plain loadKeys(false) at the end
            // of onCreate fetches keys anyway.
            if (SPUtils.getInstance("common_preferences").getLong("key_version", 0) > 0) {
                new MaterialDialog.Builder(this)
                        .a("更新提示")
                        .b("当前新版本更新，需对所有钥匙进行一次联网同步，否则程序将无法正常开锁")
                        .c("同步")
                        .a(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The spinner is turned on first so that onFinish in loadKeys can
                                // turn it off; true marks the load as user-triggered.
                                mRefreshLayout.setRefreshing(true);
                                loadKeys(true);
                            }
                        })
                        .a(false)
                        .c();
            }
        }

        // 启动并绑定服务
        Intent bindIntent = new Intent(this, OperationService.class);
        // Starting the service before binding keeps it running on its own terms, not only while
        // bound. onDestroy undoes both with unbindService and stopService.
        startService(bindIntent);
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // 注册广播，接收锁屏和亮屏广播
        screenReceiver = new ScreenReceiver(edenApi);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered for both screen-off and screen-on; the matching unregisterReceiver is in
        // onDestroy.
        registerReceiver(screenReceiver, filter);

        // remind_frequency is compared with the current time in milliseconds, so it holds a point
        // in time. When no value is stored, the default 0 is always in the past and the reminder
        // runs.
        if (SPUtils.getInstance("common_preferences").getLong("remind_frequency", 0) < System.currentTimeMillis()) {
            ReminderHelper.getInstance(this).remind(true);
        }

        // The registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        handleIntent(getIntent());
        handleExtras(getIntent());

        // Called with no key ids, unlike the targeted call from syncKeys, so every create asks the
        // server for keys.
        loadKeys(false);
    }

    /**
     * Sets up the banners, list, refresh and empty view, then shows keys already in the local
     * database, sorted by KeyComparator. Banners get their starting visibility here only; later
     * changes come from bluetoothStateReceiver and onLocationStatusChanged.
     */
    private void initView() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            mBluetoothError.setVisibility(View.VISIBLE);
        }
        if (!bleHelper.isLocationEnabled(this)) {
            mLocationError.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        keyAdapter = new KeyAdapter(keys);
        mRecyclerView.setAdapter(keyAdapter);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        keyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Key key = keyAdapter.getData().get(position);
                // Rows of item type 0 do not open DetailActivity. Any other type passes the Key
                // itself as an extra.
                if (key.getItemType() != 0) {
                    Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                }
            }
        });

        keyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_get_password:
                        fetchPassword(position);
                        break;

                    case R.id.rl_car_lock:
                        if (operationService != null) {
                            // Car lock and unlock ask the service for keys of type "2" and pick
                            // the one whose lock MAC equals this row's MAC after
                            // MacUtils.formatMac, the same formatting convertToLocalKeys stores.
                            // The lock button passes false and the unlock button true to
                            // operateCarLock. Without a bound service or a match, nothing happens.
                            ArrayList<LocalKey> localKeys = operationService.getKeysByType("2");
                            String lockMac = MacUtils.formatMac(keyAdapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(lockMac)) {
                                    operationService.operateCarLock(localKey, false);
                                    break;
                                }
                            }
                        }
                        break;

                    case R.id.rl_car_unlock:
                        if (operationService != null) {
                            ArrayList<LocalKey> localKeys = operationService.getKeysByType("2");
                            String lockMac = MacUtils.formatMac(keyAdapter.getData().get(position).getLock().getMacAddress());
                            for (LocalKey localKey : localKeys) {
                                if (localKey.getLockMac().equals(lockMac)) {
                                    operationService.operateCarLock(localKey, true);
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        });

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads keys directly with loadKeys(true) instead of first comparing
                // versions through syncKeys.
                loadKeys(true);
            }
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_card_empty_view, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the empty view spans the full width and
        // is as tall as its content.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        emptyView.findViewById(R.id.tv_apply_for).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, FindNearbyActivity.class);
                startActivity(intent);
            }
        });
        emptyView.findViewById(R.id.tv_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ScanDeviceActivity.class);
                startActivity(intent);
            }
        });
        // The adapter shows this view while its data list is empty, offering links to
        // FindNearbyActivity and ScanDeviceActivity.
        keyAdapter.setEmptyView(emptyView);

        // The badge is anchored to the message icon and is shown or hidden by refreshUnreadCount.
        messageBadge = new BadgeView(this, mMessage);
        messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        messageBadge.setBadgeMargin(ConvertUtils.dp2px(6), ConvertUtils.dp2px(10));
        messageBadge.setBadgePosition(2);
        // Stored keys fill the list before any network result arrives; loadKeys later replaces the
        // entries that equal the keys it fetches.
        List<Key> localKeys = ZkApp.getInstance().getKeyDatabase().getKeys();
        if (localKeys.size() > 0) {
            keys.addAll(localKeys);
            Collections.sort(keys, new KeyComparator());
            keyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // operationService is null on the first resume because binding finishes later, and
        // onServiceConnected then calls start itself. On later resumes the service is started
        // again and asked to refresh devices.
        if (operationService != null) {
            operationService.start();
            Log.i("ZeroKeyBLE", "MainActivity - onResume: MainActivity获得焦点foundDevice");
            operationService.refreshDevices();
        }

        // Each resume checks the server's key version; loadKeys only runs when that version
        // differs from the stored one.
        syncKeys(false);
        refreshUnreadCount();
        // The unread count is fetched now and then once every refreshInterval. onPause removes the
        // callback, so repeated resumes do not stack several loops.
        handler.postDelayed(refreshRunnable, refreshInterval);
    }

    @OnClick(R.id.iv_mine)
    public void enterMine() {
        startActivity(new Intent(this, MineActivity.class));
    }

    @OnClick(R.id.iv_message)
    public void enterMessage() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    @OnClick(R.id.iv_plus)
    public void showAddMenu(View view) {
        showPopupMenu(view);
    }

    @OnClick(R.id.iv_help)
    public void openHelper() {
        new CheckDialog(this).show();
    }

    @OnClick(R.id.tv_bluetooth_error)
    public void openBluetoothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    @OnClick(R.id.tv_location_error)
    public void openLocationError() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * 展示"+"弹出菜单
     *
     * @param parent 提供下拉框的View
     */
    private void showPopupMenu(View parent) {
        // The popup and its listeners are built once and reused on later taps.
        if (popupMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_window, null);
            // 168 dp wide, -2 (WRAP_CONTENT) high, and focusable. Together with the background
            // drawable set next, this lets a touch outside the popup dismiss it.
            popupMenu = new PopupWindow(view, ConvertUtils.dp2px(168), -2, true);
            popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_head_plus));

            view.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, QRCodeScanActivity.class));
                    popupMenu.dismiss();
                }
            });
            view.findViewById(R.id.ll_add_lock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ScanDeviceActivity.class);
                    startActivity(intent);
                    popupMenu.dismiss();
                }
            });
            view.findViewById(R.id.ll_find_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, FindNearbyActivity.class);
                    startActivity(intent);
                    popupMenu.dismiss();
                }
            });

            popupMenu.setTouchable(true);

            popupMenu.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWindowBg.setVisibility(View.GONE);
                }
            });
        }
        // The dim background is shown before the popup and hidden again by the dismiss listener,
        // whichever way the popup closes.
        popWindowBg.setVisibility(View.VISIBLE);
        // Dropped below the plus icon, shifted 8 dp to the left and aligned to its right edge.
        popupMenu.showAsDropDown(parent, -ConvertUtils.dp2px(8), 0, Gravity.RIGHT);
    }

    /**
     * 获取开锁密码
     *
     * @param position 钥匙的索引
     */
    private void fetchPassword(final int position) {
        // Posts to the password URL for this row's lock id and shows a spinner from onStart until
        // onFinish. On HTTP 200 with a JSON object, it reads password, quota.remaining and
        // quota.next_available and shows them in ShowPwdDialog. Missing fields keep their
        // defaults: an empty password, 0 remaining and an empty next time.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog can be cancelled with back but not by touching outside it. Cancelling only
        // hides the spinner; the request carries on.
        progressDialog.setCancelable(true);
        OkGo.<String>post(ApiUrls.lockPassword(keyAdapter.getData().get(position).getLock().getId()))
                .tag(this)
                .execute(new JsonCallback(this) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                        progressDialog.setMessage("正在获取密码...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            // A JSON null body is reported with a toast and no dialog is shown.
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            String password = "";
                            int remaining = 0;
                            String nextAvailable = "";
                            if (jsonObject.get("password") != null) {
                                password = jsonObject.get("password").getAsString();
                            }
                            JsonObject quota = jsonObject.getAsJsonObject("quota");
                            if (quota != null) {
                                // remaining is read without a null check, so whenever quota is
                                // present it is expected to contain remaining.
                                remaining = quota.get("remaining").getAsInt();
                                JsonElement nextAvailableElement = quota.get("next_available");
                                if (nextAvailableElement != null) {
                                    nextAvailable = nextAvailableElement.getAsString();
                                }
                            }
                            new ShowPwdDialog(MainActivity.this, remaining, nextAvailable, password).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissed in onFinish, so the spinner goes away after both success and
                        // error.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 同步钥匙，判断defaultKeyVersion和当前版本，保持钥匙内容的同步
     *
     * @param isSwipe 是否由用户刷新触发
     */
    private void syncKeys(boolean isSwipe) {
        // Compares the stored key_version with the server's. Equal versions only stop the spinner.
        // Otherwise, when local keys exist, per-key versions decide which keys to delete locally
        // and which to fetch. With no local keys, everything is fetched.
        final long defaultKeyVersion = SPUtils.getInstance("common_preferences").getLong("key_version", 0);
        OkGo.<String>get(ApiUrls.keyVersion(defaultKeyVersion))
                .tag(this)
                .execute(new JsonCallback(this, isSwipe) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            long version = jsonObject.get("key_version").getAsLong();
                            // Kept in the field so loadKeys can store it as key_version once the
                            // keys are saved.
                            keyVersion = version;
                            if (defaultKeyVersion == version) {
                                if (mRefreshLayout.isRefreshing()) {
                                    mRefreshLayout.setRefreshing(false);
                                }
                            } else {
                                List<Key> localKeys = ZkApp.getInstance().getKeyDatabase().getKeys();
                                if (localKeys.size() > 0) {
                                    Gson gson = new Gson();
                                    List<KeySummary> keySummaries = gson.fromJson(jsonObject.get("keys").toString(), new TypeToken<List<KeySummary>>() {
                                    }.getType());
                                    // Server key id to server version. Matching entries are
                                    // removed in the loop below, so what remains are ids to fetch.
                                    Map<String, Integer> remoteVersions = new HashMap<>();
                                    for (KeySummary keySummary : keySummaries) {
                                        remoteVersions.put(keySummary.getId(), keySummary.getVersion());
                                    }
                                    // Example: local A v1, B v2, C v1 and remote A v1, B v3, D v1.
                                    // A matches and leaves the map. B differs and stays. C is
                                    // absent remotely, so it is deleted from the database, EdenApi
                                    // and the list. D stays. loadKeys then asks for B and D.
                                    for (Key localKey : localKeys) {
                                        if (remoteVersions.containsKey(localKey.getId())) {
                                            if (remoteVersions.get(localKey.getId()).intValue() == localKey.getVersion()) {
                                                remoteVersions.remove(localKey.getId());
                                            }
                                        } else {
                                            // 本地钥匙多余，删除
                                            ZkApp.getInstance().getKeyDatabase().deleteKey(localKey.getId());
                                            edenApi.deleteLocalKey(localKey.getId());
                                            // Relies on Key.equals to find the list entry. No
                                            // notify call follows here; the list is redrawn when
                                            // loadKeys succeeds.
                                            keys.remove(localKey);
                                        }
                                    }

                                    // Ids left in the map are keys that changed or are new on the
                                    // server. Their order follows HashMap iteration and is
                                    // unspecified.
                                    String[] updateKeyIds = remoteVersions.keySet().toArray(new String[0]);
                                    loadKeys(isSwipe, updateKeyIds);
                                } else {
                                    loadKeys(isSwipe);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors only stop the spinner. key_version stays unchanged, so the next
                        // resume checks again.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载钥匙
     *
     * @param isSwipe    是否由用户刷新触发
     * @param updateKeys 更新所需的钥匙ID
     */
    private void loadKeys(boolean isSwipe, String... updateKeys) {
        // Fetches the keys for the given ids, or makes the call with no ids. On HTTP 200 it merges
        // them into the list, stores them in the key database, saves lock settings for keys with
        // status 0, converts them to LocalKey records for EdenApi and finally stores keyVersion as
        // key_version.
        OkGo.<String>get(ApiUrls.keys(updateKeys))
                .tag(this)
                .execute(new JsonCallback(this, isSwipe) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            final List<Key> newKeys = new Gson().fromJson(jsonObject.get("keys").toString(), new TypeToken<List<Key>>() {
                            }.getType());

                            // removeAll followed by addAll replaces every entry that equals a
                            // fetched key under Key.equals, so a refetched key is not listed
                            // twice. The sort then runs before the redraw.
                            keys.removeAll(newKeys);
                            keys.addAll(newKeys);
                            Collections.sort(keys, new KeyComparator());
                            keyAdapter.notifyDataSetChanged();

                            // saveKeys takes an Iterable, so newKeys is wrapped in one that
                            // returns its iterator.
                            ZkApp.getInstance().getKeyDatabase().saveKeys(new Iterable<Key>() {
                                @Override
                                public Iterator<Key> iterator() {
                                    return newKeys.iterator();
                                }
                            });

                            // Of the callbacks passed here, the first returns true only for keys
                            // with status 0. The second saves that key's settings in
                            // LockSettingsStore under its lock MAC as the server sent it, without
                            // MacUtils.formatMac.
                            f.a(newKeys)
                                    .b(new a.c.e<Key, Boolean>() {
                                        @Override
                                        public Boolean a(Key key) {
                                            return key.getStatus() == 0;
                                        }
                                    })
                                    .b(a.g.a.c())
                                    .a(a.g.a.c())
                                    .a(new a.c.b<Key>() {
                                        @Override
                                        public void a(Key key) {
                                            LockSettingsStore.getInstance(MainActivity.this).saveSettings(key.getLock().getMacAddress(), key.getSettings());
                                        }
                                    });

                            // Conversion to LocalKey and the EdenApi update happen in
                            // saveLocalKeys.
                            saveLocalKeys(newKeys);
                            // Written last, after the list and database were updated. The value is
                            // whatever syncKeys last read in this activity instance.
                            SPUtils.getInstance("common_preferences").put("key_version", keyVersion);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and error alike, so a swipe spinner never stays on.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 保存本地钥匙记录
     *
     * @param newKeys 新钥匙
     */
    private void saveLocalKeys(List<Key> newKeys) {
        // The first callback converts the whole list with convertToLocalKeys. The last one passes
        // a non-empty result to EdenApi.updateLocalKey and, when the service is bound, asks it to
        // refresh devices. An empty result changes nothing.
        f.b(newKeys)
                .d(new a.c.e<List<Key>, ArrayList<LocalKey>>() {
                    @Override
                    public ArrayList<LocalKey> a(List<Key> keys) {
                        return convertToLocalKeys(keys);
                    }
                })
                .b(a.g.a.c())
                .a(a.g.a.c())
                .a(new a.c.b<ArrayList<LocalKey>>() {
                    @Override
                    public void a(ArrayList<LocalKey> localKeys) {
                        if (!localKeys.isEmpty()) {
                            edenApi.updateLocalKey(localKeys);
                            if (operationService != null) {
                                operationService.refreshDevices();
                            }
                        }
                    }
                });
    }

    /**
     * 将钥匙信息转换为EdenApi所使用的LocalKey信息
     *
     * @param keys 需要转换的钥匙
     * @return 转换后的钥匙信息
     */
    private ArrayList<LocalKey> convertToLocalKeys(List<Key> keys) {
        // 使用SimpleDateFormat转换时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Builds one LocalKey per Key, with key type 0 and the app's openId. Lock fields are
        // copied only when a lock is present, and MACs go through MacUtils.formatMac. Validity
        // strings in yyyy-MM-dd HH:mm:ss become epoch milliseconds in the default time zone, and a
        // null string gives 0. If either string fails to parse, both dates of that key are set to
        // 0.
        ArrayList<LocalKey> localKeys = new ArrayList<>();
        for (Key key : keys) {
            LocalKey localKey = new LocalKey();
            localKey.setKeyId(key.getId());
            localKey.setOpenId(ZkApp.openId);
            localKey.setKeyType(0);
            if (key.getLock() != null) {
                localKey.setDeviceType(key.getLock().getType());
                localKey.setRoomId(String.valueOf(key.getLock().getRoomId()));
                localKey.setLockName(key.getLock().getModel());
                localKey.setLockMac(MacUtils.formatMac(key.getLock().getMacAddress()));
                localKey.setProtocolVersion(key.getLock().getProtocolVersion());
                localKey.setCipherID(key.getLock().getCipherId());
            }

            // getCore() is used without a null check, so each key is expected to carry core data
            // for the password, AES key and authority.
            localKey.setUserPWD(key.getCore().getUserPwd());

            localKey.setState(key.getStatus());

            try {
                // Example: validBegin set and validEnd null give the parsed start time and an end
                // of 0; an unparsable validEnd resets the start to 0 as well.
                if (key.getValidBegin() == null) {
                    localKey.setStartDate(0);
                } else {
                    localKey.setStartDate(format.parse(key.getValidBegin()).getTime());
                }
                if (key.getValidEnd() == null) {
                    localKey.setEndDate(0);
                } else {
                    localKey.setEndDate(format.parse(key.getValidEnd()).getTime());
                }
            } catch (ParseException e) {
                localKey.setStartDate(0);
                localKey.setEndDate(0);
            }
            localKey.setAesKey(com.syvevan.utils.AesUtils.decode(key.getCore().getAesKey()));
            localKey.setAuthority(key.getCore().getAuthority());

            localKeys.add(localKey);
        }
        return localKeys;
    }

    /**
     * 请求当前用户未读取消息数量
     */
    private void refreshUnreadCount() {
        // Asks for the unread count. A positive count shows the badge with that number; 0 or less
        // hides it. It runs on resume and then from refreshRunnable once a minute.
        OkGo.<String>get(ApiUrls.UNREAD_COUNT)
                .tag(this)
                .execute(new JsonCallback(this, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            // count is read without a null check, so the response object is
                            // expected to contain it.
                            int count = jsonElement.getAsJsonObject().get("count").getAsInt();
                            if (count > 0) {
                                messageBadge.setText(String.valueOf(count));
                                messageBadge.show();
                            } else {
                                messageBadge.hide();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissing here also runs the dismiss listener, which hides the dim background.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }

        // Stops the unread-count loop; onResume starts it again.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate set up: the EventBus registration, both receivers, the service
        // binding and start, EdenApi's BLE service binding and bleHelper.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        unregisterReceiver(bluetoothStateReceiver);
        unbindService(serviceConnection);
        stopService(new Intent(this, OperationService.class));
        edenApi.unBindBleService();
        unregisterReceiver(screenReceiver);

        if (bleHelper != null) {
            bleHelper.release();
        }
    }

    /**
     * Orders keys by status ascending and, within one status, by most recent use first. A key with
     * no stored last-use time falls back to its createdAt. Times are parsed as yyyy-MM-dd
     * HH:mm:ss, and any parse failure makes the pair compare equal. Example: statuses 0 and 1 give
     * -1, so the status 0 key comes first.
     */
    class KeyComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareKeys((Key) o1, (Key) o2);
        }

        public int compareKeys(Key k1, Key k2) {
            if (k1.getStatus() > k2.getStatus()) {
                return 1;
            } else if (k1.getStatus() == k2.getStatus()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String k1LastTime = SPUtils.getInstance("last_use_time").getString(k1.getId());
                String k2LastTime = SPUtils.getInstance("last_use_time").getString(k2.getId());
                try {
                    // k2's time is compared with k1's, reversing the order, so the later time
                    // sorts first. Example: if k2 was used after k1, the result is positive and k2
                    // goes ahead.
                    return format.parse(TextUtils.isEmpty(k2LastTime) ? k2.getCreatedAt() : k2LastTime)
                            .compareTo(
                                    format.parse(TextUtils.isEmpty(k1LastTime) ? k1.getCreatedAt() : k1LastTime)
                            );
                } catch (ParseException e) {
                    return 0;
                }
            } else {
                return -1;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        // Runs on the main thread for ExitEvent. It deletes the JPush alias with sequence 0, stops
        // scanning, stops the service if it is bound, clears EdenApi's local keys, opens
        // UserActivity and finishes. Unbinding is left to onDestroy, which follows finish.
        JPushInterface.deleteAlias(this, 0);

        edenApi.stopScanDevice();

        if (operationService != null) {
            operationService.stop();
        }

        edenApi.clearLocalKey();

        startActivity(new Intent(this, UserActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void foundParkEvent(FoundParkEvent event) {
        // Runs on an EventBus background thread. Colons are stripped from the MAC, as recordUnlock
        // also does, before comparing it with getMacAddress().
        String btAddress = event.getLocalKey().getLockMac().replace(":", "");
        synchronized (countdownMap) {
            // The thread is created only when none exists. The runnable clears countdownThread
            // under this same lock when it quits, so two threads never run at once.
            if (countdownMap.size() == 0 && countdownThread == null) {
                countdownThread = new HandlerThread("Countdown");
                countdownThread.start();
                countdownHandler = new Handler(countdownThread.getLooper());
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }
            // A new 20-tick countdown starts only when the lock has none or its count has reached
            // 0. A countdown still running is not reset here; countdownEvent does that for all
            // entries.
            if (countdownMap.get(btAddress) == null || countdownMap.get(btAddress) < 1) {
                countdownMap.put(btAddress, 20);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks matching rows with status 0 as nearby on the UI thread, since the
                        // list and adapter are touched there. Rows already flagged are skipped.
                        for (int i = 0; i < keyAdapter.getData().size(); i++) {
                            if (keyAdapter.getData().get(i).getLock().getMacAddress().equals(btAddress)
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countdownEvent(CountdownEvent event) {
        // Restarts every running countdown at 20, keeping each nearby flag set for about another
        // 21 seconds.
        if (countdownMap.size() > 0) {
            for (ConcurrentHashMap.Entry<String, Integer> entry : countdownMap.entrySet()) {
                entry.setValue(20);
            }
        }
    }

    // region Broadcast Receiver - bluetoothStateReceiver 监听蓝牙开关状态的变化
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_STATE_CHANGED is registered, so the outer switch has a single case.
            // Intermediate states and the default EXTRA_STATE value of 0 match neither inner case
            // and are ignored.
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_ON:
                            if (mBluetoothError.getVisibility() == View.VISIBLE) {
                                mBluetoothError.setVisibility(View.GONE);
                            }
                            // Posted to handler, which was created on the main thread. Scanning
                            // starts only while NetworkUtils2 reports the app in the foreground.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NetworkUtils2.isAppForeground()) {
                                        edenApi.startScanDevice();
                                    }
                                }
                            });
                            break;

                        case BluetoothAdapter.STATE_OFF:
                            if (mBluetoothError.getVisibility() == View.GONE) {
                                mBluetoothError.setVisibility(View.VISIBLE);
                            }
                            // When Bluetooth turns off, scanning stops and BluetoothHelper is
                            // disconnected if it reports a connection.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    edenApi.stopScanDevice();
                                    if (BluetoothHelper.getInstance().connected) {
                                        BluetoothHelper.getInstance().disconnect();
                                    }
                                }
                            });
                            break;
                    }
                    break;
            }
        }
    };
    // endregion

    @Override
    public void onBackPressed() {
        // Back moves the task to the background instead of finishing, so the activity, its service
        // binding and its receivers stay alive.
        moveTaskToBack(false);
    }

    @Override
    public void onLocationStatusChanged(boolean isOpen) {
        // Called by BleHelper, this activity's listener, when location is switched on or off.
        if (isOpen) {
            mLocationError.setVisibility(View.GONE);
        } else {
            mLocationError.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent event) {
        // Records the unlock for the reported lock, cancels one posted notification by its id,
        // then calls onUnlocked.
        recordUnlock(event.getMacAddress(), event.getBattery(), event.getAction());

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(3);
        onUnlocked();
    }

    private void recordUnlock(String macAddress, int batteryLevel, String lockStatus) {
        // Colons are stripped so the MAC compares with getMacAddress(). An empty result records
        // nothing.
        macAddress = macAddress.replaceAll(":", "");
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }

        String keyId = null;
        int index = 0;
        // Stops at the first key whose lock MAC matches; keyId stays null when none matches, and
        // then no record is posted.
        while (index < keys.size()) {
            if (keys.get(index).getLock().getMacAddress().equals(macAddress)) {
                // last_use_time is what KeyComparator reads, so this stamp moves the key to the
                // front of its status group on the next sort.
                SPUtils.getInstance("last_use_time").put(keys.get(index).getId(), MacUtils.formatDate(new Date()));
                ZkApp.getInstance().getKeyDatabase().updateKey(keys.get(index));
                keyId = keys.get(index).getId();
                // A key already at index 0 skips the sort and the redraw.
                if (index != 0) {
                    // RecyclerView内钥匙的排序
                    Collections.sort(keys, new KeyComparator());
                    if (mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(index)) < 3) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    keyAdapter.notifyDataSetChanged();
                }
                break;
            }
            index++;
        }

        // Posted only when a key matched. The body carries the key id, battery level, action, the
        // unlock mode stored for the stripped MAC, whether the app was in the background and the
        // local time. The callback overrides nothing, so the response is left to JsonCallback.
        if (!TextUtils.isEmpty(keyId)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            JsonObject body = new JsonObject();
            body.addProperty("key_id", keyId);
            body.addProperty("lock_battery", batteryLevel);
            body.addProperty("action", lockStatus);
            body.addProperty("unlock_mode", LockSettingsStore.getInstance(this).getUnlockMode(macAddress));
            body.addProperty("is_background", !NetworkUtils2.isAppForeground());
            body.addProperty("time", format.format(new Date()));
            OkGo.<String>post(ApiUrls.UNLOCK_RECORD)
                    .tag(this)
                    .upJson(body.toString())
                    .execute(new JsonCallback(this, false));
        }
    }

}
