/*
 * Runs as a bound Android service that handles BLE for the lock devices: it scans for locks,
 * connects to one device at a time over GATT, forwards commands to a per-device protocol handler,
 * and sends short-lived BLE advertisements. A client gets the instance through LocalBinder and
 * calls connect. connect picks a BleCommandSender from LockClientFactory and opens GATT.
 * gattCallback then walks through service discovery and one or two notification subscriptions
 * before it reports the device to the connect listener. Notifications and write completions from
 * GATT are routed back to that handler, and the command methods at the end forward to it with the
 * caller's key and callback. Scanning restarts every six seconds on a background HandlerThread,
 * while connect timeouts and the ten-second advertising cutoff run on callbackHandler. The
 * connecting, gattConnected and connected flags are shared by these paths and decide whether a
 * scan, connect or disconnect request is acted on.
 */
package com.brarolia.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.ble.BleCrypto;
import com.brarolia.library.ble.BleLockController;
import com.brarolia.library.ble.KeyLockController;
import com.brarolia.library.ble2.AckCallback;
import com.brarolia.library.ble2.AntiLockAlarmCallback;
import com.brarolia.library.ble2.BleWriter;
import com.brarolia.library.ble2.BluetoothDeviceListener;
import com.brarolia.library.ble2.BytePairCallback;
import com.brarolia.library.ble2.ByteDataCallback;
import com.brarolia.library.ble2.CancelCallback;
import com.brarolia.library.ble2.ChangeCallback;
import com.brarolia.library.ble2.ClearBlacklistListener;
import com.brarolia.library.ble2.ClearCallback;
import com.brarolia.library.ble2.ClearCardCallback;
import com.brarolia.library.ble2.CodeCallback;
import com.brarolia.library.ble2.CodeValueCallback;
import com.brarolia.library.ble2.CommandResponse;
import com.brarolia.library.ble2.CommandStatus;
import com.brarolia.library.ble2.CompletionCallback;
import com.brarolia.library.ble2.ConfirmCallback;
import com.brarolia.library.ble2.CountCallback;
import com.brarolia.library.ble2.CountdownCallback;
import com.brarolia.library.ble2.DataCallback;
import com.brarolia.library.ble2.DeleteDeviceLogCallback;
import com.brarolia.library.ble2.DelayCallback;
import com.brarolia.library.ble2.DeviceDisconnectListener;
import com.brarolia.library.ble2.DeviceLogCallback;
import com.brarolia.library.ble2.DeviceScanFailedCallback;
import com.brarolia.library.ble2.DoneCallback;
import com.brarolia.library.ble2.DoorPasswordListener;
import com.brarolia.library.ble2.ErrorCallback;
import com.brarolia.library.ble2.EventCallback;
import com.brarolia.library.ble2.FailureCallback;
import com.brarolia.library.ble2.FinishCallback;
import com.brarolia.library.ble2.FirmwareVersionCallback;
import com.brarolia.library.ble2.FlagCallback;
import com.brarolia.library.ble2.FoundDeviceListener;
import com.brarolia.library.ble2.FourIntCallback;
import com.brarolia.library.ble2.IdCallback;
import com.brarolia.library.ble2.IndexCallback;
import com.brarolia.library.ble2.IntArrayCallback;
import com.brarolia.library.ble2.IntCodeCallback;
import com.brarolia.library.ble2.IntMessageCallback;
import com.brarolia.library.ble2.IntResultCallback;
import com.brarolia.library.ble2.KeyCountCallback;
import com.brarolia.library.ble2.KeyDataCallback;
import com.brarolia.library.ble2.KeyListCallback;
import com.brarolia.library.ble2.LevelCallback;
import com.brarolia.library.ble2.LimitCallback;
import com.brarolia.library.ble2.LiftControllerModeListener;
import com.brarolia.library.ble2.LiftControllerSetIdListener;
import com.brarolia.library.ble2.LoadCallback;
import com.brarolia.library.ble2.LoginCallback;
import com.brarolia.library.ble2.MessageCallback;
import com.brarolia.library.ble2.MessageConfirmCallback;
import com.brarolia.library.ble2.ModeCallback;
import com.brarolia.library.ble2.NoticeCallback;
import com.brarolia.library.ble2.NormalOpenCallback;
import com.brarolia.library.ble2.NotifyCallback;
import com.brarolia.library.ble2.OperationCallback;
import com.brarolia.library.ble2.OpenToneCallback;
import com.brarolia.library.ble2.OptionCallback;
import com.brarolia.library.ble2.ReadDeviceGroupIdCallback;
import com.brarolia.library.ble2.PauseCallback;
import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.ProgressCallback;
import com.brarolia.library.ble2.RangeCallback;
import com.brarolia.library.ble2.ReadyCallback;
import com.brarolia.library.ble2.RemoteControlEntranceKeyListCallback;
import com.brarolia.library.ble2.RemoteControlLiftKeyListCallback;
import com.brarolia.library.ble2.ReplyCallback;
import com.brarolia.library.ble2.ResetCallback;
import com.brarolia.library.ble2.RetryCallback;
import com.brarolia.library.ble2.SaveCallback;
import com.brarolia.library.ble2.DeviceLogOverviewCallback;
import com.brarolia.library.ble2.SignalCallback;
import com.brarolia.library.ble2.SimpleCallback;
import com.brarolia.library.ble2.SixIntCallback;
import com.brarolia.library.ble2.SpeedCallback;
import com.brarolia.library.ble2.StartCallback;
import com.brarolia.library.ble2.StateCallback;
import com.brarolia.library.ble2.StatusCallback;
import com.brarolia.library.ble2.StopCallback;
import com.brarolia.library.ble2.StringResultCallback;
import com.brarolia.library.ble2.SuccessCallback;
import com.brarolia.library.ble2.ThreeStringCallback;
import com.brarolia.library.ble2.TimeRangeCallback;
import com.brarolia.library.ble2.TimeoutCallback;
import com.brarolia.library.ble2.ToggleCallback;
import com.brarolia.library.ble2.UpdateCallback;
import com.brarolia.library.ble2.VolumeCallback;
import com.brarolia.library.gatt.KeyLockGattClient;
import com.brarolia.library.gatt.LockGattClient;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import com.brarolia.library.protocol.NotifyLockClient;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;
import com.brarolia.library.utils.UuidUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import com.brarolia.library.ble2.AddPasswordCallback;
import com.brarolia.library.ble2.ChangePasswordCallback;
import com.brarolia.library.ble2.DisconnectLiftCallerRssiListener;
import com.brarolia.library.ble2.GroupIdListener;
import com.brarolia.library.ble2.LockInfoCallback;
import com.brarolia.library.ble2.LockLogCallback;
import com.brarolia.library.ble2.TimeCalibrationListener;
import com.brarolia.library.ble2.DeviceSnCallback;

/**
 * Keeps one set of flags, one GATT handle and one advertise callback, so its state assumes a
 * single connection and a single advertisement at any moment.
 */
