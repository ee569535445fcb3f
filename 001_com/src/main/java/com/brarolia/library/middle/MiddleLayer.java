/*
 * Turns app requests into Bluetooth commands on a bound BleService and, where needed, into HTTP
 * calls through Api, then reports each outcome through the caller's listener. Per-lock commands
 * look up a LocalKey by address in the local key store, reject a missing key or one in state 1 or
 * 2, and sign the command with that key's AES key. Lift-controller and remote-control commands
 * sign with mUniversalKey instead, and card commands use mAesKey and mRoomId; only getUniversalKey
 * and getCardReaderPublicKey fill these. Many methods do nothing while mBleService is null, so
 * init must have bound the service first. Several flows chain steps through nested callbacks, such
 * as calibrating time before unlocking, registering with the server after a lock accepts an
 * administrator, and writing or reading cards through queues and counters kept in fields between
 * callbacks.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brarolia.library.Sun.SunConstant;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnAddGatewayLogCallback;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnBlacklistCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnCardStatusCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.api.OnClearCardCallback;
import com.brarolia.library.api.OnClearCardEncryptCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.api.OnDeviceResetCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDirectSuccessDurationCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnEnableAddGatewayCallback;
import com.brarolia.library.api.OnEnableGatewaySearchCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFirstSectorNumberCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetCardReaderModeKeyCallback;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnGetFirmwareVersionCallback;
import com.brarolia.library.api.OnGetKeyCountCallback;
import com.brarolia.library.api.OnGetKeyInfoCallback;
import com.brarolia.library.api.OnGetLiftControllerIdCallback;
import com.brarolia.library.api.OnGetLiftControllerStatus;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.api.OnGetLockStateCallback;
import com.brarolia.library.api.OnGetRoomIdByCipherIdCallback;
import com.brarolia.library.api.OnGetUniversalKeyCallback;
import com.brarolia.library.api.OnInitCardCallback;
import com.brarolia.library.api.OnLiftControllerDirectTestCallback;
import com.brarolia.library.api.OnLiftControllerExecutionMode;
import com.brarolia.library.api.OnLiftControllerFloorsCallback;
import com.brarolia.library.api.OnLiftControllerRSSIThresholdChangedCallback;
import com.brarolia.library.api.OnLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnLiftControllerSetIdCallback;
import com.brarolia.library.api.OnLocationCodeCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.api.OnOpenDurationChangedCallback;
import com.brarolia.library.api.OnOpenLockDurationTimeCallback;
import com.brarolia.library.api.OnReadCardCallback;
import com.brarolia.library.api.OnReadDeviceGroupIdCallback;
import com.brarolia.library.api.OnReadFirstSectorNumberCallback;
import com.brarolia.library.api.OnReadGroupIdCallback;
import com.brarolia.library.api.OnReadLiftControllerTimeCallback;
import com.brarolia.library.api.OnReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlUseridCallback;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.api.OnSetBluetoothStateListener;
import com.brarolia.library.api.OnSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnSetGroupIdCallback;
import com.brarolia.library.api.OnSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnSetRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnSetRemoteControlUseridCallback;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api.OnStartLiftControllerCallback;
import com.brarolia.library.api.OnStopLiftControllerCallback;
import com.brarolia.library.api.OnUnauthorizedLoginCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.http.Api;
import com.brarolia.library.http.ApiImpl;
import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.http.model.GetCardReaderModeKeyResponse;
import com.brarolia.library.http.model.GetCardReaderPublicKeyResponse;
import com.brarolia.library.http.model.GetEntranceGuardCardIDResponse;
import com.brarolia.library.http.model.GetManyEntranceUniqueIdResponse;
import com.brarolia.library.http.model.GetRoomIdByCipherIdResponse;
import com.brarolia.library.http.model.GetUniversalKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.ISNfcV2Key;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.DBUtils;
import com.brarolia.library.utils.DoorKeyImpl;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.LCUtils;
import com.brarolia.library.utils.ToolsUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Used as a process-wide singleton through getInstance. Its fields carry session state from one
 * call to the next, so card writes and card reads must not overlap: they share the same queues,
 * counters and buffer, and a second batch started mid-way would mix its entries into the first.
 */
public class MiddleLayer {

    private static final int KEY_INVALID = 4;
    /**
     * Created lazily by the first getInstance call and not replaced afterwards by any method of
     * this class.
     */
    private static MiddleLayer ourInstance;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected or unbindBleService. Methods
     * that test it return without calling their listener while it is null, so a call made before
     * the service connects is dropped with no reply.
     */
    BleService mBleService;
    /**
     * Stored by init and invoked on every onServiceConnected, including a reconnect after the
     * service process restarts; a later init call replaces it.
     */
    private InnerInitSuccessCallback mInitSuccessCallback;

    /**
     * Local key store queried by lock MAC. Per-lock methods read the AES key, state, user password
     * and validity dates of a LocalKey from here, and the store methods near the end of the class
     * read and change it directly.
     */
    private DBUtils mDBUtils;
    Context mContext;
    /**
     * HTTP client built once, with the appKey passed to the first getInstance call; later appKey
     * arguments are sent per request instead.
     */
    Api mApi;
    /**
     * Hex key string set only in getCardReaderPublicKey, and only after hex2Bytes accepts it. Card
     * writing, reading, clearing and initialisation convert it again with hex2Bytes for every
     * command, so getCardReaderPublicKey must succeed before any of them.
     */
    String mAesKey;
    /**
     * Room id taken from the same getCardReaderPublicKey response as mAesKey; addCard and
     * entryCardReaderMode send it to the server.
     */
    String mRoomId;
    byte[] mEncryptKey = new byte[0];
    /**
     * Queue of entrance unique ids as hex strings. addCard(appKey, ...) appends to it and
     * addCard(callback) consumes it from the head. An entry is removed only after the lock
     * confirms it, and the first failure clears the whole queue.
     */
    private final ArrayList<String> mCardData = new ArrayList<>();
    /**
     * Parallel queues filled by addCardV2: entry i here is the position byte for entry i of
     * mCardData2. Both are removed from or cleared together, which keeps their sizes equal.
     */
    private final ArrayList<Byte> mPositionData = new ArrayList<>();
    private final ArrayList<byte[]> mCardData2 = new ArrayList<>();
    /**
     * Hex key set only by getUniversalKey. factoryCalibrateTime, the lift-controller, blacklist,
     * firmware, group-id and remote-control commands all sign with it, so getUniversalKey must
     * succeed before any of those.
     */
    private String mUniversalKey;
    // 读卡进度：当前扇区偏移和包序号，读到的数据按顺序存入mByteBuffer
    private int mSectorOffset = 0;
    /**
     * Runs from 1 to 4 within one sector. When it would reach 5 it wraps to 1 and mSectorOffset
     * advances.
     */
    private int mPkgNumber = 1;
    /**
     * Collects the packets of one readCardV2 sequence in arrival order. 144 bytes is its whole
     * capacity; a finished read hands out the backing array and allocates a fresh buffer.
     */
    private ByteBuffer mByteBuffer = ByteBuffer.allocate(144);
    /**
     * True while a binding made by bindService is registered, whether or not the service is
     * currently connected.
     */
    private boolean mBound;


    /**
     * Connects the Android binding to this object. On connect it takes the service from the local
     * binder, notifies the init listener and starts a scan at once, so every connection or
     * reconnection also begins scanning.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the service to return BleService.LocalBinder, which only works when
            // the service runs in this app's process.
            BleService.LocalBinder binder = (BleService.LocalBinder) service;
            mBleService = binder.getService();
            if (mInitSuccessCallback != null) {
                mInitSuccessCallback.initSuccess();
            }
            // The scan starts only if Bluetooth is enabled at this moment; otherwise it is skipped
            // without any report.
            startScanDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process is lost, not after unbindService.
            // The binding stays registered, so mBound stays true and the system may connect again
            // later, which reruns onServiceConnected.
            mBleService = null;
        }
    };

    /**
     * Private, so instances come only from getInstance. It creates the HTTP client and key store
     * but does not bind the service; binding waits for init.
     */
    private MiddleLayer(Context context, String appKey) {
        this.mContext = context;
        mApi = new ApiImpl(context, appKey);
        mDBUtils = new DoorKeyImpl(context);
    }

