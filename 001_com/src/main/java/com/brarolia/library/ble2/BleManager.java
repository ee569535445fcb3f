/*
 * Puts one facade in front of a bound BleService and an HTTP client, so apps drive locks, card
 * readers and lift controllers through plain calls that answer by callback. getInstance builds the
 * single manager and setInitCallback binds the service. When the connection arrives the service is
 * stored, initSuccess fires and a scan starts. Most public methods then pick a key and hand it
 * with a command to the service. The key is the per-device AES key from the KeyStore, the access
 * key from getUniversalKey, the card key from getCardReaderPublicKey, or
 * ByteConstants.DEFAULT_BYTES. Multi-step flows chain through nested callbacks (time check, then
 * command, or server call, then device write) and keep progress in shared fields, so one run of
 * each such flow should finish before the next starts.
 */
package com.brarolia.library.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brarolia.library.api.GeigerAccessCardCallback;
import com.brarolia.library.api.OnAccessLinkageFloorCallback;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnAddGatewayLogCallback;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnBatchSetDeviceGroupIdCallback;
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
import com.brarolia.library.api.OnClearReadingHeadCommunityGroupId;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.api.OnDeviceResetCallback;
import com.brarolia.library.api.OnDeviceSNCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDirectSuccessDurationCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnDoorDHCPStatusCallback;
import com.brarolia.library.api.OnDoorDeviceIPCallback;
import com.brarolia.library.api.OnDoorDeviceIPInfoCallback;
import com.brarolia.library.api.OnEleStatusCallback;
import com.brarolia.library.api.OnEnableAddGatewayCallback;
import com.brarolia.library.api.OnEnableGatewaySearchCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFirstSectorNumberCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGKOpenModeCallback;
import com.brarolia.library.api.OnGetCardReaderModeKeyCallback;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnGetDoorPwd;
import com.brarolia.library.api.OnGetFirmwareVersionCallback;
import com.brarolia.library.api.OnGetKeyCountCallback;
import com.brarolia.library.api.OnGetKeyInfoCallback;
import com.brarolia.library.api.OnGetLiftControllerFloorMode;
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
import com.brarolia.library.api.OnReadBluetoothSignalCallback;
import com.brarolia.library.api.OnReadCardCallback;
import com.brarolia.library.api.OnReadDeviceGroupIdCallback;
import com.brarolia.library.api.OnReadFirstSectorNumberCallback;
import com.brarolia.library.api.OnReadGroupIdCallback;
import com.brarolia.library.api.OnReadLiftControllerTimeCallback;
import com.brarolia.library.api.OnReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlUseridCallback;
import com.brarolia.library.api.OnRestartDeviceCallback;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.api.OnSetBluetoothSignalCallback;
import com.brarolia.library.api.OnSetBluetoothStateListener;
import com.brarolia.library.api.OnSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnSetDoorPwd;
import com.brarolia.library.api.OnSetGroupIdCallback;
import com.brarolia.library.api.OnSetLiftControllerFloorModeCallback;
import com.brarolia.library.api.OnSetOpenFloorPeriod;
import com.brarolia.library.api.OnSetOpenFloorTimeQuantum;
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
import com.brarolia.library.common.ByteConstants;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.GetCardReaderModeKeyResponse;
import com.brarolia.library.http.model.GetCardReaderPublicKeyResponse;
import com.brarolia.library.http.model.GetEntranceGuardCardIDResponse;
import com.brarolia.library.http.model.GetManyEntranceUniqueIdResponse;
import com.brarolia.library.http.model.GetRoomIdByCipherIdResponse;
import com.brarolia.library.http.model.GetUniversalKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.DeviceLog;
import com.brarolia.library.module.ISNfcV2Key;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import com.brarolia.library.network.HttpApi;
import com.brarolia.library.network.HttpApiImpl;
import com.brarolia.library.api.callback.ResultCallback;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;
import com.brarolia.library.utils.IntArrayUtils;
import com.brarolia.library.utils.KeyStore;
import com.brarolia.library.utils.KeyStoreImpl;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SDK工具类。
 */
public class BleManager {

    /**
     * The single process-wide manager, built lazily by getInstance; once it exists, later
     * getInstance arguments are ignored, including a different baseUrl.
     */
    private static BleManager instance;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and unbindBleService. While
     * it is null, most methods below return without calling their callback, so callers must wait
     * for initSuccess before issuing commands.
     */
    private BleService bleService;
    /**
     * True from the moment bindBleService asks for a binding until unbindBleService runs; it
     * records the request, not whether the connection has arrived yet.
     */
    private boolean serviceBound;
    /**
     * Receives initSuccess when the service connects; replaced by every setInitCallback call.
     */
    private InitListener initCallback;
    /**
     * Hex AES key from getCardReaderPublicKey; null until that call succeeds. Card commands
     * convert it with ByteUtils2.hexToBytes on every use, so a new value takes effect on the next
     * command.
     */
    private String cardKeyHex;
    /**
     * Room id stored by getCardReaderPublicKey and sent with addCard.
     */
    private String roomId;
    /**
     * Hex key from getUniversalKey; null until that call succeeds. Group id, lift controller,
     * blacklist, sector, door and log commands pass it through ByteUtils2.hexToBytes each time
     * they run.
     */
    private String accessKeyHex;
    /**
     * Starts as an empty array and is replaced only through setCardKeyBytes. getCardStatus and
     * clearCard send whatever it holds.
     */
    private byte[] cardKeyBytes = new byte[0];

    /**
     * Queue of entrance unique ids filled by addCard and drained front first by writeNextCard; it
     * is empty after a run that ends in success or failure.
     */
    private final ArrayList<String> cardDataList = new ArrayList<>();
    /**
     * Index bytes for addCardV2, kept in step with cardChunkList: entry n of one belongs with
     * entry n of the other, and sendCardChunk removes both heads together.
     */
    private final ArrayList<Byte> cardIndexList = new ArrayList<>();
    /**
     * Twelve-byte payloads matching cardIndexList one for one; both lists must stay the same
     * length for sendCardChunk to pair them correctly.
     */
    private final ArrayList<byte[]> cardChunkList = new ArrayList<>();

    /**
     * Binding callbacks for BleService; kept in a field because the same object must be passed to
     * bindService and later to unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to BleService.LocalBinder works because the service is bound in-process;
            // any other binder type would throw ClassCastException here.
            bleService = ((BleService.LocalBinder) service).getService();
            if (initCallback != null) {
                // initSuccess is reported before the scan is started, so a listener registered
                // inside initSuccess (for example setOnFoundDeviceListener) is in place when the
                // first results come.
                initCallback.initSuccess();
            }
            // startBleScan only scans when the service reports itself ready; otherwise this
            // connection starts no scan and the caller must start one later.
            startBleScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process stops unexpectedly, not on an explicit
            // unbind; serviceBound stays true so unbindBleService still releases the binding.
            bleService = null;
        }
    };

    /**
     * Device slot number for the next setDeviceGroupId in a batch; starts at 1 and moves by one
     * per success, reset by batchSetDeviceGroupIdPublic.
     */
    private int groupIndex = 1;
    /**
     * Position in the groupIds array of the running batch; reset to 0 by
     * batchSetDeviceGroupIdPublic and advanced once per successful write.
     */
    private int batchPosition = 0;

    /**
     * Outer counter of readCardV2, running 0 to 2; reset to 0 when a read completes or fails.
     */
    private int readOffset = 0;
    /**
     * Inner counter of readCardV2, running 1 to 4; each time it passes 4 it falls back to 1 and
     * readOffset moves on, giving 3 × 4 = 12 reads per card.
     */
    private int readSectorIndex = 1;
    /**
     * 144 bytes is 12 × 12, the size addCardV2 splits a key into; ByteBuffer.put throws
     * BufferOverflowException if the reads of one card return more than 144 bytes in total.
     */
    private ByteBuffer cardBuffer = ByteBuffer.allocate(144);
    /**
     * Held for the life of the singleton; used to bind the service and passed to every HTTP call.
     */
    private Context context;
    /**
     * Server client built from baseUrl in the constructor; used by the admin, card, key and login
     * flows.
     */
    private HttpApi httpClient;
    /**
     * Stores local keys; device commands look entries up by Bluetooth address, the lock log
     * methods by lock MAC.
     */
    private KeyStore keyStore;

    /**
     * Private so that instances come only from getInstance; HTTP client and key store are both
     * created here from the same context.
     */
    private BleManager(Context context, String baseUrl) {
        this.context = context;
        httpClient = new HttpApiImpl(context, baseUrl);
        keyStore = new KeyStoreImpl(context);
    }

    /**
     * Static accessors that take the manager as argument; the anonymous callbacks below read and
     * change the manager's state through them, using BleManager.this, instead of touching the
     * fields directly.
     */
    public static BleService getBleService(BleManager manager) {
        return manager.bleService;
    }

    public static InitListener getInitCallback(BleManager manager) {
        return manager.initCallback;
    }

    /**
     * Post-increment: returns the old position and moves the field forward; the batch flow calls
     * it only for the side effect.
     */
    public static int nextBatchPosition(BleManager manager) {
        return manager.batchPosition++;
    }

    /**
     * Returns the live list, not a copy, so removals made through it change the queue
     * sendCardChunk reads next.
     */
    public static ArrayList getCardIndexList(BleManager manager) {
        return manager.cardIndexList;
    }

    public static ArrayList getCardChunkList(BleManager manager) {
        return manager.cardChunkList;
    }

    /**
     * Returns the current buffer; readCardV2 replaces the field after each finished or failed
     * read, so a reference taken earlier keeps the old buffer.
     */
    public static ByteBuffer getCardBuffer(BleManager manager) {
        return manager.cardBuffer;
    }

    public static int getReadSectorIndex(BleManager manager) {
        return manager.readSectorIndex;
    }

    /**
     * Returns the value before incrementing; readCardV2 ignores it and checks the new value with
     * getReadSectorIndex afterwards.
     */
    public static int nextReadSectorIndex(BleManager manager) {
        return manager.readSectorIndex++;
    }

    public static int getReadOffset(BleManager manager) {
        return manager.readOffset;
    }

    /**
     * Same post-increment pattern as nextReadSectorIndex, used when the sector counter wraps.
     */
    public static int nextReadOffset(BleManager manager) {
        return manager.readOffset++;
    }

    public static Context getContext(BleManager manager) {
        return manager.context;
    }

    public static HttpApi getHttpClient(BleManager manager) {
        return manager.httpClient;
    }

    public static String getCardKeyHex(BleManager manager) {
        return manager.cardKeyHex;
    }

    public static String getRoomId(BleManager manager) {
        return manager.roomId;
    }

    public static ArrayList getCardDataList(BleManager manager) {
        return manager.cardDataList;
    }

    public static String getAccessKeyHex(BleManager manager) {
        return manager.accessKeyHex;
    }

    /**
     * Post-increment of the batch slot counter; a batch of three ids that all succeed ends with
     * groupIndex at 4.
     */
    public static int nextGroupIndex(BleManager manager) {
        return manager.groupIndex++;
    }

    /**
     * Setters here store the value and return it unchanged, so a call can be used in an
     * expression.
     */
    public static BleService setBleService(BleManager manager, BleService service) {
        manager.bleService = service;
        return service;
    }

    public static int setReadOffset(BleManager manager, int offset) {
        manager.readOffset = offset;
        return offset;
    }

    public static String setAccessKeyHex(BleManager manager, String accessKeyHex) {
        manager.accessKeyHex = accessKeyHex;
        return accessKeyHex;
    }

    /**
     * Continues a running batch without resetting counters, unlike batchSetDeviceGroupIdPublic;
     * called after each successful write to move to the next id.
     */
    public static void batchSetDeviceGroupId(BleManager manager, int[] groupIds, OnBatchSetDeviceGroupIdCallback callback) {
        manager.setDeviceGroupIdBatch(groupIds, callback);
    }

    public static String setRoomId(BleManager manager, String roomId) {
        manager.roomId = roomId;
        return roomId;
    }

    /**
     * Continues an addCardV2 run by sending the new head of the chunk queues.
     */
    public static void sendNextCardChunk(BleManager manager, OnAddCardCallback callback) {
        manager.sendCardChunk(callback);
    }

    public static int setReadSectorIndex(BleManager manager, int index) {
        manager.readSectorIndex = index;
        return index;
    }

    public static String setCardKeyHex(BleManager manager, String cardKeyHex) {
        manager.cardKeyHex = cardKeyHex;
        return cardKeyHex;
    }

    /**
     * The only way to replace cardKeyBytes; cardStatus and clearCard send whatever array is stored
     * here.
     */
    public static byte[] setCardKeyBytes(BleManager manager, byte[] cardKeyBytes) {
        manager.cardKeyBytes = cardKeyBytes;
        return cardKeyBytes;
    }

    /**
     * The first call builds the manager from its arguments; every later call returns that same
     * manager and ignores both arguments.
     */
    public static BleManager getInstance(Context applicationContext, String baseUrl) {
        if (instance == null) {
            instance = new BleManager(applicationContext, baseUrl);
        }
        return instance;
    }

    /**
     * Binds only while no service is stored; a call after the connection arrived just swaps the
     * listener, and initSuccess does not fire again for it.
     */
    public void setInitCallback(InitListener callback) {
        initCallback = callback;
        if (bleService == null) {
            bindBleService();
        }
    }