public class BleService extends Service {
    /**
     * True from the moment a start request is handed to the advertiser. stopAdvertising, the
     * ten-second stop runnable, or any start failure other than ALREADY_STARTED clears it. The
     * three start methods read it to choose between a no-op and stopping the old advertisement
     * first.
     */
    private boolean advertising = false;
    /**
     * Caller callback from the most recent start call. AdvertiseListener forwards system results
     * to whichever callback is stored when the result arrives, so a newer start call takes over
     * the results of an older request that is still pending.
     */
    private OnStartAdvertisingCallback advertiseCallback;
    /**
     * Created anew by LockClientFactory on every connect and never set back to null, so after a
     * disconnect it still points at the last device's handler. It is null until the first connect,
     * and the GATT callbacks and all command methods dereference it.
     */
    private BleCommandSender protocolHandler;
    /**
     * Volatile because startScan and stopScan write it on the caller's thread while scanRunnable
     * reads it on handler_thread. A stale true would let the loop repost itself after stopScan.
     */
    private volatile boolean scanning;
    /**
     * Set by connect. After creation it is cleared only in the disconnect branch of
     * onConnectionStateChange and in the path of disconnect that runs before the link is up. It
     * stays true through a completed connection, so while a session is open, connect and startScan
     * both refuse to act.
     */
    private boolean connecting;
    /**
     * Link-level state: true once STATE_CONNECTED arrives, before services are discovered or
     * notifications are subscribed. disconnect uses it to choose between an asynchronous GATT
     * disconnect and immediate local cleanup.
     */
    private boolean gattConnected;
    /**
     * True only after the handler's notification subscriptions finish in onDescriptorWrite, which
     * is when the connect listener hears of success. onConnectionStateChange uses it to tell a
     * session that ended from a connect that failed.
     */
    private boolean connected;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The Device from the last connect. connectBle reuses it, it is passed to the disconnect
     * listener, and onDestroy clears it.
     */
    private Device device;
    private FoundDeviceListener scanResultListener;
    private BluetoothGatt bluetoothGatt;
    private BluetoothDeviceListener connectCallback;
    private BluetoothLeScanner leScanner;
    /**
     * Scan configuration built once by initScanner and reused on every six-second restart.
     */
    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;
    private ScanCallback scanCallback;
    /**
     * Bound to handlerThread's looper, so the scanner start and stop calls in scanRunnable run on
     * that background thread rather than on the caller's.
     */
    private Handler scanHandler;
    private HandlerThread handlerThread;
    /**
     * MAC of the lock targeted by the last startDeviceAdvertising call. Together with
     * advertiseIndex it identifies that advertisement for the repeat check.
     */
    private String lockMac;
    /**
     * -1 means no command has been advertised yet, so the first startDeviceAdvertising call never
     * matches it.
     */
    private int advertiseIndex = -1;
    /**
     * Token from the last startAdvertising or startAdvertisingWithTime call. It is compared by
     * content with Arrays.equals, so a new array with equal bytes counts as a repeat.
     */
    private byte[] advertiseToken;
    /**
     * Holds the latchVersion bytes of the last startAdvertising call; startAdvertisingWithTime
     * leaves it unchanged.
     */
    private byte[] advertiseKey;
    /**
     * Resolved from the Device's MAC in connect and passed to onBluetoothDevice when the
     * connection completes.
     */
    private BluetoothDevice bluetoothDevice;
    private NotifyCallback stateListener;
    private DeviceDisconnectListener disconnectListener;
    private DeviceScanFailedCallback scanFailureListener;
    private BluetoothStateReceiver stateReceiver;
    /**
     * Counts onDescriptorWrite callbacks for handlers that need two subscriptions. initState and
     * connect reset it to 0, and it returns to 0 after the second write, so the sequence 0, 1, 2
     * repeats for each connection.
     */
    public int descriptorWriteCount = -1;
    /**
     * Created with the no-argument Handler constructor in onCreate, so it uses the looper of the
     * thread running onCreate, which is the service's main thread. Connect timeouts and the
     * advertising stop are scheduled here.
     */
    private Handler callbackHandler;
    /**
     * Single AdvertiseCallback instance created in initBluetooth. The Android advertiser stops an
     * advertisement by the callback object that started it, so the same object must reach both
     * startAdvertising and stopAdvertising.
     */
    private AdvertiseListener advertiseListenerInstance;
    /**
     * 标准扫描周期
     */
    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends without reposting when scanning is false or a connection is in
            // progress. connect also calls stopScan, which clears the flag and removes any pending
            // cycle.
            if (scanning && !isConnecting(BleService.this))
            {
                Log.i("BleService", "mBluetoothLeScanner:" + getLeScanner(BleService.this));
                // When Bluetooth is off, the cycle still reposts itself without scanning, so
                // scanning resumes within about six seconds after Bluetooth is switched on.
                if (isReady()) {
                    // The scanner reference can be null if it was fetched while Bluetooth was off,
                    // so it is fetched again from the adapter before use.
                    if (getLeScanner(BleService.this) == null) {
                        setLeScanner(BleService.this, getBluetoothAdapter(BleService.this).getBluetoothLeScanner());
                        Log.i("BleService", "开始扫描时mBluetoothLeScanner为空，重新创建");
                    }
                    // Stopping before starting restarts the scan with the same callback each
                    // cycle. Starting again while that callback is still registered would fail
                    // with SCAN_FAILED_ALREADY_STARTED.
                    getLeScanner(BleService.this).stopScan(getScanCallback(BleService.this));
                    getLeScanner(BleService.this).startScan(getScanFilters(BleService.this), getScanSettings(BleService.this), getScanCallback(BleService.this));
                }
                if (scanning) {
                    // The six-second delay counts from the end of this run, so each scan window
                    // lasts about six seconds before it is restarted.
                    getScanHandler(BleService.this).postDelayed(this, 6000);
                }
            }
        }
    };
    /**
     * 连接超时操作
     */
    private final Runnable connectTimeoutRunnable = new Runnable() {
        // Posted by connect with the caller's timeout, and removed when the connection completes
        // or the link drops. When it fires while the link is up, disconnect asks GATT to
        // disconnect and the GATT callback then reports error -87. When the link never came up,
        // disconnect cleans up and reports -87 itself.
        @Override
        public void run() {
            Log.i("BleService", "连接设备超时");
            disconnect(getDevice(BleService.this));
        }
    };

    /**
     * These static accessors and setters give the anonymous and inner classes access to the
     * instance fields; each setter returns the value it stored.
     */
    public static boolean isConnecting(BleService bleService) {
        return bleService.connecting;
    }

    public static Device getDevice(BleService bleService) {
        return bleService.device;
    }

    public static FoundDeviceListener getScanResultListener(BleService bleService) {
        return bleService.scanResultListener;
    }

    public static DeviceScanFailedCallback getScanFailureListener(BleService bleService) {
        return bleService.scanFailureListener;
    }

    public static OnStartAdvertisingCallback getAdvertiseListener(BleService bleService) {
        return bleService.advertiseCallback;
    }

    public static BluetoothGatt getBluetoothGatt(BleService bleService) {
        return bleService.bluetoothGatt;
    }

    public static BleCommandSender getProtocolHandler(BleService bleService) {
        return bleService.protocolHandler;
    }

    public static boolean isConnected(BleService bleService) {
        return bleService.connected;
    }

    public static BluetoothDeviceListener getConnectCallback(BleService bleService) {
        return bleService.connectCallback;
    }

    public static BluetoothLeScanner getLeScanner(BleService bleService) {
        return bleService.leScanner;
    }

    public static DeviceDisconnectListener getDisconnectListener(BleService bleService) {
        return bleService.disconnectListener;
    }

    public static BluetoothDevice getBluetoothDevice(BleService bleService) {
        return bleService.bluetoothDevice;
    }

    public static NotifyCallback getStateListener(BleService bleService) {
        return bleService.stateListener;
    }

    public static BluetoothAdapter getBluetoothAdapter(BleService bleService) {
        return bleService.bluetoothAdapter;
    }

    public static ScanCallback getScanCallback(BleService bleService) {
        return bleService.scanCallback;
    }

    public static List getScanFilters(BleService bleService) {
        return bleService.scanFilters;
    }

    public static ScanSettings getScanSettings(BleService bleService) {
        return bleService.scanSettings;
    }

    public static Handler getScanHandler(BleService bleService) {
        return bleService.scanHandler;
    }

    public static Runnable getConnectTimeoutRunnable(BleService bleService) {
        return bleService.connectTimeoutRunnable;
    }

    public static Handler getCallbackHandler(BleService bleService) {
        return bleService.callbackHandler;
    }

    /**
     * 停止发送广播
     */
    private final Runnable stopAdvertisingRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted ten seconds after each advertising request, and this is what resets the
            // advertising flag. The system timeout in advertiseSettings stops the radio, but
            // AdvertiseCallback has no stop event that would clear the flag.
            stopAdvertising();
        }
    };

    public BleService() {
    }

    public static boolean setConnecting(BleService bleService, boolean connecting) {
        bleService.connecting = connecting;
        return connecting;
    }

    public static boolean setAdvertising(BleService bleService, boolean advertising) {
        bleService.advertising = advertising;
        return advertising;
    }

    public static boolean setGattConnected(BleService bleService, boolean gattConnected) {
        bleService.gattConnected = gattConnected;
        return gattConnected;
    }

    public static boolean setConnected(BleService bleService, boolean connected) {
        bleService.connected = connected;
        return connected;
    }
    /**
     * 蓝牙广播处理
     * 这里针对的是蓝牙开关事件，在蓝牙关闭或开启时通知状态监听器
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        public BluetoothStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The key is BluetoothAdapter.EXTRA_STATE. When the extra is missing, -1 is returned,
            // and it matches neither branch below.
            int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            // 10 and 12 are BluetoothAdapter.STATE_OFF and STATE_ON. The transitional states 11
            // and 13 are not forwarded, so the listener sees only the final off or on state,
            // paired with ByteUtils' message for that state code.
            if (intExtra == 10 && getStateListener(BleService.this) != null) {
                getStateListener(BleService.this).onNotify(intExtra, ByteUtils.getMessage(intExtra));
            }
            if (intExtra == 12 && getStateListener(BleService.this) != null) {
                getStateListener(BleService.this).onNotify(intExtra, ByteUtils.getMessage(intExtra));
            }
        }
    }

    /**
     * 蓝牙操作的入口，提供了该类的所有方法接口入口
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * STATE_CONNECTED starts the sequence that ends in onDescriptorWrite. The connection counts as
     * complete only after the handler's notification subscriptions arrive there; until then
     * connected stays false and the timeout stays armed.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            Log.i("BleServiceSunLock", "onConnectionStateChange: status  " + status);
            // Stays true unless the link drops after the connection completed. If connecting and
            // connected are both true, an established session ended and no error is reported. If
            // connecting is true but connected is false, setup failed or timed out, and -87 is
            // reported. If connecting was already false, -87 is reported as well.
            boolean reportError = true;
            // Services are discovered right away, and
            // onServicesDiscovered hands the GATT to the protocol handler.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("BleServiceSunLock", "onConnectionStateChange: 连接成功");
                getBluetoothGatt(BleService.this).discoverServices();
                setGattConnected(BleService.this, true);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("BleServiceSunLock", "onConnectionStateChange: 断开连接");
                // The handler is told first, before the flags are reset and the listeners run.
                getProtocolHandler(BleService.this).onDisconnected();
                setGattConnected(BleService.this, false);
                if (isConnecting(BleService.this)) {
                    if (isConnected(BleService.this)) {
                        reportError = false;
                    } else {
                        Log.i("BleService", "未完成所有连接操作，连接失败或超时");
                    }
                } else {
                    Log.i("BleService", "错误的isConnecting状态");
                }
                // Both flags are cleared in every disconnect case, which re-enables connect and
                // startScan.
                setConnecting(BleService.this, false);
                setConnected(BleService.this, false);
                if (reportError && getConnectCallback(BleService.this) != null) {
                    getConnectCallback(BleService.this).connectError(-87, ByteUtils.getMessage(-87));
                }
                // Cancels a pending timeout so it cannot fire later against the next connection
                // attempt, because the same runnable is reused for every connect.
                if (getConnectTimeoutRunnable(BleService.this) != null) {
                    getCallbackHandler(BleService.this).removeCallbacks(getConnectTimeoutRunnable(BleService.this));
                }
                // The disconnect listener gets the raw GATT status and new state whether or not an
                // error was reported above.
                if (getDisconnectListener(BleService.this) != null) {
                    getDisconnectListener(BleService.this).disconnect(getDevice(BleService.this), status, newState);
                }
                // Closing and nulling the GATT releases the client, so the next connect opens a
                // fresh one. The return skips the remaining statements.
                if (getBluetoothGatt(BleService.this) != null) {
                    getBluetoothGatt(BleService.this).disconnect();
                    getBluetoothGatt(BleService.this).close();
                    setBluetoothGatt(BleService.this, null);
                    return;
                }
                Log.i("BleService", "mBluetoothGatt为空");
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i("BleService", "onCharacteristicWrite: BLE 写入结果" + status);
            // Only these three handler types are told that a write finished; any other handler
            // gets no write-complete signal from this service. The write status is only logged.
            if (getProtocolHandler(BleService.this) instanceof NotifyLockClient) {
                ((NotifyLockClient) getProtocolHandler(BleService.this)).onCharacteristicWrite(characteristic);
            } else if (getProtocolHandler(BleService.this) instanceof LockGattClient) {
                ((LockGattClient) getProtocolHandler(BleService.this)).onWriteComplete();
            } else if (getProtocolHandler(BleService.this) instanceof BleLockController) {
                ((BleLockController) getProtocolHandler(BleService.this)).onWriteComplete();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.i("BleServiceSunLock", "onCharacteristicChanged" + characteristic.getValue().length);
            byte[] value = characteristic.getValue();
            // Every notification goes to parseResponse together with its characteristic, so the
            // handler can tell which characteristic sent it. Nothing is filtered at this level.
            getProtocolHandler(BleService.this).parseResponse(characteristic, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
            super.onDescriptorWrite(bluetoothGatt, bluetoothGattDescriptor, status);
            // For this handler type, the first descriptor write completes the connection. Later
            // writes while connected change nothing here.
            if (getProtocolHandler(BleService.this) instanceof NotifyLockClient) {
                if (!isConnected(BleService.this)) {
                    if (getConnectTimeoutRunnable(BleService.this) != null) {
                        getCallbackHandler(BleService.this).removeCallbacks(getConnectTimeoutRunnable(BleService.this));
                    }
                    if (getConnectCallback(BleService.this) != null) {
                        getConnectCallback(BleService.this).onBluetoothDevice(getBluetoothDevice(BleService.this));
                    }
                    Log.i("BleService", "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                    setConnected(BleService.this, true);
                }
            }
            // 这两类锁需订阅两次，第二次订阅成功后才算连接完成
            if (getProtocolHandler(BleService.this) instanceof LockGattClient) {
                BleService bleService = BleService.this;
                // Trace: connect leaves the count at 0. The first write makes it 1 and triggers
                // the second subscription. That subscription's write makes it 2, completes the
                // connection and resets the count to 0. BleLockController below follows the same
                // steps with enableSecondNotification.
                bleService.descriptorWriteCount++;
                if (descriptorWriteCount == 1) {
                    ((LockGattClient) getProtocolHandler(bleService)).resubscribeUserNotify(bluetoothGatt);
                }
                if (descriptorWriteCount == 2) {
                    Log.i("BleService", "第二次订阅成功");
                    if (!isConnected(BleService.this)) {
                        Log.i("BleService", "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                        if (getConnectTimeoutRunnable(BleService.this) != null) {
                            getCallbackHandler(BleService.this).removeCallbacks(getConnectTimeoutRunnable(BleService.this));
                        }
                        if (getConnectCallback(BleService.this) != null) {
                            getConnectCallback(BleService.this).onBluetoothDevice(getBluetoothDevice(BleService.this));
                        }
                    }
                    // connected is set even when it was already true, and the count is reset so
                    // that any later resubscription starts again from 0.
                    setConnected(BleService.this, true);
                    descriptorWriteCount = 0;
                }
            }
            if (getProtocolHandler(BleService.this) instanceof BleLockController) {
                BleService bleService = BleService.this;
                bleService.descriptorWriteCount++;
                if (descriptorWriteCount == 1) {
                    ((BleLockController) getProtocolHandler(bleService)).enableSecondNotification(bluetoothGatt);
                }
                if (descriptorWriteCount == 2) {
                    Log.i("BleService", "第二次订阅成功");
                    if (!isConnected(BleService.this)) {
                        if (getConnectTimeoutRunnable(BleService.this) != null) {
                            getCallbackHandler(BleService.this).removeCallbacks(getConnectTimeoutRunnable(BleService.this));
                        }
                        Log.i("BleService", "onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                        if (getConnectCallback(BleService.this) != null) {
                            getConnectCallback(BleService.this).onBluetoothDevice(getBluetoothDevice(BleService.this));
                        }
                    }
                    setConnected(BleService.this, true);
                    descriptorWriteCount = 0;
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            super.onServicesDiscovered(bluetoothGatt, status);
            Log.i("BleService", "onServicesDiscovered: 发现服务");
            getProtocolHandler(BleService.this).bindGatt(bluetoothGatt);
        }
    };
    private BleService.LocalBinder binder = new BleService.LocalBinder();

    /**
     * Every client gets the same LocalBinder, and through it this single service instance.
     */
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The order matters. The scan thread and both handlers must exist before anything posts to
     * them, and initState creates the state receiver that initBluetooth registers.
     */
    public void onCreate() {
        super.onCreate();
        this.handlerThread = new HandlerThread("handler_thread");
        this.handlerThread.start();
        this.scanHandler = new Handler(this.handlerThread.getLooper());
        this.callbackHandler = new Handler();
        initState();
        initBluetooth();
    }

    /**
     * Teardown clears the device references, ends the scan thread's looper, stops scanning and any
     * advertisement, and closes GATT without waiting for a disconnect callback. It then
     * unregisters the receiver; the receiver was registered only when an adapter was found, which
     * is what the adapter check mirrors.
     */
    public void onDestroy() {
        super.onDestroy();
        this.bluetoothDevice = null;
        this.device = null;
        this.handlerThread.quitSafely();
        stopScan();
        if (this.advertising) {
            stopAdvertising();
        }
        if (this.bluetoothGatt != null) {
            this.bluetoothGatt.disconnect();
            this.bluetoothGatt.close();
            this.bluetoothGatt = null;
        }
        if (this.bluetoothAdapter != null) {
            unregisterReceiver(this.stateReceiver);
        }
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * 是否支持蓝牙，同时是否开启了蓝牙
     */
    public boolean isReady() {
        Log.i("BleService", "mBluetoothAdapter:" + bluetoothAdapter);
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    public static BluetoothGatt setBluetoothGatt(BleService bleService, BluetoothGatt bluetoothGatt) {
        bleService.bluetoothGatt = bluetoothGatt;
        return bluetoothGatt;
    }

    /**
     * The scanner fetched here can be null if Bluetooth is off at this point; scanRunnable and
     * stopScan fetch it again when needed.
     */
    private void initScanner() {
        Log.i("BleService", "initScanCallback:mBluetoothAdapter.isEnabled " + bluetoothAdapter.isEnabled());
        this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
        Log.i("BleService", "initScanCallback:mBluetoothLeScanner " + this.leScanner);
        this.scanFilters = new ArrayList();
        // A device matching either service UUID is reported, because Android treats a list of scan
        // filters as alternatives.
        this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb")).build());
        this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00001910-0000-1000-8000-00805f9b34fb")).build());
        // Low-latency mode scans continuously and finds advertisements fastest. It runs only while
        // the six-second loop is active.
        this.scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        this.scanCallback = new ScanCallback() {
            public void onBatchScanResults(List<ScanResult> list) {
                super.onBatchScanResults(list);
            }

            // The system error code is passed on unchanged. Because scanning is not cleared here,
            // the loop tries again on its next cycle.
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.e("BleService", "onScanFailed: " + errorCode);
                if (getScanFailureListener(BleService.this) != null) {
                    getScanFailureListener(BleService.this).deviceScanFailed(errorCode);
                }
            }

            // Results are not de-duplicated, so the listener may receive the same lock on every
            // advertisement it sends during the scan.
            public void onScanResult(int callbackType, ScanResult scanResult) {
                super.onScanResult(callbackType, scanResult);
                Device device = Device.newInstance(scanResult);
                // Only results whose lock brand is "2" or "0" reach the listener; a record that
                // Device.newInstance cannot parse (null) is skipped.
                if (device != null && getScanResultListener(BleService.this) != null && (device.getLockBrand().equals("2") || device.getLockBrand().equals("0"))) {
                    getScanResultListener(BleService.this).foundDevice(device);
                }
            }
        };
    }

    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        Log.i("BleService", "initializesBle: 蓝牙初始化");
        // Without BLE support, the method returns before the adapter is fetched, which leaves
        // bluetoothAdapter null. isReady then reports false and no receiver is registered.
        if (!getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            Toast.makeText(this, "Ble is not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        // "bluetooth" is Context.BLUETOOTH_SERVICE.
        this.bluetoothAdapter = ((BluetoothManager) getSystemService("bluetooth")).getAdapter();
        initScanner();
        if (this.bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        //只监听蓝牙开关事件
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Registration happens only on this path; onDestroy unregisters under the matching adapter
        // check.
        registerReceiver(this.stateReceiver, intentFilter);
        // Created last, so it exists only when an adapter was found; stopAdvertising checks it for
        // null.
        advertiseListenerInstance = new AdvertiseListener();
    }

    public boolean isAdvertising() {
        return advertising;
    }

    public static BluetoothLeScanner setLeScanner(BleService bleService, BluetoothLeScanner bluetoothLeScanner) {
        bleService.leScanner = bluetoothLeScanner;
        return bluetoothLeScanner;
    }

    /**
     * Also creates the BluetoothStateReceiver that initBluetooth registers, which is why onCreate
     * calls this method first.
     */
    private void initState() {
        descriptorWriteCount = 0;
        connecting = false;
        connected = false;
        gattConnected = false;
        scanning = false;
        stateReceiver = new BluetoothStateReceiver();
    }

    /**
     * 连接设备，蓝牙连接入口
     *
     * @param device   设备
     * @param timeout  超时时间，单位是毫秒
     * @param callback 回调接口
     */
    public void connect(final Device device, final long timeout, BluetoothDeviceListener callback) {
        // A call made while connecting is true is ignored and the callback is not invoked. This
        // also covers the whole time a session is still open.
        if (!this.connecting) {
            // Scanning is stopped because the loop would otherwise restart the scan during the
            // connection attempt. startScan stays refused until the session ends.
            stopScan();
            // The descriptor counter and the link flag are reset so that leftovers from an earlier
            // session cannot complete or disturb this one.
            this.descriptorWriteCount = 0;
            this.connecting = true;
            this.gattConnected = false;
            this.bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(device.getLockMac());
            this.device = device;
            // The handler type chosen here decides how gattCallback handles subscriptions and
            // write completions, and which handler-specific commands below do anything.
            this.protocolHandler = com.brarolia.library.LockClientFactory.create(device);
            this.connectCallback = callback;
            // autoConnect false asks for a direct connection attempt now, rather than waiting for
            // the device to appear.
            this.bluetoothGatt = bluetoothDevice.connectGatt(this, false, this.gattCallback);
            Log.i("BleService", "connectDevice: 正在连接....");
            // A timeout of 0 disables the timeout. Otherwise the timeout runnable is scheduled on
            // callbackHandler's thread, counted from when the zero-delay wrapper runs. Example: a
            // timeout of 10000 fires about ten seconds after connect, unless the connection
            // completes or drops first.
            if (timeout != 0) {
                this.callbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCallbackHandler(BleService.this).postDelayed(getConnectTimeoutRunnable(BleService.this), timeout);
                    }
                }, 0);
            }
        }
    }

    public void startScan() {
        // Ignored when a scan loop is already running, so repeated calls do not start parallel
        // loops, and also ignored while connecting.
        if (!this.scanning && !this.connecting) {
            // Set before posting: the loop runs on the scan thread and stops when it reads false.
            this.scanning = true;
            this.scanHandler.postDelayed(this.scanRunnable, 0);
        }
    }

    /**
     * Can be called whether or not a scan is running. It clears the flag, stops the system scan
     * when Bluetooth is on, and drops any pending cycle.
     */
    public void stopScan() {
        this.scanning = false;
        if (isReady()) {
            if (this.leScanner == null) {
                this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                Log.i("BleService", "停止扫描时mBluetoothLeScanner为空，重新创建");
            }
            this.leScanner.stopScan(this.scanCallback);
        }
        this.scanHandler.removeCallbacks(this.scanRunnable);
    }

    public void stopAdvertising() {
        // The flag is cleared first. The system stop is skipped when there is no advertiser or no
        // listener, which is the case when Bluetooth is off or initBluetooth returned early.
        this.advertising = false;
        if (this.bluetoothAdapter.getBluetoothLeAdvertiser() != null && advertiseListenerInstance != null) {
            this.bluetoothAdapter.getBluetoothLeAdvertiser().stopAdvertising(advertiseListenerInstance);
        }
    }

    /**
     * Instance form of the static isConnected; it is true only after the subscription steps in
     * onDescriptorWrite.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects again to the device of the last connectDevice call, with its listener and no
     * timeout.
     */
    public void connectBle() {
        if (device != null) {
            connect(device, 0, connectCallback);
        }
    }

    /**
     * Each setter replaces the single stored listener. Passing null turns that notification off,
     * because every call site checks for null.
     */
    public void setDisconnectListener(DeviceDisconnectListener deviceDisconnectListener) {
        this.disconnectListener = deviceDisconnectListener;
    }

    public void setFoundDeviceListener(FoundDeviceListener foundDeviceListener) {
        this.scanResultListener = foundDeviceListener;
    }

    public void setDeviceScanFailedListener(DeviceScanFailedCallback deviceScanFailedCallback) {
        this.scanFailureListener = deviceScanFailedCallback;
    }

    /**
     * Does nothing unless an adapter and a GATT handle exist and a connection is in progress or
     * open.
     */
    public void disconnect(Device device) {
        if (this.bluetoothAdapter == null || this.bluetoothGatt == null) {
            Log.i("BleService", "断开连接失败：BluetoothAdapter not initialized");
        } else if (this.connecting || this.connected) {
            Log.i("BleService", "disConnect: 断开或取消蓝牙连接");
            // Once the link is up, cleanup and error reporting are left to
            // onConnectionStateChange, which runs when the disconnect finishes.
            if (this.gattConnected) {
                this.bluetoothGatt.disconnect();
                return;
            }
            // Before the link is up, the GATT is closed here, and after close no further
            // gattCallback events arrive. Both listeners are therefore told directly: the connect
            // listener gets error -87, and the disconnect listener gets status and state 0.
            Log.i("BleService", "尚未连接上设备");
            this.connecting = false;
            this.connected = false;
            if (this.bluetoothGatt != null) {
                this.bluetoothGatt.disconnect();
                this.bluetoothGatt.close();
                this.bluetoothGatt = null;
            }
            if (this.connectCallback != null) {
                this.connectCallback.connectError(-87, ByteUtils.getMessage(-87));
            }
            if (this.disconnectListener != null) {
                this.disconnectListener.disconnect(device, 0, 0);
            }
        }
    }

    /**
     * This listener hears only the final off and on states, through BluetoothStateReceiver.
     */
    public void setBluetoothStateListener(NotifyCallback notifyCallback) {
        this.stateListener = notifyCallback;
    }

    /**
     * Unlike the other two start methods, this payload is sent unencrypted and no aesKey is
     * involved.
     */
    public void startDeviceAdvertising(Device device, String latchVersion, int command, OnStartAdvertisingCallback onStartAdvertisingCallback) {
        if (this.advertising) {
            // Calling again for the same lock MAC and command while still advertising is a no-op.
            // A different lock or command replaces the running advertisement.
            if (!device.getLockMac().equals(this.lockMac) || this.advertiseIndex != command) {
                stopAdvertising();
            } else {
                return;
            }
        }
        this.lockMac = device.getLockMac();
        this.advertiseIndex = command;
        this.advertiseCallback = onStartAdvertisingCallback;
        // Layout: byte 0 = 10, byte 1 = 1, bytes 2-5 = the first four bytes of latchVersion in the
        // platform default charset, byte 6 = the low 8 bits of command, bytes 7-15 = zero.
        // Example: command 300 stores 44. latchVersion must encode to at least four bytes, or
        // arraycopy throws.
        byte[] advertiseData = new byte[16];
        advertiseData[0] = 10;
        advertiseData[1] = 1;
        System.arraycopy(latchVersion.getBytes(), 0, advertiseData, 2, 4);
        advertiseData[6] = (byte) command;
        // The first service UUID is the same fixed 16-bit UUID used by all three start methods.
        // The 16-byte payload rides in the last slot as a full 128-bit UUID.
        AdvertiseData build = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addServiceUuid(new ParcelUuid(UUID.fromString("00004953-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("00000000-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("00000000-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UuidUtils.bytesToUuid(advertiseData))).build();
        // Failure text goes to the caller when Bluetooth is off or no advertiser is available.
        // lockMac and advertiseIndex have already been updated in either case.
        if (bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getBluetoothLeAdvertiser() != null) {
                // The flag is set before the result arrives; AdvertiseListener clears it again on
                // failure.
                this.advertising = true;
                bluetoothAdapter.getBluetoothLeAdvertiser().startAdvertising(this.advertiseSettings, build, advertiseListenerInstance);
                // Removing the pending stop first restarts the ten-second window from this call,
                // so the previous timer does not cut a replacement advertisement short.
                this.callbackHandler.removeCallbacks(this.stopAdvertisingRunnable);
                this.callbackHandler.postDelayed(this.stopAdvertisingRunnable, 10000);
                return;
            }
            if (this.advertiseCallback != null) {
                this.advertiseCallback.onStartFailure("该手机不支持BLE广播");
                return;
            }
            return;
        }
        if (this.advertiseCallback != null) {
            this.advertiseCallback.onStartFailure("手机蓝牙未开启");
        }
    }

    /**
     * Builds a 16-byte payload, encrypts it, and advertises it as the fourth service UUID. Layout
     * before encryption: byte 0 = 4, byte 1 = mode, bytes 2-9 = the first 8 bytes of latchVersion,
     * bytes 10-11 = start, bytes 12-13 = duration, bytes 14-15 = the first 2 bytes of token. aesKey
     * must hold at least 32 bytes: bytes 0-3 become two 16-bit service UUIDs and bytes 16-31 are
     * the encryption key. A call made while advertising is a no-op only when both the token and
     * latchVersion match the running advertisement; otherwise the old one is stopped first.
     */
    public void startAdvertising(int mode, byte[] latchVersion, long startTime, long endTime, byte[] token, byte[] aesKey, OnStartAdvertisingCallback onStartAdvertisingCallback) {
        // The comparison is by content; a change in either the token or latchVersion replaces the
        // running advertisement.
        if (this.advertising) {
            if (!Arrays.equals(token, this.advertiseToken) || !Arrays.equals(latchVersion, this.advertiseKey)) {
                stopAdvertising();
            } else {
                return;
            }
        }
        this.advertiseCallback = onStartAdvertisingCallback;
        this.advertiseKey = latchVersion;
        this.advertiseToken = token;
        byte[] copyOfRange = Arrays.copyOfRange(aesKey, 0, 2);
        byte[] copyOfRange2 = Arrays.copyOfRange(aesKey, 2, 4);
        byte[] advertiseData = new byte[16];
        advertiseData[0] = 4;
        advertiseData[1] = (byte) mode;
        // latchVersion needs at least 8 bytes and token at least 2, or arraycopy throws before
        // anything is advertised. The stored token and latchVersion have already been overwritten
        // by then.
        System.arraycopy(latchVersion, 0, advertiseData, 2, 8);
        long duration = 0;
        // 起止时间以1483200000秒为起点，按21600秒（6小时）为单位，各占2字节
        long startOffset;
        // Start times at or before the base clamp to offset 0. Example: startTime = 1483200000 + 43200
        // gives offset 43200, and 43200 / 21600 = 2 units.
        if (startTime < 1483200000) {
            startOffset = 0;
        } else {
            startOffset = startTime - 1483200000;
        }
        System.arraycopy(ByteUtils2.longToBytes(startOffset / 21600), 6, advertiseData, 10, 2);
        if (endTime > 0) {
            // The condition also rebases endTime as a side effect. The duration is end minus start, in
            // 21600-second units. It stays 0 when the end is at or before the base or not after
            // the start. Example: start offset 43200 and endTime = 1483200000 + 129600 give 86400 /
            // 21600 = 4 units.
            if (endTime > 1483200000 && (endTime = endTime - 1483200000) > startOffset) {
                duration = endTime - startOffset;
            }
            // Bytes 12-13 take the same two-byte window of the duration in 21600-second units. An
            // end that is not after the start sends 0 units.
            System.arraycopy(ByteUtils2.longToBytes(duration / 21600), 6, advertiseData, 12, 2);
        } else {
            // An endTime of 0 or below means there is no end, marked by 0xFF 0xFF in bytes 12-13.
            // This differs from the 0 units sent for an end at or before the start.
            System.arraycopy(new byte[]{-1, -1}, 0, advertiseData, 12, 2);
        }
        System.arraycopy(token, 0, advertiseData, 14, 2);
        // On failure, the method reports to the callback and returns. If an old advertisement was
        // running, it has already been stopped, so nothing is advertised afterwards.
        try {
            advertiseData = BleCrypto.encrypt(advertiseData, Arrays.copyOfRange(aesKey, 16, 32));
        } catch (Exception unused) {
            if (this.advertiseCallback != null) {
                this.advertiseCallback.onStartFailure("广播数据加密失败");
            }
            return;
        }
        AdvertiseData build = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addServiceUuid(new ParcelUuid(UUID.fromString("00004953-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000" + ByteUtils2.bytesToHex(copyOfRange) + "-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000" + ByteUtils2.bytesToHex(copyOfRange2) + "-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UuidUtils.bytesToUuid(advertiseData))).build();
        // The outcome handling matches startDeviceAdvertising: failure messages when Bluetooth is
        // off or no advertiser exists, and otherwise a start with a fresh ten-second stop timer.
        if (bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getBluetoothLeAdvertiser() != null) {
                this.advertising = true;
                bluetoothAdapter.getBluetoothLeAdvertiser().startAdvertising(this.advertiseSettings, build, advertiseListenerInstance);
                this.callbackHandler.removeCallbacks(this.stopAdvertisingRunnable);
                this.callbackHandler.postDelayed(this.stopAdvertisingRunnable, 10000);
                return;
            }
            if (this.advertiseCallback != null) {
                this.advertiseCallback.onStartFailure("该手机不支持BLE广播");
                return;
            }
            return;
        }
        if (this.advertiseCallback != null) {
            this.advertiseCallback.onStartFailure("手机蓝牙未开启");
        }
    }

    /**
     * Advertises an encrypted 16-byte payload: byte 0 = 4, byte 1 = 18, bytes 2-5 = the low 32
     * bits of time in big-endian order, bytes 6-7 = the first 2 bytes of token, rest zero. Example: time
     * = 0x01020304 gives bytes 01 02 03 04. aesKey has the same 32-byte layout as in
     * startAdvertising. Only a different token restarts a running advertisement; a new time
     * with the same token is ignored.
     */
    public void startAdvertisingWithTime(long time, byte[] token, byte[] aesKey, OnStartAdvertisingCallback onStartAdvertisingCallback) {
        if (this.advertising) {
            if (!Arrays.equals(token, this.advertiseToken)) {
                stopAdvertising();
            } else {
                return;
            }
        }
        this.advertiseCallback = onStartAdvertisingCallback;
        // Only the token is stored. advertiseKey keeps the latchVersion from the last
        // startAdvertising, so that method's repeat check still compares against it.
        this.advertiseToken = token;
        byte[] copyOfRange = Arrays.copyOfRange(aesKey, 0, 2);
        byte[] copyOfRange2 = Arrays.copyOfRange(aesKey, 2, 4);
        byte[] advertiseData = new byte[16];
        advertiseData[0] = 4;
        advertiseData[1] = 18;
        advertiseData[2] = (byte) ((int) ((time >> 24) & 255));
        advertiseData[3] = (byte) ((int) ((time >> 16) & 255));
        advertiseData[4] = (byte) ((int) ((time >> 8) & 255));
        advertiseData[5] = (byte) ((int) (time & 255));
        // Bytes 8-15 stay zero before encryption.
        System.arraycopy(token, 0, advertiseData, 6, 2);
        try {
            advertiseData = BleCrypto.encrypt(advertiseData, Arrays.copyOfRange(aesKey, 16, 32));
        } catch (Exception unused) {
            if (this.advertiseCallback != null) {
                this.advertiseCallback.onStartFailure("广播数据加密失败");
            }
            return;
        }
        AdvertiseData build = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addServiceUuid(new ParcelUuid(UUID.fromString("00004953-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000" + ByteUtils2.bytesToHex(copyOfRange) + "-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000" + ByteUtils2.bytesToHex(copyOfRange2) + "-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UuidUtils.bytesToUuid(advertiseData))).build();
        if (bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getBluetoothLeAdvertiser() != null) {
                this.advertising = true;
                this.bluetoothAdapter.getBluetoothLeAdvertiser().startAdvertising(this.advertiseSettings, build, advertiseListenerInstance);
                this.callbackHandler.removeCallbacks(this.stopAdvertisingRunnable);
                this.callbackHandler.postDelayed(this.stopAdvertisingRunnable, 10000);
                return;
            }
            if (this.advertiseCallback != null) {
                this.advertiseCallback.onStartFailure("该手机不支持BLE广播");
                return;
            }
            return;
        }
        if (this.advertiseCallback != null) {
            this.advertiseCallback.onStartFailure("手机蓝牙未开启");
        }
    }

    /**
     * Field initializers run when the service object is constructed, before any start method, so
     * declaring this field below the methods does not affect the order. Its 10000 ms system
     * timeout matches the stopAdvertisingRunnable delay, and the advertisement accepts no
     * connections.
     */
    private AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setTimeout(10000)
            .setConnectable(false).build();

    /**
     * Forwards system advertising results to the caller's OnStartAdvertisingCallback and turns
     * error codes into text.
     */
    public class AdvertiseListener extends AdvertiseCallback {
        private AdvertiseListener() {
        }

        public void onStartFailure(int errorCode) {
            String message;
            super.onStartFailure(errorCode);
            // ADVERTISE_FAILED_ALREADY_STARTED leaves the flag set, because an advertisement with
            // this callback is already running. Every other failure clears it, so the next start
            // is not treated as a repeat.
            if (errorCode != ADVERTISE_FAILED_ALREADY_STARTED) {
                setAdvertising(BleService.this, false);
            }
            if (getAdvertiseListener(BleService.this) != null) {
                // Codes 1 to 5 map to fixed messages; any other code gets the unknown-error text.
                switch (errorCode) {
                    case 1:
                        message = "广播数据超出范围";
                        break;
                    case 2:
                        message = "广播数据为空";
                        break;
                    case 3:
                        message = "广播已开启";
                        break;
                    case 4:
                        message = "内部错误";
                        break;
                    case 5:
                        message = "该设备不支持";
                        break;
                    default:
                        message = "未知错误";
                        break;
                }
                getAdvertiseListener(BleService.this).onStartFailure(message);
            }
        }

        public void onStartSuccess(AdvertiseSettings advertiseSettings) {
            super.onStartSuccess(advertiseSettings);
            // Success is forwarded without the settings object.
            if (getAdvertiseListener(BleService.this) != null) {
                getAdvertiseListener(BleService.this).onStartSuccess();
            }
        }
    }

    /**
     * From here on, each method forwards to the protocol handler chosen by the last connect.
     * protocolHandler is null before the first connect, so calling any of these earlier throws
     * NullPointerException. Results come back only through the callback, not as return values.
     */
    public void setAddCardNotifyListener(IntMessageCallback intMessageCallback) {
        this.protocolHandler.setAddCardNotifyListener(intMessageCallback);
    }

    public void setAddFingerprintNotifyListener(FourIntCallback responseCallback) {
        this.protocolHandler.setAddFingerprintNotifyListener(responseCallback);
    }

    public void setAddGatewayLogListener(ThreeStringCallback listener) {
        this.protocolHandler.setAddGatewayLogListener(listener);
    }

    /**
     * Passes password and mode through to the handler's calibrateTime, while calibrateTime below
     * fixes both values and acts only for two handler types.
     */
    public void enterCardReaderMode(String password, int mode, byte[] key, TimeCalibrationListener callback) {
        this.protocolHandler.calibrateTime(password, mode, key, callback);
    }

    /**
     * LockGattClient ignores key and uses its default unlock. BleLockController sends key with
     * an empty string and 0. Any other handler type does nothing and the callback is never called.
     */
    public void calibrateTime(byte[] key, TimeCalibrationListener callback) {
        if (this.protocolHandler instanceof LockGattClient) {
            ((LockGattClient) this.protocolHandler).unlockDefault(callback);
        } else if (this.protocolHandler instanceof BleLockController) {
            this.protocolHandler.calibrateTime("", 0, key, callback);
        }
    }

    /**
     * Only BleLockController answers. For any other handler, the callback is invoked at once on
     * the caller's thread with code -1, the ByteUtils message for -1, and -1.
     */
    public void confirmUnlock(byte[] key, LimitCallback limitCallback) {
        if (this.protocolHandler instanceof BleLockController) {
            ((BleLockController) this.protocolHandler).onGetBattery(key, limitCallback);
        } else {
            limitCallback.onLimit(-1, ByteUtils.getMessage(-1), -1);
        }
    }

    /**
     * Sends one chunk tagged with its sector number; writeCardData at the end sends the whole card
     * data in a single call to the handler's addCard.
     */
    public void writeCardChunk(byte sector, byte[] chunk, byte[] key, MessageCallback callback) {
        this.protocolHandler.addCardV2(sector, chunk, key, callback);
    }

    public void unlock(String password, long startTime, long endTime, int level, byte[] key, PositionCallback positionCallback) {
        this.protocolHandler.unlock(password, startTime, endTime, level, key, positionCallback);
    }

    /**
     * Only the two key-lock handler types handle this. For any other handler, nothing is sent and
     * volumeCallback is never called.
     */
    public void switchParkLock(String password, long startTime, long endTime, int level, byte[] key, VolumeCallback volumeCallback) {
        if (this.protocolHandler instanceof KeyLockGattClient) {
            ((KeyLockGattClient) this.protocolHandler).sendLongCommand(password, startTime, endTime, level, key, volumeCallback);
        } else if (this.protocolHandler instanceof KeyLockController) {
            ((KeyLockController) this.protocolHandler).sendLongCommand(password, startTime, endTime, level, key, volumeCallback);
        }
    }

    /**
     * Same dispatch rule as switchParkLock: other handler types do nothing.
     */
    public void optParkLock(String password, long startTime, long endTime, int level, byte[] key, VolumeCallback volumeCallback) {
        if (this.protocolHandler instanceof KeyLockGattClient) {
            ((KeyLockGattClient) this.protocolHandler).sendTimedCommand(password, startTime, endTime, level, key, volumeCallback);
        } else if (this.protocolHandler instanceof KeyLockController) {
            ((KeyLockController) this.protocolHandler).sendTimedCommand(password, startTime, endTime, level, key, volumeCallback);
        }
    }

    public void checkTime(String password, int mode, byte[] key, TimeCalibrationListener callback) {
        this.protocolHandler.checkTime(password, mode, key, callback);
    }

    public void liftControllerDirectTest(int floor, int[] floors, byte[] key, NoticeCallback callback) {
        this.protocolHandler.directFloorTest(floor, floors, key, callback);
    }

    /**
     * The count and the three address arrays are passed on unchanged; nothing here checks that the
     * arrays hold deviceCount entries.
     */
    public void setDoorDeviceIP(int deviceCount, int[] ipAddresses, int[] ipMasks, int[] ipGateways, byte[] key, ReplyCallback listener) {
        this.protocolHandler.setDoorDeviceIP(deviceCount, ipAddresses, ipMasks, ipGateways, key, listener);
    }

    public void setLiftControllerFloorMode(int floor, int[] floorData, byte[] key, FinishCallback finishCallback) {
        this.protocolHandler.setLiftControllerFloorMode(floor, floorData, key, finishCallback);
    }

    public void getDeviceSN(byte[] key, DeviceSnCallback callback) {
        this.protocolHandler.getDeviceSN(key, callback);
    }

    public void readRemoteControlLiftKeys(byte[] key, RemoteControlLiftKeyListCallback remoteControlLiftKeyListCallback) {
        this.protocolHandler.readRemoteControlLiftKeys(key, remoteControlLiftKeyListCallback);
    }

    public void changeElectronicLock(boolean enabled, byte[] key, BleWriter bleWriter) {
        this.protocolHandler.changeElectronicReverseLock(enabled, key, bleWriter);
    }

    public void changeAntiLockAlarm(boolean enabled, byte[] key, AntiLockAlarmCallback antiLockAlarmCallback) {
        this.protocolHandler.changeAntiLockAlarm(enabled, key, antiLockAlarmCallback);
    }

    public void changeNormalOpen(boolean enabled, byte[] key, NormalOpenCallback normalOpenCallback) {
        this.protocolHandler.changeNormalOpen(enabled, key, normalOpenCallback);
    }

    public void changeOpenTone(boolean enabled, byte[] key, OpenToneCallback openToneCallback) {
        this.protocolHandler.changeOpenTone(enabled, key, openToneCallback);
    }

    public void addAdmin(boolean setTime, String password, byte[] key, KeyDataCallback keyDataCallback) {
        this.protocolHandler.addAdmin(setTime, password, key, keyDataCallback);
    }

    public void getKeyCount(byte[] key, KeyCountCallback keyCountCallback) {
        this.protocolHandler.getKeyCount(key, keyCountCallback);
    }

    public void getDirectSuccessDuration(byte[] key, IntCodeCallback intCodeCallback) {
        this.protocolHandler.readDirectFloorSuccessDuration(key, intCodeCallback);
    }

    public void startLiftController(byte[] key, ModeCallback modeCallback) {
        this.protocolHandler.openLiftController(key, modeCallback);
    }

    /**
     * keyType and both passwords pass through unchanged; the old and new passwords are not
     * compared here.
     */
    public void changePassword(int keyType, String oldPassword, String newPassword, byte[] key, ChangePasswordCallback callback) {
        this.protocolHandler.changePassword(keyType, oldPassword, newPassword, key, callback);
    }

    public void setDeviceGroupId(int index, int groupId, byte[] key, StatusCallback statusCallback) {
        this.protocolHandler.setDeviceGroupId(index, groupId, key, statusCallback);
    }

    public void getDoorDeviceIPInfo(byte[] key, IntArrayCallback intArrayCallback) {
        this.protocolHandler.getDoorDeviceIP(key, intArrayCallback);
    }

    public void readFirstSectorNumber(byte[] key, RangeCallback rangeCallback) {
        this.protocolHandler.readFirstSectorNumber(key, rangeCallback);
    }

    public void setFirstSectorNumber(int firstSector, int secondSector, byte[] key, RangeCallback rangeCallback) {
        this.protocolHandler.setFirstSectorNumber(firstSector, secondSector, key, rangeCallback);
    }

    public void clearCard(byte[] key, ClearCardCallback clearCardCallback) {
        this.protocolHandler.clearCard(key, clearCardCallback);
    }

    public void restartDevice(int value, byte[] key, ErrorCallback errorCallback) {
        this.protocolHandler.setBluetoothSignal(value, key, errorCallback);
    }

    /**
     * A multiple of 10 goes to setOpenLockDuration1S scaled down by 10, including 0. Any other value
     * goes to setOpenLockDuration100Ms unchanged. Example: 30 sends 3 through setOpenLockDuration1S;
     * 35 sends 35 through setOpenLockDuration100Ms.
     */
    public void setOpenLockDuration(long duration, byte[] key, ResetCallback resetCallback) {
        if (duration % 10 == 0) {
            this.protocolHandler.setOpenLockDuration1S(duration / 10, key, resetCallback);
        } else {
            this.protocolHandler.setOpenLockDuration100Ms(duration, key, resetCallback);
        }
    }

    public void setLiftControllerFloors(int floorStart, int floorEnd, byte[] key, SaveCallback saveCallback) {
        this.protocolHandler.setLiftControllerFloors(floorStart, floorEnd, key, saveCallback);
    }

    public void geigerAccessCard(byte[] key, LoadCallback loadCallback) {
        this.protocolHandler.setGeigerAccessCard(key, loadCallback);
    }

    public void setOpenFloorPeriod(int floorStart, int floorEnd, byte[] key, FailureCallback failureCallback) {
        this.protocolHandler.setOpenFloorPeriod(floorStart, floorEnd, key, failureCallback);
    }

    public void restoreFactorySetting(byte[] key, ProgressCallback progressCallback) {
        this.protocolHandler.restoreFactorySetting(key, progressCallback);
    }

    public void enableGatewaySearch(int code, byte[] key, PauseCallback pauseCallback) {
        this.protocolHandler.enableGatewaySearch(code, key, pauseCallback);
    }

    public void changeOpenToneLevel(int state, byte[] key, CommandResponse commandResponse) {
        this.protocolHandler.changeLockUseState(state, key, commandResponse);
    }

    public void deleteKey(int keyType, int keyIndex, byte[] key, CommandStatus commandStatus) {
        this.protocolHandler.deleteKey(keyType, keyIndex, key, commandStatus);
    }

    public void getDeviceLogOverview(byte[] key, DeviceLogOverviewCallback callback) {
        this.protocolHandler.getDeviceLogOverview(key, callback);
    }

    public void getLiftControllerFloorMode(int floor, byte[] key, CountCallback countCallback) {
        this.protocolHandler.getLiftControllerFloorMode(floor, key, countCallback);
    }

    public void setLiftControllerRssiThreshold(int threshold, byte[] key, IndexCallback indexCallback) {
        this.protocolHandler.setLiftControllerRssiThreshold(threshold, key, indexCallback);
    }

    public void enableAddGateway(int code, byte[] key, StartCallback startCallback) {
        this.protocolHandler.enableAddGateway(code, key, startCallback);
    }

    public void setDiscoverLiftCallerRssiThreshold(int rssiThreshold, byte[] key, SuccessCallback successCallback) {
        this.protocolHandler.setDiscoverLiftCallerRssiThreshold(rssiThreshold, key, successCallback);
    }

    public void getLiftControllerId(byte[] key, StringResultCallback stringResultCallback) {
        this.protocolHandler.getLiftControllerId(key, stringResultCallback);
    }

    public void readRemoteControlUserid(byte[] key, IntResultCallback intResultCallback) {
        this.protocolHandler.readRemoteControlUserid(key, intResultCallback);
    }

    public void clearCardEncrypt(int index, byte[] key, NotifyCallback listener) {
        this.protocolHandler.clearCardEncrypt(index, key, listener);
    }

    public void setReadingHeadRssiThreshold(int rssiThreshold, byte[] key, RetryCallback retryCallback) {
        this.protocolHandler.setReadingHeadRssiThreshold(rssiThreshold, key, retryCallback);
    }

    /**
     * Unlike setOpenLockDuration, the duration goes to the one-second handler method without
     * scaling: 30 stays 30 here but becomes 3 there.
     */
    public void changeOpenLockDuration(long duration, byte[] key, ResetCallback resetCallback) {
        this.protocolHandler.setDoorOpenLockDuration1S(duration, key, resetCallback);
    }

    public void clearCardByIndex(int index, byte[] key, ClearCardCallback clearCardCallback) {
        this.protocolHandler.clearCardByIndex(index, key, clearCardCallback);
    }

    public void getDeviceLog(int logIndex, byte[] key, DeviceLogCallback deviceLogCallback) {
        this.protocolHandler.getDeviceLog(logIndex, key, deviceLogCallback);
    }

    public void readBluetoothSignal(int value, byte[] key, IdCallback callback) {
        this.protocolHandler.readBluetoothSignal(value, key, callback);
    }

    public void processDeviceLog(int logIndex, byte[] key, DeleteDeviceLogCallback deleteDeviceLogCallback) {
        this.protocolHandler.deleteDeviceLog(logIndex, key, deleteDeviceLogCallback);
    }

    public void setLocationCode(int code, byte[] key, LevelCallback levelCallback) {
        this.protocolHandler.setLocationCode(code, key, levelCallback);
    }

    public void readLiftControllerTime(int index, byte[] key, CountdownCallback countdownCallback) {
        this.protocolHandler.readLiftControllerTime(index, key, countdownCallback);
    }

    public void readDeviceGroupId(int index, byte[] key, ReadDeviceGroupIdCallback callback) {
        this.protocolHandler.readDeviceGroupId(index, key, callback);
    }

    public void getEleStatus(int value, byte[] key, CodeValueCallback codeValueCallback) {
        this.protocolHandler.getEleStatus(value, key, codeValueCallback);
    }

    public void liftControllerExecutionMode(int directMode, int openMode, byte[] key, LiftControllerModeListener liftControllerModeListener) {
        this.protocolHandler.setLiftControllerExecutionMode(directMode, openMode, key, liftControllerModeListener);
    }

    public void initCard(int cardIndex, byte[] key, ChangeCallback changeCallback) {
        this.protocolHandler.initCard(cardIndex, key, changeCallback);
    }

    public void setDiscoverRemoteControlRssiThreshold(int rssiThreshold, byte[] key, AckCallback ackCallback) {
        this.protocolHandler.setDiscoverRemoteControlRssiThreshold(rssiThreshold, key, ackCallback);
    }

    public void setLiftControllerId(int id, byte[] key, LiftControllerSetIdListener liftControllerSetIdListener) {
        this.protocolHandler.setLiftControllerId(id, key, liftControllerSetIdListener);
    }

    public void setRemoteControlUserid(int userid, byte[] key, OptionCallback optionCallback) {
        this.protocolHandler.setRemoteControlUserid(userid, key, optionCallback);
    }

    public void setDisconnectLiftCallerRssiThreshold(int rssiThreshold, byte[] key, DisconnectLiftCallerRssiListener callback) {
        this.protocolHandler.setDisconnectLiftCallerRssiThreshold(rssiThreshold, key, callback);
    }

    public void setDisconnectReadingHeadRssiThreshold(int rssiThreshold, byte[] key, CompletionCallback completionCallback) {
        this.protocolHandler.setDisconnectReadingHeadRssiThreshold(rssiThreshold, key, completionCallback);
    }

    public void initCardWithIndex(int authType, int cardIndex, byte[] key, ChangeCallback changeCallback) {
        this.protocolHandler.initCardPartly(authType, cardIndex, key, changeCallback);
    }

    public void setOpenDuration(int duration, byte[] key, SpeedCallback speedCallback) {
        this.protocolHandler.setLiftControllerOpenDuration(duration, key, speedCallback);
    }

    /**
     * Three entry points reach the handler's time update. This one passes time through, while
     * changeTimeout and verifyCardReaderModeKey call the 10S and 240S variants, which take no time
     * argument.
     */
    public void updateTime(int time, byte[] key, LoginCallback loginCallback) {
        this.protocolHandler.updateTime(time, key, loginCallback);
    }

    public void setBluetoothSignal(int value, byte[] key, SignalCallback signalCallback) {
        this.protocolHandler.restartDevice(value, key, signalCallback);
    }

    public void setDisconnectRemoteControlRssiThreshold(int rssiThreshold, byte[] key, ConfirmCallback confirmCallback) {
        this.protocolHandler.setDisconnectRemoteControlRssiThreshold(rssiThreshold, key, confirmCallback);
    }

    public void changeTimeout(byte[] key, LoginCallback loginCallback) {
        this.protocolHandler.updateTime10S(key, loginCallback);
    }

    public void unlockWithKey(byte[] key, PositionCallback positionCallback) {
        this.protocolHandler.unlockWithKey(key, positionCallback);
    }

    public void verifyCardReaderModeKey(byte[] key, LoginCallback loginCallback) {
        this.protocolHandler.updateTime240S(key, loginCallback);
    }

    public void getDoorPwd(byte[] key, DoorPasswordListener doorPasswordListener) {
        this.protocolHandler.getDoorPassword(key, doorPasswordListener);
    }

    public void readGroupId(byte[] key, GroupIdListener callback) {
        this.protocolHandler.readGroupId(key, callback);
    }

    public void messageConfirm(byte[] key, MessageConfirmCallback messageConfirmCallback) {
        this.protocolHandler.messageConfirm(key, messageConfirmCallback);
    }

    public void getLiftControllerStatus(byte[] key, CodeCallback codeCallback) {
        this.protocolHandler.getLiftControllerStatus(key, codeCallback);
    }

    public void requestCardReaderModeKey(byte[] key, ByteDataCallback byteDataCallback) {
        this.protocolHandler.requestEntryCard(key, byteDataCallback);
    }

    public void getLockInfo(byte[] key, LockInfoCallback callback) {
        this.protocolHandler.getLockInfo(key, callback);
    }

    /**
     * The list is handed over without copying, so the handler receives the caller's list object.
     */
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keys, byte[] key, TimeoutCallback timeoutCallback) {
        this.protocolHandler.setRemoteControlEntranceKeys(keys, key, timeoutCallback);
    }

    public void setRemoteControlLiftKeys(List<RemoteControlLiftKeyBean> keys, byte[] key, UpdateCallback updateCallback) {
        this.protocolHandler.setRemoteControlLiftKeys(keys, key, updateCallback);
    }

    public void resetDevice(byte[] key, SimpleCallback simpleCallback) {
        this.protocolHandler.resetDevice(key, simpleCallback);
    }

    public void sendDataF2(byte[] key, EventCallback eventCallback) {
        this.protocolHandler.respondEntryCard(key, eventCallback);
    }

    public void clearReadingHeadCommunityGroupId(byte[] key, ReadyCallback readyCallback) {
        this.protocolHandler.clearReadingHeadCommunityGroupId(key, readyCallback);
    }

    public void getDoorDHCPStatus(byte[] key, DelayCallback callback) {
        this.protocolHandler.getDoorDHCPStatus(key, callback);
    }

    public void getLockLogOverview(byte[] key, TimeRangeCallback timeRangeCallback) {
        this.protocolHandler.getLockLogOverview(key, timeRangeCallback);
    }

    public void getLockState(byte[] key, SixIntCallback sixIntCallback) {
        this.protocolHandler.getLockState(key, sixIntCallback);
    }

    public void readRemoteControlEntranceKeys(byte[] key, RemoteControlEntranceKeyListCallback remoteControlEntranceKeyListCallback) {
        this.protocolHandler.readRemoteControlEntranceKeys(key, remoteControlEntranceKeyListCallback);
    }

    public void getOpenDuration(byte[] key, SpeedCallback speedCallback) {
        this.protocolHandler.readLiftControllerOpenDuration(key, speedCallback);
    }

    /**
     * The three blacklist methods share ClearBlacklistListener. This one clears everything,
     * updateBlacklist removes one entry by type and id, and setBlacklist adds one entry by index
     * and id.
     */
    public void clearBlacklist(byte[] key, ClearBlacklistListener clearBlacklistListener) {
        this.protocolHandler.clearBlacklist(key, clearBlacklistListener);
    }

    public void stopLiftController(byte[] key, ToggleCallback toggleCallback) {
        this.protocolHandler.closeLiftController(key, toggleCallback);
    }

    public void getFirmwareVersion(byte[] key, FirmwareVersionCallback firmwareVersionCallback) {
        this.protocolHandler.getFirmwareVersion(key, firmwareVersionCallback);
    }

    public void getLiftControllerRssiThreshold(byte[] key, IndexCallback indexCallback) {
        this.protocolHandler.readLiftControllerRssiThreshold(key, indexCallback);
    }

    public void getCardStatus(byte[] key, BytePairCallback bytePairCallback) {
        this.protocolHandler.getCardStatus(key, bytePairCallback);
    }

    public void setDoorPwd(String password, byte[] key, DoneCallback doneCallback) {
        this.protocolHandler.setDoorPassword(password, key, doneCallback);
    }

    /**
     * The boolean flags and the passcode pass through unchanged; how they combine is decided by
     * the handler.
     */
    public void addLockPassword(boolean enabled, boolean add, boolean verify, String passcode, byte[] key, AddPasswordCallback listener) {
        this.protocolHandler.addLockPassword(enabled, add, verify, passcode, key, listener);
    }

    public void changeAddCardMode(boolean paired, boolean writing, boolean notifying, boolean verifyFlag, byte[] key, StopCallback stopCallback) {
        this.protocolHandler.changeAddCardMode(paired, writing, notifying, verifyFlag, key, stopCallback);
    }

    public void changeAddFingerprintManagement(boolean fingerprint, boolean magnetic, boolean imsi, boolean verifyFlag, byte[] key, FlagCallback flagCallback) {
        this.protocolHandler.changeAddFingerprintManagement(fingerprint, magnetic, imsi, verifyFlag, key, flagCallback);
    }

    public void setDirectSuccessDuration(int duration, byte[] key, IntCodeCallback intCodeCallback) {
        this.protocolHandler.setDirectFloorSuccessDuration(duration, key, intCodeCallback);
    }

    public void updateBlacklist(int type, long id, byte[] key, ClearBlacklistListener clearBlacklistListener) {
        this.protocolHandler.deleteBlacklist(type, id, key, clearBlacklistListener);
    }

    public void accessLinkageFloor(String floorName, byte[] key, OperationCallback operationCallback) {
        this.protocolHandler.accessLinkageFloor(floorName, key, operationCallback);
    }

    public void setGroupId(long groupId, byte[] key, StateCallback stateCallback) {
        this.protocolHandler.setGroupId(groupId, key, stateCallback);
    }

    public void getLockLog(long time, byte[] key, LockLogCallback listener) {
        this.protocolHandler.getLockLog(time, key, listener);
    }

    /**
     * The start and end times are passed unchanged. No rebasing or unit conversion happens here,
     * unlike in the advertising payload.
     */
    public void setOpenFloorTimeQuantum(int floorStart, int floorEnd, long startTime, long endTime, byte[] key, CancelCallback cancelCallback) {
        this.protocolHandler.setOpenFloorTimeQuantum(floorStart, floorEnd, startTime, endTime, key, cancelCallback);
    }

    public void getKeyInfo(int keyCount, int keyType, int keySlot, byte[] key, KeyListCallback keyListCallback) {
        this.protocolHandler.getKeyInfo(keyCount, keyType, keySlot, key, keyListCallback);
    }

    public void setGKOpenMode(int openMode, int openCount, int openLimit, byte[] key, ClearCallback clearCallback) {
        this.protocolHandler.setGKOpenMode(openMode, openCount, openLimit, key, clearCallback);
    }

    public void readCard(int index, int start, int count, byte[] key, DataCallback dataCallback) {
        this.protocolHandler.readCardV2(index, start, count, key, dataCallback);
    }

    public void setBlacklist(int index, long id, byte[] key, ClearBlacklistListener clearBlacklistListener) {
        this.protocolHandler.addBlacklist(index, id, key, clearBlacklistListener);
    }

    public void writeCardData(byte[] cardData, byte[] key, MessageCallback callback) {
        this.protocolHandler.addCard(cardData, key, callback);
    }
}