    /**
     * 绑定解锁服务
     */
    private void bindService() {
        Intent intent = new Intent(mContext, BleService.class);
        // bindService returns whether the bind request was accepted, and BIND_AUTO_CREATE starts
        // the service if it is not running. The connection itself arrives later, on the main
        // thread, through conn.
        mBound = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 唯一实例对象对外创建的接口
     *
     * @param context
     * @return
     */
    public static MiddleLayer getInstance(Context context, String appKey) {
        // Only the first call's context and appKey are used. Later calls return the existing
        // instance whatever they pass.
        if (ourInstance == null) {
            ourInstance = new MiddleLayer(context, appKey);
        }
        return ourInstance;
    }


    /**
     * *********************************************************加密门锁相关接口*****************************************************
     **/


    /**
     * 初始化service
     */
    public void init(InnerInitSuccessCallback initCallback) {
        // The callback is stored before binding so onServiceConnected can find it. If the service
        // is already connected, no bind happens and this call does not invoke the callback.
        this.mInitSuccessCallback = initCallback;
        if (mBleService == null) {
            bindService();
        }
    }



    /**
     * 解绑Service
     */
    public void unbindBleService() {
        // The field is cleared here by hand because a normal unbind does not trigger
        // onServiceDisconnected. Calling this twice is harmless, since the second call sees the
        // binding already released.
        if (mBound) {
            mContext.unbindService(conn);
            mBound = false;
        }
        mBleService = null;
    }

    /**
     * 蓝牙是否可用
     */
    public boolean isBleEnable() {
        // Reports false, rather than failing, while the service is not yet connected.
        boolean bool = false;
        if (mBleService != null) {
            bool = mBleService.isBleEnable();
        }
        return bool;
    }

    /**
     * 开启扫描设备蓝牙
     */
    public void startScanDevice() {
        // Does nothing when the service is unbound or Bluetooth is off, and has no callback to say
        // the scan was skipped.
        if (mBleService != null) {
            if (mBleService.isBleEnable()) {
                mBleService.startScanDevice();
            }
        }
    }

    /**
     * 停止扫描设备蓝牙
     */
    public void stopScanDevice() {
        // Safe to call before the service connects; it is then a no-op.
        if (mBleService != null) {
            mBleService.stopScanDevice();
        }
    }

    /**
     * 扫描设备信息回调
     *
     * @param foundDeviceCallback
     */
    public void setOnFoundDeviceCallback(final OnFoundDeviceListener foundDeviceCallback) {
        // Takes effect only once the service is connected; a call made earlier is dropped, so
        // listeners should be set after init's callback fires. The wrapper checks for a null
        // listener on each found device.
        if (mBleService != null) {
            mBleService.setOnFoundDeviceListener(new InnerFoundDeviceCallback() {
                @Override
                public void foundDevice(Device device) {
                    if (foundDeviceCallback != null) {
                        foundDeviceCallback.foundDevice(device);
                    }
                }
            });
        }
    }

    /**
     * 扫描失败
     *
     * @param scanFailedCallback
     */
    public void setOnDeviceScanFailedCallback(final OnDeviceScanFailedCallback scanFailedCallback) {
        // Like the found-device listener, this is dropped if the service is not yet connected; the
        // wrapper ignores a null listener.
        if (mBleService != null) {
            mBleService.setOnDeviceScanFailedListener(new InnerDeviceScanFailedCallback() {
                @Override
                public void deviceScanFailed(int errcode) {
                    if (scanFailedCallback != null) {
                        scanFailedCallback.deviceScanFailed(errcode);
                    }
                }
            });
        }
    }

    /**
     * 绑定设备之前的连接
     *
     * @param device          广播上的设备信息
     * @param connectCallback 连接回调
     */
   public void connectDevice(final Device device, long timeOut, final OnConnectCallback connectCallback) {

       // device must be non-null, because its Bluetooth address is read before any other check.
       // This check runs even when the service is unbound, so -94 can be reported without a
       // connection.
       LocalKey doorKeyByMac = mDBUtils.getDoorKeyByMac(device.getBluetoothDevice().getAddress());
       if (doorKeyByMac!=null){
           // A stored key in state 1 or 2 blocks the connection with -94 before any Bluetooth
           // work. A lock with no LocalKey is let through.
           if (doorKeyByMac.getState() == 1||doorKeyByMac.getState() == 2){
               connectCallback.connectError(-94, GetErrorStringUtils.getErrorMsg(-94));
               return;
           }
       }
        // With the service unbound nothing is reported to connectCallback, which is called without
        // null checks once the service answers.
        if (mBleService != null) {
            mBleService.connectDevice(device, timeOut, new InnerOnConnectCallback() {
                @Override
                public void connectError(int errcode, String errString) {
                    connectCallback.connectError(errcode, errString);
                }

                @Override
                public void connectSuccess(BluetoothDevice bluetoothDevice) {
                    // Reports the caller's own Device object, not the BluetoothDevice the service
                    // passes in.
                    connectCallback.connectSuccess(device);
                }

            });

        }
    }

    /**
     * Same as connectDevice without the local key-state check, so locks whose key is in state 1 or
     * 2 can still be connected.
     */
    public void connectDevice1(final Device device, long timeOut, final OnConnectCallback connectCallback) {
        if (mBleService != null) {
            mBleService.connectDevice(device, timeOut, new InnerOnConnectCallback() {
                @Override
                public void connectError(int errcode, String errString) {
                    connectCallback.connectError(errcode, errString);
                }

                @Override
                public void connectSuccess(BluetoothDevice bluetoothDevice) {
                    connectCallback.connectSuccess(device);
                }

            });

        }
    }

    /**
     * 断开设备的连接
     *
     * @param device 广播上的设备信息
     */
    public void disConnect(final Device device) {
        // Passes the Device to the service as is; no local key is consulted.
        if (mBleService != null) {
            mBleService.disConnect(device);
        }
    }

    /**
     * 连接断开监听
     *
     * @param disconnectCallback
     */
    public void setOnDisconnectCallback(final OnDisconnectCallback disconnectCallback) {
        // disconnectCallback must be non-null; the wrapper calls it without a check every time the
        // service reports a disconnect. The listener is replaced on each call.
        if (mBleService != null) {
            mBleService.setDisconnectListener(new InnerDisconnectCallback() {
                @Override
                public void disconnect(Device device, int reason, int status) {
                    disconnectCallback.disconnect(device, reason, status);
                }
            });
        }
    }

    /**
     * 校验时间
     */
    public void calibrateTime(final OnCalibrateTimeCallback calibrateTimeCallback) {
        // Calls the factory calibration with an empty string, zero and the universal key, so
        // getUniversalKey must have succeeded. No LocalKey is consulted.
        if (mBleService != null) {
            mBleService.factoryCalibrateTime("", 0,ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    calibrateTimeCallback.calibrateTime(errcode, errString);
                }
            });
        }
    }

    /**
     * 校验时间
     */
    public void calibrateTime(String lockMac,final OnCalibrateTimeCallback calibrateTimeCallback) {
        // This overload signs with the stored per-lock AES key instead of the universal key. It
        // reports -12 when no LocalKey exists for lockMac.
        LocalKey doorKeyByMac = mDBUtils.getDoorKeyByMac(lockMac);
        // The -12 reply for an unknown lockMac is sent only while the service is connected; with
        // the service unbound nothing is reported. Stored key state is not checked in this
        // overload.
        if (mBleService != null) {
            if (doorKeyByMac == null) {
                calibrateTimeCallback.calibrateTime(-12, GetErrorStringUtils.getErrorMsg(-12));
                return;
            }
            // The service result is forwarded unchanged, including its own text on success.
            mBleService.userCalibrateTime(doorKeyByMac.getAesKey(), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    calibrateTimeCallback.calibrateTime(errcode, errString);
                }
            });
        }
    }

    /**
     * Two steps, both signed with the universal key: the time is calibrated first, and the
     * location code is sent only if that succeeds. A calibration failure is reported with its own
     * code and message, and the second command is never sent.
     */
    public void locationCode(final int locationCode,final OnLocationCodeCallback callback){
        if (mBleService != null) {
            mBleService.factoryCalibrateTime("", 0,ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    if (errcode == 0) {
                        Log.i("okhttp:校验时间:","status为0");

                        // Runs inside the calibration callback, so the location code command
                        // always follows a completed calibration.
                        mBleService.locationCode(locationCode,ToolsUtils.hex2Bytes(mUniversalKey), new InnerLocationCodeCallback() {
                            @Override
                            public void locationCodeCallback(int errcode, String errString) {
                                if (errcode == 0) {
                                    if (callback != null) {
                                        // On success the service's text is replaced by the message
                                        // for code 0.
                                        callback.OnLocationCodeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnLocationCodeCallback(errcode, errString);
                                    }
                                    Log.i("okhttp:更改地理编号:", "status为" + errcode);
                                }
                            }
                        });


                    } else {
                        if (callback != null) {
                            callback.OnLocationCodeCallback(errcode, errString);
                        }
                        Log.i("okhttp:校验时间:","status为"+errcode);
                    }


                }
            });
        }
    }

    /**
     * 用户开锁
     */
    public void userUnlock(String lockMac, final Device device, final OnUserUnlockCallback callback) {
        // The key is looked up by the device's Bluetooth address.
        if (mBleService != null && device != null) {
            // The lockMac parameter is not used; the lookup goes by the device's Bluetooth
            // address.
            String address = device.getBluetoothDevice().getAddress();
            final LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            // A missing key or unusable key states 1 and 2 give -92 with battery 0, without
            // contacting the lock.
            if (doorKey == null || doorKey.getState() == 1||doorKey.getState() == 2) {
                // callback must be non-null on this path, which calls it without a check; the
                // later paths check for null.
                callback.OnUserUnlockCallback(-92, GetErrorStringUtils.getErrorMsg(-92),0);
                return;
            }

            // When isNeedSettingTime returns 1, the lock's clock is calibrated first and the
            // unlock is sent only if calibration succeeds. For any other value the unlock goes
            // first and a calibration follows after the battery read.
            if (device.isNeedSettingTime() == 1) {
                mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                    @Override
                    public void calibrateTime(int errcode, String errString) {
                        if (errcode == 0) {
                            // Sends the stored user password, the key's validity start and end
                            // dates, a literal 0 and the AES key; the lock's reply includes a
                            // battery value.
                            mBleService.userUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserUnlockCallback() {
                                @Override
                                public void userUnlockCallback(int errcode, String errString, int battery) {
                                    if (errcode == 0) {
                                    // A successful unlock is followed by a separate battery read.
                                    // The read's own errcode is not examined, so the caller sees
                                    // success once the unlock itself succeeded.
                                    mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                        @Override
                                        public void getBattery(int errcode, String errString, int battery1) {
                                            if (callback != null) {
                                                // The read's value wins unless it is -1. Example:
                                                // unlock reports 80 and getBattery returns -1, so 80
                                                // is passed on; if getBattery returns 75, 75 is
                                                // passed on.
                                                callback.OnUserUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), battery1==-1?battery:battery1);
                                            }
                                        }
                                    });
                                }
                                else {
                                        if (callback != null) {
                                            // Failures after the lock was contacted report battery
                                            // -1, unlike the key-check rejection above, which
                                            // reports 0.
                                            callback.OnUserUnlockCallback(errcode, errString, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.OnUserUnlockCallback(errcode, errString, -1);
                            }
                        }
                    }
                });
            }
            else {
                // Without the pre-calibration the unlock is the first command, so its result alone
                // decides whether the battery read runs.
                mBleService.userUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserUnlockCallback() {

                    @Override
                    public void userUnlockCallback(int errcode, String errString, int battery ) {
                        if (errcode == 0) {
                            // The battery read runs only after a successful unlock; a failed
                            // unlock skips straight to the error reply.
                            mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                @Override
                                public void getBattery(int errcode, String errString, int battery1) {
                                    // This calibration is sent after the battery read without
                                    // waiting for it: its result is ignored and the caller is
                                    // answered immediately afterwards.
                                    mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                                        @Override
                                        public void calibrateTime(int errcode, String errString) {

                                        }
                                    });
                                    // Same battery rule as the first path: -1 from getBattery
                                    // falls back to the unlock's value.
                                    if (callback != null) {
                                        callback.OnUserUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), battery1==-1?battery:battery1);
                                    }
                                }
                            });

                        } else {
                            if (callback != null) {
                                callback.OnUserUnlockCallback(errcode, errString, -1);
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * 用户打开停车锁
     */
    public void userParkUnlock(String lockMac, final Device device, final OnUserOptParkLockCallback callback) {
        // Mirrors userUnlock with the park-unlock command and OnUserOptParkLockCallback, including
        // the -92 rejection with battery 0 and the unchecked callback on that path. The lockMac
        // parameter is not used.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            final LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey == null || doorKey.getState() == 1||doorKey.getState() == 2) {
                callback.userOptParkLockCallback(-92, GetErrorStringUtils.getErrorMsg(-92),0);
                return;
            }

            // A value of 1 calibrates first and sends the command only if calibration succeeds;
            // other values send the command first.
            if (device.isNeedSettingTime() == 1) {
                mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                    @Override
                    public void calibrateTime(int errcode, String errString) {
                        if (errcode == 0) {
                            // Sends the same password, validity dates, 0 and AES key as the door
                            // unlock.
                            mBleService.userParkUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                                @Override
                                public void userOperateParkUnlock(int errcode, String msg, int battery) {
                                    if (errcode == 0) {
                                        mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                            @Override
                                            public void getBattery(int errcode, String errString, int battery1) {
                                                if (callback != null) {
                                                    callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0), battery1==-1?battery:battery1);
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        if (callback != null) {
                                            callback.userOptParkLockCallback(errcode, msg, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(errcode, errString, -1);
                            }
                        }
                    }
                });
            } else {
                // Success triggers a battery read, then an unawaited calibration, then the reply;
                // the battery value follows the same -1 fallback rule.
                mBleService.userParkUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                    @Override
                    public void userOperateParkUnlock(int errcode, String msg, int battery) {
                        if (errcode == 0) {
                            mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                @Override
                                public void getBattery(int errcode, String errString, int battery1) {
                                    // The calibration result is discarded; the reply below does
                                    // not depend on it.
                                    mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                                        @Override
                                        public void calibrateTime(int errcode, String errString) {

                                        }
                                    });
                                    if (callback != null) {
                                        callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0),  battery1==-1?battery:battery1);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(errcode, msg, -1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 用户关闭停车锁
     */
    public void userParkLock(String lockMac, final Device device, final OnUserOptParkLockCallback callback) {
        // Same checks and ordering as userParkUnlock, sending the park-lock command instead. The
        // lockMac parameter is not used.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            final LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey == null || doorKey.getState() == 1||doorKey.getState() == 2) {
                callback.userOptParkLockCallback(-92, GetErrorStringUtils.getErrorMsg(-92),0);
                return;
            }
            // Calibrate-first path, chosen when isNeedSettingTime returns 1; failures here report
            // battery -1.
            if (device.isNeedSettingTime() == 1) {
                mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                    @Override
                    public void calibrateTime(int errcode, String errString) {
                        if (errcode == 0) {
                            // The park-lock command shares the InnerUserOperateParkLockCallback
                            // type with the unlock, so its result arrives in
                            // userOperateParkUnlock.
                            mBleService.userParkLock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                                @Override
                                public void userOperateParkUnlock(int errcode, String msg, int battery) {
                                    if (errcode == 0) {
                                        mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                            @Override
                                            public void getBattery(int errcode, String errString, int battery1) {
                                                if (callback != null) {
                                                    callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0), battery1==-1?battery:battery1);
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        if (callback != null) {
                                            callback.userOptParkLockCallback(errcode, msg, -1);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.userOptParkLockCallback(errcode, errString, -1);
                            }
                        }
                    }
                });
            } else {
                // Command-first path, used when the device does not ask for its time to be set.
                mBleService.userParkLock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                    @Override
                    public void userOperateParkUnlock(int errcode, String msg, int battery) {
                        if (errcode == 0) {
                            // On this path the battery read and the reply happen only when
                            // callback is non-null, and a failure passes on the lock's own battery
                            // value instead of -1.
                            if (callback != null) {
                                mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                    @Override
                                    public void getBattery(int errcode, String errString, int battery1) {
                                        mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                                            @Override
                                            public void calibrateTime(int errcode, String errString) {

                                            }
                                        });
                                        if (callback != null) {
                                            callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0), battery1==-1?battery:battery1);
                                        }
                                    }
                                });
                            }
                        } else {
                            if (callback != null) {
                                // Unlike the other failure replies in these unlock methods, the
                                // battery value reported here comes from the lock.
                                callback.userOptParkLockCallback(errcode, msg, battery);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 恢复出厂设置
     *
     * @param factorySettingCallback
     */
    public void restoreFactorySetting(final Device device, final OnRestoreFactorySettingCallback factorySettingCallback) {
        // A null device or unbound service ends the call with no reply.
        if (mBleService != null && device != null) {
            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
            String address = bluetoothDevice.getAddress();
            LocalKey doorKeyByMac = mDBUtils.getDoorKeyByMac(address);
            // Needs a usable stored key for the device: present and in neither state 1 nor 2. The
            // reset command is signed with that key's AES key.
            if (doorKeyByMac != null && doorKeyByMac.getState() != 1&&doorKeyByMac.getState() != 2) {
                mBleService.restoreFactorySetting(doorKeyByMac.getAesKey(), new InnerRestoreFactorySettingCallback() {

                    @Override
                    public void restoreFactorySettingCallback(int errcode, String errString) {
                        if (errcode == 0) {
                            if (factorySettingCallback != null) {
                                factorySettingCallback.onRestoreFactorySettingCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (factorySettingCallback != null) {
                                factorySettingCallback.onRestoreFactorySettingCallback(errcode, errString);
                            }
                        }
                    }
                });
            } else {
                // A missing or unusable key reports -12 without contacting the lock;
                // factorySettingCallback is called here without a null check.
                factorySettingCallback.onRestoreFactorySettingCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }


    /**
     * 添加管理员
     *
     * @param appKey
     * @param toKen
     */
    public void addAdmin(final String appKey, final String toKen, final Device device, final OnAddAdminCallback callback) {
        // Delegates to the OnAddAdminCallback2 overload and drops the room id and key id it
        // returns, passing on only the code and message.
        addAdmin(appKey, toKen, device, new OnAddAdminCallback2() {
            @Override
            public void onAddAdminCallback(int errcode, String errString, String roomId, String keyId) {
                if (callback != null) {
                    callback.onAddAdminCallback(errcode,errString);
                }
            }
        });
    }

    /**
     * 添加管理员
     *
     * @param appKey
     * @param toKen
     */
    public void addAdmin(final String appKey, final String toKen, final Device device, final OnAddAdminCallback2 callback) {
        // With the service unbound, nothing happens and nothing is reported, not even for empty
        // arguments.
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(toKen)) {
                throw new IllegalArgumentException();
            }

            // Default credential for the lock's add-admin command, replaced by a server-supplied
            // factory key only for business locks of brand "2".
            final byte[] passwordType = SunConstant.BIND_DEVICE_PSD;
            if (device == null) {
                return;
            }
            final String lockBrand = device.getLockBrand();
            // Brand "2" locks register through addAdministratorForSunProtocol with the key
            // formatted by convertAesKeyBytesToHexDivider and the fixed version
            // "StandardVersion_0". Other brands use addAdministrator with
            // convertAesKeyBytesToHexDividerByDot and the device's protocol version. getLockBrand
            // must not return null here.
            if (lockBrand.equals("2")) {//sun
                boolean businessLock = device.isBusinessLock();
                if (businessLock) {
                    // Fetches the factory key by lock MAC. This request sends the current time in
                    // milliseconds, while the other server requests in this class send seconds.
                    mApi.getBindFactoryKey(mContext,
                            appKey,
                            toKen,
                            device.getLockMac(),
                            System.currentTimeMillis(), new ApiCallback<GetBindFactoryKeyResponse>() {


                                @Override
                                public void callback(GetBindFactoryKeyResponse response) {
                                    if (response.isSuccess()) {
                                        String factoryKey = response.getData().getFactoryKey();
                                        // Passes false and an empty password, where the password
                                        // overload passes the caller's flag and keyboard password.
                                        // The factory key is converted with hex2LowerCaseBytes
                                        // rather than hex2Bytes.
                                        mBleService.addAdmin(false,
                                                "",
                                                ToolsUtils.hex2LowerCaseBytes(factoryKey),
                                                new InnerAddAdminCallback() {
                                                    @Override
                                                    public void addAdminCallback(int errcode,
                                                                                 String errString,
                                                                                 String lockCommand,
                                                                                 String lockId,
                                                                                 byte[] aesKey,
                                                                                 String pswdId, int roomType) {
                                                        if (errcode == 0) {
                                                            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                                            // Sends the lock's reply (lock id, command, AES key,
                                                            // room type) with the device's address and name. The
                                                            // password fields are empty, the timestamp is 0L and
                                                            // the two trailing ints are 0 and 0, where the
                                                            // password overload sends its password id, password,
                                                            // current seconds, 0 and 1.
                                                            mApi.addAdministratorForSunProtocol(mContext,
                                                                    appKey,
                                                                    toKen,
                                                                    device.getLockVersion(),
                                                                    lockId,
                                                                    lockCommand,
                                                                    bluetoothDevice.getAddress(),
                                                                    bluetoothDevice.getName(),
                                                                    "StandardVersion_0",
                                                                    ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                                                    "", "",
                                                                    0L,
                                                                    0,
                                                                    0
                                                                    , roomType,
                                                                    new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                                                        @Override
                                                                        public void callback(AddAdministratorSunProtocolResponse response) {
                                                                            if (response.isSuccess()) {
                                                                                if (callback != null) {
                                                                                    AddAdministratorSunProtocolResponse.DataBean data = response.getData();
                                                                                    // Only a server success yields the room and key ids;
                                                                                    // every failure path reports empty strings for both.
                                                                                    callback.onAddAdminCallback(0, response.getMsg(), data.getRoomId(), data.getKeyId());
                                                                                }
                                                                            } else {
                                                                                if (callback != null) {
                                                                                    callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
                                                                                }
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            if (callback != null) {
                                                                                // A failed HTTP call is reported as -88. Server-side
                                                                                // refusals pass on the server's own code and message
                                                                                // instead.
                                                                                callback.onAddAdminCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
                                                                            }
                                                                        }
                                                                    });
                                                        } else {
                                                            if (callback != null) {
                                                                callback.onAddAdminCallback(errcode, errString, "", "");
                                                            }
                                                        }
                                                    }
                                                });
                                    } else {
                                        // A refused factory-key request stops the flow before the
                                        // lock is contacted.
                                        if (callback != null) {
                                            callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (callback != null) {
                                        callback.onAddAdminCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
                                    }
                                }
                            });
                } else {
                    // Non-business brand "2" locks skip the server key and use the default
                    // credential, then register exactly like the business branch.
                    mBleService.addAdmin(false,
                            "",
                            passwordType,
                            new InnerAddAdminCallback() {

                                @Override
                                public void addAdminCallback(int errcode,
                                                             String errString,
                                                             String lockCommand,
                                                             String lockId,
                                                             byte[] aesKey,
                                                             String pswdId, int roomType) {
                                    if (errcode == 0) {
                                        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();

                                        // Registration arguments match the business branch, so the
                                        // two sun-protocol paths differ only in the key used for
                                        // the Bluetooth step.
                                        mApi.addAdministratorForSunProtocol(mContext,
                                                appKey,
                                                toKen,
                                                device.getLockVersion(),
                                                lockId,
                                                lockCommand,
                                                bluetoothDevice.getAddress(),
                                                bluetoothDevice.getName(),
                                                "StandardVersion_0",
                                                ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                                "", "",
                                                0L,
                                                0,
                                                0
                                                , roomType,
                                                new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                                    @Override
                                                    public void callback(AddAdministratorSunProtocolResponse response) {
                                                        if (response.isSuccess()) {
                                                            if (callback != null) {
                                                                AddAdministratorSunProtocolResponse.DataBean data = response.getData();
                                                                callback.onAddAdminCallback(0, response.getMsg(), data.getRoomId(), data.getKeyId());
                                                            }
                                                        } else {
                                                            if (callback != null) {
                                                                callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (callback != null) {
                                                            callback.onAddAdminCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
                                                        }
                                                    }
                                                });
                                    } else {
                                        if (callback != null) {
                                            callback.onAddAdminCallback(errcode, errString, "", "");
                                        }
                                    }
                                }
                            });

                }
            }
            else {
                // Any brand other than "2" takes this path with the default credential.
                mBleService.addAdmin(false,
                        "",
                        passwordType,
                        new InnerAddAdminCallback() {

                            @Override
                            public void addAdminCallback(int errcode,
                                                         String errString,
                                                         String lockCommand,
                                                         String lockId,
                                                         byte[] aesKey,
                                                         String pswdId, int roomType) {
                                if (errcode == 0) {
                                    BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                    // The protocol version comes from the device here, and the AES
                                    // key uses the dot-divided format.
                                    mApi.addAdministrator(mContext,
                                            appKey,
                                            toKen,
                                            device.getLockVersion(),
                                            lockId,
                                            lockCommand,
                                            bluetoothDevice.getAddress(),
                                            bluetoothDevice.getName(),
                                            device.getProtocolVersion(),
                                            ToolsUtils.convertAesKeyBytesToHexDividerByDot(aesKey),
                                            "",
                                            "",
                                            0L,
                                            0,
                                            0,
                                            new ApiCallback<AddAdministratorResponse>() {
                                                @Override
                                                public void callback(AddAdministratorResponse response) {
                                                    if (response.isSuccess()) {
                                                        if (callback != null) {
                                                            AddAdministratorResponse.DataBean data = response.getData();
                                                            callback.onAddAdminCallback(0, response.getMsg(), data.getRoomId(), data.getKeyId());
                                                        }
                                                    } else {
                                                        if (callback != null) {
                                                            callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (callback != null) {
                                                        callback.onAddAdminCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
                                                    }
                                                }
                                            });
                                } else {
                                    if (callback != null) {
                                        callback.onAddAdminCallback(errcode, errString, "", "");
                                    }
                                }
                            }
                        });

            }
        }
    }

    /**
     * 添加门卡
     *
     * @param appKey
     * @param toKen
     * @param callback
     */
    public void addCard(String appKey, String toKen, String[] targetRooms, final OnAddCardCallback callback) {
        // Empty appKey or token throws IllegalArgumentException before any request. With the
        // service unbound nothing happens.
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(toKen)) {
                throw new IllegalArgumentException();
            }

            String targetRoom = "";
            // Joins the rooms with commas and then cuts the last character. Example: {"101","102"}
            // builds "101,102," and becomes "101,102". targetRooms must hold at least one entry,
            // since with none the cut end is -1 and substring throws
            // StringIndexOutOfBoundsException.
            for (int i = 0; i < targetRooms.length; i++) {
                targetRoom += targetRooms[i] + ",";
            }
            targetRoom = targetRoom.substring(0, targetRoom.length() - 1);
            Log.i("okhttp发卡targetRoom:", targetRoom);
            // Sends mRoomId from getCardReaderPublicKey and the current time in seconds.
            mApi.getManyEntranceUniqueId(mContext,
                    appKey,
                    toKen,
                    mRoomId,
                    targetRoom,
                    System.currentTimeMillis() / 1000, new ApiCallback<GetManyEntranceUniqueIdResponse>() {

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onAddCardCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }

                        @Override
                        public void callback(GetManyEntranceUniqueIdResponse data) {
                            if (data.isSuccess()) {
                                List<GetManyEntranceUniqueIdResponse.DataBean> entranceUniqueIdResponse = data.getData();
                                // Each returned id is appended to mCardData in server order.
                                for (int a = 0; a < entranceUniqueIdResponse.size(); a++) {
                                    String entranceUniqueId = entranceUniqueIdResponse.get(a).getEntranceUniqueId();
                                    mCardData.add(entranceUniqueId);
                                }
                                Log.i("okhttp发卡:", "cardData===" + mCardData.size());
                                // Writing starts only after the whole id list is queued. If the
                                // server returns an empty list, the queue stays empty and
                                // addCard(callback) returns without any reply.
                                addCard(callback);
                            } else {
                                if (callback != null) {
                                    callback.onAddCardCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 批量发卡
     *
     * @param callback 发卡
     */
    public void addCard(final OnAddCardCallback callback) {
        // Writes one id per round trip: the head id goes out with mAesKey, and the next one is
        // sent only from the success callback, so ids reach the lock strictly in queue order. With
        // ids A, B and C the order is send A, confirm, remove A, send B, and so on; the caller
        // hears 0 once, after C is confirmed. An empty queue returns with no reply, and
        // mBleService is used without a null check.
        if (!mCardData.isEmpty()) {
            mBleService.addCard(ToolsUtils.hex2Bytes(mCardData.get(0)),ToolsUtils.hex2Bytes(mAesKey), new InnerAddCardCallback() {
                @Override
                public void addCardCallback(int errcode, String errString) {


                    // Only a confirmed write removes its id, so an id stays at the head until the
                    // lock accepts it or a failure clears the queue.
                    if (errcode == 0) {
                        mCardData.remove(0);
                        Log.i("okhttp发卡:", "size==" + mCardData.size());
                        if (mCardData.size() == 0) {
                            if (callback != null) {
                                callback.onAddCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                // The return only leaves this callback. With a null listener the
                                // queue still ends empty and nothing is reported.
                                return;
                            }
                        } else {
                            addCard(callback);
                        }
                    } else {
                        // The first failure drops every remaining id, so a retry must rebuild the
                        // queue through addCard(appKey, ...).
                        mCardData.clear();
                        if (callback != null) {
                            callback.onAddCardCallback(errcode, errString);
                        }
                    }

                }
            });
        }
    }

    /**
     * With the service unbound nothing is queued or reported. nfcV2Key must be non-null.
     */
    public void addCardV2(int sectorNumber, ISNfcV2Key nfcV2Key, final OnAddCardCallback callback) {
        if (mBleService != null) {
            // 将ISNfcV2Key按扇区进行拆分
            byte[] nfcV2KeyBytes = nfcV2Key.toByteArray();
            // Always queues exactly 12 parts, one per loop pass, before sending begins.
            for (int sn = 0; sn < 12; sn++) {
                int offset = 12 * sn;
                // Each part is 11 bytes taken every 12: part 0 is bytes 0 to 10, part 1 bytes 12
                // to 22, part 11 bytes 132 to 142, so byte 11 of each 12-byte stride is not
                // copied. copyOfRange pads with zeros when offset + 11 runs past the array's end
                // and throws when offset itself lies beyond it.
                byte[] sectorKeyBytes = Arrays.copyOfRange(nfcV2KeyBytes, offset, offset + 11);
                byte sectorOffset = (byte) (0xFF & sn);
                // sectorNumber goes into the high nibble and the part index into the low nibble.
                // Example: sectorNumber 2, part 5 gives 0x20 | 0x05 = 0x25. Only the low 8 bits of
                // sectorNumber << 4 are kept, so sectorNumber 16 gives a high nibble of 0 and 17
                // gives 1.
                byte pkgNumber = (byte) (0xFF & (sectorNumber << 4));
                byte hex = (byte) (sectorOffset | pkgNumber);
                mPositionData.add(hex);
                mCardData2.add(sectorKeyBytes);
            }
            // The queues are appended to, not reset, before sending starts.
            addCardV2(callback);
        }
    }

    /**
     * Sends the head pair with mAesKey. On success it drops that pair and recurses until both
     * queues are empty, then reports 0. The queues must be non-empty on entry, since get(0) throws
     * IndexOutOfBoundsException otherwise.
     */
    private void addCardV2(final OnAddCardCallback callback) {
        mBleService.addCardV2(mPositionData.get(0), mCardData2.get(0), ToolsUtils.hex2Bytes(mAesKey), new InnerAddCardCallback() {
            @Override
            public void addCardCallback(int errcode, String errString) {
                if (errcode == 0) {
                    mPositionData.remove(0);
                    mCardData2.remove(0);
                    // The final success reply calls callback without a null check, unlike the
                    // failure path.
                    if (mPositionData.size() == 0 && mCardData2.size() == 0) {
                        callback.onAddCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                    } else {
                        addCardV2(callback);
                    }
                } else {
                    // A failure on any part clears both queues, so a retry must go through the
                    // public addCardV2 again.
                    mPositionData.clear();
                    mCardData2.clear();
                    if (callback != null) {
                        callback.onAddCardCallback(errcode, errString);
                    }
                }
            }
        });
    }

    /**
     * 添加门卡通知接口
     *
     * @param callback
     */
    public void addCardNotify(final OnAddCardNotifyCallback callback) {
        // Registers a listener for the cards the lock reports. Each call hands the service a new
        // wrapper, and on success the service's text is replaced by the code-0 message.
        if (mBleService != null) {
            mBleService.addCardNotify(new InnerAddCardNotifyCallback() {
                @Override
                public void addCardNotifyCallback(int errcode, String errString, int cardUniqueid) {
                    if (errcode == 0) {
                        if (callback != null) {
                            callback.onAddCardNotifyCallback(0, GetErrorStringUtils.getErrorMsg(0), cardUniqueid);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddCardNotifyCallback(errcode, errString, cardUniqueid);
                        }
                    }
                }
            });
        }
    }

    /**
     * 按扇区分包读取门卡数据，全部读完后回调
     *
     * @param sectorNumber
     * @param callback
     */
    public void readCardV2(final int sectorNumber, final OnReadCardCallback callback) {
        // Reads one packet per call with the current mSectorOffset and mPkgNumber, then asks for
        // the next packet from the success callback. The order is sector 0 packets 1 to 4, sector
        // 1 packets 1 to 4, sector 2 packets 1 to 4: twelve reads, after which both counters are
        // back at 0 and 1 and the caller receives the key. The caller starts the sequence once;
        // the method recurses on its own.
        if (mBleService != null) {
            mBleService.readCardV2(sectorNumber, mSectorOffset, mPkgNumber, ToolsUtils.hex2Bytes(mAesKey), new InnerReadCardCallback() {
                @Override
                public void readCardCallback(int errcode, String errString, byte[] sectorKeyBytes) {
                    if (errcode == 0) {
                        // Packets are appended in arrival order. put throws
                        // BufferOverflowException if more than 144 bytes arrive in one sequence.
                        mByteBuffer.put(sectorKeyBytes);
                        mPkgNumber++;
                        // Example of the counters: after sector 1 packet 4 succeeds, mPkgNumber
                        // becomes 5, wraps to 1, and mSectorOffset becomes 2, so the next read is
                        // sector 2 packet 1.
                        if (mPkgNumber > 4) {
                            mPkgNumber = 1;
                            mSectorOffset++;
                            if (mSectorOffset > 2) {
                                mSectorOffset = 0;
                                // array() returns the whole 144-byte backing array, including any
                                // positions not written in this sequence. A new buffer replaces
                                // it, so the array handed to the caller is not written again.
                                byte[] keyBytes = mByteBuffer.array();
                                mByteBuffer = ByteBuffer.allocate(144);
                                if (callback != null) {
                                    callback.onReadCardCallback(0, GetErrorStringUtils.getErrorMsg(0), new ISNfcV2Key(keyBytes));
                                }
                            } else {
                                readCardV2(sectorNumber, callback);
                            }
                        } else {
                            readCardV2(sectorNumber, callback);
                        }
                    } else {
                        // A failed packet resets both counters and the buffer so the next call
                        // starts at sector 0 packet 1. clear() only resets the position; the old
                        // bytes stay until overwritten.
                        mSectorOffset = 0;
                        mPkgNumber = 1;
                        mByteBuffer.clear();
                        if (callback != null) {
                            callback.onReadCardCallback(errcode, errString, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Signs with mEncryptKey rather than mAesKey, unlike clearCardV2 and clearCardEncrypt. On
     * success the service's text is replaced by the code-0 message.
     */
    public void clearCard(final OnClearCardCallback callback) {
        if (mBleService != null) {
            mBleService.clearCard(mEncryptKey, new InnerClearCardCallback() {
                @Override
                public void clearCardCallback(int errcode, String errString) {
                    if (errcode == 0) {
                        if (callback != null) {
                            callback.onClearCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onClearCardCallback(errcode, errString);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends sectorNumber with mAesKey and forwards the service's code and message unchanged.
     */
    public void clearCardEncrypt(int sectorNumber, final OnClearCardEncryptCallback callback) {
        if (mBleService != null) {
            mBleService.clearCardEncrypt(sectorNumber, ToolsUtils.hex2Bytes(mAesKey), new InnerClearCardEncryptCallback() {
                @Override
                public void clearCardEncryptCallback(int errcode, String errString) {
                    if (callback != null) {
                        callback.onClearCardEncryptCallback(errcode, errString);
                    }
                }
            });
        }
    }

    /**
     * Same sector-plus-mAesKey form as clearCardEncrypt, reporting through OnClearCardCallback and
     * forwarding the result unchanged.
     */
    public void clearCardV2(int sectorNumber, final OnClearCardCallback callback) {
        if (mBleService != null) {
            mBleService.clearCardV2(sectorNumber, ToolsUtils.hex2Bytes(mAesKey), new InnerClearCardCallback() {
                @Override
                public void clearCardCallback(int errcode, String errString) {
                    if (callback != null) {
                        callback.onClearCardCallback(errcode, errString);
                    }
                }
            });
        }
    }

    /**
     * 初始化门卡
     *
     * @param appKey
     * @param toKen
     * @param callback
     */
    public void initCard(String appKey, String toKen, final OnInitCardCallback callback) {
        // Does not check appKey or token for emptiness, unlike addCard. The server request sends
        // the current time in seconds.
        if (mBleService != null) {
            mApi.getEntranceGuardCardID(mContext, appKey, toKen, System.currentTimeMillis() / 1000, new ApiCallback<GetEntranceGuardCardIDResponse>() {
                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onInitCardCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                    }
                }

                @Override
                public void callback(GetEntranceGuardCardIDResponse data) {
                    if (data.isSuccess()) {
                        GetEntranceGuardCardIDResponse.DataBean info = data.getData();
                        // The card id from the server is written with mAesKey. A server refusal
                        // passes on the server's code and message, and a failed request reports
                        // -88.
                        mBleService.initCard(info.getCardID(), ToolsUtils.hex2Bytes(mAesKey), new InnerInitCardCallback() {
                            @Override
                            public void initCardCallback(int errcode, String errString) {
                                if (errcode == 0) {
                                    if (callback != null) {
                                        callback.onInitCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onInitCardCallback(errcode, errString);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onInitCardCallback(data.getCode(), data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化门卡的部分扇区
     *
     * @param appKey
     * @param initCount
     * @param toKen
     * @param callback
     */
    public void initCardPartly(String appKey, final int initCount, String toKen, final OnInitCardCallback callback) {
        // Same server step and error mapping as initCard.
        if (mBleService != null) {
            mApi.getEntranceGuardCardID(mContext, appKey, toKen, System.currentTimeMillis() / 1000, new ApiCallback<GetEntranceGuardCardIDResponse>() {
                @Override
                public void callback(GetEntranceGuardCardIDResponse data) {
                    if (data.isSuccess()) {
                        GetEntranceGuardCardIDResponse.DataBean info = data.getData();
                        // initCount is passed through unchanged to the partial initialisation.
                        mBleService.initCardPartly(info.getCardID(), initCount, ToolsUtils.hex2Bytes(mAesKey), new InnerInitCardCallback() {
                            @Override
                            public void initCardCallback(int errcode, String errString) {
                                if (errcode == 0) {
                                    if (callback != null) {
                                        callback.onInitCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onInitCardCallback(errcode, errString);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onInitCardCallback(data.getCode(), data.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onInitCardCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                    }
                }
            });
        }
    }

    /**
     * The only method that sets mAesKey and mRoomId, so it must succeed before any card write,
     * read, clear or initialisation. Empty appKey, token or roomId throws
     * IllegalArgumentException.
     */
    public void getCardReaderPublicKey(String appKey, String toKen, String roomId, final OnGetCardReaderPublicKeyCallback callback) {
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(toKen) || TextUtils.isEmpty(roomId)) {
                throw new IllegalArgumentException();
            }

            mApi.getCardReaderPublicKey(mContext,
                    appKey,
                    toKen, roomId, System.currentTimeMillis() / 1000, new ApiCallback<GetCardReaderPublicKeyResponse>() {
                        @Override
                        public void callback(GetCardReaderPublicKeyResponse data) {
                            if (data.isSuccess()) {
                                GetCardReaderPublicKeyResponse.DataBean info = data.getData();
                                String aesKey = info.getAesKey();

                                byte[] bytes = ToolsUtils.hex2Bytes(aesKey);
                                // If hex2Bytes returns null for the key, the method returns
                                // without calling back and leaves mAesKey and mRoomId as they
                                // were.
                                if (bytes == null) {
                                    return;
                                }
                                else{
                                    mAesKey=aesKey;
                                }
                                // mRoomId changes only after the key has been accepted, so the two
                                // fields always come from the same response.
                                mRoomId = info.getRoomId();
                                if (callback != null) {
                                    callback.onGetCardReaderPublicKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onGetCardReaderPublicKeyCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onGetCardReaderPublicKeyCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }
                    });
        }
    }

    /**
     * 4.1接口询问服务器发卡密码
     *
     * @param appKey
     * @param toKen
     * @param callback
     */
    public void entryCardReaderMode(final String appKey, final String toKen, final OnEntryCardReaderModeCallback callback) {
        // Three steps: calibrate time with mAesKey, ask the server for a card-reader-mode key
        // using mRoomId and mEncryptKey, then send that key to the lock. Each failure stops the
        // chain and reports that step's code. Empty appKey or token throws
        // IllegalArgumentException.
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(toKen)) {
                throw new IllegalArgumentException();
            }

            // Uses the plain calibrateTime with mAesKey, not factoryCalibrateTime with the
            // universal key.
            mBleService.calibrateTime("", 0, ToolsUtils.hex2Bytes(mAesKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    if (errcode == 0) {
                        // The server request sends mEncryptKey formatted by
                        // convertAesKeyBytesToHexDivider and the current time in seconds.
                        mApi.getCardReaderModeKey(mContext,
                                appKey,
                                toKen,
                                mRoomId,
                                ToolsUtils.convertAesKeyBytesToHexDivider(mEncryptKey),
                                System.currentTimeMillis() / 1000, new ApiCallback<GetCardReaderModeKeyResponse>() {

                                    @Override
                                    public void onError(Throwable e) {
                                        if (callback != null) {
                                            callback.onEntryCardReaderModeCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                                        }
                                    }

                                    @Override
                                    public void callback(GetCardReaderModeKeyResponse data) {
                                        if (data.isSuccess()) {
                                            GetCardReaderModeKeyResponse.DataBean info = data.getData();
                                            String cardReaderModeKey = info.getCardReaderModeKey();
                                            byte[] passwordType = ToolsUtils.hex2Bytes(cardReaderModeKey);
                                            // If hex2Bytes returns null for the server's key, the
                                            // flow ends with no reply.
                                            if (passwordType == null) return;
                                            mBleService.entryCardReaderMode(passwordType, new InnerEntryReaderModeCardCallback() {
                                                @Override
                                                public void cardReaderModeCallback(int errcode, String errString, int status) {
                                                    if (errcode == 0) {
                                                        // status only picks the log line; the caller
                                                        // receives the error code and text but not status.
                                                        if (status == 0)
                                                            Log.i("okhttp:验证成功进入发卡模式", "status为0");
                                                        else
                                                            Log.i("okhttp:验证成功进入读卡模式", "status为1");

                                                    } else {
                                                        if (status == 0)
                                                            Log.i("okhttp:验证失败进入发卡模式", "status为0");
                                                        else
                                                            Log.i("okhttp:验证失败进入读卡模式", "status为1");
                                                    }
                                                    // The lock's code and text are forwarded unchanged,
                                                    // including on success.
                                                    if (callback != null) {
                                                        callback.onEntryCardReaderModeCallback(errcode, errString);
                                                    }
                                                }
                                            });

                                        } else {
                                            if (callback != null) {
                                                callback.onEntryCardReaderModeCallback(data.getCode(), data.getMsg());
                                            }
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            callback.onEntryCardReaderModeCallback(errcode, errString);
                        }
                    }
                }
            });
        }
    }

    //通用发卡机制
    public void responseEntryCareReaderMode(String appKey, String toKen, String roomId, final byte[] secretKey, final OnGetCardReaderModeKeyCallback callback) {
        // Takes the room and secretKey from the caller instead of the fields, so it works without
        // getCardReaderPublicKey. It fetches the mode key from the server, sends updateTime240S
        // signed with secretKey, and only after that succeeds registers the respond listener with
        // the mode key. Empty appKey, token or roomId throws IllegalArgumentException.
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(toKen) || TextUtils.isEmpty(roomId)) {
                throw new IllegalArgumentException();
            }

            // secretKey is sent to the server formatted by convertAesKeyBytesToHexDivider,
            // together with the current time in seconds.
            mApi.getCardReaderModeKey(mContext,
                    appKey,
                    toKen,
                    roomId,
                    ToolsUtils.convertAesKeyBytesToHexDivider(secretKey),
                    System.currentTimeMillis() / 1000, new ApiCallback<GetCardReaderModeKeyResponse>() {

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onGetCardReaderModeKeyCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }

                        @Override
                        public void callback(GetCardReaderModeKeyResponse data) {
                            if (data.isSuccess()) {
                                GetCardReaderModeKeyResponse.DataBean info = data.getData();
                                String cardReaderModeKey = info.getCardReaderModeKey();
                                final byte[] passwordType = ToolsUtils.hex2Bytes(cardReaderModeKey);
                                // If hex2Bytes returns null for the server's key, the flow ends
                                // with no reply.
                                if (passwordType == null) return;
                                Log.i("okhttp:", "即将验证发卡模式");
                                // The time update must succeed before the respond listener is
                                // registered; a failure reports its own code and stops.
                                mBleService.updateTime240S(secretKey, new InnerUpdateTimeCallback() {
                                    @Override
                                    public void updateTimeCallback(int errcode, String errString) {
                                        if (errcode == 0) {
                                            Log.i("okhttp:更改240s:", "status为0");

                                            // The final result comes later, from the lock's
                                            // response delivered to this listener, not from the
                                            // registration call.
                                            mBleService.setOnRespondEntryCardReaderModeCallback(passwordType, new InnerRespondEntryReaderModeCardCallback() {
                                                @Override
                                                public void respondEntryCardReaderModeCallback(int errorCode, String errorInfo) {
                                                    if (errorCode == 0) {
                                                        Log.i("okhttp验证发卡模式:", "status为0");
                                                        if (callback != null) {
                                                            callback.onGetCardReaderModeKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                                        }
                                                    } else {
                                                        Log.i("okhttp验证发卡模式:", "status为" + errorCode);
                                                        if (callback != null) {
                                                            callback.onGetCardReaderModeKeyCallback(errorCode, errorInfo);
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            Log.i("okhttp:更改240s:", "status为" + errcode);
                                            if (callback != null) {
                                                callback.onGetCardReaderModeKeyCallback(errcode, errString);
                                            }
                                        }

                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onGetCardReaderModeKeyCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }
                    });
        }
    }
    /**
     * Looks the key up by device.getLockMac() rather than the Bluetooth address, and reports -19
     * (not -12) for an empty MAC, a missing key or a key in state 1 or 2. device and callback must
     * be non-null.
     */
    public void getLockLog(final Device device, final long timestamp, final OnGetLockLogCallback callback) {
        if (mBleService != null) {
            // An empty or null MAC goes to the else branch and reports -19 with a null log.
            if (TextUtils.isEmpty(device.getLockMac()) == false) {
                LocalKey doorKey = mDBUtils.getDoorKeyByMac(device.getLockMac());
                if (doorKey == null || doorKey.getState() == 1||doorKey.getState() == 2) {
                    callback.onGetLockLogCallback(-19, GetErrorStringUtils.getErrorMsg(-19), null);
                    return;
                }
                // timestamp is passed through to the service. The result is forwarded unchanged,
                // including the service's text on success.
                mBleService.getLockLog(timestamp, doorKey.getAesKey(), new InnerGetLockLogCallback() {
                    @Override
                    public void getLockLogCallback(int errcode, String errString, LockLog lockLog) {
                        callback.onGetLockLogCallback(errcode, errString, lockLog);
                    }
                });
            } else {
                callback.onGetLockLogCallback(-19, GetErrorStringUtils.getErrorMsg(-19), null);
            }
        }
    }

    /**
     * Same key rules and -19 code as getLockLog; the oldest and newest values are 0 on rejection,
     * and the service result is forwarded unchanged.
     */
    public void getLockLogOverview(final Device device, final OnGetLockLogOverviewCallback callback) {
        if (mBleService != null) {
            if (!TextUtils.isEmpty(device.getLockMac())) {
                LocalKey doorKey = mDBUtils.getDoorKeyByMac(device.getLockMac());
                if (doorKey == null || doorKey.getState() == 1||doorKey.getState() == 2) {
                    callback.onGetLockLogOverviewCallback(-19, GetErrorStringUtils.getErrorMsg(-19), 0, 0);
                    return;
                }
                mBleService.getLockLogOverview(doorKey.getAesKey(), new InnerGetLockLogOverviewCallback() {
                    @Override
                    public void getLockLogOverviewCallback(int errcode, String errString, long oldest, long newest) {
                        callback.onGetLockLogOverviewCallback(errcode, errString, oldest, newest);
                    }
                });
            } else {
                callback.onGetLockLogOverviewCallback(-19, GetErrorStringUtils.getErrorMsg(-19), 0, 0);
            }
        }
    }

    /**
     * 手机读取锁内信息接口
     *
     * @param callback
     */
    public void getLockInfo(final OnGetLockInfoCallback callback) {
        // Signs with the default credential SunConstant.BIND_DEVICE_PSD rather than a stored key,
        // so no LocalKey is needed. The lock fields are forwarded whether or not the read
        // succeeded.
        if (mBleService != null) {
            mBleService.getLockInfo(SunConstant.BIND_DEVICE_PSD, new InnerGetLockInfoCallback() {

                @Override
                public void getLockInfoCallback(int errcode, String errString, int
                        locktype, String softwareversion, String hadrewareversion, int battery) {
                    if (errcode == 0) {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                    locktype, softwareversion, hadrewareversion, battery);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(errcode, errString,
                                    locktype, softwareversion, hadrewareversion, battery);
                        }
                    }

                }
            });
        }
    }

    /**
     * 查看密钥状态
     * 发送此命令可获取智能门锁内钥匙数量等状态信息
     *
     * @param callback
     */
    public void cardStatus(final OnCardStatusCallback callback) {
        // Calls the service without checking mBleService or callback for null, and forwards all
        // values unchanged.
        mBleService.cardStatus(mEncryptKey, new InnerCardStatusCallback() {
            @Override
            public void cardStatusCallback(int status, String message, int cardCount, int pwdCount, byte[] softwareVersion, byte[] hardwareVersion) {
                callback.onCardStatusCallback(status, message, cardCount, pwdCount, softwareVersion, hardwareVersion);
            }
        });
    }

    /**
     * 获取钥匙数量
     * 发送此命令可获取智能门锁内钥匙数量等状态信息
     *
     * @param device
     * @param callback
     */
    public void getKeyCount(final Device device, final OnGetKeyCountCallback callback) {
        // A null device or unbound service ends the call with no reply.
        if (mBleService != null && device != null) {
            final String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            // Rule shared by the per-lock commands below: the stored key must exist and its state
            // must be neither 1 nor 2. Otherwise the callback gets -12 and the lock is not
            // contacted.
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.getKeyCount(doorKey.getAesKey(), new InnerGetKeyCountCallback() {
                    @Override
                    public void getKeyCountCallback(int errcode, String errString, int
                            fingerprintCount, int cardCount, int passwordCount) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.getKeyCountCallback(0, GetErrorStringUtils.getErrorMsg(0), fingerprintCount,
                                        cardCount, passwordCount);
                            }
                        } else {
                            if (callback != null) {
                                callback.getKeyCountCallback(errcode, errString, fingerprintCount,
                                        cardCount, passwordCount);
                            }
                        }
                    }
                });
            } else {
                // All three counts are 0 on rejection, and the callback is called here without a
                // null check.
                callback.getKeyCountCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0, 0, 0);
            }
        }
    }

    /**
     * 获取锁状态
     *
     * @param device
     * @param callback
     */
    public void getLockState(final Device device, final OnGetLockStateCallback callback) {
        // Same key rule as getKeyCount; the four state values come from the lock and are forwarded
        // on failure too.
        if (mBleService != null && device != null) {
            final String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.getLockState(doorKey.getAesKey(), new InnerGetLockStateCallback() {
                    @Override
                    public void getLockStateCallback(int errcode, String errString, int lockstate,int safeMode,
                                                     int twoLockState,int catLockState) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onGetLockStateCallback(0, GetErrorStringUtils.getErrorMsg(0), lockstate, safeMode,twoLockState,catLockState);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetLockStateCallback(errcode, errString, lockstate,safeMode,twoLockState,catLockState);
                            }
                        }
                    }
                });
            } else {
                // On rejection all four state values are reported as 0.
                callback.onGetLockStateCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0, 0,0,0);
            }
        }
    }

    /**
     * 普通用户发起呼梯
     *
     * @param device
     * @param random
     * @param anInt
     * @param callback
     */
    public void startCallLift(Device device, String random, int anInt, OnStartAdvertisingCallback callback) {
        // Passes the caller's callback straight to the service, so its results are not remapped.
        // With the service unbound the failure is a text message, not a code.
        if (mBleService != null) {
            mBleService.startCallLift(device, random, anInt, callback);
        } else {
            if (callback != null) {
                callback.onStartFailure("未启动BLE服务");
            }
        }
    }

    /**
     * 梯控广播，楼层和钥匙有效期由本地钥匙决定
     *
     * @param device
     * @param floors   楼层
     * @param modeFlag true使用模式5，false使用模式4
     * @param callback
     */
    public void startLCAdvertising(Device device, int[] floors, boolean modeFlag, OnStartAdvertisingCallback callback) {
        // Reports failures as text messages through onStartFailure: no device, no usable key, or
        // no service.
        if (mBleService != null) {
            if (device == null) {
                if (callback != null) {
                    callback.onStartFailure("未找到设备");
                }
                return;
            }
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey == null || doorKey.getState() == 1 || doorKey.getState() == 2) {
                if (callback != null) {
                    callback.onStartFailure("钥匙不存在或钥匙已失效");
                }
                return;
            }
            // modeFlag picks the advertising mode: false gives 4, true gives 5.
            int mode = !modeFlag ? 4 : 5;
            // Floors are encoded by LCUtils.floors2Bytes. The key's start and end dates are
            // divided by 1000, so 86400000 becomes 86400, and the device's random value and the
            // key's AES key are sent with them.
            mBleService.startLCAdvertising(mode, LCUtils.floors2Bytes(floors), doorKey.getStartDate() / 1000,
                    doorKey.getEndDate() / 1000, device.getRandom(), doorKey.getAesKey(), callback);
        } else {
            if (callback != null) {
                callback.onStartFailure("未启动BLE服务");
            }
        }
    }

    /**
     * 测试直达权限
     *
     * @param floor    申请的楼层
     * @param callback
     */
    public void directLiftControllerTest(final int floor, final String lockMac, final OnLiftControllerDirectTestCallback callback) {
        // Sends the floor and lockMac with the universal key. callback must be non-null; it is
        // called without a check.
        if (mBleService != null) {
            mBleService.directLiftControllerTest(floor, lockMac,ToolsUtils.hex2Bytes(mUniversalKey), new InnerDirectFloorTestCallback() {
                @Override
                public void directFloorTestCallback(int errcode, String errString) {
                    if (errcode == 0) {
                        callback.directLiftControllerTest(0, GetErrorStringUtils.getErrorMsg(0));

                        return;
                    } else {
                        callback.directLiftControllerTest(errcode, errString);
                    }
                }

            });
        }
    }
    /**
     * 读天线距离接口
     *
     * @param callback
     */
    public void readLiftControllerRSSIThreshold(final OnLiftControllerRSSIThresholdChangedCallback callback) {
        // Reads with the universal key; callback must be non-null.
        if (mBleService != null) {
            mBleService.readLiftControllerRSSIThreshold(ToolsUtils.hex2Bytes(mUniversalKey),new InnerLiftControllerRSSIThresholdCallback() {
                @Override
                public void liftControllerRSSIThresholdCallback(int errcode, String errString, int rssiThreshold) {
                    if (errcode == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0, GetErrorStringUtils.getErrorMsg(0), rssiThreshold);
                        return;
                    } else {
                        // On failure the threshold is reported as -1, not the service's value.
                        callback.onLiftControllerRSSIThresholdChanged(errcode, errString, -1);
                    }
                }
            });
        }
    }
    /**
     * 读卡扇区号接口
     *
     * @param callback
     */
    public void readFirstSectorNumber(final OnReadFirstSectorNumberCallback callback) {
        // Forwards the service's code, message and sector number unchanged, and ignores a null
        // listener.
        if (mBleService != null) {
            mBleService.readFirstSectorNumber(ToolsUtils.hex2Bytes(mUniversalKey),new InnerFirstSectorNumberCallback() {
                @Override
                public void firstSectorNumberCallback(int errcode, String errString, int sectorNumber) {
                    if (null != callback) {
                        callback.onReadFirstSectorNumberCallback(errcode, errString, sectorNumber);
                    }
                }
            });
        }
    }

    /**
     * 开启梯控系统的接口
     *
     * @param callback
     */
    public void startLiftController(final OnStartLiftControllerCallback callback) {
        // Signs with the universal key. On success the text becomes the code-0 message; callback
        // must be non-null.
        if (mBleService != null) {
            mBleService.startLiftController(ToolsUtils.hex2Bytes(mUniversalKey),new InnerStartLiftControllerCallback() {
                @Override
                public void startLiftControllerCallback(int errcode, String errString) {
                    if (errcode == 0) {
                        callback.onStartLiftController(0, GetErrorStringUtils.getErrorMsg(0));
                        return;
                    } else {
                        callback.onStartLiftController(errcode, errString);
                    }
                }
            });
        }
    }
    /**
     * Counterpart of startLiftController with the same key, error mapping and non-null callback
     * requirement.
     */
    public void stopLiftController(final OnStopLiftControllerCallback callback) {
        if (mBleService != null) {
            mBleService.stopLiftController(ToolsUtils.hex2Bytes(mUniversalKey),new InnerStopLiftControllerCallback() {
                @Override
                public void stopLiftControllerCallback(int errcode, String errString) {
                    if (errcode == 0) {
                        callback.onStopLiftController(0, GetErrorStringUtils.getErrorMsg(0));
                        return;
                    } else {
                        callback.onStopLiftController(errcode, errString);
                    }
                }
            });
        }
    }

    /**
     * 先校验时间再读取梯控ID
     *
     * @param callback
     */
    public void getLiftControllerId(final OnGetLiftControllerIdCallback callback) {
        // Calibrates with the universal key first and reads the id only if that succeeds. A
        // failure at either step reports an empty id.
        if (mBleService != null) {
            mBleService.factoryCalibrateTime("", 0, ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    if (errcode == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        // The inner reply calls callback without a null check, while the
                        // calibration-failure reply checks it.
                        mBleService.getLiftControllerId(ToolsUtils.hex2Bytes(mUniversalKey), new InnerGetLiftControllerIdCallback() {
                            @Override
                            public void getLiftControllerIdCallback(int errcode, String errString, String liftControllerId) {
                                if (errcode == 0) {
                                    callback.getLiftControllerId(0, GetErrorStringUtils.getErrorMsg(0), liftControllerId);
                                } else {
                                    callback.getLiftControllerId(errcode, errString, "");
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.getLiftControllerId(errcode, errString, "");
                        }
                        Log.i("okhttp:校验时间:", "status为" + errcode);
                    }
                }
            });
        }
    }

    /**
     * On failure the status is reported as -1; callback must be non-null.
     */
    public void getLiftControllerStatus(final OnGetLiftControllerStatus callback) {
        if (mBleService != null) {
            mBleService.getLiftControllerStatus(ToolsUtils.hex2Bytes(mUniversalKey), new InnerGetLiftControllerStatusCallback() {
                @Override
                public void getLiftControllerStatusCallback(int errorCode, String errorInfo, int status) {
                    if (errorCode == 0) {
                        callback.getLiftControllerStatus(0, GetErrorStringUtils.getErrorMsg(0), status);
                    } else {
                        callback.getLiftControllerStatus(errorCode, errorInfo, -1);
                    }
                }
            });
        }
    }

    /**
     * Passes the new id with the universal key and forwards the result unchanged.
     */
    public void setLiftControllerId(int liftControllerId, final OnLiftControllerSetIdCallback callback) {
        if (mBleService != null) {
            mBleService.setLiftControllerId(liftControllerId, ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerSetIdCallback() {
                @Override
                public void onLiftControllerSetIdCallback(int code, String msg) {
                    if (callback != null) {
                        callback.onLiftControllerSetIdCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * floor is sent with the universal key; the lock's floor and timestamp are forwarded
     * unchanged.
     */
    public void readLiftControllerTime(int floor, final OnReadLiftControllerTimeCallback callback) {
        if (mBleService != null) {
            mBleService.readLiftControllerTime(floor, ToolsUtils.hex2Bytes(mUniversalKey), new InnerReadLiftControllerTimeCallback() {
                @Override
                public void readLiftControllerTime(int errorCode, String errorInfo, int floor, long timestamp) {
                    if (callback != null) {
                        callback.readLiftControllerTime(errorCode, errorInfo, floor, timestamp);
                    }
                }
            });
        }
    }

    /**
     * On failure the duration is reported as -1; callback must be non-null.
     */
    public void readLiftControllerDirectSuccessDuration(final OnDirectSuccessDurationCallback callback) {
        if (mBleService != null) {
            mBleService.readLiftControllerDirectSuccessDuration(ToolsUtils.hex2Bytes(mUniversalKey), new InnerDirectSuccessDurationCallback() {
                @Override
                public void directSuccessDurationCallback(int status, String msg, int duration) {
                    if (status == 0) {
                        callback.onDirectFloorSuccessDurationChanged(0, GetErrorStringUtils.getErrorMsg(0), duration);
                    } else {
                        callback.onDirectFloorSuccessDurationChanged(status, msg, -1);
                    }
                }
            });
        }
    }

    /**
     * Same mapping as the read: the lock's duration on success, -1 on failure.
     */
    public void setLiftControllerDirectSuccessDuration(int duration, final OnDirectSuccessDurationCallback callback) {
        if (mBleService != null) {
            mBleService.setLiftControllerDirectSuccessDuration(duration, ToolsUtils.hex2Bytes(mUniversalKey), new InnerDirectSuccessDurationCallback() {
                @Override
                public void directSuccessDurationCallback(int status, String msg, int duration) {
                    if (status == 0) {
                        callback.onDirectFloorSuccessDurationChanged(0, GetErrorStringUtils.getErrorMsg(0), duration);
                    } else {
                        callback.onDirectFloorSuccessDurationChanged(status, msg, -1);
                    }
                }
            });
        }
    }

    /**
     * 读取梯控执行模式（操作类型1为读取）
     *
     * @param callback
     */
    public void readLiftControllerExecutionMode(final OnLiftControllerExecutionMode callback) {
        if (mBleService != null) {
            // Operation type 1 reads the mode; -1 is passed in the mode slot.
            mBleService.operateLiftControllerExecutionMode(1, -1, ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerExecutionModeCallback() {
                @Override
                public void liftControllerExecutionMode(int status, String msg, int mode) {
                    if (callback != null) {
                        callback.liftControllerExecutionMode(status, msg, mode);
                    }
                }
            });
        }
    }

    /**
     * 设置梯控执行模式（操作类型0为设置）
     *
     * @param mode
     * @param callback
     */
    public void setLiftControllerExecutionMode(int mode, final OnLiftControllerExecutionMode callback) {
        if (mBleService != null) {
            // Operation type 0 writes mode; the lock's reply is forwarded unchanged.
            mBleService.operateLiftControllerExecutionMode(0, mode, ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerExecutionModeCallback() {
                @Override
                public void liftControllerExecutionMode(int status, String msg, int mode) {
                    if (callback != null) {
                        callback.liftControllerExecutionMode(status, msg, mode);
                    }
                }
            });
        }
    }

    /**
     * 获取钥匙组信息(根据不同锁广播上钥匙权限的不同需要对数据进行转换)
     *
     * @param device
     * @param keyCat
     * @param index
     * @param callback
     */
    public void getKeyInfo(final Device device, final int keyCat, final int index, final int size, final OnGetKeyInfoCallback callback) {
        // keyCat, index and size are passed through with the stored key's AES key, and on failure
        // the lock's count and list are still forwarded.
        if (mBleService != null && device != null) {
            final String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.getKeyInfo(keyCat, index, size, doorKey.getAesKey(), new InnerGetKeyInfoCallback() {
                    @Override
                    public void getKeyInfoCallback(int errorCode, String errorInfo, int keyNumber, List<KeyInfo> infoList) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onGetKeyInfoCallback(0, GetErrorStringUtils.getErrorMsg(0), keyNumber, infoList);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetKeyInfoCallback(errorCode, errorInfo, keyNumber, infoList);
                            }
                        }
                    }
                });
            } else {
                // On rejection keyNumber is 0 and the list is null.
                callback.onGetKeyInfoCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0, null);
            }
        }
    }

    /**
     * 绑定锁添加管理员钥匙
     *
     * @param addBindCommandType 绑定命令类型
     * @param adminKeyboardPwd   管理员键盘密码
     * @param callback
     */
    public void addAdmin(final String appKey, final String toKen, final Device device, final boolean addBindCommandType, final String adminKeyboardPwd, final OnAddAdminPasswordCallback callback) {
        // Same brand and business-lock dispatch as the plain addAdmin, but the lock receives the
        // caller's bind flag and keyboard password. Registration then sends the password id, the
        // password, the current time in seconds, 0 and 1. Every reply carries the device, and on
        // success only the other-brand path fills the admin keyboard password.
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(toKen)) {
                throw new IllegalArgumentException();
            }
            if (device == null) {
                return;
            }
            final byte[] passwordType = SunConstant.BIND_DEVICE_PSD;
            final String lockBrand = device.getLockBrand();
            // Business locks of brand "2" bind with a factory key from the server, other brand "2"
            // locks with the default credential; both register through the sun-protocol endpoint.
            if (lockBrand.equals("2")) {//sun
                boolean businessLock = device.isBusinessLock();
                if (businessLock) {
                    // Business locks fetch the factory key exactly as in the plain overload, with
                    // the time in milliseconds.
                    mApi.getBindFactoryKey(mContext,
                            appKey,
                            toKen,
                            device.getLockMac(),
                            System.currentTimeMillis(), new ApiCallback<GetBindFactoryKeyResponse>() {
                                @Override
                                public void callback(GetBindFactoryKeyResponse response) {
                                    if (response.isSuccess()) {
                                        String factoryKey = response.getData().getFactoryKey();
                                        // The factory key from the server is converted with
                                        // hex2LowerCaseBytes and replaces the default credential
                                        // for this lock.
                                        mBleService.addAdmin(addBindCommandType,
                                                adminKeyboardPwd,
                                                ToolsUtils.hex2LowerCaseBytes(factoryKey),
                                                new InnerAddAdminCallback() {
                                                    @Override
                                                    public void addAdminCallback(int errcode,
                                                                                 String errString,
                                                                                 String lockCommand,
                                                                                 String lockId,
                                                                                 byte[] aesKey,
                                                                                 String pswdId, int roomType) {
                                                        if (errcode == 0) {
                                                            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                                            // Brand "2" registration with the password id,
                                                            // password, current seconds and the flags 0 and 1.
                                                            mApi.addAdministratorForSunProtocol(mContext,
                                                                    appKey,
                                                                    toKen,
                                                                    device.getLockVersion(),
                                                                    lockId,
                                                                    lockCommand,
                                                                    bluetoothDevice.getAddress(),
                                                                    bluetoothDevice.getName(),
                                                                    "StandardVersion_0",
                                                                    ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                                                    pswdId,
                                                                    adminKeyboardPwd,
                                                                    System.currentTimeMillis() / 1000,
                                                                    0,
                                                                    1, roomType,
                                                                    new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                                                        @Override
                                                                        public void callback(AddAdministratorSunProtocolResponse response) {
                                                                            if (response.isSuccess()) {
                                                                                if (callback != null) {
                                                                                    // Brand "2" success reports empty strings for all
                                                                                    // three text fields.
                                                                                    callback.onAddAdminPasswordCallback(0, response.getMsg(), device, "", "", "");
                                                                                }
                                                                            } else {
                                                                                if (callback != null) {
                                                                                    callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
                                                                                }
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            if (callback != null) {
                                                                                callback.onAddAdminPasswordCallback(-88, GetErrorStringUtils.getErrorMsg(-88), device, "", "", "");
                                                                            }
                                                                        }
                                                                    });
                                                        } else {
                                                            if (callback != null) {
                                                                callback.onAddAdminPasswordCallback(errcode, errString, device, "", "", "");
                                                            }
                                                        }
                                                    }
                                                });
                                    } else {
                                        if (callback != null) {
                                            callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (callback != null) {
                                        callback.onAddAdminPasswordCallback(-88, GetErrorStringUtils.getErrorMsg(-88), device, "", "", "");
                                    }
                                }
                            });
                } else {
                    // Non-business brand "2" locks bind with the default credential and register
                    // as the business lock's step does.
                    mBleService.addAdmin(addBindCommandType,
                            adminKeyboardPwd,
                            passwordType,
                            new InnerAddAdminCallback() {
                                @Override
                                public void addAdminCallback(int errcode,
                                                             String errString,
                                                             String lockCommand,
                                                             String lockId,
                                                             byte[] aesKey,
                                                             String pswdId, int roomType) {
                                    if (errcode == 0) {
                                        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                        mApi.addAdministratorForSunProtocol(mContext,
                                                appKey,
                                                toKen,
                                                device.getLockVersion(),
                                                lockId,
                                                lockCommand,
                                                bluetoothDevice.getAddress(),
                                                bluetoothDevice.getName(),
                                                "StandardVersion_0",
                                                ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                                pswdId,
                                                adminKeyboardPwd,
                                                System.currentTimeMillis() / 1000,
                                                0,
                                                1, roomType,
                                                new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                                    @Override
                                                    public void callback(AddAdministratorSunProtocolResponse response) {
                                                        if (response.isSuccess()) {
                                                            if (callback != null) {
                                                                callback.onAddAdminPasswordCallback(0, response.getMsg(), device, "", "", "");
                                                            }
                                                        } else {
                                                            if (callback != null) {
                                                                callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (callback != null) {
                                                            callback.onAddAdminPasswordCallback(-88, GetErrorStringUtils.getErrorMsg(-88), device, "", "", "");
                                                        }
                                                    }
                                                });
                                    } else {
                                        if (callback != null) {
                                            callback.onAddAdminPasswordCallback(errcode, errString, device, "", "", "");
                                        }
                                    }
                                }
                            });
                }
            } else {
                // Other brands use the default credential and register through addAdministrator
                // with the dot-divided key format.
                mBleService.addAdmin(addBindCommandType,
                        adminKeyboardPwd,
                        passwordType,
                        new InnerAddAdminCallback() {
                            @Override
                            public void addAdminCallback(int errcode, String errString,
                                                         String lockCommand,
                                                         String lockId,
                                                         byte[] aesKey,
                                                         String pswdId, int roomType) {
                                if (errcode == 0) {
                                    BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                    // Sends the device's protocol version and the same password
                                    // fields and flags as the brand "2" paths.
                                    mApi.addAdministrator(mContext,
                                            appKey,
                                            toKen,
                                            device.getLockVersion(),
                                            lockId,
                                            lockCommand,
                                            bluetoothDevice.getAddress(),
                                            bluetoothDevice.getName(),
                                            device.getProtocolVersion(),
                                            ToolsUtils.convertAesKeyBytesToHexDividerByDot(aesKey),
                                            pswdId,
                                            adminKeyboardPwd,
                                            System.currentTimeMillis() / 1000,
                                            0,
                                            1,
                                            new ApiCallback<AddAdministratorResponse>() {
                                                @Override
                                                public void callback(AddAdministratorResponse response) {
                                                    if (response.isSuccess()) {
                                                        if (callback != null) {
                                                            AddAdministratorResponse.DataBean data = response.getData();
                                                            // Only this path passes the server's admin keyboard
                                                            // password to the caller; the last two strings are
                                                            // empty.
                                                            callback.onAddAdminPasswordCallback(0, response.getMsg(), device, data.getAdminKeyboardPassword(), "", "");
                                                        }
                                                    } else {
                                                        if (callback != null) {
                                                            callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (callback != null) {
                                                        callback.onAddAdminPasswordCallback(-88, GetErrorStringUtils.getErrorMsg(-88), device, "", "", "");
                                                    }
                                                }
                                            });
                                } else {
                                    if (callback != null) {
                                        callback.onAddAdminPasswordCallback(errcode, errString, device, "", "", "");
                                    }
                                }
                            }
                        });
            }

        }
    }

    /**
     * 添加锁内普通用户接口
     *
     * @param callback
     */
    public void addLockPassword(Device device, boolean addBindCommand, boolean userOrAppPassword,
                                boolean permanentPassword, String password, final OnAddLockPasswordCallback callback) {
        // With the service unbound nothing is reported.
        if (mBleService != null) {
            byte[] passwordType;
            // With addBindCommand the default credential is used and no stored key is needed, so
            // device may be null. Otherwise a null device returns with no reply, and the device's
            // stored key must be usable.
            if (addBindCommand) {
                passwordType = SunConstant.BIND_DEVICE_PSD;
            } else {
                if (device == null) {
                    return;
                }
                String address = device.getBluetoothDevice().getAddress();
                LocalKey doorKeyByMac = mDBUtils.getDoorKeyByMac(address);
                // A missing or unusable key reports -12 with password id 0, calling callback
                // without a null check.
                if (doorKeyByMac == null || doorKeyByMac.getState() == 1||doorKeyByMac.getState() == 2) {
                    callback.onAddLockPasswordCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
                    return;
                }
                passwordType = doorKeyByMac.getAesKey();
            }
            // The flags and password go to the lock as given; the password id from the lock is
            // forwarded on failure too.
            mBleService.addLockPassword(addBindCommand, userOrAppPassword, permanentPassword, password, passwordType, new InnerAddLockPasswordCallback() {
                @Override
                public void addLockPasswordCallback(int errcode, String errString, int pswdId) {
                    if (errcode == 0) {
                        if (callback != null) {
                            callback.onAddLockPasswordCallback(0, GetErrorStringUtils.getErrorMsg(0), pswdId);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddLockPasswordCallback(errcode, errString, pswdId);
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除指定钥匙接口
     *
     * @param device
     * @param deleteKeyType
     * @param uniqueId
     * @param callback
     */
    public void deleteKey(final Device device, final int deleteKeyType, final int uniqueId, final OnDeleteKeyCallback callback) {
        // deleteKeyType and uniqueId are passed through with the stored key's AES key. On success
        // the text becomes the code-0 message, and a rejection calls callback without a null
        // check.
        if (mBleService != null && device != null) {
            final String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.deleteKey(deleteKeyType, uniqueId, doorKey.getAesKey(), new InnerDeleteKeyCallback() {
                    @Override
                    public void deleteKeyCallback(int errcode, String errString) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onDeleteKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onDeleteKeyCallback(errcode, errString);
                            }
                        }
                    }
                });
            } else {
                callback.onDeleteKeyCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 修改添加门卡模式接口
     *
     * @param device
     * @param callback
     */
    public void changeAddCardMode(final Device device, final boolean mode, final boolean day, final boolean power, final boolean serialNumber, final OnChangeAddCardModeCallback callback) {
        // The four flags are passed through unchanged; same key rule and -12 rejection as the
        // other per-lock commands.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeAddCardMode(mode, day, power, serialNumber, doorKey.getAesKey(), new InnerChangeAddCardModeCallback() {
                    @Override
                    public void changeAddCardModeCallback(int errcode, String errMsg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeAddCardModeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeAddCardModeCallback(errcode, errMsg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeAddCardModeCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 修改锁端是否开启自动锁门功能接口
     *
     * @param device
     * @param state
     * @param callback
     */
    public void changeElectronicLock(final Device device, final boolean state, final OnChangeElectronicLockCallback callback) {
        // state is passed through with the stored key's AES key. On success the lock's text is
        // replaced by the code-0 message.
        if (mBleService != null && device != null) {

            String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeElectronicLock(state, doorKey.getAesKey(), new InnerChangeElectronicLockCallback() {
                    @Override
                    public void changeElectronicLockCallback(int errcode, String msg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeElectronicLockCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeElectronicLockCallback(errcode, msg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeElectronicLockCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 修改锁端是否开启防撬报警功能接口
     *
     * @param device
     * @param state
     * @param callback
     */
    public void changeAntiLockAlarm(final Device device, final boolean state, final OnChangeAntiLockAlarmCallback callback) {
        // Same pattern as changeElectronicLock, using the anti-lock alarm command.
        if (mBleService != null && device != null) {

            String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeAntiLockAlarm(state, doorKey.getAesKey(), new InnerChangeAntiLockAlarmCallback() {
                    @Override
                    public void changeAntiLockAlarmCallback(int errcode, String msg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeAntiLockAlarmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeAntiLockAlarmCallback(errcode, msg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeAntiLockAlarmCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 添加指纹通知接口，当门锁添加指纹成功会接收到通知
     *
     * @param callback
     */
    public void addFingerprintNotify(final OnAddFingerprintNotifyCallback callback) {
        // Registers a listener for fingerprints the lock reports. Index and serial number are
        // forwarded on both success and failure.
        if (mBleService != null) {
            mBleService.addFingerprintNotify(new InnerAddFingerprintNotifyCallback() {
                @Override
                public void addFingerprintNotifyCallback(int errcode, String errMsg, int index, int serialNumber) {
                    if (errcode == 0) {
                        if (callback != null) {
                            callback.onAddFingerprintNotifyCallback(0, GetErrorStringUtils.getErrorMsg(0), index, serialNumber);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddFingerprintNotifyCallback(errcode, errMsg, index, serialNumber);
                        }
                    }
                }
            });
        }
    }

    /**
     * 进入添加指纹模式接口
     *
     * @param device
     * @param mode
     * @param day
     * @param power
     * @param serialNumber
     * @param callback
     */
    public void changeAddFingerprintManagement(final Device device, final boolean mode, final boolean day, final boolean power, final boolean serialNumber, final OnChangeAddFingerprintManagementCallback callback) {
        // On rejection the index is reported as 0; otherwise the lock's index is forwarded, on
        // failure too.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeAddFingerprintManagement(mode, day, power, serialNumber, doorKey.getAesKey(), new InnerChangeAddFingerprintManagementCallback() {
                    @Override
                    public void changeAddFingerprintManagementCallback(int errcode, String errMsg, int index) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeAddFingerprintManagementCallback(0, GetErrorStringUtils.getErrorMsg(0), index);
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeAddFingerprintManagementCallback(errcode, errMsg, index);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeAddFingerprintManagementCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
            }
        }

    }

    /**
     * 修改开门密码接口
     *
     * @param device
     * @param pwdType
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    public void changePassword(final Device device, final int pwdType, final String oldPwd, final String newPwd, final OnChangePasswordCallback callback) {
        // pwdType, oldPwd and newPwd go to the lock as given, signed with the stored key.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changePassword(pwdType, oldPwd, newPwd, doorKey.getAesKey(), new InnerChangePasswordCallback() {
                    @Override
                    public void changePasswordCallback(int errcode, String errMsg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangePasswordCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangePasswordCallback(errcode, errMsg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangePasswordCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 修改开锁提示音接口
     *
     * @param device
     * @param hasSound
     * @param callback
     */
    public void changeOpenTone(final Device device, final boolean hasSound, final OnChangeOpenToneCallback callback) {
        // hasSound is passed through; same key rule and -12 rejection.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeOpenTone(hasSound, doorKey.getAesKey(), new InnerChangeOpenToneCallback() {
                    @Override
                    public void changeOpenToneCallback(int errcode, String errMsg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(errcode, errMsg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeOpenToneCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 修改锁端开锁模式接口
     *
     * @param device
     * @param type
     * @param callback
     */
    public void changeLockUseState(final Device device, final int type, final OnChangeOpenToneCallback callback) {
        // Reports through OnChangeOpenToneCallback, the same listener type as changeOpenTone. type
        // is passed through with the stored key.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeLockUseState(type, doorKey.getAesKey(), new InnerChangeLockUseStateCallback() {
                    @Override
                    public void changeLockUseStateCallback(int errcode, String msg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(errcode, msg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeOpenToneCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 修改长期开门模式
     *
     * @param hasNormalOpen
     * @param callback
     */
    public void changeNormalOpen(final Device device, final boolean hasNormalOpen, final OnChangeNormalOpenCallback callback) {
        // hasNormalOpen is passed through with the stored key's AES key; same key rule and -12
        // rejection.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();

            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.changeNormalOpen(hasNormalOpen, doorKey.getAesKey(), new InnerChangeNormalOpenCallback() {
                    @Override
                    public void changeNormalOpenCallback(int errcode, String errMsg) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onChangeNormalOpenCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeNormalOpenCallback(errcode, errMsg);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeNormalOpenCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 允许添加网关接口
     *
     * @param device
     * @param enable
     * @param callback
     */
    public void enableAddGateway(final Device device, final int enable, final OnEnableAddGatewayCallback callback) {
        // enable is passed through as an int, and results go to the listener's
        // onEnableAddGatewatCallback method.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.enableAddGateway(enable, doorKey.getAesKey(), new InnerEnableAddGatewayCallback() {
                    @Override
                    public void enableAddGatewayCallback(int status, String errString) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onEnableAddGatewatCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onEnableAddGatewatCallback(status, errString);
                            }
                        }
                    }
                });
            } else {
                callback.onEnableAddGatewatCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 允许网关搜索接口
     *
     * @param device
     * @param enable
     * @param callback
     */
    public void enableGatewaySearch(final Device device, final int enable, final OnEnableGatewaySearchCallback callback) {
        // Same as enableAddGateway but for the gateway-search command.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.enableGatewaySearch(enable, doorKey.getAesKey(), new InnerEnableGatewaySearchCallback() {
                    @Override
                    public void enableGatewaySearchCallback(int status, String errString) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onEnableGatewaySearchCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onEnableGatewaySearchCallback(status, errString);
                            }
                        }
                    }
                });
            } else {
                callback.onEnableGatewaySearchCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 允许网关搜索接口（使用指定密钥）
     *
     * @param enable
     * @param aesKey
     * @param callback
     */
    public void enableGatewaySearch(int enable, String aesKey, final OnEnableGatewaySearchCallback callback) {
        // Uses the caller's hex aesKey instead of a stored LocalKey, so no key state is checked.
        if (mBleService != null) {
            mBleService.enableGatewaySearch(enable, ToolsUtils.hex2Bytes(aesKey), new InnerEnableGatewaySearchCallback() {
                @Override
                public void enableGatewaySearchCallback(int status, String errString) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onEnableGatewaySearchCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onEnableGatewaySearchCallback(status, errString);
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加网关日志通知接口
     *
     * @param callback
     */
    public void addGatewayLog(final OnAddGatewayLogCallback callback) {
        // Registers a listener for gateway log messages and forwards the gateway id and log text
        // in every case.
        if (mBleService != null) {
            mBleService.addGatewayLog(new InnerAddGatewayLogCallback() {
                @Override
                public void addGatewayLogCallback(int status, String errString, String gatewayId, String logInfo) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onAddGatewayLogCallback(0, GetErrorStringUtils.getErrorMsg(0), gatewayId, logInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddGatewayLogCallback(status, errString, gatewayId, logInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * 重置设备接口,普通钥匙权限不可使用
     *
     * @param callback
     */
    public void deviceReset(final OnDeviceResetCallback callback) {
        // Calibrates with the universal key first and resets only if that succeeds; each step's
        // failure is reported with its own code.
        if (mBleService != null) {
            mBleService.factoryCalibrateTime("", 0,ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    if (errcode == 0) {
                        Log.i("okhttp:校验时间:","status为0");
                        // The reset command is signed with the universal key, not a per-lock key.
                        mBleService.deviceReset(ToolsUtils.hex2Bytes(mUniversalKey), new InnerResetCallback() {
                            @Override
                            public void resetCallback(int errcode, String errString) {
                                if (errcode == 0) {
                                    if (callback != null) {
                                        callback.OnDeviceResetCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnDeviceResetCallback(errcode, errString);
                                    }
                                    Log.i("okhttp:设备重启:","status为"+errcode);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnDeviceResetCallback(errcode, errString);
                        }
                        Log.i("okhttp:校验时间:","status为"+errcode);
                    }


                }
            });
        }
    }

    /**
     * 消息确认接口
     *
     * @param callback
     */
    public void messageConfirm(final Device device, final OnMessageConfirmCallback callback) {
        // Confirms with the stored key's AES key; same key rule and -12 rejection.
        if (mBleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.messageConfirm(doorKey.getAesKey(), new InnerMessageConfirmCallback() {
                    @Override
                    public void messageConfirmCallback(int errcode, String errstr) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onMessageConfirmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onMessageConfirmCallback(errcode, errstr);
                            }
                        }
                    }
                });
            } else {
                callback.onMessageConfirmCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }


    /**
     * 修改锁的时间接口
     *
     * @param callback
     */
    public void updateTime(final Device device, final int timestamp, final OnUpdateTimeCallback
            callback) {
        // timestamp is an int here and is passed through with the stored key's AES key.
        if (mBleService != null && device != null) {
            final String address = device.getBluetoothDevice().getAddress();
            LocalKey doorKey = mDBUtils.getDoorKeyByMac(address);
            if (doorKey != null && doorKey.getState() != 1&&doorKey.getState() != 2) {
                mBleService.updateTime(timestamp, doorKey.getAesKey(), new InnerUpdateTimeCallback() {
                    @Override
                    public void updateTimeCallback(int errcode, String errString) {
                        if (errcode == 0) {
                            if (callback != null) {
                                callback.onUpdateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onUpdateTimeCallback(errcode, errString);
                            }
                        }
                    }
                });
            } else {
                callback.onUpdateTimeCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            }
        }
    }

    /**
     * 使用指定密钥修改锁的时间接口
     *
     * @param timestamp
     * @param aesKey
     * @param callback
     */
    public void updateTime(int timestamp, String aesKey, final OnUpdateTimeCallback callback) {
        // Uses the caller's hex aesKey instead of a stored LocalKey, so no key state is checked.
        if (mBleService != null) {
            mBleService.updateTime(timestamp, ToolsUtils.hex2Bytes(aesKey), new InnerUpdateTimeCallback() {
                @Override
                public void updateTimeCallback(int status, String msg) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onUpdateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onUpdateTimeCallback(status, msg);
                        }
                    }
                }
            });
        }

    }


    /**
     * 开门之后打开端口接口
     *
     * @param callback
     */
    public void openLockDurationTime(final long openPort,final OnOpenLockDurationTimeCallback callback) {
        // Calibrates with the universal key first and sends openPort only if that succeeds.
        if (mBleService != null) {
            mBleService.factoryCalibrateTime("", 0,ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errcode, String errString) {
                    if (errcode == 0) {
                        Log.i("okhttp:校验时间:","status为0");
                        // openPort is passed through as a long with the universal key.
                        mBleService.openLockDurationTime(openPort,ToolsUtils.hex2Bytes(mUniversalKey), new InnerOpenLockDurationTimeCallback() {
                            @Override
                            public void openLockDurationTimeCallback(int errcode, String errString) {
                                if (errcode == 0) {

                                    Log.i("okhttp:更改开门时间:","status为0");

                                    if (callback != null) {
                                        callback.OnOpenLockDurationTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {

                                    if (callback != null) {
                                        callback.OnOpenLockDurationTimeCallback(errcode, errString);
                                    }
                                    Log.i("okhttp:更改开门时间:","status为"+errcode);
                                }
                            }
                        });
                    } else {

                        if (callback != null) {
                            callback.OnOpenLockDurationTimeCallback(errcode, errString);
                        }
                        Log.i("okhttp:校验时间:","status为"+errcode);
                    }
                }
            });
        }
    }
    /**
     * 删除黑名单
     *
     * @param callback
     */
    public void deleteBlacklist(int type,int sn,final OnBlacklistCallback callback) {
        // type and sn are passed through with the universal key; the result is forwarded
        // unchanged.
        if (mBleService != null) {
            mBleService.deleteBlacklist(type,sn,ToolsUtils.hex2Bytes(mUniversalKey), new InnerBlacklistCallback() {
                @Override
                public void onBlacklistCallback(int errcode, String errString) {
                    if (callback != null) {
                        callback.onBlacklistResult(errcode,errString);
                    }
                }
            });
        }
    }
    /**
     * 添加黑名单
     *
     * @param callback
     */
    public void addBlacklist(int type,int sn, final OnBlacklistCallback callback) {
        // Same arguments and forwarding as deleteBlacklist, using the add command.
        if (mBleService != null) {
            mBleService.addBlacklist(type,sn,ToolsUtils.hex2Bytes(mUniversalKey),new InnerBlacklistCallback() {
                @Override
                public void onBlacklistCallback(int errcode, String errString) {
                    if (callback != null) {
                        callback.onBlacklistResult(errcode,errString);
                    }
                }
            });
        }
    }

    /**
     * 清空黑名单
     *
     * @param callback
     */
    public void clearBlacklist(final OnBlacklistCallback callback) {
        // Clears the list with the universal key and forwards the result unchanged.
        if (mBleService != null) {
            mBleService.clearBlacklist(ToolsUtils.hex2Bytes(mUniversalKey), new InnerBlacklistCallback() {
                @Override
                public void onBlacklistCallback(int errcode, String errString) {
                    if (callback != null) {
                        callback.onBlacklistResult(errcode, errString);
                    }
                }
            });
        }
    }

    /**
     * 获取固件版本号
     *
     * @param callback
     */
    public void getFirmwareVersion(final OnGetFirmwareVersionCallback callback) {
        // Signs with the universal key and forwards the version string unchanged, also on failure.
        if (mBleService != null) {
            mBleService.getFirmwareVersion(ToolsUtils.hex2Bytes(mUniversalKey),new InnerFirmwareVersionCallback() {
                @Override
                public void getFirmwareVersion(int errcode, String errString, String version) {
                    if (callback != null) {
                        callback.getFirmwareVersion(errcode, errString, version);
                    }
                }
            });
        }
    }

    /**
     * 设置蓝牙状态的接口
     *
     * @param callback
     */
    public void setOnBluetoothStateCallback(final OnSetBluetoothStateListener callback) {
        // callback must be non-null; the wrapper calls it without a check on every state change.
        // Dropped if the service is not yet connected.
        if (mBleService != null) {
            mBleService.setInnerBluetoothStateCallback(new InnerBluetoothStateCallback() {
                @Override
                public void bluetoothStateCallback(int errcode, String errString) {
                    callback.onBluetoothState(errcode, errString);
                }
            });
        }
    }

    /**
     * 梯控停止发广播接口
     */
    public void stopAdvertising() {
        // A no-op while the service is unbound.
        if (mBleService != null) {
            mBleService.stopAdvertising();
        }
    }

    /**
     * 查询缓存的锁
     *
     * @return {@link ArrayList<LocalKey>}
     */
    public ArrayList<LocalKey> getLocalKeys() {
        // Reads straight from the local store and works without the Bluetooth service.
        return mDBUtils.getAllDoorKeys();
    }

    /**
     * Reports false while the service is unbound.
     */
    public boolean isAdvertising() {
        return mBleService != null && mBleService.isAdvertising();
    }

    /**
     * Store-only; no Bluetooth service needed.
     */
    public boolean isDatabaseEmpty() {
        return mDBUtils.isDatabaseEmpty();
    }

    /**
     * Removes every stored key. Per-lock commands then reject with -12, and connectDevice lets any
     * lock through.
     */
    public void clearLocalKey() {
        mDBUtils.clear();
    }

    /**
     * Removes the stored key for one MAC; later commands for that lock reject as if it had never
     * been stored.
     */
    public void deleteLocalKey(String lockMac) {
        mDBUtils.delete(lockMac);
    }

    /**
     * The parameter named lockMac holds the list of keys, which is passed whole to updateAll.
     */
    public void updateLocalKey(ArrayList<LocalKey> lockMac) {
        mDBUtils.updateAll(lockMac);
    }

    /**
     * Needs only the HTTP client, not the Bluetooth service. The server's data object is passed on
     * success, null otherwise.
     */
    public void unauthorizedLogin(String appKey, String toKen,String uniqueId, OnUnauthorizedLoginCallback callback) {
        mApi.unauthorizedLogin(mContext, appKey, toKen, uniqueId, new ApiCallback<UnauthorizedLoginResponse>() {
            @Override
            public void callback(UnauthorizedLoginResponse data) {
                if (data.isSuccess()) {
                    if (callback != null) {
                        callback.unauthorizedLogin(0, GetErrorStringUtils.getErrorMsg(0), data.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.unauthorizedLogin(data.getCode(), data.getMsg(), null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.unauthorizedLogin(-88, GetErrorStringUtils.getErrorMsg(-88), null);
                }
            }
        });
    }

    /**
     * Needs only the HTTP client. Room and key ids are empty strings on any failure.
     */
    public void getRoomIdByCipherId(String appKey, String toKen, String cipherId, final OnGetRoomIdByCipherIdCallback callback) {
        mApi.getRoomIdByCipherId(mContext, appKey, toKen, cipherId, System.currentTimeMillis() / 1000, new ApiCallback<GetRoomIdByCipherIdResponse>() {
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onGetRoomIdByCipherIdCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
                }
            }

            @Override
            public void callback(GetRoomIdByCipherIdResponse data) {
                if (data.isSuccess()) {
                    if (callback != null) {
                        callback.onGetRoomIdByCipherIdCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                data.getData().getRoomId(), data.getData().getKeyId());
                    }
                } else {
                    if (callback != null) {
                        callback.onGetRoomIdByCipherIdCallback(data.getCode(), data.getMsg(), "", "");
                    }
                }
            }
        });
    }

    /**
     * 从服务器获取通用密钥，成功后保存在内存中供梯控等接口使用
     */
    public void getUniversalKey(String appKey, String toKen, String uniqueId, final OnGetUniversalKeyCallback callback) {
        // The only method that sets mUniversalKey. On failure the previous key, if any, stays in
        // place.
        mApi.getUniversalKey(mContext, appKey, toKen, uniqueId, System.currentTimeMillis() / 1000, new ApiCallback<GetUniversalKeyResponse>() {
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.OnGetUniversalKeyCallback(-88, GetErrorStringUtils.getErrorMsg(-88));
                }
            }

            @Override
            public void callback(GetUniversalKeyResponse data) {
                if (data.isSuccess()) {
                    // Stored without a hex check, unlike mAesKey in getCardReaderPublicKey.
                    mUniversalKey = data.getData().getUniversalKey();
                    if (callback != null) {
                        callback.OnGetUniversalKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.OnGetUniversalKeyCallback(data.getCode(), data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * userid is sent with the universal key; the result is forwarded unchanged.
     */
    public void setRemoteControlUserid(int userid, OnSetRemoteControlUseridCallback callback) {
        if (mBleService != null) {
            mBleService.setRemoteControlUserid(userid,ToolsUtils.hex2Bytes(mUniversalKey), new InnerSetRemoteControlUseridCallback() {
                @Override
                public void result(int code, String msg) {
                    if (callback != null) {
                        callback.onRemoteControlUseridCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * The list is passed to the service as given, signed with the universal key.
     */
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> list,
                                             OnSetRemoteControlEntranceKeysCallback callback) {
        if (mBleService != null) {
            mBleService.setRemoteControlEntranceKeys(list, ToolsUtils.hex2Bytes(mUniversalKey),new InnerSetRemoteControlEntranceKeysCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onSetRemoteControlEntranceKeysCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same as the entrance-key write, for the lift-key list.
     */
    public void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> list,
                                         OnSetRemoteControlLiftKeysCallback callback) {
        if (mBleService != null) {
            mBleService.setRemoteControlLiftKeys(list, ToolsUtils.hex2Bytes(mUniversalKey),new InnerSetRemoteControlLiftKeysCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onSetRemoteControlLiftKeysCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Reads with the universal key and forwards the code, message and userid unchanged.
     */
    public void readRemoteControlUserid(final OnReadRemoteControlUseridCallback callback) {
        if (mBleService != null) {
            mBleService.readRemoteControlUserid(ToolsUtils.hex2Bytes(mUniversalKey),new InnerReadRemoteControlUseridCallback() {
                @Override
                public void innerReadRemoteControlUseridCallback(int code, String msg, int userid) {
                    if (callback != null) {
                        callback.onReadRemoteControlUseridCallback(code, msg, userid);
                    }
                }
            });
        }
    }

    /**
     * Forwards the lock's entrance-key list unchanged, on failure as well.
     */
    public void readRemoteControlEntranceKeys(final OnReadRemoteControlEntranceKeysCallback callback) {
        if (mBleService != null) {
            mBleService.readRemoteControlEntranceKeys(ToolsUtils.hex2Bytes(mUniversalKey),new InnerReadRemoteControlEntranceKeysCallback() {
                @Override
                public void onResult(int code, String msg,
                                     List<RemoteControlEntranceKeyBean> remoteControlEntranceKeyBeanList) {
                    if (callback != null) {
                        callback.onReadRemoteControlEntranceKeysCallback(code, msg,
                                remoteControlEntranceKeyBeanList);
                    }
                }
            });
        }
    }

    /**
     * Forwards the lock's lift-key list unchanged, on failure as well.
     */
    public void readRemoteControlLiftKeys(final OnReadRemoteControlLiftKeysCallback callback) {
        if (mBleService != null) {
            mBleService.readRemoteControlLiftKeys(ToolsUtils.hex2Bytes(mUniversalKey),new InnerReadRemoteControlLiftKeysCallback() {
                @Override
                public void onResult(int code, String msg, List<RmeoteControlLiftKeyBean> rmeoteControlLiftKeyBeanList) {
                    if (callback != null) {
                        callback.onReadRemoteControlLiftKeysCallback(code, msg,
                                rmeoteControlLiftKeyBeanList);
                    }
                }
            });
        }
    }

    /**
     * The "Lc" variant signs with the universal key; setDisconnectRemoteControlRssiThreshold sends
     * the same command with the default credential.
     */
    public void setLcDisconnectRemoteControlRssiThreshold(int value,
                                                          final OnDisconnectRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDisconnectRemoteControlRssiThreshold(value,ToolsUtils.hex2Bytes(mUniversalKey),new InnerDisconnectRemoteControlRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Signs with SunConstant.BIND_DEVICE_PSD, so it does not need getUniversalKey.
     */
    public void setDisconnectRemoteControlRssiThreshold(int value,
                                                        final OnDisconnectRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDisconnectRemoteControlRssiThreshold(value,SunConstant.BIND_DEVICE_PSD,new InnerDisconnectRemoteControlRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Signs with the universal key; value is passed through unchanged.
     */
    public void setDisconnectLiftCallerRssiThreshold(int value,
                                                     final OnDisconnectLiftCallerRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDisconnectLiftCallerRssiThreshold(value,ToolsUtils.hex2Bytes(mUniversalKey),new InnerDisconnectLiftCallerRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Signs with the default credential SunConstant.BIND_DEVICE_PSD.
     */
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int value,
                                                                    final OnDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDisconnectLiftControllerReadingHeadRssiThreshold(value,SunConstant.BIND_DEVICE_PSD,new InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Signs with the default credential SunConstant.BIND_DEVICE_PSD.
     */
    public void setLiftControllerReadingHeadRssiThreshold(int value,
                                                          final OnLiftControllerReadingHeadRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setLiftControllerReadingHeadRssiThreshold(value,SunConstant.BIND_DEVICE_PSD,new InnerLiftControllerReadingHeadRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Default-credential counterpart of setLcDiscoverRemoteControlRssiThreshold.
     */
    public void setDiscoverRemoteControlRssiThreshold(int value,
                                                      final OnDiscoverRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDiscoverRemoteControlRssiThreshold(value,SunConstant.BIND_DEVICE_PSD,new InnerDiscoverRemoteControlRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same command as setDiscoverRemoteControlRssiThreshold, signed with the universal key.
     */
    public void setLcDiscoverRemoteControlRssiThreshold(int value,
                                                        final OnDiscoverRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDiscoverRemoteControlRssiThreshold(value,ToolsUtils.hex2Bytes(mUniversalKey),new InnerDiscoverRemoteControlRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Signs with the universal key; value is passed through unchanged.
     */
    public void setDiscoverLiftCallerRssiThreshold(int value,
                                                   final OnDiscoverLiftCallerRssiThresholdCallback callback) {
        if (mBleService != null) {
            mBleService.setDiscoverLiftCallerRssiThreshold(value,ToolsUtils.hex2Bytes(mUniversalKey),new InnerDiscoverLiftCallerRssiThresholdCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Universal-key read; readFloorGroupId sends the same read with the default credential.
     */
    public void readGroupId(final OnReadGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.readGroupId(ToolsUtils.hex2Bytes(mUniversalKey),new InnerReadGroupIdCallback() {
                @Override
                public void readGroupIdCallback(int code, String msg, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(code, msg, groupId);
                    }
                }
            });
        }
    }

    /**
     * The "Floor" variants sign with SunConstant.BIND_DEVICE_PSD instead of the universal key.
     */
    public void readFloorGroupId(final OnReadGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.readGroupId(SunConstant.BIND_DEVICE_PSD,new InnerReadGroupIdCallback() {
                @Override
                public void readGroupIdCallback(int code, String msg, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(code, msg, groupId);
                    }
                }
            });
        }
    }

    /**
     * Writes groupid with the universal key; setFloorGroupId is its default-credential twin.
     */
    public void setGroupId(int groupid, final OnSetGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.setGroupId(groupid,ToolsUtils.hex2Bytes(mUniversalKey),new InnerGroupIdCallback() {
                @Override
                public void groupIdCallback(int code, String msg) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same write as setGroupId, signed with the default credential.
     */
    public void setFloorGroupId(int groupid, final OnSetGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.setGroupId(groupid,SunConstant.BIND_DEVICE_PSD,new InnerGroupIdCallback() {
                @Override
                public void groupIdCallback(int code, String msg) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Universal-key read of the device group id.
     */
    public void readDeviceGroupId(final OnReadDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.readDeviceGroupId(ToolsUtils.hex2Bytes(mUniversalKey),new InnerReadDeviceGroupCallback() {
                @Override
                public void readDeviceGroup(int code, String msg, int deviceId) {
                    if (callback != null) {
                        callback.readDeviceGroupId(code, msg, deviceId);
                    }
                }
            });
        }
    }

    /**
     * Same read as readDeviceGroupId, signed with the default credential.
     */
    public void readFloorDeviceGroupId(final OnReadDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.readDeviceGroupId(SunConstant.BIND_DEVICE_PSD,new InnerReadDeviceGroupCallback() {
                @Override
                public void readDeviceGroup(int code, String msg, int deviceId) {
                    if (callback != null) {
                        callback.readDeviceGroupId(code, msg, deviceId);
                    }
                }
            });
        }
    }

    /**
     * Writes groupId with the universal key.
     */
    public void setDeviceGroupId(int groupId, final OnSetDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.setDeviceGroupId(groupId,ToolsUtils.hex2Bytes(mUniversalKey),new InnerDeviceGroupIdCallback() {
                @Override
                public void deviceGroupIdCallback(int code, String msg) {
                    if (callback != null) {
                        callback.OnSetDeviceGroupIdCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Same write as setDeviceGroupId, signed with the default credential.
     */
    public void setFloorDeviceGroupId(int groupId, final OnSetDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.setDeviceGroupId(groupId,SunConstant.BIND_DEVICE_PSD,new InnerDeviceGroupIdCallback() {
                @Override
                public void deviceGroupIdCallback(int code, String msg) {
                    if (callback != null) {
                        callback.OnSetDeviceGroupIdCallback(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Writes sectorNumber with the universal key; readFirstSectorNumber reads it back.
     */
    public void setFirstSectorNumber(int sectorNumber, final OnFirstSectorNumberCallback callback) {
        if (mBleService != null) {
            mBleService.setFirstSectorNumber(sectorNumber,ToolsUtils.hex2Bytes(mUniversalKey),new InnerFirstSectorNumberCallback() {
                @Override
                public void firstSectorNumberCallback(int code, String msg, int sectorNumber) {
                    if (callback != null) {
                        callback.onFirstSectorNumberCallback(code, msg, sectorNumber);
                    }
                }
            });
        }
    }

    /**
     * On failure the threshold is reported as -1; callback must be non-null.
     */
    public void setLiftControllerRSSIThreshold(int value,
                                               final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (mBleService != null) {
            mBleService.setLiftControllerRSSIThreshold(value,ToolsUtils.hex2Bytes(mUniversalKey),new InnerLiftControllerRSSIThresholdCallback() {
                @Override
                public void liftControllerRSSIThresholdCallback(int errorCode, String errorInfo,
                                                                int rssiThreshold) {
                    if (0 == errorCode) {
                        callback.onLiftControllerRSSIThresholdChanged(
                                0,
                                GetErrorStringUtils.getErrorMsg(0),
                                rssiThreshold
                        );
                    } else {
                        callback.onLiftControllerRSSIThresholdChanged(errorCode, errorInfo, -1);
                    }
                }
            });
        }
    }

    /**
     * On failure the duration is reported as -1; callback must be non-null.
     */
    public void setLiftControllerOpenDuration(int openDuration, final OnOpenDurationChangedCallback callback) {
        if (mBleService != null) {
            mBleService.setLiftControllerOpenDuration(openDuration,ToolsUtils.hex2Bytes(mUniversalKey),new InnerOpenFloorDurationCallback() {
                @Override
                public void openFloorDurationCallback(int errorCode, String errorInfo, int duration) {
                    if (0 == errorCode) {
                        callback.onOpenDurationChanged(0, GetErrorStringUtils.getErrorMsg(0), duration);
                    } else {
                        callback.onOpenDurationChanged(errorCode, errorInfo, -1);
                    }
                }
            });
        }
    }

    /**
     * Same mapping as the write: the lock's duration on success, -1 on failure.
     */
    public void readLiftControllerOpenDuration(final OnOpenDurationChangedCallback callback) {
        if (mBleService != null) {
            mBleService.readLiftControllerOpenDuration(ToolsUtils.hex2Bytes(mUniversalKey),new InnerOpenFloorDurationCallback() {
                @Override
                public void openFloorDurationCallback(int errorCode, String errorInfo, int duration) {
                    if (0 == errorCode) {
                        callback.onOpenDurationChanged(0, GetErrorStringUtils.getErrorMsg(0), duration);
                    } else {
                        callback.onOpenDurationChanged(errorCode, errorInfo, -1);
                    }
                }
            });
        }
    }

    /**
     * Converts localId from hex and passes it as the key argument; no stored LocalKey is
     * consulted.
     */
    public void messageConfirm(final String localId, final OnMessageConfirmCallback confirmCallback) {
        if (mBleService != null) {
            mBleService.messageConfirm(ToolsUtils.hex2Bytes(localId),new InnerMessageConfirmCallback() {
                @Override
                public void messageConfirmCallback(int errcode, String errString) {
                    if (errcode == 0) {
                        if (confirmCallback != null) {
                            confirmCallback.onMessageConfirmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        }
                    } else {
                        if (confirmCallback != null) {
                            confirmCallback.onMessageConfirmCallback(errcode, errString);
                        }
                    }
                }
            });
        }
    }

    /**
     * Signs with the default credential; numberOfFloors and startFloor are passed through and the
     * result is forwarded unchanged.
     */
    public void setLiftControllerFloors(final int numberOfFloors, final int startFloor, final OnLiftControllerFloorsCallback callback) {
        if (mBleService != null && mBleService != null) {
            mBleService.setLiftControllerFloors(numberOfFloors, startFloor,SunConstant.BIND_DEVICE_PSD,new InnerOnLiftControllerFloorsCallback() {
                @Override
                public void onResult(int code, String msg) {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            });
        }
    }
}
