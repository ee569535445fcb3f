/*
 * Runs a foreground Android service that listens to BLE lock advertisements, decides from per-lock
 * settings and signal strength whether to act, and then connects to unlock or operate the lock.
 * updateAllLockKeys sorts local keys into lists by device type and auto-unlock setting, and a
 * database Key list supplies MAC, status and RSSI thresholds. foundDevice wires one RxJava chain
 * over the scan stream: filters, candidate keys, connect, operate, then sound, vibration,
 * notification and EventBus output. Some devices bypass that chain: updateBestDevice keeps the
 * strongest per 500 ms window and later hands it to handleTimeingDevice. Shared mutable fields
 * carry state between stages.
 */
package com.syvevan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.tencent.bugly.crashreport.CrashReport;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;
import com.syvevan.entity.Rssi;
import com.syvevan.entity.TimeingDeviceBean;
import com.syvevan.mvp.operationsuccess.bean.GoSuccessBean;
import rx.Subscription;
import rx.functions.Func1;
import com.quamenia.ad.CountdownEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.quamenia.ad.BleManager;
import com.quamenia.ad.CountDownTimerHelper;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.FoundParkEvent;
import rx.functions.Action1;
import com.quamenia.ad.SoundPlayer;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.KeyManagerImpl;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.KeyManager;
import com.quamenia.ad.DateUtil;
import com.quamenia.ad.BackgroundFlag;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Bound and started service: onCreate builds the singletons, key lists and window timer,
 * onStartCommand promotes it to the foreground, and scanning work begins once foundDevice
 * subscribes to the BLE streams.
 */
public class OperationService extends Service {
    // 开锁方式
    public static final int EXTRA_SAFETY = 1;
    /**
     * These values are compared with settings.getUnlockMode(mac). In background, shouldUnlock only
     * lets STANDARD and QUICK through; any other mode value, including EXTRA_SAFETY, reaches its
     * final else and returns false, except for version "4" devices, which are decided before the
     * mode is looked at.
     */
    public static final int EXTRA_STANDARD = 2;
    public static final int EXTRA_QUICK = 3;
    public static final int EXTRA_GATES_BACK = 5;

    /**
     * Static, so it is shared by every instance and writable from outside the service. While
     * false, updateBestDevice still records window candidates but does not dispatch them to
     * handleTimeingDevice.
     */
    public static boolean isExecute;

    private OperationService.LocalBinder binder;
    private BleManager bleManager;
    // 设置的管理
    private LockSettingsManager settings;
    // Timer订阅
    private Subscription timerSubscription;

    private SoundPlayer soundPlayer;

    /**
     * Mirrors the last BackgroundFlag event. Nearly every filter stage, shouldUnlock and
     * checkDefaultUnlock read it to choose foreground or background rules, and the result handlers
     * read it to choose a notification over a toast or vibration.
     */
    private boolean inBackground;
    /**
     * Set by operateParkLock and cleared either by its 10 second timer or when a connection
     * succeeds. While true and not in background, devices other than versions "1" and "6" are
     * offered type2Keys, and keys whose MAC differs from parkLockKey are dropped.
     */
    private boolean connecting;

    /**
     * connecting is only set true by operateParkLock, which stores this key in the same call, so
     * the pipeline filter that reads parkLockKey while connecting is true sees the key of the
     * pending operation.
     */
    private LocalKey parkLockKey;
    private boolean upParkLock;
    /**
     * Stored when the Observable returned by operateParkLock is subscribed; this class only ever
     * calls onNext on it.
     */
    private Subscriber<? super Void> parkLockSubscriber;
    /**
     * Holds the pipeline, disconnect observer and key refresh subscriptions. clear() in onDestroy
     * unsubscribes them all while leaving the composite usable for later add calls.
     */
    private CompositeSubscription subscriptions;

    /**
     * Filled by updateAllLockKeys: allKeys gets every local key, autoUnlockKeys those with auto
     * unlock enabled for their MAC, and the type lists group keys by device type, with type "6"
     * keys stored in type1Keys.
     */
    private ArrayList<LocalKey> allKeys;
    private ArrayList<LocalKey> autoUnlockKeys;
    private ArrayList<LocalKey> pendingKeys;
    private ArrayList<LocalKey> type0Keys;
    private ArrayList<LocalKey> type2Keys;
    private ArrayList<LocalKey> type1Keys;
    private ArrayList<LocalKey> otherKeys;
    private KeyManager keyManager;
    private Device lastDevice;
    /**
     * Written by the concatMap stage for each device that reaches it and read by the MAC filter
     * and the connect step after it; being one shared field, those later stages see whichever
     * device was stored most recently.
     */
    private Device currentDevice;
    /**
     * Key of the connection in progress; the connect sound, unlock sound and notify settings
     * consulted after connecting are all looked up by its MAC with the colons removed.
     */
    private LocalKey currentLocalKey;

    /**
     * Database Key rows, loaded in onCreate and reloaded at the end of updateAllLockKeys. Their
     * lock MAC addresses have no colons, so every comparison strips the colons from the device MAC
     * first.
     */
    private List<Key> keys;

    /**
     * Created in onCreate, so it is bound to the main looper of the service; scanRunnable and the
     * delayed notification cancel run there.
     */
    private Handler handler;

    /**
     * The single candidate holder for the current 500 ms window. It is reused rather than
     * replaced, which is why updateBestDevice passes it to handleTimeingDevice before overwriting
     * its fields.
     */
    private TimeingDeviceBean timeingDevice;

    /**
     * Limits the ready-to-connect sound to once per connection cycle; the disconnect observer
     * resets it.
     */
    private boolean readySoundPlayed = false;

    /**
     * Raised by scanRunnable every 500 ms and lowered by the first updateBestDevice call that
     * follows, which marks the start of a new selection window.
     */
    private boolean firstFoundPending = false;

    @Override
    public void onCreate() {
        // Order matters: managers, the subscription container and all lists must exist before
        // updateAllLockKeys fills them, and scanRunnable is delayed 1 s so the first window opens
        // after setup.
        super.onCreate();
        bleManager = BleManager.getInstance(this);
        settings = LockSettingsManager.getInstance(this);
        soundPlayer = SoundPlayer.getInstance(this);
        keyManager = KeyManagerImpl.getInstance(this);
        subscriptions = new CompositeSubscription();
        allKeys = new ArrayList<>();
        autoUnlockKeys = new ArrayList<>();
        pendingKeys = new ArrayList<>();
        type0Keys = new ArrayList<>();
        type2Keys = new ArrayList<>();
        type1Keys = new ArrayList<>();
        otherKeys = new ArrayList<>();
        // Synchronous DAO read on the main thread; updateAllLockKeys, called below, reloads the
        // same list again when it finishes subscribing.
        keys = ZkApp.getDaoInstant().getKeyDao().loadAll();
        inBackground = false;
        connecting = false;
        handler = new Handler();
        handler.postDelayed(scanRunnable, 1000); //延迟1秒启动
        timeingDevice = new TimeingDeviceBean();
        binder = new OperationService.LocalBinder();

        updateAllLockKeys();

        // Registration lets setAppInBack receive BackgroundFlag events; the isRegistered check
        // avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: removes the foreground notification, unsubscribes every
        // pipeline, stops the window timer so scanRunnable no longer reposts itself, and
        // unregisters from EventBus so no BackgroundFlag event reaches the destroyed service.
        super.onDestroy();
        stopForeground(true);//停止前台服务--参数：表示是否移除之前的通知
        subscriptions.clear();
        handler.removeCallbacks(scanRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 每500毫秒开始一个新的择优周期
    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Only raises the flag; handing off the previous window's best device happens lazily
            // in the next updateBestDevice call, so a window with no qualifying advertisement
            // dispatches nothing.
            OperationService.this.firstFoundPending = true;
            // Reposting itself gives a fixed 500 ms period after the initial 1 s delay, until
            // onDestroy removes the callback.
            OperationService.this.handler.postDelayed(OperationService.this.scanRunnable, 500);
        }
    };