    /**
     * BIND_AUTO_CREATE starts BleService if it is not running; the boolean result of bindService
     * is not checked, so serviceBound becomes true even if binding could not start.
     */
    private void bindBleService() {
        Intent bindIntent = new Intent(context, BleService.class);
        context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    public boolean isBleConnected() {
        // False until the service connects; after that the service decides what counts as
        // connected.
        return bleService != null && bleService.isConnected();
    }

    public boolean isAdvertising() {
        return bleService != null && bleService.isAdvertising();
    }

    /**
     * Reports false while unbound; startBleScan uses the same readiness test before scanning.
     */
    public boolean isBleReady() {
        if (bleService != null) {
            return bleService.isReady();
        }
        return false;
    }

    public boolean isKeyStoreEmpty() {
        // Delegates to the key store; no service is needed.
        return keyStore.isEmpty();
    }

    /**
     * 开始扫描设备。
     */
    public void startBleScan() {
        // Silently does nothing when the service is missing or not ready, so a caller that needs a
        // scan should check isBleReady first.
        if (bleService != null && bleService.isReady()) {
            bleService.startScan();
        }
    }

    /**
     * 停止扫描。
     */
    public void stopScanDevice() {
        // Safe to call before binding; it becomes a no-op.
        if (bleService != null) {
            bleService.stopScan();
        }
    }

    public void stopAdvertising() {
        if (bleService != null) {
            bleService.stopAdvertising();
        }
    }

    /**
     * Delegates without a device argument; which device is used is left to the service.
     */
    public void connectBle() {
        if (bleService != null) {
            bleService.connectBle();
        }
    }

    /**
     * 注销服务。
     */
    public void unbindBleService() {
        if (serviceBound) {
            // Unbinds whenever a binding was requested, even before the service connects.
            // bleService is cleared here because onServiceDisconnected is not called for an
            // explicit unbind.
            context.unbindService(serviceConnection);
            serviceBound = false;
            bleService = null;
        }
    }

    /**
     * Delegates to the key store and needs no bound service.
     */
    public ArrayList<LocalKey> getLocalKeys() {
        return keyStore.getLocalKeys();
    }

    /**
     * Hands the whole list to the key store to save.
     */
    public void updateLocalKey(ArrayList<LocalKey> keys) {
        keyStore.saveLocalKeys(keys);
    }

    /**
     * Delegates to keyStore.setKey with the given key string.
     */
    public void deleteLocalKey(String key) {
        keyStore.setKey(key);
    }

    /**
     * Delegates to keyStore.clear; after it, every key-checked command reports its no-key status
     * until keys are saved again.
     */
    public void clearKeyStore() {
        keyStore.clear();
    }

    /**
     * Registers nothing while unbound, so this must be called after initSuccess; the callback is
     * checked for null on each found device, not at registration.
     */
    public void setOnFoundDeviceListener(final OnFoundDeviceListener callback) {
        if (bleService != null) {
            bleService.setFoundDeviceListener(new FoundDeviceListener() {
                @Override
                public void foundDevice(Device device) {
                    if (callback != null) {
                        callback.foundDevice(device);
                    }
                }
            });
        }
    }

    /**
     * Same registration rule as setOnFoundDeviceListener: only effective once the service is
     * connected.
     */
    public void setOnDeviceScanFailedCallback(final OnDeviceScanFailedCallback callback) {
        if (bleService != null) {
            bleService.setDeviceScanFailedListener(new DeviceScanFailedCallback() {
                @Override
                public void deviceScanFailed(int status) {
                    if (callback != null) {
                        callback.deviceScanFailed(status);
                    }
                }
            });
        }
    }

    /**
     * On success the Device passed in is reported, not the BluetoothDevice the service delivers;
     * the callback is used without a null check, so one must be supplied.
     */
    public void connectDevice(final Device device, long timeout, final OnConnectCallback callback) {
        if (bleService != null) {
            bleService.connect(device, timeout, new BluetoothDeviceListener() {
                @Override
                public void onBluetoothDevice(BluetoothDevice bluetoothDevice) {
                    callback.connectSuccess(device);
                }

                @Override
                public void connectError(int status, String error) {
                    callback.connectError(status, error);
                }
            });
        }
    }

    /**
     * 连接设备之前先经过key的校验。
     */
    public void connectDeviceWithKeyCheck(final Device device, long timeout, final OnConnectCallback callback) {
        // The key is looked up before the service is checked. A stored key in state 1 or 2 fails
        // with -94 at once, while a device with no stored key may still connect.
        LocalKey localKey = keyStore.getLocalKey(device.getBluetoothDevice().getAddress());
        if (localKey != null && (localKey.getState() == 1 || localKey.getState() == 2)) {
            callback.connectError(-94, ByteUtils.errorMessage(-94));
            return;
        }
        if (bleService != null) {
            bleService.connect(device, timeout, new BluetoothDeviceListener() {
                @Override
                public void onBluetoothDevice(BluetoothDevice bluetoothDevice) {
                    callback.connectSuccess(device);
                }

                @Override
                public void connectError(int status, String error) {
                    callback.connectError(status, error);
                }
            });
        }
    }

    /**
     * Forwards the device to the service; no key check is made.
     */
    public void disconnectDevice(Device device) {
        if (bleService != null) {
            bleService.disconnect(device);
        }
    }

    /**
     * The callback is invoked without a null check on every disconnect the service reports,
     * passing its values through unchanged.
     */
    public void setOnDisconnectCallback(final OnDisconnectCallback callback) {
        if (bleService != null) {
            bleService.setDisconnectListener(new DeviceDisconnectListener() {
                @Override
                public void disconnect(Device device, int disonnect, int reason) {
                    callback.disconnect(device, disonnect, reason);
                }
            });
        }
    }

    /**
     * Registers a forwarder for the service's Bluetooth state notices; effective only when the
     * service is bound.
     */
    public void setOnBluetoothStateCallback(final OnSetBluetoothStateListener callback) {
        if (bleService != null) {
            bleService.setBluetoothStateListener(new NotifyCallback() {
                @Override
                public void onNotify(int status, String error) {
                    callback.onBluetoothState(status, error);
                }
            });
        }
    }

    /**
     * Unlocks with the key stored for the device's Bluetooth address. A device needing time runs
     * calibrate, unlock, confirm in that order; other devices run unlock, confirm, then calibrate
     * in the background. Nothing happens, and the callback is not called, when the service or
     * device is null.
     */
    public void userUnlock(String password, Device device, final OnUserUnlockCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            final LocalKey localKey = keyStore.getLocalKey(address);
            // A key in state 1 or 2 is treated like a missing key and reported as -92 in the else
            // branch below.
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                // When the device asks for its clock to be set, calibration must succeed before
                // the unlock is even sent; a failed calibration is reported with value -1.
                if (device.isNeedSettingTime() == 1) {
                    bleService.calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                        @Override
                        public void calibrateTime(int status, String error) {
                            if (status == 0) {
                                // The service is read through the static accessor inside the
                                // callback, so the field's value at that moment is used, not the
                                // value when userUnlock started.
                                getBleService(BleManager.this).unlock(localKey.getUserPWD(), localKey.getStartDate(),
                                        localKey.getEndDate(), 0, localKey.getAesKey(), new PositionCallback() {
                                    @Override
                                    public void onPosition(int unlockStatus, String unlockError, final int unlockValue) {
                                        if (unlockStatus == 0) {
                                            getBleService(BleManager.this).confirmUnlock(localKey.getAesKey(), new LimitCallback() {
                                                @Override
                                                public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                                    if (callback != null) {
                                                        // Once unlock succeeds the result is 0 whatever
                                                        // confirmUnlock returns; only its value is used, and
                                                        // -1 means "use the unlock value", so unlock 3 with
                                                        // confirm -1 reports 3 and confirm 5 reports 5.
                                                        callback.OnUserUnlockCallback(0, ByteUtils.errorMessage(0),
                                                                confirmValue == -1 ? unlockValue : confirmValue);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (callback != null) {
                                                // Unlock failed: its status and message are passed
                                                // on and the value is -1.
                                                callback.OnUserUnlockCallback(unlockStatus, unlockError, -1);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.OnUserUnlockCallback(status, error, -1);
                                }
                            }
                        }
                    });
                } else {
                    // Devices that do not ask for time are unlocked first; calibration is only
                    // issued after confirmation.
                    bleService.unlock(localKey.getUserPWD(), localKey.getStartDate(), localKey.getEndDate(), 0,
                            localKey.getAesKey(), new PositionCallback() {
                        @Override
                        public void onPosition(int status, String error, final int unlockValue) {
                            if (status == 0) {
                                getBleService(BleManager.this).confirmUnlock(localKey.getAesKey(), new LimitCallback() {
                                    @Override
                                    public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                        // Calibration is fired and the unlock result is reported
                                        // right away below, without waiting for the calibration
                                        // answer.
                                        getBleService(BleManager.this).calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                                            @Override
                                            public void calibrateTime(int calibrateStatus, String calibrateError) {
                                                // 开锁后顺带校时，结果不处理
                                            }
                                        });
                                        if (callback != null) {
                                            callback.OnUserUnlockCallback(0, ByteUtils.errorMessage(0),
                                                    confirmValue == -1 ? unlockValue : confirmValue);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.OnUserUnlockCallback(status, error, -1);
                                }
                            }
                        }
                    });
                }
            } else {
                // Missing or rejected key: reports -92 with value 0; this call is made without
                // checking the callback for null.
                callback.OnUserUnlockCallback(-92, ByteUtils.errorMessage(-92), 0);
            }
        }
    }

    /**
     * Test path that unlocks with a caller-given hex key, skipping the key store and its state
     * check; the device must not be null because it is read at once.
     */
    public void testUserUnlock(String aesKeyHex, Device device, final OnUserUnlockCallback callback) {
        if (bleService == null) {
            return;
        }
        final byte[] aesKey = ByteUtils2.hexToBytes(aesKeyHex);
        // Same ordering rule as userUnlock: calibrate first when the device needs time, otherwise
        // unlock and confirm before calibrating.
        if (device.isNeedSettingTime() == 1) {
            bleService.calibrateTime(aesKey, new TimeCalibrationListener() {
                @Override
                public void calibrateTime(int status, String error) {
                    if (status == 0) {
                        // unlockWithKey takes only the AES key, where userUnlock also sends the
                        // stored password and validity dates.
                        getBleService(BleManager.this).unlockWithKey(aesKey, new PositionCallback() {
                            @Override
                            public void onPosition(int unlockStatus, String unlockError, final int unlockValue) {
                                if (unlockStatus == 0) {
                                    getBleService(BleManager.this).confirmUnlock(aesKey, new LimitCallback() {
                                        @Override
                                        public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                            if (callback != null) {
                                                // Value choice as in userUnlock: the confirm value
                                                // unless it is -1, then the unlock value.
                                                callback.OnUserUnlockCallback(0, ByteUtils.errorMessage(0),
                                                        confirmValue == -1 ? unlockValue : confirmValue);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.OnUserUnlockCallback(unlockStatus, unlockError, -1);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnUserUnlockCallback(status, error, -1);
                        }
                    }
                }
            });
        } else {
            bleService.unlockWithKey(aesKey, new PositionCallback() {
                @Override
                public void onPosition(int status, String error, final int unlockValue) {
                    if (status == 0) {
                        getBleService(BleManager.this).confirmUnlock(aesKey, new LimitCallback() {
                            @Override
                            public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                // Calibration is started after confirmation and its outcome is
                                // discarded; the unlock result is reported without waiting for it.
                                getBleService(BleManager.this).calibrateTime(aesKey, new TimeCalibrationListener() {
                                    @Override
                                    public void calibrateTime(int calibrateStatus, String calibrateError) {
                                        // 开锁后顺带校时，结果不处理
                                    }
                                });
                                if (callback != null) {
                                    callback.OnUserUnlockCallback(0, ByteUtils.errorMessage(0),
                                            confirmValue == -1 ? unlockValue : confirmValue);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnUserUnlockCallback(status, error, -1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Drives the park lock with switchParkLock, using the same key lookup, calibration order and
     * result rules as userUnlock.
     */
    public void userParkUnlock(String password, Device device, final OnUserOptParkLockCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            final LocalKey localKey = keyStore.getLocalKey(address);
            // Keys in state 1 or 2 fail like a missing key, reported as -92 with value 0.
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                if (device.isNeedSettingTime() == 1) {
                    bleService.calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                        @Override
                        public void calibrateTime(int status, String error) {
                            if (status == 0) {
                                // Password, start and end dates come from the stored key, not from
                                // the password parameter.
                                getBleService(BleManager.this).switchParkLock(localKey.getUserPWD(), localKey.getStartDate(),
                                        localKey.getEndDate(), 0, localKey.getAesKey(), new VolumeCallback() {
                                    @Override
                                    public void onVolume(int lockStatus, String lockError, final int lockValue) {
                                        if (lockStatus == 0) {
                                            getBleService(BleManager.this).confirmUnlock(localKey.getAesKey(), new LimitCallback() {
                                                @Override
                                                public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                                    if (callback != null) {
                                                        // Reports 0 on success with the confirm value, or
                                                        // the lock value when confirm returns -1.
                                                        callback.userOptParkLockCallback(0, ByteUtils.errorMessage(0),
                                                                confirmValue == -1 ? lockValue : confirmValue);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (callback != null) {
                                                callback.userOptParkLockCallback(lockStatus, lockError, -1);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.userOptParkLockCallback(status, error, -1);
                                }
                            }
                        }
                    });
                } else {
                    // Devices that need no time setting go straight to switchParkLock; calibration
                    // follows confirmation.
                    bleService.switchParkLock(localKey.getUserPWD(), localKey.getStartDate(), localKey.getEndDate(), 0,
                            localKey.getAesKey(), new VolumeCallback() {
                        @Override
                        public void onVolume(int status, String error, final int lockValue) {
                            if (status == 0) {
                                getBleService(BleManager.this).confirmUnlock(localKey.getAesKey(), new LimitCallback() {
                                    @Override
                                    public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                        // Calibration after a successful operation; its answer is
                                        // not awaited before the callback below runs.
                                        getBleService(BleManager.this).calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                                            @Override
                                            public void calibrateTime(int calibrateStatus, String calibrateError) {
                                                // 操作后顺带校时，结果不处理
                                            }
                                        });
                                        if (callback != null) {
                                            callback.userOptParkLockCallback(0, ByteUtils.errorMessage(0),
                                                    confirmValue == -1 ? lockValue : confirmValue);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.userOptParkLockCallback(status, error, -1);
                                }
                            }
                        }
                    });
                }
            } else {
                callback.userOptParkLockCallback(-92, ByteUtils.errorMessage(-92), 0);
            }
        }
    }

    /**
     * Runs optParkLock with the flow of userParkUnlock.
     */
    public void userParkLock(String password, Device device, final OnUserOptParkLockCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            final LocalKey localKey = keyStore.getLocalKey(address);
            // Same flow as userParkUnlock, but the device command is optParkLock.
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                if (device.isNeedSettingTime() == 1) {
                    bleService.calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                        @Override
                        public void calibrateTime(int status, String error) {
                            if (status == 0) {
                                getBleService(BleManager.this).optParkLock(localKey.getUserPWD(), localKey.getStartDate(),
                                        localKey.getEndDate(), 0, localKey.getAesKey(), new VolumeCallback() {
                                    @Override
                                    public void onVolume(int lockStatus, String lockError, final int lockValue) {
                                        if (lockStatus == 0) {
                                            getBleService(BleManager.this).confirmUnlock(localKey.getAesKey(), new LimitCallback() {
                                                @Override
                                                public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                                    if (callback != null) {
                                                        // Success value: the confirm value, or the lock
                                                        // value when confirm returns -1.
                                                        callback.userOptParkLockCallback(0, ByteUtils.errorMessage(0),
                                                                confirmValue == -1 ? lockValue : confirmValue);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (callback != null) {
                                                callback.userOptParkLockCallback(lockStatus, lockError, -1);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.userOptParkLockCallback(status, error, -1);
                                }
                            }
                        }
                    });
                } else {
                    // No time setting needed: operate first, confirm, then calibrate in the
                    // background.
                    bleService.optParkLock(localKey.getUserPWD(), localKey.getStartDate(), localKey.getEndDate(), 0,
                            localKey.getAesKey(), new VolumeCallback() {
                        @Override
                        public void onVolume(int status, String error, final int lockValue) {
                            if (status == 0) {
                                    getBleService(BleManager.this).confirmUnlock(localKey.getAesKey(), new LimitCallback() {
                                        @Override
                                        public void onLimit(int confirmStatus, String confirmError, int confirmValue) {
                                            // Calibration is started without waiting, as in the
                                            // other lock flows.
                                            getBleService(BleManager.this).calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                                                @Override
                                                public void calibrateTime(int calibrateStatus, String calibrateError) {
                                                    // 操作后顺带校时，结果不处理
                                                }
                                            });
                                            if (callback != null) {
                                                callback.userOptParkLockCallback(0, ByteUtils.errorMessage(0),
                                                        confirmValue == -1 ? lockValue : confirmValue);
                                            }
                                        }
                                    });
                            } else {
                                if (callback != null) {
                                    // Unlike the other failure paths, this one passes the device's
                                    // lockValue instead of -1.
                                    callback.userOptParkLockCallback(status, error, lockValue);
                                }
                            }
                        }
                    });
                }
            } else {
                // Missing or rejected key: -92 with value 0, called without a null check on the
                // callback.
                callback.userOptParkLockCallback(-92, ByteUtils.errorMessage(-92), 0);
            }
        }
    }

    /**
     * Uses checkTime with an empty password and 0 under the access key from getUniversalKey, not
     * the per-device calibrateTime; the callback is called without a null check.
     */
    public void calibrateTime(final OnCalibrateTimeCallback callback) {
        if (bleService != null) {
            bleService.checkTime("", 0, ByteUtils2.hexToBytes(accessKeyHex), new TimeCalibrationListener() {
                @Override
                public void calibrateTime(int status, String error) {
                    callback.calibrateTime(status, error);
                }
            });
        }
    }

    public void calibrateTime(String storeKey, final OnCalibrateTimeCallback callback) {
        // The stored key is looked up by storeKey and its AES key is used for calibration. A
        // missing key reports -12 without contacting the device.
        LocalKey localKey = keyStore.getLocalKey(storeKey);
        if (bleService != null) {
            if (localKey == null) {
                callback.calibrateTime(-12, ByteUtils.errorMessage(-12));
                return;
            }
            // Unlike the device commands below, the key's state is not checked, so a key in state
            // 1 or 2 is still used.
            bleService.calibrateTime(localKey.getAesKey(), new TimeCalibrationListener() {
                @Override
                public void calibrateTime(int status, String error) {
                    callback.calibrateTime(status, error);
                }
            });
        }
    }

    /**
     * Server-only call, made even when the service is unbound; success passes the response data, a
     * server refusal passes its code and message with null data, and a transport error becomes
     * -88.
     */
    public void unauthorizedLogin(String personId, String cipherId, String lockMac, final OnUnauthorizedLoginCallback callback) {
        httpClient.unauthorizedLogin(context, personId, cipherId, lockMac, new ResultCallback<UnauthorizedLoginResponse>() {
            @Override
            public void onSuccess(UnauthorizedLoginResponse response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.unauthorizedLogin(0, ByteUtils.errorMessage(0), response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.unauthorizedLogin(response.getCode(), response.getMsg(), null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.unauthorizedLogin(-88, ByteUtils.errorMessage(-88), null);
                }
            }
        });
    }

    public void getRoomIdByCipherId(String personId, String cipherId, String lockMac, final OnGetRoomIdByCipherIdCallback callback) {
        // The timestamp is whole seconds: 12,345,678 ms becomes 12,345 after integer division by
        // 1000.
        httpClient.getRoomIdByCipherId(context, personId, cipherId, lockMac, System.currentTimeMillis() / 1000L,
                new ResultCallback<GetRoomIdByCipherIdResponse>() {
            @Override
            public void onSuccess(GetRoomIdByCipherIdResponse response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        // Room id and key id come from the response data; failures report empty
                        // strings for both.
                        callback.onGetRoomIdByCipherIdCallback(0, ByteUtils.errorMessage(0),
                                response.getData().getRoomId(), response.getData().getKeyId());
                    }
                } else {
                    if (callback != null) {
                        callback.onGetRoomIdByCipherIdCallback(response.getCode(), response.getMsg(), "", "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onGetRoomIdByCipherIdCallback(-88, ByteUtils.errorMessage(-88), "", "");
                }
            }
        });
    }

    /**
     * 设置门锁的开锁时长。
     *
     * @param value 开锁时长
     * @param callback {@link OnOpenLockDurationTimeCallback}
     */
    public void openLockDuration(final long value, final OnOpenLockDurationTimeCallback callback) {
        // Two-step flow: checkTime with an empty password under the access key, then
        // setOpenLockDuration with the same key; a failure at either step stops the flow and
        // reports that step's status.
        if (bleService != null) {
            String userPwd = "";
            TimeCalibrationListener onCalibrateTimeCallback = new TimeCalibrationListener() {

                @Override
                public void calibrateTime(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        // Reads the bleService field directly, so it uses whatever service is
                        // stored when the time check answers.
                        bleService.setOpenLockDuration(value, ByteUtils2.hexToBytes(accessKeyHex),
                                new ResetCallback() {
                                    @Override
                                    public void onReset(int status, String error) {
                                        if (status == 0) {
                                            Log.i("okhttp:更改开门时间:", "status为0");
                                            if (callback != null) {
                                                // Success is re-reported as 0 with the standard
                                                // message for 0 instead of the device's own text.
                                                callback.OnOpenLockDurationTimeCallback(0, ByteUtils.errorMessage(0));
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.OnOpenLockDurationTimeCallback(status, error);
                                            }
                                            Log.i("okhttp:更改开门时间:", "status为" + status);
                                        }
                                    }
                                });

                    } else {
                        if (callback != null) {
                            callback.OnOpenLockDurationTimeCallback(status, error);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }

                }
            };
            bleService.checkTime(userPwd, 0,
                    ByteUtils2.hexToBytes(accessKeyHex), onCalibrateTimeCallback);
        }
    }

    /**
     * Same two steps as openLockDuration, but the second command is changeOpenLockDuration and the
     * key is re-read through the accessor when the time check answers.
     */
    public void openLockDoorDuration(final long value, final OnOpenLockDurationTimeCallback callback) {
        if (bleService != null) {
            bleService.checkTime("", 0, ByteUtils2.hexToBytes(accessKeyHex), new TimeCalibrationListener() {
                @Override
                public void calibrateTime(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        getBleService(BleManager.this).changeOpenLockDuration(value,
                                ByteUtils2.hexToBytes(getAccessKeyHex(BleManager.this)), new ResetCallback() {
                            @Override
                            public void onReset(int resetStatus, String resetError) {
                                // Status 0 becomes the standard success message; any other status
                                // is passed on with the device's error.
                                if (resetStatus == 0) {
                                    Log.i("okhttp:更改开门时间:", "status为0");
                                    if (callback != null) {
                                        callback.OnOpenLockDurationTimeCallback(0, ByteUtils.errorMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnOpenLockDurationTimeCallback(resetStatus, resetError);
                                    }
                                    Log.i("okhttp:更改开门时间:", "status为" + resetStatus);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnOpenLockDurationTimeCallback(status, error);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    /**
     * 多组设备绑定接口。
     *
     * @param groupId 设备组Id
     * @param callback {@link OnBatchSetDeviceGroupIdCallback}
     */
    public void batchSetDeviceGroupIdPublic(int[] groupId, OnBatchSetDeviceGroupIdCallback callback) {
        // Entry point for a batch: resets the position to 0 and the slot to 1 before the first
        // write, so each batch starts from slot 1. Nothing runs while unbound.
        if (bleService != null) {
            batchPosition = 0;
            groupIndex = 1;
            setDeviceGroupIdBatch(groupId, callback);
        }
    }

    // 逐个设置组id，成功后递归处理下一个
    private void setDeviceGroupIdBatch(final int[] groupIds, final OnBatchSetDeviceGroupIdCallback callback) {
        // Example with groupIds {7, 9}: slot 1 gets 7; on success slot 2 gets 9; then position 2
        // equals the length and success is reported. An empty array reports success at once.
        int position = batchPosition;
        if (position < groupIds.length) {
            // The slot number and the value travel together; the slot always runs one ahead of the
            // array position.
            setDeviceGroupId(groupIndex, groupIds[position],
                    new OnSetDeviceGroupIdCallback() {
                        @Override
                        public void OnSetDeviceGroupIdCallback(int status, String error) {
                            if (status == 0) {
                                // Both counters advance only after the device confirms, so a
                                // failure leaves them at the id that failed.
                                nextGroupIndex(BleManager.this);
                                nextBatchPosition(BleManager.this);
                                batchSetDeviceGroupId(BleManager.this, groupIds, callback);
                            } else {
                                // The first failure ends the batch and reports that status; the
                                // later ids are never sent. The callback is used without a null
                                // check.
                                callback.OnBatchSetDeviceGroupIdCallback(status, error);
                            }
                        }
                    });
        } else {
            callback.OnBatchSetDeviceGroupIdCallback(0,
                    ByteUtils.errorMessage(0));
        }
    }

    /**
     * Writes one slot under the access key; this is the step the batch repeats.
     */
    public void setDeviceGroupId(final int groupId, final int value, final OnSetDeviceGroupIdCallback callback) {
        if (bleService != null) {
            bleService.setDeviceGroupId(groupId, value, ByteUtils2.hexToBytes(accessKeyHex), new StatusCallback() {
                @Override
                public void onStatus(int status, String error) {
                    if (callback != null) {
                        callback.OnSetDeviceGroupIdCallback(status, error);
                    }
                }
            });
        }
    }

    /**
     * Reads one slot under the access key and passes index and group id back as the device reports
     * them.
     */
    public void readDeviceGroupId(final int index, final OnReadDeviceGroupIdCallback callback) {
        if (bleService != null) {
            bleService.readDeviceGroupId(index, ByteUtils2.hexToBytes(accessKeyHex),
                    new ReadDeviceGroupIdCallback() {
                        @Override
                        public void readDeviceGroupId(int status, String error, int deviceIndex, int groupId) {
                            if (callback != null) {
                                callback.readDeviceGroupId(status, error, deviceIndex, groupId);
                            }
                        }
                    });
        }
    }

    /**
     * Same read as readDeviceGroupId but signed with ByteConstants.DEFAULT_BYTES instead of the
     * access key.
     */
    public void readFloorDeviceGroupId(final int index, final OnReadDeviceGroupIdCallback callback) {
        if (bleService != null) {
            bleService.readDeviceGroupId(index, ByteConstants.DEFAULT_BYTES,
                    new ReadDeviceGroupIdCallback() {
                        @Override
                        public void readDeviceGroupId(int status, String error, int deviceIndex, int groupId) {
                            if (callback != null) {
                                callback.readDeviceGroupId(status, error, deviceIndex, groupId);
                            }
                        }
                    });
        }
    }

    /**
     * Writes the group id under the access key.
     */
    public void setGroupId(long groupId, final OnSetGroupIdCallback callback) {
        if (bleService != null) {
            bleService.setGroupId(groupId, ByteUtils2.hexToBytes(accessKeyHex), new StateCallback() {
                @Override
                public void onState(int status, String error) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(status, error);
                    }
                }
            });
        }
    }

    /**
     * Variant of setGroupId using DEFAULT_BYTES and an int id.
     */
    public void setFloorGroupId(int groupId, final OnSetGroupIdCallback callback) {
        if (bleService != null) {
            bleService.setGroupId(groupId, ByteConstants.DEFAULT_BYTES, new StateCallback() {
                @Override
                public void onState(int status, String error) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(status, error);
                    }
                }
            });
        }
    }

    /**
     * Reads the group id under the access key and returns it as a long.
     */
    public void readGroupId(final OnReadGroupIdCallback callback) {
        if (bleService != null) {
            bleService.readGroupId(ByteUtils2.hexToBytes(accessKeyHex), new GroupIdListener() {
                @Override
                public void onGroupId(int status, String error, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(status, error, groupId);
                    }
                }
            });
        }
    }

    /**
     * Variant of readGroupId using DEFAULT_BYTES.
     */
    public void readFloorGroupId(final OnReadGroupIdCallback callback) {
        if (bleService != null) {
            bleService.readGroupId(ByteConstants.DEFAULT_BYTES, new GroupIdListener() {
                @Override
                public void onGroupId(int status, String error, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(status, error, groupId);
                    }
                }
            });
        }
    }

    /**
     * 添加普通用户。
     *
     * @param roomID personId
     * @param keyID cipherID
     * @param device 加锁设备
     * @param callback {@link OnAddAdminCallback}
     */
    public void addAdmin(String roomID, String keyID, final Device device, final OnAddAdminCallback callback) {
        // Wraps the OnAddAdminCallback2 overload and drops the returned room and key ids.
        addAdmin(roomID, keyID, device, new OnAddAdminCallback2() {
            @Override
            public void onAddAdminCallback(int status, String error, String roomId, String keyId) {
                if (callback != null) {
                    callback.onAddAdminCallback(status, error);
                }
            }
        });
    }

    /**
     * Checks run in this order: no service does nothing, empty roomID or keyID throws
     * IllegalArgumentException, a null device returns silently. The lock brand then chooses one of
     * three registration paths.
     */
    public void addAdmin(final String roomID, final String keyID, final Device device, final OnAddAdminCallback2 callback) {
        if (this.bleService != null) {
            if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(keyID)) {
                throw new IllegalArgumentException();
            }
            final byte[] bytes = ByteConstants.DEFAULT_BYTES;
            if (device == null) {
                return;
            }
            // Brand "2" business locks register with the server first and continue in
            // AddAdminCallback; other brand "2" locks bind on the device and then use the sun
            // protocol endpoint.
            if (device.getLockBrand().equals("2")) {
                if (device.isBusinessLock()) {
                    httpClient.addBusinessLockAdmin(this.context, roomID, keyID,
                            device.getLockMac(), System.currentTimeMillis(),
                            new AddAdminCallback(this, device, roomID, keyID, callback));
                } else {
                    // Binding uses no long password, an empty password name and the default bytes
                    // as key.
                    this.bleService.addAdmin(false, "", bytes,
                            new KeyDataCallback() {
                                @Override
                                public void onKeyData(int status, String error, String keyData, String lockId, byte[] keyBytes, String keyboardPassword, int protocolType) {
                                    if (status == 0) {
                                        final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                        // The sun protocol request sends the fixed version
                                        // "StandardVersion_0", the key bytes through bytesToHex
                                        // and the protocolType returned by the device, with empty
                                        // password fields and zero time and flags.
                                        getHttpClient(BleManager.this).addSunProtocolAdministrator(getContext(BleManager.this), roomID, keyID, device.getLockVersion(),
                                                lockId, keyData, bluetoothDevice.getAddress(),
                                                bluetoothDevice.getName(), "StandardVersion_0",
                                                ByteUtils2.bytesToHex(keyBytes), "", "", 0L, 0, 0, protocolType,
                                                new ResultCallback<AddAdministratorSunProtocolResponse>() {
                                                    @Override
                                                    public void onSuccess(AddAdministratorSunProtocolResponse response) {
                                                        if (response.isSuccess()) {
                                                            if (callback != null) {
                                                                AddAdministratorSunProtocolResponse.DataBean dataBean = response.getData();
                                                                // Success passes the server's message, not the
                                                                // standard success text, together with the room and
                                                                // key ids from the response.
                                                                callback.onAddAdminCallback(0,
                                                                        response.getMsg(), dataBean.getRoomId(), dataBean.getKeyId());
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
                                                            // Transport errors become -88 with empty room and
                                                            // key ids.
                                                            callback.onAddAdminCallback(-88,
                                                                    ByteUtils.errorMessage(-88), "", "");
                                                        }
                                                    }
                                                });
                                    } else {
                                        if (callback != null) {
                                            // A failed device binding never reaches the server;
                                            // its status is passed on with empty ids.
                                            callback.onAddAdminCallback(status, error, "", "");
                                        }
                                    }

                                }
                            });
                }
            } else {
                // Locks of every other brand bind on the device the same way, then register
                // through addAdministrator.
                this.bleService.addAdmin(false, "", bytes,
                        new KeyDataCallback() {
                            @Override
                            public void onKeyData(int status, String error, String keyData, String lockId, byte[] keyBytes, String keyboardPassword, int protocolType) {
                                if (status == 0) {
                                    final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                    // Zero time and zero trailing flags are sent, unlike
                                    // the addAdmin with a password name, which sends a timestamp and 1.
                                    getHttpClient(BleManager.this).addAdministrator(getContext(BleManager.this), roomID, keyID, device.getLockVersion(),
                                            lockId, keyData, bluetoothDevice.getAddress(),
                                            bluetoothDevice.getName(), device.getProtocolVersion(),
                                            ByteUtils2.bytesToHexString(keyBytes), "", "", 0L, 0, 0,
                                            new ResultCallback<AddAdministratorResponse>() {
                                                @Override
                                                public void onSuccess(AddAdministratorResponse response) {
                                                    if (response.isSuccess()) {
                                                        if (callback != null) {
                                                            AddAdministratorResponse.DataBean dataBean = response.getData();
                                                            // Success passes the server message and the room and
                                                            // key ids from the response data.
                                                            callback.onAddAdminCallback(0, response.getMsg(), dataBean.getRoomId(), dataBean.getKeyId());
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
                                                        callback.onAddAdminCallback(-88, ByteUtils.errorMessage(-88), "", "");
                                                    }
                                                }
                                            });
                                } else {
                                    if (callback != null) {
                                        callback.onAddAdminCallback(status, error, "", "");
                                    }
                                }

                            }
                        });
            }
        }
    }


    /**
     * 添加管理员密码。
     *
     * @param roomID personId
     * @param keyID cipherID
     * @param device 加锁设备
     * @param callback {@link OnAddAdminPasswordCallback}
     */
    public void addAdmin(final String roomID, final String keyID, final Device device, final boolean useLongPwd, final String pwdName, final OnAddAdminPasswordCallback callback) {
        // Same check order and brand split as the other addAdmin overloads, but the device binding
        // sends useLongPwd and pwdName, and the callback receives the device and an admin keyboard
        // password.
        if (this.bleService != null) {
            if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(keyID)) {
                throw new IllegalArgumentException();
            }
            if (device == null) {
                return;
            }
            final byte[] bytes = ByteConstants.DEFAULT_BYTES;
            if (device.getLockBrand().equals("2")) {
                if (device.isBusinessLock()) {
                    // Business locks of brand "2" register with the server first, through
                    // AddAdminPasswordFlowCallback.
                    httpClient.addBusinessLockAdmin(this.context, roomID, keyID,
                            device.getLockMac(), System.currentTimeMillis(),
                            new AddAdminPasswordFlowCallback(this, device, roomID, keyID, callback));
                } else {
                    // Other brand "2" locks bind on the device with the default bytes, then register
                    // through the sun protocol endpoint as the business flow's key step does.
                    this.bleService.addAdmin(useLongPwd, pwdName, bytes, new AddAdminPasswordKeyCallback(
                            new AddAdminPasswordFlowCallback(this, device, roomID, keyID, callback)));
                }
            } else {
                // Non-brand-"2" locks bind with the caller's password options, then register
                // through addAdministrator.
                this.bleService.addAdmin(useLongPwd, pwdName, bytes,
                        new KeyDataCallback() {
                            @Override
                            public void onKeyData(int status, String error, String keyData, String lockId, byte[] keyBytes, String keyboardPassword, int protocolType) {
                                if (status == 0) {
                                    final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                    // The keyboard password from the device, the password name,
                                    // the current time in seconds and trailing 0 and 1 are sent
                                    // here.
                                    getHttpClient(BleManager.this).addAdministrator(getContext(BleManager.this), roomID, keyID, device.getLockVersion(),
                                            lockId, keyData, bluetoothDevice.getAddress(),
                                            bluetoothDevice.getName(), device.getProtocolVersion(),
                                            ByteUtils2.bytesToHexString(keyBytes), keyboardPassword, pwdName, System.currentTimeMillis() / 1000L, 0, 1,
                                            new ResultCallback<AddAdministratorResponse>() {
                                                @Override
                                                public void onSuccess(AddAdministratorResponse response) {
                                                    if (response.isSuccess()) {
                                                        if (callback != null) {
                                                            AddAdministratorResponse.DataBean data = response.getData();
                                                            // Success passes the admin keyboard password from
                                                            // the server data; the last two values are always
                                                            // empty on this path.
                                                            callback.onAddAdminPasswordCallback(0, response.getMsg(), device, data.getAdminKeyboardPassword(), "", "");
                                                        }
                                                    } else {
                                                        if (callback != null) {
                                                            // Server refusal passes its code and message with
                                                            // the device and three empty strings.
                                                            callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (callback != null) {
                                                        callback.onAddAdminPasswordCallback(-88, ByteUtils.errorMessage(-88), device, "", "", "");
                                                    }
                                                }
                                            });
                                } else {
                                    if (callback != null) {
                                        callback.onAddAdminPasswordCallback(status, error, device, "", "", "");
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Sets the threshold under the access key; the callback only gets status and message.
     */
    public void setDiscoverRemoteControlRssiThreshold(int threshold, final OnDiscoverRemoteControlRssiThresholdCallback callback) {
        if (bleService != null) {
            bleService.setDiscoverRemoteControlRssiThreshold(threshold, ByteUtils2.hexToBytes(accessKeyHex), new AckCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    /**
     * Same command as setDiscoverRemoteControlRssiThreshold but signed with DEFAULT_BYTES.
     */
    public void seLctDiscoverRemoteControlRssiThreshold(int threshold, final OnDiscoverRemoteControlRssiThresholdCallback callback) {
        if (bleService != null) {
            bleService.setDiscoverRemoteControlRssiThreshold(threshold, ByteConstants.DEFAULT_BYTES, new AckCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    /**
     * Sets the disconnect threshold under the access key.
     */
    public void setDisconnectRemoteControlRssiThreshold(int threshold, final OnDisconnectRemoteControlRssiThresholdCallback callback) {
        if (bleService != null) {
            bleService.setDisconnectRemoteControlRssiThreshold(threshold, ByteUtils2.hexToBytes(accessKeyHex), new ConfirmCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    /**
     * Same command as setDisconnectRemoteControlRssiThreshold but signed with DEFAULT_BYTES.
     */
    public void setLcDisconnectRemoteControlRssiThreshold(int threshold, final OnDisconnectRemoteControlRssiThresholdCallback callback) {
        if (bleService != null) {
            bleService.setDisconnectRemoteControlRssiThreshold(threshold, ByteConstants.DEFAULT_BYTES, new ConfirmCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    public void getCardReaderPublicKey(String personId, String cipherId, String lockMac, final OnGetCardReaderPublicKeyCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(personId) || TextUtils.isEmpty(cipherId) || TextUtils.isEmpty(lockMac)) {
                new IllegalArgumentException();
            }
            // Fetches the card key and room id from the server with a timestamp in seconds; runs
            // only while the service is bound.
            httpClient.getCardReaderPublicKey(context, personId, cipherId, lockMac, System.currentTimeMillis() / 1000L,
                    new ResultCallback<GetCardReaderPublicKeyResponse>() {
                @Override
                public void onSuccess(GetCardReaderPublicKeyResponse response) {
                    if (response.isSuccess()) {
                        GetCardReaderPublicKeyResponse.DataBean data = response.getData();
                        // If the returned key does not convert to bytes, the method returns with
                        // nothing stored and no callback call.
                        if (ByteUtils2.hexToBytes(data.getAesKey()) == null) {
                            return;
                        }
                        // The card key and room id stored here feed entryCardReaderMode, initCard,
                        // initCardWithIndex, addCard, writeNextCard, addCard, readCard, clearCard
                        // and clearCardEncrypt. Those calls depend on this one having succeeded
                        // first.
                        setCardKeyHex(BleManager.this, data.getAesKey());
                        setRoomId(BleManager.this, data.getRoomId());
                        if (callback != null) {
                            callback.onGetCardReaderPublicKeyCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetCardReaderPublicKeyCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        // Transport errors become -88; the stored card key and room id stay as
                        // they were.
                        callback.onGetCardReaderPublicKeyCallback(-88, ByteUtils.errorMessage(-88));
                    }
                }
            });
        }
    }

    public void entryCardReaderMode(String personId, String cipherId, OnEntryCardReaderModeCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(personId) || TextUtils.isEmpty(cipherId)) {
                new IllegalArgumentException();
            }
            // Requires the card key from getCardReaderPublicKey. Empty password and 0 are sent,
            // and the flow continues in TimeCalibrationCallback.
            bleService.enterCardReaderMode("", 0, ByteUtils2.hexToBytes(cardKeyHex),
                    new TimeCalibrationCallback(this, personId, cipherId, callback));
        }
    }

    public void getCardReaderModeKey(String personId, String cipherId, String lockMac, final byte[] factor, final OnGetCardReaderModeKeyCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(personId) || TextUtils.isEmpty(cipherId) || TextUtils.isEmpty(lockMac)) {
                new IllegalArgumentException();
            }
            // The factor is sent to the server as hex; the device later checks both the raw factor
            // and the key the server returns.
            httpClient.getCardReaderModeKey(this.context, personId, cipherId, lockMac, ByteUtils2.bytesToHex(factor),
                    System.currentTimeMillis() / 1000L, new ResultCallback<GetCardReaderModeKeyResponse>() {
                @Override
                public void onSuccess(GetCardReaderModeKeyResponse response) {
                    if (response.isSuccess()) {
                        final GetCardReaderModeKeyResponse.DataBean data = response.getData();
                        // A key that does not convert to bytes ends the flow with no callback
                        // call.
                        if (ByteUtils2.hexToBytes(data.getCardReaderModeKey()) == null) {
                            return;
                        }
                        Log.i("okhttp:", "即将验证发卡模式");
                        // First verification uses the factor itself; only if it passes is the
                        // server key verified.
                        getBleService(BleManager.this).verifyCardReaderModeKey(factor, new LoginCallback() {
                            @Override
                            public void onLogin(int status, String error) {
                                if (status == 0) {
                                    Log.i("okhttp:更改240s:", "status为0");
                                    // Second verification with the server key; only when both pass
                                    // is 0 reported.
                                    getBleService(BleManager.this).verifyCardReaderModeKey(
                                            ByteUtils2.hexToBytes(data.getCardReaderModeKey()), new LoginCallback() {
                                        @Override
                                        public void onLogin(int verifyStatus, String verifyError) {
                                            if (verifyStatus == 0) {
                                                Log.i("okhttp验证发卡模式:", "status为0");
                                                if (callback != null) {
                                                    callback.onGetCardReaderModeKeyCallback(0, ByteUtils.errorMessage(0));
                                                }
                                            } else {
                                                Log.i("okhttp验证发卡模式:", "status为" + verifyStatus);
                                                if (callback != null) {
                                                    callback.onGetCardReaderModeKeyCallback(verifyStatus, verifyError);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    Log.i("okhttp:更改240s:", "status为" + status);
                                    if (callback != null) {
                                        // The first verification failed, so the server key is
                                        // never sent to the device.
                                        callback.onGetCardReaderModeKeyCallback(status, error);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onGetCardReaderModeKeyCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onGetCardReaderModeKeyCallback(-88, ByteUtils.errorMessage(-88));
                    }
                }
            });
        }
    }

    public void initCard(String personId, String cipherId, final OnInitCardCallback callback) {
        if (bleService != null) {
            // Asks the server for a card id, then writes it to the card under the card key from
            // getCardReaderPublicKey.
            httpClient.getEntranceGuardCardId(context, personId, cipherId, System.currentTimeMillis() / 1000L,
                    new ResultCallback<GetEntranceGuardCardIDResponse>() {
                @Override
                public void onSuccess(GetEntranceGuardCardIDResponse response) {
                    if (response.isSuccess()) {
                        GetEntranceGuardCardIDResponse.DataBean data = response.getData();
                        // The card id from the server and the stored card key go to the device in
                        // one command.
                        getBleService(BleManager.this).initCard(data.getCardID(),
                                ByteUtils2.hexToBytes(getCardKeyHex(BleManager.this)), new ChangeCallback() {
                            @Override
                            public void onChange(int status, String error) {
                                if (status == 0) {
                                    if (callback != null) {
                                        callback.onInitCardCallback(0, ByteUtils.errorMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onInitCardCallback(status, error);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onInitCardCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        // Transport errors become -88 and no device command is sent.
                        callback.onInitCardCallback(-88, ByteUtils.errorMessage(-88));
                    }
                }
            });
        }
    }

    public void initCardPartly(String personId, final int index, String cipherId, final OnInitCardCallback callback) {
        if (bleService != null) {
            // Same as initCard, except the device command takes an index; note the parameter order
            // personId, index, cipherId.
            httpClient.getEntranceGuardCardId(this.context, personId, cipherId, System.currentTimeMillis() / 1000L,
                    new ResultCallback<GetEntranceGuardCardIDResponse>() {
                @Override
                public void onSuccess(GetEntranceGuardCardIDResponse response) {
                    if (response.isSuccess()) {
                        GetEntranceGuardCardIDResponse.DataBean data = response.getData();
                        // initCardWithIndex receives the caller's index together with the server
                        // card id and the card key.
                        getBleService(BleManager.this).initCardWithIndex(data.getCardID(), index,
                                ByteUtils2.hexToBytes(getCardKeyHex(BleManager.this)), new ChangeCallback() {
                            @Override
                            public void onChange(int status, String error) {
                                if (status == 0) {
                                    if (callback != null) {
                                        callback.onInitCardCallback(0, ByteUtils.errorMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onInitCardCallback(status, error);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onInitCardCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onInitCardCallback(-88, ByteUtils.errorMessage(-88));
                    }
                }
            });
        }
    }

    public void addCard(String personId, String cipherId, String[] targetRooms, final OnAddCardCallback callback) {
        if (bleService != null) {
            if (TextUtils.isEmpty(personId) || TextUtils.isEmpty(cipherId)) {
                // Empty person or cipher ids throw; only after that check is the room list built.
                throw new IllegalArgumentException();
            }
            String rooms = "";
            // Joins the rooms with trailing commas, so {"101", "102"} gives "101,102,"; the next
            // line trims the last comma to "101,102".
            for (int i = 0; i < targetRooms.length; i++) {
                rooms = rooms + targetRooms[i] + ",";
            }
            // targetRooms must hold at least one room: with none, rooms is empty and substring(0,
            // -1) throws StringIndexOutOfBoundsException.
            String targetRoom = rooms.substring(0, rooms.length() - 1);
            Log.i("okhttp发卡targetRoom:", targetRoom);
            // The room id stored by getCardReaderPublicKey is sent along with the joined target
            // rooms.
            httpClient.getManyEntranceUniqueId(context, personId, cipherId, roomId, targetRoom, System.currentTimeMillis() / 1000L,
                    new ResultCallback<GetManyEntranceUniqueIdResponse>() {
                @Override
                public void onSuccess(GetManyEntranceUniqueIdResponse response) {
                    if (response.isSuccess()) {
                        List<GetManyEntranceUniqueIdResponse.DataBean> data = response.getData();
                        // Each returned entrance id is appended in order; writeNextCard then
                        // writes them one by one from the head.
                        for (int i = 0; i < data.size(); i++) {
                            String entranceUniqueId = data.get(i).getEntranceUniqueId();
                            cardDataList.add(entranceUniqueId);
                        }
                        Log.i("okhttp发卡:", "cardData===" + cardDataList.size());
                        // Starts the write loop; if the server returned no ids, writeNextCard
                        // reports success straight away.
                        BleManager.this.writeNextCard(callback);
                    } else {
                        if (callback != null) {
                            callback.onAddCardCallback(response.getCode(), response.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onAddCardCallback(-88, ByteUtils.errorMessage(-88));
                    }
                }
            });
        }
    }

    // 依次写入待发卡数据，全部成功后回调
    public void writeNextCard(final OnAddCardCallback callback) {
        // With no pending entries nothing is written and success is reported at once.
        if (!cardDataList.isEmpty()) {
            // Writes the head entry under the card key; this method reads bleService without
            // checking it, so it may only run while the service is bound.
            bleService.writeCardData(ByteUtils2.hexToBytes(cardDataList.get(0)), ByteUtils2.hexToBytes(cardKeyHex),
                    new MessageCallback() {
                @Override
                public void onMessage(int status, String error) {
                    if (status == 0) {
                        // The head is removed only after the device confirms, so the next call
                        // writes the following entry.
                        cardDataList.remove(0);
                        Log.i("okhttp发卡:", "size==" + cardDataList.size());
                        if (cardDataList.size() == 0) {
                            if (callback != null) {
                                callback.onAddCardCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            // Recursion through the callback keeps one write in flight at a time;
                            // three ids mean three writes, one after the other.
                            BleManager.this.writeNextCard(callback);
                        }
                    } else {
                        // A single failed write drops every pending entry, so a later addCard
                        // call does not resume the interrupted list.
                        cardDataList.clear();
                        if (callback != null) {
                            callback.onAddCardCallback(status, error);
                        }
                    }
                }
            });
        } else if (callback != null) {
            callback.onAddCardCallback(0, ByteUtils.errorMessage(0));
        }
    }

    public void cardStatus(final OnCardStatusCallback callback) {
        // Sends cardKeyBytes, not the hex card key. Nothing is sent while the service is not
        // bound.
        if (bleService == null) {
            return;
        }
        bleService.getCardStatus(cardKeyBytes, new BytePairCallback() {
            @Override
            public void onBytePair(int status, String error, int execMode, int execStatus, byte[] raw43Frame, byte[] rawAFrame) {
                // The callback is used without a null check and receives the two raw frames
                // exactly as the service delivers them.
                callback.onCardStatusCallback(status, error, execMode, execStatus, raw43Frame, rawAFrame);
            }
        });
    }

    public void clearCard(final OnClearCardCallback callback) {
        if (bleService != null) {
            // Uses cardKeyBytes, which only changes through setCardKeyBytes, not the hex card key
            // from getCardReaderPublicKey.
            bleService.clearCard(cardKeyBytes, new ClearCardCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onClearCardCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onClearCardCallback(status, error);
                        }
                    }
                }
            });
        }
    }

    public void getUniversalKey(String personId, String cipherId, String lockMac, final OnGetUniversalKeyCallback callback) {
        // Server-only call, made even while unbound; on success the universal key becomes the
        // access key used by the device-wide commands.
        httpClient.getUniversalKey(context, personId, cipherId, lockMac, System.currentTimeMillis() / 1000L,
                new ResultCallback<GetUniversalKeyResponse>() {
            @Override
            public void onSuccess(GetUniversalKeyResponse response) {
                if (response.isSuccess()) {
                    // Stored before the callback fires, so commands issued from inside the
                    // callback already use the new key.
                    setAccessKeyHex(BleManager.this, response.getData().getUniversalKey());
                    if (callback != null) {
                        callback.OnGetUniversalKeyCallback(0, ByteUtils.errorMessage(0));
                    }
                } else {
                    if (callback != null) {
                        callback.OnGetUniversalKeyCallback(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.OnGetUniversalKeyCallback(-88, ByteUtils.errorMessage(-88));
                }
            }
        });
    }

    /**
     * 修改蓝牙信号强度。
     *
     * @param intensity 蓝牙信号强度
     * @param callback {@link OnSetBluetoothSignalCallback}
     */
    public void setBluetoothSignal(int intensity, final OnSetBluetoothSignalCallback callback) {
        if (bleService != null) {
            // Sends the intensity under the access key; status 0 is re-reported with the standard
            // success message.
            bleService.setBluetoothSignal(intensity, ByteUtils2.hexToBytes(accessKeyHex), new SignalCallback() {
                @Override
                public void onSignal(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:设置蓝牙信号强度:", "status为0");
                        if (callback != null) {
                            callback.onSetBluetoothSignalCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onSetBluetoothSignalCallback(status, error);
                        }
                        Log.i("okhttp:设置蓝牙信号强度:", "status为" + status);
                    }
                }
            });
        }
    }

    /**
     * 读取蓝牙信号强度。
     *
     * @param callback {@link OnReadBluetoothSignalCallback}
     */
    public void readBluetoothSignal(int index, final OnReadBluetoothSignalCallback callback) {
        if (bleService != null) {
            // Reads the intensity at the given index; failures report an intensity of 0.
            bleService.readBluetoothSignal(index, ByteUtils2.hexToBytes(accessKeyHex), new IdCallback() {
                @Override
                public void onId(int status, int intensity, String error) {
                    if (status == 0) {
                        Log.i("okhttp:读取蓝牙信号强度:", "status为0");
                        if (callback != null) {
                            callback.onReadBluetoothSignalCallback(0, intensity, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onReadBluetoothSignalCallback(status, 0, error);
                        }
                        Log.i("okhttp:读取蓝牙信号强度:", "status为" + status);
                    }
                }
            });
        }
    }

    /**
     * 重启设备。
     *
     * @param callback {@link OnRestartDeviceCallback}
     */
    public void restartDevice(int mode, final OnRestartDeviceCallback callback) {
        if (bleService != null) {
            // Passes the mode under the access key; success and failure are both logged.
            bleService.restartDevice(mode, ByteUtils2.hexToBytes(accessKeyHex), new ErrorCallback() {
                @Override
                public void onError(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:重启设备:", "status为0");
                        if (callback != null) {
                            callback.onRestartDeviceCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onRestartDeviceCallback(status, error);
                        }
                        Log.i("okhttp:重启设备:", "status为" + status);
                    }
                }
            });
        }
    }

    /**
     * 更改开门地理位置编号。
     *
     * @param mark 地理位置码
     * @param callback {@link OnLocationCodeCallback}
     */
    public void locationCode(final int mark, final OnLocationCodeCallback callback) {
        // Two-step flow: checkTime with an empty password under the access key, then
        // setLocationCode; either failure ends the flow with its status.
        if (bleService != null) {
            String userPwd = "";
            TimeCalibrationListener onCalibrateTimeCallback = new TimeCalibrationListener() {

                @Override
                public void calibrateTime(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        // Reads the bleService field directly when the time check answers.
                        bleService.setLocationCode(mark, ByteUtils2.hexToBytes(accessKeyHex)
                                , new LevelCallback() {
                                    @Override
                                    public void onLevel(int status, String error) {
                                        if (status == 0) {
                                            if (callback != null) {
                                                callback.OnLocationCodeCallback(0, ByteUtils.errorMessage(0));
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.OnLocationCodeCallback(status, error);
                                            }
                                            Log.i("okhttp:更改地理编号:", "status为" + status);
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            callback.OnLocationCodeCallback(status, error);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }

                }
            };
            bleService.checkTime(userPwd, 0,
                    ByteUtils2.hexToBytes(accessKeyHex), onCalibrateTimeCallback);
        }
    }

    /**
     * Two-step flow: checkTime, then resetDevice under the access key; the reset runs only after a
     * passed time check.
     */
    public void deviceReset(final OnDeviceResetCallback callback) {
        if (bleService != null) {
            bleService.checkTime("", 0, ByteUtils2.hexToBytes(accessKeyHex), new TimeCalibrationListener() {
                @Override
                public void calibrateTime(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        getBleService(BleManager.this).resetDevice(ByteUtils2.hexToBytes(getAccessKeyHex(BleManager.this)),
                                new SimpleCallback() {
                            @Override
                            public void onSimple(int resetStatus, String resetError) {
                                if (resetStatus == 0) {
                                    if (callback != null) {
                                        callback.OnDeviceResetCallback(0, ByteUtils.errorMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnDeviceResetCallback(resetStatus, resetError);
                                    }
                                    Log.i("okhttp:设备重启:", "status为" + resetStatus);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnDeviceResetCallback(status, error);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    public void getLockInfo(final OnGetLockInfoCallback callback) {
        if (bleService != null) {
            // Uses DEFAULT_BYTES, so no stored key or access key is needed; the lock's values are
            // passed on in both success and failure.
            bleService.getLockInfo(ByteConstants.DEFAULT_BYTES, new LockInfoCallback() {
                @Override
                public void onLockInfo(int status, String error, int version, String mac, String vendor, int level) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(0, ByteUtils.errorMessage(0), version, mac, vendor, level);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(status, error, version, mac, vendor, level);
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs a stored key in a state other than 1 or 2 for the device's Bluetooth address;
     * otherwise -12 and four zeros are reported without touching the device.
     */
    public void getLockState(Device device, final OnGetLockStateCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);

            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                // The six values come straight from the device; on failure they are passed on as
                // received.
                bleService.getLockState(localKey.getAesKey(), new SixIntCallback() {
                    @Override
                    public void onSixInts(int status, String error, int level, int version, int frames11, int lastState) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onGetLockStateCallback(0, ByteUtils.errorMessage(0), level, version, frames11, lastState);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetLockStateCallback(status, error, level, version, frames11, lastState);
                            }
                        }
                    }
                });
            } else {
                // Rejection path: callback used without a null check.
                callback.onGetLockStateCallback(-12, ByteUtils.errorMessage(-12), 0, 0, 0, 0);
            }
        }
    }

    /**
     * Key lookup and rejection rules as in getLockState; the flag is sent under the device's own
     * AES key.
     */
    public void changeNormalOpen(final Device device, boolean electricity, final OnChangeNormalOpenCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeNormalOpen(electricity, localKey.getAesKey(), new NormalOpenCallback() {
                    @Override
                    public void onResult(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onChangeNormalOpenCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeNormalOpenCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                // A missing key or a key in state 1 or 2 gives -12 and no device command.
                callback.onChangeNormalOpenCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Same pattern as changeNormalOpen, sending the lock flag through changeElectronicLock.
     */
    public void changeElectronicLock(final Device device, boolean lock, final OnChangeElectronicLockCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeElectronicLock(lock, localKey.getAesKey(), new BleWriter() {
                    @Override
                    public void onWrite(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onChangeElectronicLockCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeElectronicLockCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeElectronicLockCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Same pattern, sending the tone flag through changeOpenTone.
     */
    public void changeOpenTone(final Device device, boolean openTone, final OnChangeOpenToneCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeOpenTone(openTone, localKey.getAesKey(), new OpenToneCallback() {
                    @Override
                    public void onResult(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeOpenToneCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Same pattern, sending the flag through changeAntiLockAlarm.
     */
    public void changeAntiLockAlarm(final Device device, boolean bolt, final OnChangeAntiLockAlarmCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeAntiLockAlarm(bolt, localKey.getAesKey(), new AntiLockAlarmCallback() {
                    @Override
                    public void onResult(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onChangeAntiLockAlarmCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeAntiLockAlarmCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeAntiLockAlarmCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Sends a sound level through changeOpenToneLevel and reports through
     * OnChangeOpenToneCallback, so its results look like those of changeOpenTone.
     */
    public void changeLockUseState(final Device device, int sound, final OnChangeOpenToneCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeOpenToneLevel(sound, localKey.getAesKey(), new CommandResponse() {
                    @Override
                    public void onResult(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeOpenToneCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeOpenToneCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * 添加锁密码。addAdmin为true时使用默认key，否则使用本地钥匙。
     *
     * @param device 加锁设备
     * @param callback {@link OnAddLockPasswordCallback}
     */
    public void addLockPassword(final Device device, boolean addAdmin, boolean create, boolean key, String password, final OnAddLockPasswordCallback callback) {
        if (bleService != null) {
            byte[] aesKey;
            // With addAdmin true the default bytes are used and the device may be null; otherwise
            // the device's stored key is required.
            if (addAdmin) {
                aesKey = ByteConstants.DEFAULT_BYTES;
            } else {
                if (device == null) {
                    return;
                }
                String address = device.getBluetoothDevice().getAddress();

                LocalKey localKey = keyStore.getLocalKey(address);
                if ((localKey == null) || (localKey.getState() == 1) || (localKey.getState() == 2)) {
                    // A missing or rejected key ends the call with -12 and index 0.
                    callback.onAddLockPasswordCallback(-12,
                            ByteUtils.errorMessage(-12), 0);
                    return;
                }
                aesKey = localKey.getAesKey();
            }
            // All four flags and the password go to the device; the index returned by the device
            // is passed on in both outcomes.
            bleService.addLockPassword(addAdmin, create, key, password, aesKey, new AddPasswordCallback() {
                @Override
                public void onResult(int status, String error, int index) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onAddLockPasswordCallback(0, ByteUtils.errorMessage(0), index);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddLockPasswordCallback(status, error, index);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the four mode flags under the device's key; rejection gives -12.
     */
    public void changeAddCardMode(final Device device, boolean normalAdd, boolean passwordAdd, boolean time1, boolean close, final OnChangeAddCardModeCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeAddCardMode(normalAdd, passwordAdd, time1, close,
                        localKey.getAesKey(), new StopCallback() {
                            @Override
                            public void onStop(int status, String error) {
                                if (status == 0) {
                                    if (callback != null) {
                                        callback.onChangeAddCardModeCallback(0, ByteUtils.errorMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onChangeAddCardModeCallback(status, error);
                                    }
                                }
                            }
                        });
            } else {
                callback.onChangeAddCardModeCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Sends the four flags under the device's key; the device's flag value is passed back, and
     * rejection reports 0.
     */
    public void changeAddFingerprintManagement(final Device device, boolean normalAdd, boolean passwordAdd, boolean sleep, boolean reset, final OnChangeAddFingerprintManagementCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changeAddFingerprintManagement(normalAdd, passwordAdd, sleep, reset, localKey.getAesKey(), new FlagCallback() {
                    @Override
                    public void onFlag(int status, String error, int flag) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onChangeAddFingerprintManagementCallback(0, ByteUtils.errorMessage(0), flag);
                            }
                        } else {
                            if (callback != null) {
                                callback.onChangeAddFingerprintManagementCallback(status, error, flag);
                            }
                        }
                    }
                });
            } else {
                callback.onChangeAddFingerprintManagementCallback(-12, ByteUtils.errorMessage(-12), 0);
            }
        }
    }

    /**
     * The int address names an entry on the lock, unlike the Bluetooth address used for the key
     * lookup just below.
     */
    public void deleteKey(final Device device, int address, int category, final OnDeleteKeyCallback callback) {
        if (bleService != null && device != null) {
            String bluetoothAddress = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(bluetoothAddress);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.deleteKey(address, category, localKey.getAesKey(), new CommandStatus() {
                    @Override
                    public void onResult(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onDeleteKeyCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onDeleteKeyCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onDeleteKeyCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Passes the three counts as the device reports them; rejection reports zeros.
     */
    public void getKeyCount(final Device device, final OnGetKeyCountCallback callback) {
        if (bleService != null && device != null) {
            String bluetoothAddress = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(bluetoothAddress);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.getKeyCount(localKey.getAesKey(), new KeyCountCallback() {
                    @Override
                    public void getKeyCountCallback(int status, String error, int normal, int password, int count) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.getKeyCountCallback(0, ByteUtils.errorMessage(0), normal, password, count);
                            }
                        } else {
                            if (callback != null) {
                                callback.getKeyCountCallback(status, error, normal, password, count);
                            }
                        }
                    }
                });
            } else {
                callback.getKeyCountCallback(-12, ByteUtils.errorMessage(-12), 0, 0, 0);
            }
        }
    }

    /**
     * Reads key entries from the given address, count and length; rejection reports a total of 0
     * and a null list.
     */
    public void getKeyInfo(final Device device, int address, int quantity, int length, final OnGetKeyInfoCallback callback) {
        if (bleService != null && device != null) {
            String bluetoothAddress = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(bluetoothAddress);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.getKeyInfo(address, quantity, length, localKey.getAesKey(), new KeyListCallback() {
                    @Override
                    public void onKeyList(int status, String error, int total, List<KeyInfo> infoList) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onGetKeyInfoCallback(0, ByteUtils.errorMessage(0), total, infoList);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetKeyInfoCallback(status, error, total, infoList);
                            }
                        }
                    }
                });
            } else {
                callback.onGetKeyInfoCallback(-12, ByteUtils.errorMessage(-12), 0, null);
            }
        }
    }

    /**
     * Sends the restore command under the device's key; rejection gives -12.
     */
    public void restoreFactorySetting(final Device device, final OnRestoreFactorySettingCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.restoreFactorySetting(localKey.getAesKey(), new ProgressCallback() {
                    @Override
                    public void onProgress(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onRestoreFactorySettingCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onRestoreFactorySettingCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onRestoreFactorySettingCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Operation, pattern and password go to the device under its key; rejection gives -12.
     */
    public void changePassword(final Device device, int operation, String pattern, String password, final OnChangePasswordCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.changePassword(operation, pattern, password,
                        localKey.getAesKey(), new ChangePasswordCallback() {
                            @Override
                            public void onResult(int status, String error) {
                                if (status == 0) {
                                    if (callback != null) {
                                        callback.onChangePasswordCallback(0, ByteUtils.errorMessage(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onChangePasswordCallback(status, error);
                                    }
                                }
                            }
                        });
            } else {
                callback.onChangePasswordCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Registers a listener; each notification is forwarded with its two values, and nothing is
     * registered while unbound.
     */
    public void addFingerprintNotify(final OnAddFingerprintNotifyCallback callback) {
        if (bleService != null) {
            bleService.setAddFingerprintNotifyListener(new FourIntCallback() {
                @Override
                public void onFourInts(int status, String error, int protocolMajorVersion, int admin) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onAddFingerprintNotifyCallback(0, ByteUtils.errorMessage(0), protocolMajorVersion, admin);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddFingerprintNotifyCallback(status, error, protocolMajorVersion, admin);
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers a listener that forwards the card type of each notification.
     */
    public void addCardNotify(final OnAddCardNotifyCallback callback) {
        if (bleService != null) {
            bleService.setAddCardNotifyListener(new IntMessageCallback() {
                @Override
                public void onIntMessage(int status, String error, int cardType) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onAddCardNotifyCallback(0, ByteUtils.errorMessage(0), cardType);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddCardNotifyCallback(status, error, cardType);
                        }
                    }
                }
            });
        }
    }

    /**
     * Confirms under the device's stored key; a missing or rejected key gives -12.
     */
    public void messageConfirm(Device device, final OnMessageConfirmCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.messageConfirm(localKey.getAesKey(), new MessageConfirmCallback() {
                    @Override
                    public void onResult(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onMessageConfirmCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onMessageConfirmCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onMessageConfirmCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Variant that takes a hex key from the caller and skips the key store.
     */
    public void messageConfirm(String aes, final OnMessageConfirmCallback callback) {
        if (bleService != null) {
            bleService.messageConfirm(ByteUtils2.hexToBytes(aes), new MessageConfirmCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onMessageConfirmCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onMessageConfirmCallback(status, error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the suite value under the device's stored key; rejection gives -12.
     */
    public void updateTime(Device device, int suite, final OnUpdateTimeCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.updateTime(suite, localKey.getAesKey(), new LoginCallback() {
                    @Override
                    public void onLogin(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onUpdateTimeCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onUpdateTimeCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onUpdateTimeCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Variant of updateTime that takes a hex key from the caller and skips the key store.
     */
    public void updateTime(int suite, String aes, final OnUpdateTimeCallback callback) {
        if (bleService != null) {
            bleService.updateTime(suite, ByteUtils2.hexToBytes(aes), new LoginCallback() {
                @Override
                public void onLogin(int status, String error) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onUpdateTimeCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onUpdateTimeCallback(status, error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the closing value under the device's key; the callback method is called under its own
     * spelling, onEnableAddGatewatCallback.
     */
    public void enableAddGateway(Device device, int closing, final OnEnableAddGatewayCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.enableAddGateway(closing, localKey.getAesKey(), new StartCallback() {
                    @Override
                    public void onStart(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onEnableAddGatewatCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onEnableAddGatewatCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onEnableAddGatewatCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Sends the closing value under the device's key; rejection gives -12.
     */
    public void enableGatewaySearch(Device device, int closing, final OnEnableGatewaySearchCallback callback) {
        if (bleService != null && device != null) {
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey != null && localKey.getState() != 1 && localKey.getState() != 2) {
                bleService.enableGatewaySearch(closing, localKey.getAesKey(), new PauseCallback() {
                    @Override
                    public void onPause(int status, String error) {
                        if (status == 0) {
                            if (callback != null) {
                                callback.onEnableGatewaySearchCallback(0, ByteUtils.errorMessage(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onEnableGatewaySearchCallback(status, error);
                            }
                        }
                    }
                });
            } else {
                callback.onEnableGatewaySearchCallback(-12, ByteUtils.errorMessage(-12));
            }
        }
    }

    /**
     * Variant of enableGatewaySearch taking a hex key from the caller.
     */
    public void enableGatewaySearch(int closing, String aes, final OnEnableGatewaySearchCallback callback) {
        if (bleService != null) {
            bleService.enableGatewaySearch(closing, ByteUtils2.hexToBytes(aes), new PauseCallback() {
                @Override
                public void onPause(int status, String error) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onEnableGatewaySearchCallback(0, ByteUtils.errorMessage(0));
                        }
                    } else {
                        if (callback != null) {
                            callback.onEnableGatewaySearchCallback(status, error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers a listener that forwards the record id and index of each gateway log notice.
     */
    public void addGatewayLog(final OnAddGatewayLogCallback callback) {
        if (bleService != null) {
            bleService.setAddGatewayLogListener(new ThreeStringCallback() {
                @Override
                public void onThreeStrings(int status, String error, String recordId, String index) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onAddGatewayLogCallback(0, ByteUtils.errorMessage(0), recordId, index);
                        }
                    } else {
                        if (callback != null) {
                            callback.onAddGatewayLogCallback(status, error, recordId, index);
                        }
                    }
                }
            });
        }
    }

    public void getLockLogOverview(Device device, final OnGetLockLogOverviewCallback callback) {
        if (bleService != null) {
            // Keys are looked up by the device's lock MAC here, not its Bluetooth address; an
            // empty MAC and a rejected key both report -19. The device must not be null.
            if (!TextUtils.isEmpty(device.getLockMac())) {
                LocalKey localKey = keyStore.getLocalKey(device.getLockMac());
                if ((localKey == null) || (localKey.getState() == 1) || (localKey.getState() == 2)) {
                    callback.onGetLockLogOverviewCallback(-19, ByteUtils.errorMessage(-19), 0L, 0L);
                    return;
                }
                bleService.getLockLogOverview(localKey.getAesKey(), new TimeRangeCallback() {
                    @Override
                    public void onTimeRange(int status, String error, long begin, long end) {
                        // The begin and end values are passed through as the device reports them,
                        // whatever the status.
                        callback.onGetLockLogOverviewCallback(status, error, begin, end);
                    }
                });
            } else {
                callback.onGetLockLogOverviewCallback(-19, ByteUtils.errorMessage(-19), 0L, 0L);
            }
        }
    }

    public void getLockLog(Device device, long begin, final OnGetLockLogCallback callback) {
        if (bleService != null) {
            // Same lookup rule as getLockLogOverview; the begin value chooses where reading
            // starts.
            if (!TextUtils.isEmpty(device.getLockMac())) {
                LocalKey localKey = keyStore.getLocalKey(device.getLockMac());
                if ((localKey == null) || (localKey.getState() == 1) || (localKey.getState() == 2)) {
                    callback.onGetLockLogCallback(-19, ByteUtils.errorMessage(-19), null);
                    return;
                }
                bleService.getLockLog(begin, localKey.getAesKey(), new LockLogCallback() {
                    @Override
                    public void onLockLog(int status, String error, LockLog lockLog) {
                        callback.onGetLockLogCallback(status, error, lockLog);
                    }
                });
            } else {
                callback.onGetLockLogCallback(-19, ByteUtils.errorMessage(-19), null);
            }
        }
    }

    public void getDeviceLogOverview(Device device, final DeviceLogOverviewCallback listener) {
        if (bleService != null) {
            // Reads the log count under the access key; the listener is called without a null
            // check.
            bleService.getDeviceLogOverview(ByteUtils2.hexToBytes(accessKeyHex), new DeviceLogOverviewCallback() {
                @Override
                public void onScan(int status, String error, int count) {
                    listener.onScan(status, error, count);
                }
            });
        }
    }

    public void getDeviceLog(Device device, int index, final DeviceLogCallback listener) {
        if (bleService != null) {
            // Reads the entry at the given index under the access key.
            bleService.getDeviceLog(index, ByteUtils2.hexToBytes(accessKeyHex), new DeviceLogCallback() {
                @Override
                public void onDeviceLog(int status, String error, DeviceLog log) {
                    listener.onDeviceLog(status, error, log);
                }
            });
        }
    }

    public void deleteDeviceLog(Device device, int index, final DeleteDeviceLogCallback listener) {
        if (bleService != null) {
            // Sends processDeviceLog for the given index under the access key.
            bleService.processDeviceLog(index, ByteUtils2.hexToBytes(accessKeyHex), new DeleteDeviceLogCallback() {
                @Override
                public void onResult(int status, String error) {
                    listener.onResult(status, error);
                }
            });
        }
    }

    public void getLiftControllerID(final OnGetLiftControllerIdCallback callback) {
        if (bleService != null) {
            // Two-step flow: checkTime, then getLiftControllerId; only the time-check failure path
            // checks the callback for null.
            bleService.checkTime("", 0, ByteUtils2.hexToBytes(accessKeyHex), new TimeCalibrationListener() {
                @Override
                public void calibrateTime(int status, String error) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为0");
                        getBleService(BleManager.this).getLiftControllerId(ByteUtils2.hexToBytes(getAccessKeyHex(BleManager.this)),
                                new StringResultCallback() {
                            @Override
                            public void onStringResult(int idStatus, String idError, String id) {
                                if (idStatus == 0) {
                                    callback.getLiftControllerId(0, ByteUtils.errorMessage(0), id);
                                } else {
                                    // Failure reports an empty id.
                                    callback.getLiftControllerId(idStatus, idError, "");
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.getLiftControllerId(status, error, "");
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    public void startLiftController(final OnStartLiftControllerCallback callback) {
        if (bleService != null) {
            // Starts the lift controller under the access key; the callback is used without a null
            // check.
            bleService.startLiftController(ByteUtils2.hexToBytes(accessKeyHex),
                    new ModeCallback() {
                        @Override
                        public void onMode(int status, String error) {
                            if (status == 0) {
                                callback.onStartLiftController(0, ByteUtils.errorMessage(0));
                            } else {
                                callback.onStartLiftController(status, error);
                            }
                        }
                    });
        }
    }

    public void stopLiftController(final OnStopLiftControllerCallback callback) {
        if (bleService != null) {
            // Stops the lift controller under the access key.
            bleService.stopLiftController(ByteUtils2.hexToBytes(accessKeyHex), new ToggleCallback() {
                @Override
                public void onToggle(int status, String error) {
                    if (status == 0) {
                        callback.onStopLiftController(0, ByteUtils.errorMessage(0));
                    } else {
                        callback.onStopLiftController(status, error);
                    }
                }
            });
        }
    }

    public void getLiftControllerStatus(final OnGetLiftControllerStatus callback) {
        if (bleService != null) {
            bleService.getLiftControllerStatus(ByteUtils2.hexToBytes(accessKeyHex), new CodeCallback() {
                @Override
                public void onCode(int status, String error, int code) {
                    if (status == 0) {
                        callback.getLiftControllerStatus(0, ByteUtils.errorMessage(0), code);
                    } else {
                        // Failure reports -1 in place of the status code.
                        callback.getLiftControllerStatus(status, error, -1);
                    }
                }
            });
        }
    }

    public void directLiftControllerTest(final int mode, final int[] array, final OnLiftControllerDirectTestCallback callback) {
        if (bleService != null) {
            // Sends the mode and int array under the access key.
            bleService.liftControllerDirectTest(mode, array, ByteUtils2.hexToBytes(accessKeyHex), new NoticeCallback() {
                @Override
                public void onNotice(int status, String error) {
                    if (status == 0) {
                        callback.directLiftControllerTest(0, ByteUtils.errorMessage(0));
                    } else {
                        callback.directLiftControllerTest(status, error);
                    }
                }
            });
        }
    }

    public void readLiftControllerRSSIThreshold(final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (bleService != null) {
            bleService.getLiftControllerRssiThreshold(ByteUtils2.hexToBytes(accessKeyHex), new IndexCallback() {
                @Override
                public void onIndex(int status, String error, int value) {
                    if (status == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0, ByteUtils.errorMessage(0), value);
                    } else {
                        // Read failures report -1 in place of the threshold.
                        callback.onLiftControllerRSSIThresholdChanged(status, error, -1);
                    }
                }
            });
        }
    }

    public void setLiftControllerRSSIThreshold(final int threshold, final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (bleService != null) {
            // The device answers with a value that is passed on, or -1 on failure.
            bleService.setLiftControllerRssiThreshold(threshold, ByteUtils2.hexToBytes(accessKeyHex), new IndexCallback() {
                @Override
                public void onIndex(int status, String error, int value) {
                    if (status == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0, ByteUtils.errorMessage(0), value);
                    } else {
                        callback.onLiftControllerRSSIThresholdChanged(status, error, -1);
                    }
                }
            });
        }
    }

    public void readLiftControllerOpenDuration(final OnOpenDurationChangedCallback callback) {
        if (bleService != null) {
            // Failure reports -1 in place of the duration.
            bleService.getOpenDuration(ByteUtils2.hexToBytes(accessKeyHex), new SpeedCallback() {
                @Override
                public void onSpeed(int status, String error, int value) {
                    if (status == 0) {
                        callback.onOpenDurationChanged(0, ByteUtils.errorMessage(0), value);
                    } else {
                        callback.onOpenDurationChanged(status, error, -1);
                    }
                }
            });
        }
    }

    public void setLiftControllerOpenDuration(final int duration, final OnOpenDurationChangedCallback callback) {
        if (bleService != null) {
            // Writes the duration; the device's reply value is passed on, or -1 on failure.
            bleService.setOpenDuration(duration, ByteUtils2.hexToBytes(accessKeyHex), new SpeedCallback() {
                @Override
                public void onSpeed(int status, String error, int value) {
                    if (status == 0) {
                        callback.onOpenDurationChanged(0, ByteUtils.errorMessage(0), value);
                    } else {
                        callback.onOpenDurationChanged(status, error, -1);
                    }
                }
            });
        }
    }

    public void readLiftControllerDirectSuccessDuration(final OnDirectSuccessDurationCallback callback) {
        if (bleService != null) {
            // Read failures report -1.
            bleService.getDirectSuccessDuration(ByteUtils2.hexToBytes(accessKeyHex), new IntCodeCallback() {
                @Override
                public void onIntCode(int status, String error, int value) {
                    if (status == 0) {
                        callback.onDirectFloorSuccessDurationChanged(0, ByteUtils.errorMessage(0), value);
                    } else {
                        callback.onDirectFloorSuccessDurationChanged(status, error, -1);
                    }
                }
            });
        }
    }

    public void setLiftControllerDirectSuccessDuration(final int duration, final OnDirectSuccessDurationCallback callback) {
        if (bleService != null) {
            // Writes the duration; the reply value is passed on, or -1 on failure.
            bleService.setDirectSuccessDuration(duration, ByteUtils2.hexToBytes(accessKeyHex), new IntCodeCallback() {
                @Override
                public void onIntCode(int status, String error, int value) {
                    if (status == 0) {
                        callback.onDirectFloorSuccessDurationChanged(0, ByteUtils.errorMessage(0), value);
                    } else {
                        callback.onDirectFloorSuccessDurationChanged(status, error, -1);
                    }
                }
            });
        }
    }

    public void readLiftControllerExecutionMode(final OnLiftControllerExecutionMode callback) {
        if (bleService != null) {
            // Reading passes 1 and a mode of -1; setting, below, passes 0 and the requested mode,
            // so both go through one service command.
            bleService.liftControllerExecutionMode(1, -1, ByteUtils2.hexToBytes(accessKeyHex), new LiftControllerModeListener() {
                @Override
                public void liftControllerExecutionMode(int status, String error, int mode) {
                    if (callback != null) {
                        callback.liftControllerExecutionMode(status, error, mode);
                    }
                }
            });
        }
    }

    public void setLiftControllerExecutionMode(final int mode, final OnLiftControllerExecutionMode callback) {
        if (bleService != null) {
            // Sends 0 and the caller's mode; the mode the device reports back is passed on.
            bleService.liftControllerExecutionMode(0, mode, ByteUtils2.hexToBytes(accessKeyHex), new LiftControllerModeListener() {
                @Override
                public void liftControllerExecutionMode(int status, String error, int currentMode) {
                    if (callback != null) {
                        callback.liftControllerExecutionMode(status, error, currentMode);
                    }
                }
            });
        }
    }

    public void readLiftControllerTime(int index, final OnReadLiftControllerTimeCallback callback) {
        if (bleService != null) {
            // Reads the entry at the given index; value and time are passed through whatever the
            // status.
            bleService.readLiftControllerTime(index, ByteUtils2.hexToBytes(accessKeyHex), new CountdownCallback() {
                @Override
                public void onCountdown(int status, String error, int value, long time) {
                    if (callback != null) {
                        callback.readLiftControllerTime(status, error, value, time);
                    }
                }
            });
        }
    }

    /**
     * 锁端主板软件版本。
     *
     * @param callback {@link OnGetFirmwareVersionCallback}
     */
    public void getFirmwareVersion(final OnGetFirmwareVersionCallback callback) {
        if (bleService != null) {
            // Passes the device's version string through with its status.
            bleService.getFirmwareVersion(ByteUtils2.hexToBytes(accessKeyHex),
                    new FirmwareVersionCallback() {
                        @Override
                        public void getFirmwareVersion(int status, String error, String version) {
                            if (callback != null) {
                                callback.getFirmwareVersion(status, error, version);
                            }
                        }
                    });
        }
    }

    public void addBlacklist(final int count, final long unixTime, final OnBlacklistCallback callback) {
        if (bleService != null) {
            // Adding goes through setBlacklist, deleting through updateBlacklist and clearing
            // through clearBlacklist, all under the access key and one listener type.
            bleService.setBlacklist(count, unixTime, ByteUtils2.hexToBytes(accessKeyHex), new ClearBlacklistListener() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onBlacklistResult(status, error);
                    }
                }
            });
        }
    }

    public void deleteBlacklist(final int count, final long unixTime, final OnBlacklistCallback callback) {
        if (bleService != null) {
            // Deleting sends the count and time through updateBlacklist.
            bleService.updateBlacklist(count, unixTime, ByteUtils2.hexToBytes(accessKeyHex), new ClearBlacklistListener() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onBlacklistResult(status, error);
                    }
                }
            });
        }
    }

    public void clearBlacklist(final OnBlacklistCallback callback) {
        if (bleService != null) {
            bleService.clearBlacklist(ByteUtils2.hexToBytes(accessKeyHex), new ClearBlacklistListener() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onBlacklistResult(status, error);
                    }
                }
            });
        }
    }

    /**
     * 设置首扇区编号
     *
     * @param callback {@link OnFirstSectorNumberCallback}
     */
    public void setFirstSectorNumber(int number, int length, final OnFirstSectorNumberCallback callback) {
        if (bleService != null) {
            // The device echoes a number and length that are passed back; these inner names shadow
            // the parameters that were sent.
            bleService.setFirstSectorNumber(number, length, ByteUtils2.hexToBytes(accessKeyHex), new RangeCallback() {
                @Override
                public void onRange(int status, String error, int number, int length) {
                    if (callback != null) {
                        callback.onFirstSectorNumberCallback(status, error, number, length);
                    }
                }
            });
        }

    }

    /**
     * 读首扇区编号
     *
     * @param callback {@link OnReadFirstSectorNumberCallback}
     */
    public void readFirstSectorNumber(final OnReadFirstSectorNumberCallback callback) {
        if (bleService != null) {
            // Reads the number and length under the access key.
            bleService.readFirstSectorNumber(ByteUtils2.hexToBytes(accessKeyHex), new RangeCallback() {
                @Override
                public void onRange(int status, String error, int number, int length) {
                    if (callback != null) {
                        callback.onReadFirstSectorNumberCallback(status, error, number, length);
                    }
                }
            });
        }

    }

    // 卡数据分为12块，每块带序号依次写入
    public void addCardV2(final int group, final ISNfcV2Key key, final OnAddCardCallback callback) {
        if (bleService != null) {
            // The key is turned into bytes once; all twelve chunks are sliced from this array.
            byte[] keyBytes = key.toByteArray();
            for (int i = 0; i < 12; i++) {
                // Chunk i is copied from byte i*12 up to, but not including, byte i*12+12, which
                // gives 12 bytes per chunk. Chunk 0 is bytes 0 to 11 and chunk 11 is bytes 132 to
                // 143. Arrays.copyOfRange pads with zero bytes when the end index runs past the
                // source array.
                byte[] chunks = Arrays.copyOfRange(keyBytes, i * 0xc, i * 0xc + 0xc);
                // Index byte: chunk number in the low bits, group shifted into the high nibble.
                // Group 2, chunk 5 gives 5 | 32 = 37; group 16 shifts to 256 and is masked to 0,
                // so only the low four bits of the group survive.
                cardIndexList.add((byte) ((i & 0xff) | (group << 0x4 & 0xff)));
                cardChunkList.add(chunks);
            }
            // Starts the send loop at once; the queues hold twelve entries when it begins.
            sendCardChunk(callback);
        }
    }

    private void sendCardChunk(final OnAddCardCallback callback) {
        // Sends the head index and chunk under the card key; reads bleService without checking it,
        // so callers must have checked it, as addCardV2 does.
        bleService.writeCardChunk(cardIndexList.get(0x0).byteValue(), cardChunkList.get(0x0),
                ByteUtils2.hexToBytes(cardKeyHex), new MessageCallback() {
            @Override
            public void onMessage(int status, String error) {
                if (status == 0) {
                    getCardIndexList(BleManager.this).remove(0x0);
                    getCardChunkList(BleManager.this).remove(0x0);
                    // Both queues empty means all twelve chunks were confirmed; the success
                    // callback is used without a null check.
                    if (getCardIndexList(BleManager.this).size() == 0x0 &&
                            getCardChunkList(BleManager.this).size() == 0x0) {
                        callback.onAddCardCallback(0,
                                ByteUtils.errorMessage(0));
                    } else {
                        // Sends the next head; the chunks go out one at a time in index order.
                        sendNextCardChunk(BleManager.this, callback);
                    }
                } else {
                    // Any failure empties both queues, so the next addCardV2 starts from chunk 0.
                    getCardIndexList(BleManager.this).clear();
                    getCardChunkList(BleManager.this).clear();
                    if (callback != null) {
                        callback.onAddCardCallback(status, error);
                    }
                }
            }
        });
    }

    // 按偏移和扇区分块读取，读满3x4块后组装为卡数据
    public void readCardV2(final int cardNumber, final OnReadCardCallback callback) {
        if (bleService != null) {
            // Reads one block at the current offset and sector under the card key; each success
            // advances the counters and calls this method again.
            bleService.readCard(cardNumber, readOffset, readSectorIndex,
                    ByteUtils2.hexToBytes(cardKeyHex), new DataCallback() {
                        @Override
                        public void onData(int status, String error, byte[] buffer) {
                            if (status == 0) {
                                // Each block is appended at the buffer's position, so blocks land
                                // in read order.
                                getCardBuffer(BleManager.this).put(buffer);
                                nextReadSectorIndex(BleManager.this);
                                // Counter trace: after reading (0, 4) the sector becomes 5, wraps
                                // to 1 and the offset becomes 1; the twelfth read (2, 4) pushes
                                // the offset to 3, which ends the card.
                                if (getReadSectorIndex(BleManager.this) > 0x4) {
                                    setReadSectorIndex(BleManager.this, 0x1);
                                    nextReadOffset(BleManager.this);
                                    if (getReadOffset(BleManager.this) > 0x2) {
                                        // The offset is reset before reporting, so a readCardV2
                                        // call from inside the callback starts at (0, 1).
                                        setReadOffset(BleManager.this, 0x0);
                                        if (callback != null) {
                                            // array() hands over the whole 144-byte backing array,
                                            // including any bytes no read filled.
                                            callback.onReadCardCallback(0,
                                                    ByteUtils.errorMessage(0), new ISNfcV2Key(getCardBuffer(BleManager.this).array()));
                                        }
                                        // A new buffer is made after the callback, so the array
                                        // given to the key is not written by later reads.
                                        cardBuffer = ByteBuffer.allocate(144);
                                    } else {
                                        readCardV2(cardNumber, callback);
                                    }
                                } else {
                                    readCardV2(cardNumber, callback);
                                }
                            } else {
                                // Any failure resets offset, sector and buffer, so the next call
                                // reads the card from the start.
                                setReadOffset(BleManager.this, 0x0);
                                setReadSectorIndex(BleManager.this, 0x1);
                                cardBuffer = ByteBuffer.allocate(144);
                                if (callback != null) {
                                    callback.onReadCardCallback(status, error, null);
                                }
                            }
                        }
                    });
        }
    }

    public void clearCardV2(final int index, final OnClearCardCallback callback) {
        if (bleService != null){
            // Clears the given index under the card key from getCardReaderPublicKey.
            bleService.clearCardByIndex(index, ByteUtils2.hexToBytes(cardKeyHex), new ClearCardCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onClearCardCallback(status, error);
                    }
                }
            });
        }
    }

    public void clearCardEncrypt(final int index, final OnClearCardEncryptCallback callback) {
        if (bleService != null) {
            // Sends clearCardEncrypt for the index under the card key.
            bleService.clearCardEncrypt(index, ByteUtils2.hexToBytes(cardKeyHex), new NotifyCallback() {
                @Override
                public void onNotify(int status, String error) {
                    if (callback != null) {
                        callback.onClearCardEncryptCallback(status, error);
                    }
                }
            });
        }
    }

    public void setLiftControllerId(int id, final OnLiftControllerSetIdCallback callback) {
        if (bleService != null) {
            // Writes the id under the access key.
            bleService.setLiftControllerId(id, ByteUtils2.hexToBytes(accessKeyHex), new LiftControllerSetIdListener() {
                @Override
                public void onLiftControllerSetIdCallback(int status, String error) {
                    if (callback != null) {
                        callback.onLiftControllerSetIdCallback(status, error);
                    }
                }
            });
        }
    }

    public void setDiscoverLiftCallerRssiThreshold(int threshold, final OnDiscoverLiftCallerRssiThresholdCallback callback) {
        if (bleService != null) {
            // Sets the threshold under the access key.
            bleService.setDiscoverLiftCallerRssiThreshold(threshold, ByteUtils2.hexToBytes(accessKeyHex), new SuccessCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    public void setDisconnectLiftCallerRssiThreshold(int threshold, final OnDisconnectLiftCallerRssiThresholdCallback callback) {
        if (bleService != null) {
            // Sets the disconnect threshold under the access key.
            bleService.setDisconnectLiftCallerRssiThreshold(threshold, ByteUtils2.hexToBytes(accessKeyHex), new DisconnectLiftCallerRssiListener() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    public void setLiftControllerReadingHeadRssiThreshold(int threshold, final OnLiftControllerReadingHeadRssiThresholdCallback callback) {
        if (bleService != null) {
            // Signed with DEFAULT_BYTES, unlike the lift caller thresholds above.
            bleService.setReadingHeadRssiThreshold(threshold, ByteConstants.DEFAULT_BYTES, new RetryCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int threshold, final OnDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {
        if (bleService != null) {
            // Signed with DEFAULT_BYTES.
            bleService.setDisconnectReadingHeadRssiThreshold(threshold, ByteConstants.DEFAULT_BYTES, new CompletionCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    public void setLiftControllerFloors(int address, int floors, final OnLiftControllerFloorsCallback callback) {
        if (bleService != null) {
            // Sends address and floor count signed with DEFAULT_BYTES.
            bleService.setLiftControllerFloors(address, floors, ByteConstants.DEFAULT_BYTES, new SaveCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onResult(status, error);
                    }
                }
            });
        }
    }

    public void startLCAdvertising(Device device, int[] values, boolean secondMode, OnStartAdvertisingCallback callback) {
        if (bleService != null) {
            // Failures come in this order: null device, missing or rejected key, then no bound
            // service (the outer else); each is reported through onStartFailure.
            if (device == null) {
                if (callback != null) {
                    callback.onStartFailure("未找到设备");
                }
                return;
            }
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey == null || localKey.getState() == 1 || localKey.getState() == 2) {
                if (callback != null) {
                    callback.onStartFailure("钥匙不存在或钥匙已失效");
                }
                return;
            }
            // secondMode picks mode 5; otherwise mode 4 is used.
            int mode = !secondMode ? 4 : 5;
            // Validity dates go from milliseconds to seconds (5,000,000 ms becomes 5,000), and the
            // device's random value and stored AES key are added; the callback is handed to the
            // service.
            bleService.startAdvertising(mode, IntArrayUtils.toBytes(values), localKey.getStartDate() / 1000L,
                    localKey.getEndDate() / 1000L, device.getRandom(), localKey.getAesKey(), callback);
        } else if (callback != null) {
            callback.onStartFailure("未启动BLE服务");
        }
    }

    /**
     * Same checks and failure order as startLCAdvertising; the time is passed on unchanged, with
     * no division.
     */
    public void onLiftControllerSynchronizationTime(Device device, long time, OnStartAdvertisingCallback callback) {
        if (bleService != null) {
            if (device == null) {
                if (callback != null) {
                    callback.onStartFailure("未找到设备");
                }
                return;
            }
            String address = device.getBluetoothDevice().getAddress();
            LocalKey localKey = keyStore.getLocalKey(address);
            if (localKey == null || localKey.getState() == 1 || localKey.getState() == 2) {
                if (callback != null) {
                    callback.onStartFailure("钥匙不存在或钥匙已失效");
                }
                return;
            }
            // Sends the time, the device's random value and its stored key.
            bleService.startAdvertisingWithTime(time, device.getRandom(), localKey.getAesKey(), callback);
        } else if (callback != null) {
            callback.onStartFailure("未启动BLE服务");
        }
    }

    /**
     * No key lookup: device, data and mode go straight to the service, which answers through the
     * callback.
     */
    public void startCallLift(Device device, String data, int mode, OnStartAdvertisingCallback callback) {
        if (bleService != null) {
            bleService.startDeviceAdvertising(device, data, mode, callback);
        } else if (callback != null) {
            callback.onStartFailure("未启动BLE服务");
        }
    }

    public void setRemoteControlUserid(final int userId, final OnSetRemoteControlUseridCallback callback) {
        if (bleService != null) {
            // Remote control user id writes are signed with DEFAULT_BYTES.
            bleService.setRemoteControlUserid(userId, ByteConstants.DEFAULT_BYTES, new OptionCallback() {
                @Override
                public void onOption(int status, String error) {
                    if (callback != null) {
                        callback.onRemoteControlUseridCallback(status, error);
                    }
                }
            });
        }
    }

    public void readRemoteControlUserid(final OnReadRemoteControlUseridCallback callback) {
        if (bleService != null) {
            // Reads the user id with DEFAULT_BYTES and passes it through.
            bleService.readRemoteControlUserid(ByteConstants.DEFAULT_BYTES, new IntResultCallback() {
                @Override
                public void onIntResult(int status, String error, int userId) {
                    if (callback != null) {
                        callback.onReadRemoteControlUseridCallback(status, error, userId);
                    }
                }
            });
        }
    }

    public void setRemoteControlLiftKeys(final List<RemoteControlLiftKeyBean> liftKeys, final OnSetRemoteControlLiftKeysCallback callback) {
        if (bleService != null) {
            // Sends the whole list in one command with DEFAULT_BYTES.
            bleService.setRemoteControlLiftKeys(liftKeys, ByteConstants.DEFAULT_BYTES, new UpdateCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onSetRemoteControlLiftKeysCallback(status, error);
                    }
                }
            });
        }
    }

    public void readRemoteControlLiftKeys(final OnReadRemoteControlLiftKeysCallback callback) {
        if (bleService != null) {
            // Returns the list as the service builds it.
            bleService.readRemoteControlLiftKeys(ByteConstants.DEFAULT_BYTES, new RemoteControlLiftKeyListCallback() {
                @Override
                public void onLiftKeys(int status, String error, List<RemoteControlLiftKeyBean> list) {
                    if (callback != null) {
                        callback.onReadRemoteControlLiftKeysCallback(status, error, list);
                    }
                }
            });
        }
    }

    public void setRemoteControlEntranceKeys(final List<RemoteControlEntranceKeyBean> entranceKeys, final OnSetRemoteControlEntranceKeysCallback callback) {
        if (bleService != null) {
            // Sends the entrance key list with DEFAULT_BYTES.
            bleService.setRemoteControlEntranceKeys(entranceKeys, ByteConstants.DEFAULT_BYTES, new TimeoutCallback() {
                @Override
                public void onResult(int status, String error) {
                    if (callback != null) {
                        callback.onSetRemoteControlEntranceKeysCallback(status, error);
                    }
                }
            });
        }
    }

    public void readRemoteControlEntranceKeys(final OnReadRemoteControlEntranceKeysCallback callback) {
        if (bleService != null) {
            // Returns the entrance key list as the service builds it.
            bleService.readRemoteControlEntranceKeys(ByteConstants.DEFAULT_BYTES, new RemoteControlEntranceKeyListCallback() {
                @Override
                public void onEntranceKeys(int status, String error, List<RemoteControlEntranceKeyBean> list) {
                    if (callback != null) {
                        callback.onReadRemoteControlEntranceKeysCallback(status, error, list);
                    }
                }
            });
        }
    }

    public void setLiftControllerFloorMode(final int mode, final int[] floors, final OnSetLiftControllerFloorModeCallback callback) {
        if (bleService != null) {
            // Sends mode and floors under the access key; the callback is used without a null
            // check.
            bleService.setLiftControllerFloorMode(mode, floors, ByteUtils2.hexToBytes(accessKeyHex), new FinishCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onSetLiftControllerFloorModeCallback(status, error);
                }
            });
        }
    }

    public void getLiftControllerFloorMode(final int floor, final OnGetLiftControllerFloorMode callback) {
        if (bleService != null) {
            // Reads the mode of one floor under the access key.
            bleService.getLiftControllerFloorMode(floor, ByteUtils2.hexToBytes(accessKeyHex), new CountCallback() {
                @Override
                public void onCount(int status, String error, int mode) {
                    callback.onGetLiftControllerFloorMode(status, error, mode);
                }
            });
        }
    }

    public void clearReadingHeadCommunityGroupId(final OnClearReadingHeadCommunityGroupId callback) {
        if (bleService != null) {
            // Clears under the access key; the callback gets the raw status.
            bleService.clearReadingHeadCommunityGroupId(ByteUtils2.hexToBytes(accessKeyHex), new ReadyCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onClearReadingHeadCommunityGroupId(status, error);
                }
            });
        }
    }

    /**
     * 设置开楼层按钮的动作时间
     *
     * @param callback {@link OnSetOpenFloorTimeQuantum}
     */
    public void setOpenFloorTimeQuantum(int floorStart, int floorEnd, long startTime, long endTime, final OnSetOpenFloorTimeQuantum callback) {
        if (bleService != null) {
            // Sends the floor range and the two times under the access key.
            bleService.setOpenFloorTimeQuantum(floorStart, floorEnd, startTime, endTime, ByteUtils2.hexToBytes(accessKeyHex), new CancelCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onSetOpenFloorTimeQuantum(status, error);
                }
            });
        }
    }

    public void setOpenFloorPeriod(int addressedInt, int period, final OnSetOpenFloorPeriod callback) {
        if (bleService != null) {
            // Sends the address and period under the access key.
            bleService.setOpenFloorPeriod(addressedInt, period, ByteUtils2.hexToBytes(accessKeyHex), new FailureCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onSetOpenFloorPeriod(status, error);
                }
            });
        }
    }

    public void setDoorPwd(String password, final OnSetDoorPwd callback) {
        if (bleService != null) {
            // Writes the door password under the access key.
            bleService.setDoorPwd(password, ByteUtils2.hexToBytes(accessKeyHex), new DoneCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onSetDoorPwd(status, error);
                }
            });
        }
    }

    public void getDoorPwd(final OnGetDoorPwd callback) {
        if (bleService != null) {
            // Reads the door password and passes it through whatever the status.
            bleService.getDoorPwd(ByteUtils2.hexToBytes(accessKeyHex), new DoorPasswordListener() {
                @Override
                public void onDoorPassword(int status, String error, String password) {
                    callback.onGetDoorPwd(status, error, password);
                }
            });
        }
    }

    public void setGeigerAccessCard(final GeigerAccessCardCallback callback) {
        if (bleService != null) {
            // Sends geigerAccessCard under the access key.
            bleService.geigerAccessCard(ByteUtils2.hexToBytes(accessKeyHex), new LoadCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onGeigerAccessCard(status, error);
                }
            });
        }
    }

    public void setGKOpenMode(int mode, int type, int value, final OnGKOpenModeCallback callback) {
        if (bleService != null) {
            // Sends mode, type and value under the access key.
            bleService.setGKOpenMode(mode, type, value, ByteUtils2.hexToBytes(accessKeyHex), new ClearCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onGKOpenModeCallback(status, error);
                }
            });
        }
    }

    public void getEleStatus(int index, final OnEleStatusCallback callback) {
        if (bleService != null) {
            // Reads the status at the given index.
            bleService.getEleStatus(index, ByteUtils2.hexToBytes(accessKeyHex), new CodeValueCallback() {
                @Override
                public void onCodeValue(int status, String error, int result) {
                    callback.onEleStatusCallback(status, error, result);
                }
            });
        }
    }

    public void getDeviceSN(final OnDeviceSNCallback callback) {
        if (bleService != null) {
            // Passes the serial string through with its status.
            bleService.getDeviceSN(ByteUtils2.hexToBytes(accessKeyHex), new DeviceSnCallback() {
                @Override
                public void onValue(int status, String error, String result) {
                    callback.onDeviceSNCallback(status, error, result);
                }
            });
        }
    }

    public void setDoorDeviceIP(int mode, int[] ip, int[] mask, int[] gateway, final OnDoorDeviceIPCallback callback) {
        if (bleService != null) {
            // Sends mode and the three address arrays under the access key.
            bleService.setDoorDeviceIP(mode, ip, mask, gateway, ByteUtils2.hexToBytes(accessKeyHex), new ReplyCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onDoorDeviceIPCallback(status, error);
                }
            });
        }
    }

    public void getDoorDeviceIP(final OnDoorDeviceIPInfoCallback callback) {
        if (bleService != null) {
            // Returns the three arrays as the device reports them.
            bleService.getDoorDeviceIPInfo(ByteUtils2.hexToBytes(accessKeyHex), new IntArrayCallback() {
                @Override
                public void onIntArrays(int status, String error, int[] ip, int[] mask, int[] gateway) {
                    callback.onDoorDeviceIPInfoCallback(status, error, ip, mask, gateway);
                }
            });
        }
    }

    public void getDoorDHCPStatus(final OnDoorDHCPStatusCallback callback) {
        if (bleService != null) {
            // Passes the DHCP status value through.
            bleService.getDoorDHCPStatus(ByteUtils2.hexToBytes(accessKeyHex), new DelayCallback() {
                @Override
                public void onDelay(int status, String error, int dhcpStatus) {
                    callback.onDoorDHCPStatusCallback(status, error, dhcpStatus);
                }
            });
        }
    }

    public void accessLinkageFloor(String cardId, final OnAccessLinkageFloorCallback callback) {
        if (bleService != null) {
            // Sends the card id under the access key; the callback is used without a null check.
            bleService.accessLinkageFloor(cardId, ByteUtils2.hexToBytes(accessKeyHex), new OperationCallback() {
                @Override
                public void onResult(int status, String error) {
                    callback.onAccessLinkageFloorCallback(status, error);
                }
            });
        }
    }
}