    /**
     * Empties every key list except pendingKeys, but not the database keys list; updateAllLockKeys
     * calls it from onStart so a refresh replaces the previous contents instead of appending to
     * them.
     */
    public void clear() {
        allKeys.clear();
        type0Keys.clear();
        type2Keys.clear();
        type1Keys.clear();
        otherKeys.clear();
        autoUnlockKeys.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * In-process binder: a client that binds gets the service object itself and can call its
     * public methods such as operateParkLock, foundDevice and getLocalKeysByType directly.
     */
    public class LocalBinder extends Binder {
        public OperationService getService() {
            return OperationService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String channelId;
        // Notification channels exist only from API 26; on older systems the same id string is
        // passed and NotificationCompat ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createServiceChannel();
        } else {
            channelId = "unlock_service_channel";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // Tapping the notification opens the app's launcher activity; FLAG_UPDATE_CURRENT reuses a
        // matching PendingIntent and replaces its extras.
        Intent nfIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("乐开")
                .setContentText("乐开正在运行")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(getResources().getColor(R.color.theme_color))
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        // On API 26 and later, a service started with startForegroundService has to reach
        // startForeground within a few seconds, and this call is where that happens.
        startForeground(1, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createServiceChannel() {
        String NOTIFICATION_CHANNEL_ID = "unlock_service_channel";
        String channelName = "开锁服务";

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        // The importance is changed from high to none before the channel is registered, so
        // IMPORTANCE_NONE is the value the system receives.
        mChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        if (manager != null) {
            manager.createNotificationChannel(mChannel);
        }

        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * Arms a park lock operation: stores the key and direction, marks connecting, and starts a 10
     * second timer that clears connecting if no connection succeeds first. The returned Observable
     * emits nothing by itself; subscribing stores its subscriber so the pipeline can signal it, so
     * callers should subscribe before the operation can finish.
     */
    public Observable<Void> operateParkLock(final LocalKey localKey, final boolean isUpParkLock) {
        parkLockKey = localKey;
        this.upParkLock = isUpParkLock;
        Log.i("LatchBLE", "OperationService - foundDevice: 收到连接请求");
        connecting = true; // 标明为正在连接
        // Observable.timer emits once after 10 s; the connect-success step of the pipeline
        // unsubscribes it, so a successful connection keeps the timeout from clearing connecting
        // later.
        timerSubscription = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.i("LatchBLE", "OperationService - foundDevice: timer 执行");
                        connecting = false; // 超时，取消连接标记
                    }
                });

        // unsafeCreate skips RxJava's safe-subscriber wrapping; this OnSubscribe only captures the
        // subscriber and never emits or completes on its own.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                parkLockSubscriber = subscriber;
            }
        });
    }

    /**
     * Every background event calls foundDevice again. That adds another disconnect observer, which
     * stays until onDestroy clears it; the new scan pipeline takes over from the one before.
     */
    @Subscribe
    public void setAppInBack(BackgroundFlag event) {
        // @Subscribe without a thread mode runs on the posting thread. The new value switches
        // every filter and shouldUnlock between foreground and background rules for advertisements
        // processed after this point.
        if (inBackground != event.isBackground()) {
            inBackground = event.isBackground();
        }

        // 进入后台时开启扫描订阅
        if (event.isBackground()) {
            foundDevice();
        }
    }

    // 发现设备，分类开锁
    public void foundDevice() {
        // 断开连接后按状态重新扫描
        subscriptions.add(bleManager.disconnectObserver().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each disconnect re-arms the ready sound and decides whether to rescan: always
                // when ZkApp.sTagKeyCount is positive, always in foreground, and in background
                // only when the screen is interactive and the countdown helper reports a running
                // timer.
                readySoundPlayed = false;
                Log.i("LatchBLE", "OperationService - foundDevice: 断开连接");
                if (ZkApp.sTagKeyCount > 0) {
                    bleManager.startScanDevice();
                    Log.i("LatchBLE", "OperationService - foundDevice: 含有标签钥匙 开始扫描");
                } else {
                    // Example: background, screen off and no tag keys, so this observer does not
                    // restart scanning after the disconnect.
                    if (OperationService.this.inBackground) {
                        // isInteractive reports whether the device is ready for user interaction,
                        // which in practice follows the screen being on.
                        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                        boolean isScreenOn = powerManager.isInteractive();
                        Log.i("LatchBLE", "OperationService - foundDevice: 屏幕是否点亮:" + isScreenOn);
                        if (isScreenOn && CountDownTimerHelper.getInstance().isCountDownTimer) {
                            bleManager.startScanDevice();
                            Log.i("LatchBLE", "OperationService - foundDevice: 应用在后台 亮屏 定时器没到期 开始扫描");
                        }

                    } else {
                        bleManager.startScanDevice();
                        Log.i("LatchBLE", "OperationService - foundDevice: 应用在前台 开始扫描");
                    }
                }
            }
        }));

        Log.i("LatchBLE", "OperationService - foundDevice: 开始扫描");
        // Each advertised Device passes the filters below in order; a device that reaches
        // concatMap is expanded into candidate local keys, and each surviving key leads to one
        // connect and one lock operation. Work runs on io threads and results arrive on the main
        // thread.
        subscriptions.add(bleManager.foundDeviceObserver()
                // 缓冲背压
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // 过滤掉处于配置模式的0型锁
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {

                        // Drops only version "0" devices that report setting mode 1; a version "0"
                        // device in any other mode, or another version in mode 1, passes.
                        return !("0".equals(device.getLockVersion()) && device
                                .isSettingMode() == 1);
                    }
                })
                // 1、梯控设备与zhi类型钥匙的设备交给定时择优处理
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {

                        // 梯控功能
                        if (!inBackground) {
                            // Foreground only: version "10" devices at -60 or stronger go to the
                            // window selector instead of this pipeline when a user id is set.
                            // Example: -60 qualifies, -61 does not; with no user id they continue
                            // to the key checks below.
                            if ("10".equals(device.getLockVersion()) && device.getRssi() >= -60) {

                                if (!TextUtils.isEmpty(ZkApp.sUserId)) {
                                    updateBestDevice(device,null);
                                    return false;
                                }
                            }
                        }

                        // 获取锁具Mac地址
                        String mac = device.getLockMac().replaceAll(":", "");
                        for (Key key : keys) {
                            // zhi类型钥匙，信号强度大于安全阈值，Mac匹配且钥匙状态正常
                            if ("zhi".equals(key.getIsLeOrZhi()) && key.getConfig().getRssi() != null && device.getRssi() > key.getConfig().getRssi().getSafe() && mac.equals(key.getLock().getMacAddress()) && key.getStatus() == 0) {
                                // 根据设备类型进行操作
                                switch (device.getLockVersion()) {
                                    case "1":
                                    case "6":
                                        updateBestDevice(device,key);
                                        return false;
                                    case "4":
                                        // Version "4" also gets an advertising response right
                                        // away, before it is stored as a window candidate.
                                        bleManager.responseLCAdvertising(device, key);
                                        updateBestDevice(device,key);
                                        return false;
                                }
                            }
                        }


                        // Devices not claimed by the window selector continue to the local-key
                        // stage.
                        return true;
                    }
                })
                // 2、过滤掉没有本地钥匙的设备
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        // 如果存在与设备匹配的本地钥匙，则返回值为true
                        for (LocalKey key : allKeys) {
                            // LocalKey MACs keep their colons, so the device MAC is compared as
                            // advertised here, unlike the Key comparisons that strip colons. The
                            // first matching key decides the result.
                            if (device.getLockMac().equals(key.getLockMac())) {
                                // 获取锁具的开锁方式
                                int unlockMode = settings.getUnlockMode(key.getLockMac().replaceAll(":", ""));

                                if ((unlockMode == OperationService.EXTRA_STANDARD || unlockMode == OperationService.EXTRA_QUICK) && inBackground) {
                                    // In background with STANDARD or QUICK mode, a scan
                                    // notification with id 2 is posted for each matching
                                    // advertisement, so it is refreshed repeatedly while the lock
                                    // keeps advertising.
                                    showScanNotification(device.getLockVersion());
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                })
                // 3、按钥匙配置的RSSI阈值过滤
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        Log.i("LatchBLE",
                                "OperationService - foundDevice: " + device.getBluetoothDevice()
                                        .getName() + " " + device.getLockMac() + " " + device
                                        .getRssi());
                        // 获取锁具Mac地址
                        String mac = device.getLockMac().replaceAll(":", "");
                        // When several active keys match the MAC, the last one's thresholds win
                        // because each match overwrites all four entries; with no match the map
                        // stays empty, which shouldUnlock reads as device mode 0 and all
                        // thresholds 0.
                        Map<String, Object> rssiSettings = new HashMap<>();
                        for (Key key : keys) {
                            // 钥匙中的锁Mac和锁Mac匹配
                            Rssi rssiDb = key.getConfig().getRssi();
                            if (rssiDb != null && key.getLock()
                                    .getMacAddress()
                                    .equals(mac) && key.getStatus() == 0) {
                                rssiSettings.put("character", rssiDb.getCharacter());
                                rssiSettings.put("normal", rssiDb.getNormal());
                                rssiSettings.put("quick", rssiDb.getQuick());
                                rssiSettings.put("safe", rssiDb.getSafe());
                            }
                        }
                        // shouldUnlock both decides and, for tag-capable version "6" locks, may
                        // post an UnlockSuccessEvent as a side effect while still returning false.
                        return shouldUnlock(device, rssiSettings);
                    }
                })
                // 4、前台时4型锁通过广播开锁
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        // In foreground, version "4" devices are handled by advertising for the
                        // first active key with a matching MAC and never reach the connect stages;
                        // the filter returns false even when no key matches.
                        if (!inBackground && "4".equals(device.getLockVersion())) {
                            for (Key key : keys) {
                                if (device.getLockMac()
                                        .replaceAll(":", "")
                                        .equals(key.getLock().getMacAddress()) && key.getStatus() == 0) {
                                    bleManager.responseLCAdvertising(device, key);
                                    bleManager.startLCAdvertising(device, key);
                                    break;
                                }
                            }
                            return false;
                        }
                        return true;
                    }
                })
                // 5、一体锁与新型非全控锁须已触发
                .filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        // 获取设备名
                        String advName = device.getBluetoothDevice().getName();
                        return !(LockModels.isAllInLock(advName) || LockModels.isNewNonAllControlledLock(
                                advName)) || device.isTriggered();
                    }
                })
                // 按锁类型取出候选钥匙
                .concatMap(new Func1<Device, Observable<LocalKey>>() {
                    @Override
                    public Observable<LocalKey> call(Device device) {
                        // 保存当前设备
                        currentDevice = device;
                        // 2型锁：找到对应钥匙时发送事件
                        if (device.getLockVersion().equals("2")) {
                            for (LocalKey lock : type2Keys) {
                                if (lock.getLockMac().equals(device.getLockMac())) {
                                    EventBus.getDefault().post(new FoundParkEvent(device));
                                }
                            }
                        }
                        // Candidate list by priority: versions "1" and "6" always use type1Keys;
                        // otherwise background uses autoUnlockKeys, a pending park lock operation
                        // uses type2Keys, and the default is type0Keys. concatMap emits all keys
                        // of one device before the next device's keys.
                        if (device.getLockVersion().equals("1") || device.getLockVersion()
                                .equals("6")) {
                            return Observable.from(type1Keys);
                        }
                        if (inBackground) {
                            return Observable.from(autoUnlockKeys);
                        }

                        if (connecting) {
                            return Observable.from(type2Keys);
                        }

                        return Observable.from(type0Keys);
                    }
                })
                //过滤掉正在操作升降地锁时，别的锁的广播
                .filter(new Func1<LocalKey, Boolean>() {
                    @Override
                    public Boolean call(LocalKey localKey) {
                        // While a park lock operation is pending, only the key for that lock
                        // survives; otherwise every key passes.
                        return !connecting || parkLockKey.getLockMac()
                                .equals(localKey.getLockMac());
                    }
                })
                // 过滤出匹配当前Mac的锁
                .filter(new Func1<LocalKey, Boolean>() {
                    @Override
                    public Boolean call(LocalKey localKey) {
                        // The candidate lists contain keys for every lock, so this keeps only keys
                        // for the stored device; when none match, the device is dropped with
                        // nothing emitted.
                        return localKey.getLockMac().equals(currentDevice.getLockMac());
                    }
                })
                // 连接锁具
                .flatMap(new Func1<LocalKey, Observable<Device>>() {
                    @Override
                    public Observable<Device> call(LocalKey localKey) {
                        // Posts a CountdownEvent, records the key, plays the ready sound at most
                        // once per cycle, and returns the connect Observable whose emitted Device
                        // feeds the operation step.
                        Log.i("LatchBLE", "OperationService - foundDevice: 准备连接");
                        // 准备进行连接
                        EventBus.getDefault().post(new CountdownEvent());
                        currentLocalKey = localKey;

                        // The ready sound needs the per-lock connect sound setting on and no ready
                        // sound since the last disconnect.
                        if (settings.getConnectSoundByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", "")) && !readySoundPlayed) { // 如果连接音效开启，则播放连接语音提示
                            readySoundPlayed = true;
                            soundPlayer.playReadyConnect();
                        }
                        // 连接锁具
                        return bleManager.connectDeviceObserver(currentDevice);
                    }
                })
                // 执行相关的操作
                .flatMap(new Func1<Device, Observable<UnlockSuccessEvent>>() {
                    @Override
                    public Observable<UnlockSuccessEvent> call(Device device) {
                        // 标记连接结束
                        connecting = false;
                        if (timerSubscription != null) {
                            // 取消超时计时
                            timerSubscription.unsubscribe();
                        }
                        // Success ends the pending-operation state, so later advertisements are
                        // offered the normal key lists again.
                        Log.i("LatchBLE", "OperationService - foundDevice: 连接成功");
                        // 连接音效开启时播放提示
                        if (settings.getConnectSoundByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", ""))) {
                            // This second sound plays on every successful connection while the
                            // connect sound setting is on, with no once-per-cycle guard.
                            soundPlayer.playSesameOpen();
                        }

                        // 根据锁具类型进行相关操作
                        switch (device.getLockVersion()) {
                            // Only version "2" uses the park lock operation, with the direction
                            // stored by operateParkLock; "0", "1" and every other version use
                            // userUnlockObserver.
                            case "0":
                            case "1":
                                return bleManager.userUnlockObserver(device);
                            case "2":
                                return bleManager.userOperateParkLockObserver(device, upParkLock);
                        }
                        return bleManager.userUnlockObserver(device);
                    }
                })
                .flatMap(new Func1<UnlockSuccessEvent, Observable<UnlockSuccessEvent>>() {
                    @Override
                    public Observable<UnlockSuccessEvent> call(UnlockSuccessEvent unlockEvent) {
                        // 正在操作升降地锁时
                        if (connecting) {
                            // 触发升降锁锁成功的订阅事件
                            parkLockSubscriber.onNext(null);
                        }
                        return Observable.just(unlockEvent);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable error) {
                                Log.i("LatchBLE", "OperationService - foundDevice: RXJava异常:" + error
                                        .getMessage() + "....." + error.toString());


                                if (inBackground) {
                                    showUnlockNotification(false, error.getMessage());
                                } else {
                                    ToastUtils.showLong("开锁失败:" + error.getMessage());
                                }

                                // postCatchedException sends the already handled exception to the
                                // crash reporter without crashing the app.
                                CrashReport.postCatchedException(error);
                                return Observable.just(null);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnlockSuccessEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LatchBLE", "OperationService - foundDevice: 开锁失败");
                        if (inBackground) {
                            showUnlockNotification(false, e.getMessage());
                        } else {
                            ToastUtils2.showMessage("开锁失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UnlockSuccessEvent event) {
                        // Feedback follows the per-lock settings keyed by currentLocalKey's MAC:
                        // unlock sound first, then a notification in background or vibration in
                        // foreground.
                        Log.i("LatchBLE", "OperationService - foundDevice: 开锁成功");
                        if (settings.getUnlockSoundByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", ""))) { // 开锁音效开启，则播放开锁语音提示
                            soundPlayer.playOpen();
                        }
                        // 根据设置显示提示信息
                        if (settings.getUnlockNotifyByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", ""))) {
                            if (inBackground) {
                                showUnlockNotification(true, null);
                            } else {
                                Vibrator vibrator = (Vibrator) getSystemService(
                                        VIBRATOR_SERVICE);
                                // The pattern means no initial delay, vibrate 200 ms, pause 200
                                // ms, vibrate 200 ms; repeat index -1 plays it once.
                                long[] pattern = {0, 200, 200, 200};
                                vibrator.vibrate(pattern, -1);
                            }
                        }
                        // The same UnlockSuccessEvent is forwarded to EventBus subscribers after
                        // local feedback.
                        EventBus.getDefault().post(event);
                    }
                }));
    }

    private boolean checkDefaultUnlock(Device device) {
        // Fallback when the device mode from the key config is 0: hard-coded RSSI limits per
        // version and advertised name, where a larger value is a stronger signal. STANDARD and
        // QUICK modes may unlock in background; any other mode unlocks only in foreground.
        Log.i("LatchBLE", "=============-走默认开锁方法-============");
        // 默认开锁条件
        int rssi = device.getRssi();
        String mac = device.getLockMac().replaceAll(":", "");
        String name = device.getBluetoothDevice().getName();
        boolean unlocked = false;

        // 获取锁的版本号
        String version = device.getLockVersion();
        int unlockMode = settings.getUnlockMode(mac);

        Log.i("LatchBLE", "=============-走默认开锁方法-============"
                + unlockMode + " " + rssi + " " + name + " " + version);
        // Version "1": "ISE010" needs above -68 and other names above -70, except names starting
        // with neither "ISE02" nor "ISE10", where a triggered device in QUICK or another
        // non-standard mode only needs above -76. Example: QUICK, RSSI -72, triggered gives -72 >
        // -76, true; untriggered gives -72 > -70, false.
        if (version.equals("1")) {
            if (name.equals("ISE010")) {
                if (unlockMode == OperationService.EXTRA_STANDARD) {
                    unlocked = rssi > -68;
                } else if (unlockMode == OperationService.EXTRA_QUICK) {
                    unlocked = rssi > -68;
                } else {
                    unlocked = !inBackground && rssi > -68;
                }
            } else if (name.startsWith("ISE02")) {
                if (unlockMode == OperationService.EXTRA_STANDARD) {
                    unlocked = rssi > -70;
                } else if (unlockMode == OperationService.EXTRA_QUICK) {
                    if (!device.isTriggered()) {
                        unlocked = rssi > -70;
                    } else {
                        unlocked = rssi > -70;
                    }
                } else {
                    if (!device.isTriggered()) {
                        unlocked = !inBackground && rssi > -70;
                    } else {
                        unlocked = !inBackground && rssi > -70;
                    }
                }
            } else if (name.startsWith("ISE10")) {
                if (unlockMode == OperationService.EXTRA_STANDARD) {
                    unlocked = rssi > -70;
                } else if (unlockMode == OperationService.EXTRA_QUICK) {
                    unlocked = rssi > -70;
                } else {
                    unlocked = !inBackground && rssi > -70;
                }
            } else {
                if (unlockMode == OperationService.EXTRA_STANDARD) {
                    unlocked = rssi > -70;
                } else if (unlockMode == OperationService.EXTRA_QUICK) {
                    if (!device.isTriggered()) {
                        unlocked = rssi > -70;
                    } else {
                        unlocked = rssi > -76;
                    }
                } else {
                    if (!device.isTriggered()) {
                        unlocked = !inBackground && rssi > -70;
                    } else {
                        unlocked = !inBackground && rssi > -76;
                    }
                }
            }
        } else if (version.equals("6")) {
            // Version "6": names starting "ISH01" need above -70; other names also need -70,
            // except when triggered in QUICK or another non-standard mode, where above -80
            // suffices.
            if (name.startsWith("ISH01")) {
                if (unlockMode == OperationService.EXTRA_STANDARD) {
                    unlocked = rssi > -70;
                } else if (unlockMode == OperationService.EXTRA_QUICK) {
                    unlocked = rssi > -70;
                } else {
                    unlocked = !inBackground && rssi > -70;
                }
            } else {
                if (unlockMode == OperationService.EXTRA_STANDARD) {
                    unlocked = rssi > -70;
                } else if (unlockMode == OperationService.EXTRA_QUICK) {
                    if (!device.isTriggered()) {
                        unlocked = rssi > -70;
                    } else {
                        unlocked = rssi > -80;
                    }
                } else {
                    if (!device.isTriggered()) {
                        unlocked = !inBackground && rssi > -70;
                    } else {
                        unlocked = !inBackground && rssi > -80;
                    }
                }
            }
        } else {
            // 默认开锁方式
            if (device.getLockBrand().equals("1")) {
                // Brand "1" ignores the signal entirely and unlocks whenever the app is in
                // foreground.
                unlocked = !inBackground;
            } else {
                // 默认条件，下列型号在标准或快捷方式下另行判断
                unlocked = !inBackground && rssi > -80;
                // Other brands default to foreground with RSSI above -80. For 11-character "ISD"
                // names, the characters at indexes 8-9 and 7 pick a rule that keeps that
                // foreground path and adds a background threshold in STANDARD or QUICK mode.
                // Example: pair "2D" in QUICK at -65 in background gives -65 > -62, false.
                if (name.length() == 11 && name.startsWith("ISD")) {
                    String other = name.substring(8, 10);
                    char number = name.charAt(7);
                    if (other.equals("2D")) {
                        if (unlockMode == OperationService.EXTRA_STANDARD) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        } else if (unlockMode == OperationService.EXTRA_QUICK) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -62);
                        }
                    } else if (other.equals("2E")) {
                        // For pairs "2E" and "2G" the extra thresholds apply only when the
                        // character at index 7 is '2'; "2E" in STANDARD needs above -60 in
                        // background, stricter than its -70 for QUICK.
                        if (number == '2') {
                            if (unlockMode == OperationService.EXTRA_STANDARD) {
                                unlocked = (!inBackground && rssi > -80) || (rssi > -60);
                            } else if (unlockMode == OperationService.EXTRA_QUICK) {
                                unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                            }
                        }
                    } else if (other.equals("2F")) {
                        if (unlockMode == OperationService.EXTRA_STANDARD) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        } else if (unlockMode == OperationService.EXTRA_QUICK) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -62);
                        }
                    } else if (other.equals("2G")) {
                        if (number == '2') {
                            if (unlockMode == OperationService.EXTRA_STANDARD) {
                                unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                            } else if (unlockMode == OperationService.EXTRA_QUICK) {
                                unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                            }
                        }
                    } else if (number == '2') {
                        if (unlockMode == OperationService.EXTRA_STANDARD) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        } else if (unlockMode == OperationService.EXTRA_QUICK) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -62);
                        }
                    }
                } else if (name.length() == 6 && name.startsWith("ISD")) {
                    if (name.equals("ISD010") || name.equals("ISD020")) {
                        if (unlockMode == OperationService.EXTRA_STANDARD) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        } else if (unlockMode == OperationService.EXTRA_QUICK) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        }
                    } else {
                        if (unlockMode == OperationService.EXTRA_STANDARD) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        } else if (unlockMode == OperationService.EXTRA_QUICK) {
                            unlocked = (!inBackground && rssi > -80) || (rssi > -70);
                        }
                    }
                }
            }
        }
        return unlocked;
    }

    /**
     * 计算信号强度开锁
     *
     * @param mRssiSettings 包含character、safe、normal、quick阈值
     */
    private boolean shouldUnlock(Device device, Map<String, Object> mRssiSettings) {
        // Returns whether the pipeline may go on to connect: reads the thresholds (0 when the map
        // is empty), rejects positive RSSI, settles version "4" early, then applies foreground
        // rules or, in background, the STANDARD or QUICK rules. Reaching the final return true
        // means no rule rejected the device.
        int rssi = device.getRssi();
        String mac = device.getLockMac().replaceAll(":", "");
        String name = device.getBluetoothDevice().getName();
        // 获取锁的版本号
        String version = device.getLockVersion();
        int unlockMode = settings.getUnlockMode(mac);

        // RSSI is normally negative, so any positive reading is rejected before any rule is
        // applied.
        if (rssi > 0) {
            return false;
        }

        // 体感模式
        int devicemode = 0;
        // The filter fills all four entries together, so either all are present or none; the (int)
        // casts unbox the stored Integer values.
        if (!mRssiSettings.isEmpty()) {
            devicemode = ((int) mRssiSettings.get("character"));
            Log.i("LatchBLE", "mRssiSettings: deviceMode===" + devicemode);
        }

        //  安全模式
        int safeModeRSSI = 0;
        if (!mRssiSettings.isEmpty()) {
            safeModeRSSI = ((int) mRssiSettings.get("safe"));
            Log.i("LatchBLE", "mRssiSettings: safeModeRSSI===" + safeModeRSSI);
        }

        // 标准模式
        int standardModeRSSI = 0;
        if (!mRssiSettings.isEmpty()) {
            standardModeRSSI = ((int) mRssiSettings.get("normal"));
            Log.i("LatchBLE", "mRssiSettings: standardModeRSSI===" + standardModeRSSI);
        }

        // 快捷模式
        int quickModeRSSI = 0;
        if (!mRssiSettings.isEmpty()) {
            quickModeRSSI = ((int) mRssiSettings.get("quick"));
            Log.i("LatchBLE", "mRssiSettings: quickModeRSSI===" + quickModeRSSI);
        }
        // 4型锁只按安全阈值判断
        if ("4".equals(version)) {
            if (safeModeRSSI < 0) {
                return rssi > safeModeRSSI;
            } else {
                return rssi > -90;
            }
        }

        // Foreground rules by version; unknown versions return false, while case "2" only breaks
        // and so reaches the final true for any RSSI not above 0.
        if (!inBackground) {

            Log.i("LatchBLE", "############-前台模式-#############" + version + "-" + devicemode + "-" + unlockMode);
            // 前台模式
            switch (version) {
                case "0":
                    // A positive device mode only checks the safe threshold with a strict
                    // less-than: safe -70 with RSSI -75 gives false, with -70 true. Mode 0
                    // delegates to checkDefaultUnlock.
                    if (devicemode > 0) {
                        //  安全模式下
                        if (rssi < safeModeRSSI) {
                            return false;
                        }
                    } else {
                        // 默认的开锁条件
                        return checkDefaultUnlock(device);
                    }
                    break;

                case "1":
                    Log.i("LatchBLE", "devicemodel" + devicemode);
                    // Mode 1 needs at least the quick threshold and, unless triggered, at least
                    // the standard one; mode 2 needs the safe threshold; other positive modes
                    // pass. Example: quick -80, normal -65, RSSI -70: untriggered gives false,
                    // triggered gives true.
                    if (devicemode > 0) {
                        if (devicemode == 1) {
                            // 寻找到设备的信号强度小于 快捷模式下的信号
                            if (rssi < quickModeRSSI) {
                                return false;
                            }
                            if (rssi < standardModeRSSI && !device.isTriggered()) {
                                return false;
                            }
                        } else if (devicemode == 2) {
                            //  安全模式下
                            if (rssi < safeModeRSSI) {
                                return false;
                            }
                        }
                    } else {
                        // 默认的开锁条件
                        return checkDefaultUnlock(device);
                    }
                    break;
                case "2":
                    break;
                // Uses the first active Key with the same MAC; with none it returns false. Locks
                // without an available BinsiteTag feature use the threshold rules; tag-capable
                // locks never connect from here and may instead post an UnlockSuccessEvent with
                // code 100.
                case "6":
                    // 查找匹配的本地钥匙
                    Key closestKey = null;
                    for (Key key : keys) {
                        if (device.getLockMac().replaceAll(":", "").equals(key.getLock()
                                .getMacAddress()) && key.getStatus() == 0) {
                            closestKey = key;
                            break;
                        }
                    }

                    if (closestKey != null) {
                        // 锁不支持标签时按信号阈值判断
                        if (closestKey.getLock().getFeatures() == null || null == closestKey
                                .getLock()
                                .getFeatures()
                                .getBinsiteTag() || !closestKey.getLock()
                                .getFeatures()
                                .getBinsiteTag()
                                .isAvailable()) {
                            // Same threshold rules as version "1", except that modes 2 and 3 both
                            // check the safe threshold.
                            if (devicemode > 0) {
                                if (devicemode == 1) {
                                    //寻找到设备的信号强度小于 快捷模式下的信号
                                    if (rssi < quickModeRSSI) {
                                        return false;
                                    }
                                    if (rssi < standardModeRSSI && !device.isTriggered()) {
                                        return false;
                                    }
                                } else if (devicemode == 2 || devicemode == 3) {
                                    //  安全模式下
                                    if (rssi < safeModeRSSI) {
                                        return false;
                                    }
                                }
                            } else {
                                //默认的开锁条件
                                return checkDefaultUnlock(device);
                            }
                        } else {
                            // 支持标签：信号足够强时发送事件，180秒内不重复
                            if (closestKey.getConfig() != null && closestKey.getConfig()
                                    .getRssi() != null) {
                                // When the key's normal threshold is negative and the signal is
                                // strictly above it, the event is posted at most once per 180 s
                                // per lock, tracked in preferences under "lock_record_time" plus
                                // the MAC with colons.
                                if (closestKey.getConfig()
                                        .getRssi()
                                        .getNormal() < 0 && device.getRssi() > closestKey.getConfig()
                                        .getRssi()
                                        .getNormal()) {
                                    // Times are whole seconds since the epoch cast to int, and a
                                    // missing entry reads as 0 so the first check passes. Example:
                                    // last 1000, now 1150 gives 150, not above 180, nothing
                                    // posted; now 1181 posts and stores 1181.
                                    int lastAlertTime = SPUtils.getInstance()
                                            .getInt("lock_record_time" + device.getLockMac(), 0);
                                    int currentTime = (int) (System.currentTimeMillis() / 1000);
                                    if (currentTime - lastAlertTime > 180) {
                                        SPUtils.getInstance()
                                                .put("lock_record_time" + device.getLockMac(), currentTime);
                                        EventBus.getDefault().post(new UnlockSuccessEvent(100, device));
                                    }
                                }
                            } else if (device.getRssi() > -70) { // 默认条件
                                int lastAlertTime = SPUtils.getInstance()
                                        .getInt("lock_record_time" + device.getLockMac(), 0);
                                int currentTime = (int) (System.currentTimeMillis() / 1000);
                                if (currentTime - lastAlertTime > 180) {
                                    SPUtils.getInstance()
                                            .put("lock_record_time" + device.getLockMac(), currentTime);
                                    EventBus.getDefault().post(new UnlockSuccessEvent(100, device));
                                }
                            }
                            // Returns false whether or not the event was posted, so tag-capable
                            // locks are never connected through this path.
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        } else {
            // In background only STANDARD and QUICK can pass; any other mode returns false in the
            // final else.
            if (unlockMode == OperationService.EXTRA_STANDARD) {
                // 标准模式
                Log.i("LatchBLE", "############-标准模式-#############");
                switch (version) {
                    // Version "0" in STANDARD: mode 1 needs the standard threshold, any other
                    // positive mode is refused, and mode 0 falls back to checkDefaultUnlock.
                    case "0":
                        if (devicemode > 0) {
                            if (devicemode == 1) {
                                // 寻找到设备的信号强度小于 标准模式下的信号
                                if (rssi < standardModeRSSI) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            //默认的开锁条件
                            return checkDefaultUnlock(device);
                        }
                        break;
                    case "1":
                        // Version "1" in STANDARD: any positive mode only needs the standard
                        // threshold.
                        if (devicemode > 0) {
                            //寻找到设备的信号强度小于 标准模式下的信号
                            if (rssi < standardModeRSSI) {
                                return false;
                            }
                        } else {
                            //默认的开锁条件
                            return checkDefaultUnlock(device);
                        }
                        break;
                    // Version "6" repeats the foreground logic, including the throttled tag event
                    // path.
                    case "6":
                        // 查找匹配的本地钥匙
                        Key closestKey = null;
                        for (Key key : keys) {
                            if (device.getLockMac().replaceAll(":", "").equals(key.getLock()
                                    .getMacAddress()) && key.getStatus() == 0) {
                                closestKey = key;
                                break;
                            }
                        }

                        if (closestKey != null) {
                            // 锁不支持标签时按信号阈值判断
                            if (closestKey.getLock().getFeatures() == null || null == closestKey
                                    .getLock()
                                    .getFeatures()
                                    .getBinsiteTag() || !closestKey.getLock()
                                    .getFeatures()
                                    .getBinsiteTag()
                                    .isAvailable()) {
                                if (devicemode > 0) {
                                    if (devicemode == 1) {
                                        //寻找到设备的信号强度小于 快捷模式下的信号
                                        if (rssi < quickModeRSSI) {
                                            return false;
                                        }
                                        if (rssi < standardModeRSSI && !device.isTriggered()) {
                                            return false;
                                        }
                                    } else if (devicemode == 2 || devicemode == 3) {
                                        //  安全模式下
                                        if (rssi < safeModeRSSI) {
                                            return false;
                                        }
                                    }
                                } else {
                                    //默认的开锁条件
                                    return checkDefaultUnlock(device);
                                }
                            } else {
                                // 支持标签：信号足够强时发送事件，180秒内不重复
                                if (closestKey.getConfig() != null && closestKey.getConfig()
                                        .getRssi() != null) {
                                    if (closestKey.getConfig()
                                            .getRssi()
                                            .getNormal() < 0 && device.getRssi() > closestKey.getConfig()
                                            .getRssi()
                                            .getNormal()) {
                                        int lastAlertTime = SPUtils.getInstance()
                                                .getInt("lock_record_time" + device.getLockMac(), 0);
                                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                                        if (currentTime - lastAlertTime > 180) {
                                            SPUtils.getInstance()
                                                    .put("lock_record_time" + device.getLockMac(), currentTime);
                                            EventBus.getDefault().post(new UnlockSuccessEvent(100, device));
                                        }
                                    }
                                } else if (device.getRssi() > -70) { // 默认条件
                                    int lastAlertTime = SPUtils.getInstance()
                                            .getInt("lock_record_time" + device.getLockMac(), 0);
                                    int currentTime = (int) (System.currentTimeMillis() / 1000);
                                    if (currentTime - lastAlertTime > 180) {
                                        SPUtils.getInstance()
                                                .put("lock_record_time" + device.getLockMac(), currentTime);
                                        EventBus.getDefault().post(new UnlockSuccessEvent(100, device));
                                    }
                                }
                                return false;
                            }
                        } else {
                            return false;
                        }
                        break;
                    // Unlike the foreground rules, version "2" lands here in background and is
                    // refused.
                    default:
                        return false;
                }
            } else if (unlockMode == OperationService.EXTRA_QUICK) {
                // 快捷模式
                Log.i("LatchBLE", "############-快捷模式-#############");
                switch (version) {
                    // Version "0" in QUICK: mode 1 needs the quick threshold, other positive modes
                    // are refused.
                    case "0":
                        if (devicemode > 0) {
                            if (devicemode == 1) {
                                //  寻找到设备的信号强度小于 快捷模式下的信号
                                if (rssi < quickModeRSSI) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            // 默认的开锁条件
                            return checkDefaultUnlock(device);
                        }
                        break;

                    case "1":
                        // Version "1" in QUICK: mode 1 as in foreground; mode 2 checks the quick
                        // threshold rather than the safe one; other positive modes pass.
                        if (devicemode > 0) {
                            if (devicemode == 1) {
                                //寻找到设备的信号强度小于 快捷模式下的信号
                                if (rssi < quickModeRSSI) {
                                    return false;
                                }
                                if (rssi < standardModeRSSI && !device.isTriggered()) {
                                    return false;
                                }
                            } else if (devicemode == 2) {
                                if (rssi < quickModeRSSI) {
                                    return false;
                                }
                            }
                        } else {
                            //默认的开锁条件
                            return checkDefaultUnlock(device);
                        }
                        break;
                    // Version "6" repeats the same logic as in foreground and STANDARD.
                    case "6":
                        // 查找匹配的本地钥匙
                        Key closestKey = null;
                        for (Key key : keys) {
                            if (device.getLockMac().replaceAll(":", "").equals(key.getLock()
                                    .getMacAddress()) && key.getStatus() == 0) {
                                closestKey = key;
                                break;
                            }
                        }

                        if (closestKey != null) {
                            // 锁不支持标签时按信号阈值判断
                            if (closestKey.getLock().getFeatures() == null || null == closestKey
                                    .getLock()
                                    .getFeatures()
                                    .getBinsiteTag() || !closestKey.getLock()
                                    .getFeatures()
                                    .getBinsiteTag()
                                    .isAvailable()) {
                                if (devicemode > 0) {
                                    if (devicemode == 1) {
                                        //寻找到设备的信号强度小于 快捷模式下的信号
                                        if (rssi < quickModeRSSI) {
                                            return false;
                                        }
                                        if (rssi < standardModeRSSI && !device.isTriggered()) {
                                            return false;
                                        }
                                    } else if (devicemode == 2 || devicemode == 3) {
                                        //  安全模式下
                                        if (rssi < safeModeRSSI) {
                                            return false;
                                        }
                                    }
                                } else {
                                    //默认的开锁条件
                                    return checkDefaultUnlock(device);
                                }
                            } else {
                                // 支持标签：信号足够强时发送事件，180秒内不重复
                                if (closestKey.getConfig() != null && closestKey.getConfig()
                                        .getRssi() != null) {
                                    if (closestKey.getConfig()
                                            .getRssi()
                                            .getNormal() < 0 && device.getRssi() > closestKey.getConfig()
                                            .getRssi()
                                            .getNormal()) {
                                        int lastAlertTime = SPUtils.getInstance()
                                                .getInt("lock_record_time" + device.getLockMac(), 0);
                                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                                        if (currentTime - lastAlertTime > 180) {
                                            SPUtils.getInstance()
                                                    .put("lock_record_time" + device.getLockMac(), currentTime);
                                            EventBus.getDefault().post(new UnlockSuccessEvent(100, device));
                                        }
                                    }
                                } else if (device.getRssi() > -70) { // 默认条件
                                    int lastAlertTime = SPUtils.getInstance()
                                            .getInt("lock_record_time" + device.getLockMac(), 0);
                                    int currentTime = (int) (System.currentTimeMillis() / 1000);
                                    if (currentTime - lastAlertTime > 180) {
                                        SPUtils.getInstance()
                                                .put("lock_record_time" + device.getLockMac(), currentTime);
                                        EventBus.getDefault().post(new UnlockSuccessEvent(100, device));
                                    }
                                }
                                return false;
                            }
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
            } else {
                // 其他开锁方式在后台不自动开锁
                return false;
            }
        }

        // Reached only through the break statements of cases whose checks all passed.
        return true;
    }

    /**
     * 显示开锁成功或者失败通知
     *
     * @param isUnlock 是否开锁成功
     * @param message  失败时显示的信息
     */
    private void showUnlockNotification(boolean isUnlock, String message) {
        // Posts id 2 with the success text or the failure message, removes id 3, and cancels id 2
        // after 2.5 s on the handler. The scan notification also uses id 2, so this replaces it,
        // and the timed cancel also clears a scan notification posted meanwhile.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(this).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("乐开")
                .setContentText(isUnlock ? "开锁成功" : message)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{0, 200, 200, 200})
                .build();
        manager.notify(2, notification);
        manager.cancel(3);
        // 开启延迟，取消通知
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.cancel(2);
            }
        }, 2500);
    }

    /**
     * 显示靠近开锁提示通知
     *
     * @param lockVersion 锁版本
     */
    private void showScanNotification(String lockVersion) {
        // Only versions "0", "1" and "6" get a text; any other version returns before posting. The
        // notification is not auto-cancelling, has no content intent, and shares id 2 with the
        // unlock notification.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("乐开")
                .setTicker("开始扫描")
                .setPriority(Notification.PRIORITY_MAX);

        switch (lockVersion) {
            case "0":
                builder.setContentText("手机靠近门锁即可开锁");
                break;
            case "6":
            case "1":
                builder.setContentText("手机靠近门禁即可开锁");
                break;
            default:
                return;
        }
        manager.notify(2, builder.build());
    }

    // 处理一个择优周期内选出的设备
    private void handleTimeingDevice(final TimeingDeviceBean result) {

        //如果没有找到设备,不处理
        Device device = result.getDevice();
        // Called by updateBestDevice with the holder for the window that just ended; the device is
        // null only when no candidate was recorded yet.
        Key key = result.getKey();

        if (device == null) {
            return;
        }

        // Version "4" checks the key's end date through DateUtil.dateCompareNow and either reports
        // the key as overdue or starts advertising; "1" and "6" connect and unlock; "10" calls
        // startCallLift, whose candidates carry a null key; other versions are ignored.
        switch (device.getLockVersion()) {
            case "4":
                if (DateUtil.dateCompareNow(key.getValidEnd())) {
                    ToastUtils2.showMessage("钥匙已过期");
                    bleManager.zKeyOverdue(device);
                } else {
                    bleManager.startLCAdvertising(device, key);
                }
                break;
            case "1":
            case "6":
                connectAndUnlock(device);
                break;
            case "10":
                // 梯控
                bleManager.startCallLift(device);
                break;
        }
    }

    // 连接并开锁
    private void connectAndUnlock(final Device foundDevice) {
        // 创建订阅者，连接设备并开锁
        subscriptions.add(Observable.from(new Device[]{foundDevice})
                // 缓冲背压
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // 取出候选钥匙
                .concatMap(new Func1<Device, Observable<LocalKey>>() {
                    @Override
                    public Observable<LocalKey> call(Device device) {
                        // One-device chain mirroring the tail of foundDevice; type1Keys is enough
                        // because only versions "1" and "6" reach connectAndUnlock.
                        return Observable.from(type1Keys);
                    }
                })
                // 过滤出匹配当前Mac的锁
                .filter(new Func1<LocalKey, Boolean>() {
                    @Override
                    public Boolean call(LocalKey localKey) {
                        // Compares with the device captured by this call rather than the shared
                        // currentDevice, so traffic in the main pipeline cannot change the target.
                        return localKey.getLockMac().equals(foundDevice.getLockMac());
                    }
                })
                // 连接锁具
                .flatMap(new Func1<LocalKey, Observable<Device>>() {
                    @Override
                    public Observable<Device> call(LocalKey localKey) {
                        Log.i("LatchBLE", "OperationService - foundDevice: 准备连接");
                        // 准备进行连接
                        EventBus.getDefault().post(new CountdownEvent());
                        currentLocalKey = localKey;

                        if (settings.getConnectSoundByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", "")) && !readySoundPlayed) { // 如果连接音效开启，则播放连接语音提示
                            readySoundPlayed = true;
                            soundPlayer.playReadyConnect();
                        }
                        // 连接锁具
                        return bleManager.connectDeviceObserver(foundDevice);
                    }
                })
                // 执行开锁
                .flatMap(new Func1<Device, Observable<UnlockSuccessEvent>>() {
                    @Override
                    public Observable<UnlockSuccessEvent> call(Device device) {
                        // 标记连接结束
                        connecting = false;
                        if (timerSubscription != null) {
                            // 取消超时计时
                            timerSubscription.unsubscribe();
                        }
                        Log.i("LatchBLE", "OperationService - foundDevice: 连接成功");
                        // 连接音效开启时播放提示
                        if (settings.getConnectSoundByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", ""))) {
                            soundPlayer.playSesameOpen();
                        }

                        return bleManager.userUnlockObserver(device);
                    }
                })
                .flatMap(new Func1<UnlockSuccessEvent, Observable<UnlockSuccessEvent>>() {
                    @Override
                    public Observable<UnlockSuccessEvent> call(UnlockSuccessEvent unlockEvent) {
                        return Observable.just(unlockEvent);
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        // take(1) with Observable.empty(): the first error is reported, then the
                        // notifier completes, which makes retryWhen complete the chain without
                        // retrying; a failed attempt therefore ends without calling onError.
                        return errors.take(1).flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable error) {
                                Log.i("LatchBLE", "OperationService - foundDevice: RXJava异常:" + error
                                        .getMessage() + "....." + error.toString());
                                if (inBackground) {
                                    showUnlockNotification(false, error.getMessage());
                                } else {
                                    ToastUtils.showLong("开锁失败:" + error.getMessage());
                                }

                                CrashReport.postCatchedException(error);
                                return Observable.empty();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnlockSuccessEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LatchBLE", "OperationService - foundDevice: 开锁失败");
                        if (inBackground) {
                            showUnlockNotification(false, e.getMessage());
                        } else {
                            ToastUtils2.showMessage("开锁失败:" + e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(UnlockSuccessEvent event) {


                        // Posts a GoSuccessBean for every database Key whose lock MAC matches the
                        // unlocked device; a matching "zhi" key clears isExecute, which stops
                        // updateBestDevice from dispatching further window winners.
                        for (Key lock : keys) {
                            if (event.getDevice()
                                    .getLockMac()
                                    .replaceAll(":", "")
                                    .equals(lock.getLock().getMacAddress())) {


                                EventBus.getDefault().post(new GoSuccessBean(1, lock.getDeviceName() + "开门成功"));
                                if ("zhi".equals(lock.getIsLeOrZhi())) {
                                    isExecute = false;
                                }


                            }
                        }


                        Log.i("LatchBLE", "OperationService - foundDevice: 开锁成功");
                        // Local feedback follows the same per-lock settings as the main pipeline
                        // before the event is forwarded on EventBus.
                        if (settings.getUnlockSoundByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", ""))) { // 开锁音效开启，则播放开锁语音提示
                            soundPlayer.playOpen();
                        }
                        // 根据设置显示提示信息
                        if (settings.getUnlockNotifyByMac(currentLocalKey.getLockMac()
                                .replaceAll(":", ""))) {
                            if (inBackground) {
                                showUnlockNotification(true, null);
                            } else {
                                Vibrator vibrator = (Vibrator) getSystemService(
                                        VIBRATOR_SERVICE);
                                long[] pattern = {0, 200, 200, 200};
                                vibrator.vibrate(pattern, -1);
                            }
                        }


                        EventBus.getDefault().post(event);
                    }
                }));
    }

    /**
     * Returns the live list rather than a copy, so callers see later refreshes and any change they
     * make affects the service; unknown types get type0Keys.
     */
    public ArrayList<LocalKey> getLocalKeysByType(String type) {
        switch (type) {
            case "0":
                return type0Keys;
            case "1":
                return type1Keys;
            case "2":
                return type2Keys;
            case "6":
                // 与"1"共用type1Keys
                return type1Keys;
        }
        return type0Keys;
    }


    /**
     * Refreshes the key lists asynchronously: onStart clears them, then each emitted LocalKey is
     * added to allKeys, to autoUnlockKeys when auto unlock is set for its MAC, and to the list for
     * its device type. The final database reload runs right after subscribing, not after the
     * refresh completes.
     */
    public void updateAllLockKeys() {
        // 获取本地钥匙
        subscriptions.add(keyManager.getLocalKeys()
                .flatMap(new Func1<ArrayList<LocalKey>, Observable<LocalKey>>() {
                    @Override
                    public Observable<LocalKey> call(ArrayList<LocalKey> localKeys) {
                        return Observable.from(localKeys);
                    }
                }).observeOn(Schedulers.io()).subscribe(new Subscriber<LocalKey>() {
                    @Override
                    public void onCompleted() {
                        Log.i("LatchBLE",
                                "OperationService - foundDevice: 刷新钥匙完成,钥匙个数:" + allKeys
                                        .size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LatchBLE",
                                "OperationService - foundDevice: 刷新钥匙失败,异常:" + e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.i("LatchBLE", "OperationService - foundDevice: 开始刷新钥匙");
                        OperationService.this.clear();
                    }

                    @Override
                    public void onNext(LocalKey localKey) {
                        allKeys.add(localKey);
                        // 根据类型，分别保存钥匙组
                        if (settings.getAutoUnlockByMac(localKey.getLockMac().replaceAll(":", ""))) {
                            autoUnlockKeys.add(localKey);
                        }
                        // Device types other than 0, 1, 2 and 6 end up only in allKeys, plus
                        // autoUnlockKeys when enabled.
                        switch (String.valueOf(localKey.getDeviceType())) {
                            case "0":
                                type0Keys.add(localKey);
                                break;
                            case "1":
                                type1Keys.add(localKey);
                                break;
                            case "2":
                                type2Keys.add(localKey);
                                break;
                            case "6":
                                // 与"1"共用type1Keys
                                type1Keys.add(localKey);
                                break;
                        }
                    }
                }));
        keys = ZkApp.getDaoInstant().getKeyDao().loadAll();
    }


    // 每个择优周期内保留信号最强的设备，新周期开始时处理上一周期的结果
    private void updateBestDevice(Device device , Key key) {
        Log.i("LatchBLE",
                "OperationService - foundDevice: " + device.getBluetoothDevice()
                        .getName() + " " + device.getLockMac() + " " + device
                        .getRssi());

        // The first call of a new window dispatches the previous winner when isExecute is true and
        // takes the current device unconditionally; later calls replace it only when strictly
        // stronger. Example: -70, -65, -65 keeps the first -65 device, handled when the next
        // window's first device arrives.
        if (firstFoundPending) {
            if (isExecute) {
                handleTimeingDevice(timeingDevice);
            }
            // The holder is reused, so these setters run only after handleTimeingDevice has read
            // it synchronously just above.
            timeingDevice.setDevice(device);
            timeingDevice.setKey(key);
            firstFoundPending = false;

        } else if (timeingDevice.getDevice() == null || timeingDevice.getDevice()
                .getRssi() < device.getRssi()) {
            timeingDevice.setDevice(device);
            timeingDevice.setKey(key);

        }

    }

}
