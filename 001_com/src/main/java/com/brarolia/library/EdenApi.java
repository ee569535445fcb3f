/*
 * Gives an app one entry object for driving nearby locks, access-control doors and lift
 * controllers over Bluetooth, and forwards every request to a BleManager middle layer. A single
 * instance is built lazily by getInstance and keeps the app key, the app secret and the manager it
 * received. Each public method hands its arguments, sometimes with the app key or secret added, to
 * one manager method, and results come back through the callback object the caller passed in. The
 * class keeps no state besides those fields and the init callback. The only values it computes
 * itself are time values shifted by a fixed offset before they are sent to lift controllers.
 */
package com.brarolia.library;

import android.content.Context;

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
import com.brarolia.library.api.OnInitSuccessCallback;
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
import com.brarolia.library.ble2.BleManager;
import com.brarolia.library.ble2.DeleteDeviceLogCallback;
import com.brarolia.library.ble2.DeviceLogCallback;
import com.brarolia.library.ble2.InitListener;
import com.brarolia.library.ble2.DeviceLogOverviewCallback;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.ISNfcV2Key;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no device or connection state itself: each method reads only mMiddleLayer plus, for some
 * calls, mAppKey or mAppSecret. Changing a method here therefore only changes which manager call
 * runs and which values it receives.
 */
public class EdenApi {
    public static final int STATE_OFF = 10;
    public static final int STATE_ON = 12;

    /**
     * Assigned only in the constructor and read only by unauthorizedLogin, so it is the one call
     * that sends the secret along.
     */
    private String mAppSecret;
    /**
     * Sent as the first argument by userUnlock, the park lock calls, all addAdmin overloads, the
     * card initialisation and card reader calls, addCard and unauthorizedLogin; the other calls go
     * out without it.
     */
    private final String mAppKey;
    /**
     * The manager every public method delegates to; it is set once, from BleManager.getInstance
     * with the context and store name given to the first getInstance call.
     */
    private BleManager mMiddleLayer;
    /**
     * The callback from the most recent init call; the listener registered in init reads this
     * field when success is reported.
     */
    private OnInitSuccessCallback mInitSuccessCallback;
    /**
     * Stays null until the first getInstance call and then keeps that one object for the life of
     * the class.
     */
    private static EdenApi instance = null;
    /**
     * Private, so getInstance is the only way to build an instance; storeName goes only to
     * BleManager.getInstance and is not kept here.
     */
    private EdenApi(Context context, String appKey, String appSecret, String storeName){
        mMiddleLayer = BleManager.getInstance(context, storeName);
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    /**
     * Only the first call's arguments take effect. After getInstance(ctx, "A", s, n), a later
     * getInstance(ctx, "B", s2, n2) returns the same object, which still uses key "A", secret s
     * and the manager built with n.
     */
    public static EdenApi getInstance(Context context, String appKey, String appSecret, String storeName) {
        if(instance == null){
            instance = new EdenApi( context, appKey, appSecret, storeName);
        }
        return instance;
    }

    /**
     * 初始化
     * */
    public void init(OnInitSuccessCallback callback){
        // Storing the callback in a field lets the listener below pick up whichever callback the
        // latest init call supplied.
        mInitSuccessCallback = callback;
        // A new anonymous listener is registered on every init call; it forwards the manager's
        // success signal to the stored callback.
        mMiddleLayer.setInitCallback(new InitListener() {
            @Override
            public void initSuccess() {
                // The null check lets init(null) run without error; a success signal is then
                // dropped.
                if(mInitSuccessCallback != null) mInitSuccessCallback.initSuccess();
            }
        });
    }

    /**
     * 判断蓝牙是否打开
     */
    public boolean isBleEnable() {
        // Answers from the manager's isBleReady check; no device or connection is involved.
        return mMiddleLayer.isBleReady();
    }

    /**
     * 连接蓝牙设备
     */
    public void connectDevice(Device device, long timeoutInSeconds , OnConnectCallback callback){
        // A null device throws NullPointerException here, before the manager is reached; the
        // timeout and callback are not checked.
        Objects.requireNonNull(device);
        mMiddleLayer.connectDevice(device, timeoutInSeconds , callback);
    }

    /**
     * Same null guard as connectDevice; the only difference is that the manager's
     * connectDeviceWithKeyCheck is called.
     */
    public void connectDeviceWithKeyCheck(Device device, long timeoutInSeconds , OnConnectCallback callback){
        Objects.requireNonNull(device);
        mMiddleLayer.connectDeviceWithKeyCheck(device, timeoutInSeconds , callback);
    }

    /**
     * 设置扫描失败回调
     * @param callback
     */
    public void setOnDeviceScanFailedCallback(OnDeviceScanFailedCallback callback){
        // The callback goes straight to the manager; this class keeps no copy of it.
        mMiddleLayer.setOnDeviceScanFailedCallback(callback);
    }

    /**
     * 设置蓝牙状态监听
     * @param listener
     */
    public void setOnBluetoothStateCallback(OnSetBluetoothStateListener listener){
        // Like the scan failure callback, the listener is handed over without being stored here.
        mMiddleLayer.setOnBluetoothStateCallback(listener);
    }

    /**
     * Takes no device: the notification callback is registered on the manager as a whole.
     */
    public void addCardNotify(OnAddCardNotifyCallback callback){
        mMiddleLayer.addCardNotify(callback);
    }

    /**
     * Same pattern as addCardNotify, for fingerprint notifications.
     */
    public void addFingerprintNotify(OnAddFingerprintNotifyCallback callback){mMiddleLayer.addFingerprintNotify(callback);}

    /**
     * Registers the gateway log callback with the manager; no device or filter is passed.
     */
    public void addGatewayLog(OnAddGatewayLogCallback callback){
        mMiddleLayer.addGatewayLog(callback);
    }

    /**
     * Takes only a callback, so card status is not tied to a Device argument at this level.
     */
    public void cardStatus(OnCardStatusCallback callback){
        mMiddleLayer.cardStatus(callback);
    }

    /**
     * 发送消息
     * @param callback 发送消息接口回调
     */
    public void messageConfirm(Device device, OnMessageConfirmCallback callback){
        // One of two overloads that differ only in target: this one names a Device, the next a
        // user id; both report through the same callback type.
        mMiddleLayer.messageConfirm(device, callback);
    }

    /**
     * 发送消息（按用户ID）
     * @param userId
     * @param callback
     */
    public void messageConfirm(String userId, OnMessageConfirmCallback callback) {
        // Addresses the message by user id instead of by device.
        mMiddleLayer.messageConfirm(userId, callback);
    }

    /**
     * 未授权登录
     * @param userId
     * @param callback
     */
    public void unauthorizedLogin(String userId, OnUnauthorizedLoginCallback callback) {
        // The only call that passes both mAppKey and mAppSecret, followed by the caller's userId.
        mMiddleLayer.unauthorizedLogin(mAppKey, mAppSecret, userId, callback);
    }

    /**
     * 获取锁状态
     * @param device
     * @param callback
     */
    public void getLockState(Device device, OnGetLockStateCallback callback) {
        // Pure pass-through; the lock state arrives through the callback, not as a return value.
        mMiddleLayer.getLockState(device, callback);
    }


    /**
     * 断开设备连接
     * @param device
     */
    public void disConnect(Device device) {
        // Forwards to the manager's disconnectDevice; there is no callback, so completion is not
        // reported by this method.
        mMiddleLayer.disconnectDevice(device);
    }


    /**
     * 开门
     * @param device
     * @param callback
     */
    public void userUnlock(Device device, OnUserUnlockCallback callback){
        // Puts mAppKey in front of the device; testUserUnlock below passes a caller-supplied
        // userId instead and no app key.
        mMiddleLayer.userUnlock(mAppKey, device, callback);
    }

    /**
     * 测试开门
     * @param device
     * @param callback
     */
    public void testUserUnlock(String userId, Device device, OnUserUnlockCallback callback){
        // Unlike userUnlock, the app key is not sent; the userId given by the caller goes first.
        mMiddleLayer.testUserUnlock(userId, device, callback);
    }

    /**
     * 停车场锁开锁
     * @param device
     * @param callback
     */
    public void userParkUnlock(Device device, OnUserOptParkLockCallback callback){
        // Park unlock and park lock share the callback type and both send mAppKey; only the
        // manager method differs.
        mMiddleLayer.userParkUnlock(mAppKey, device, callback);
    }

    /**
     * 停车场锁关锁
     * @param device
     * @param callback
     */
    public void userParkLock(Device device, OnUserOptParkLockCallback callback){
        // Mirror of userParkUnlock that calls the manager's userParkLock.
        mMiddleLayer.userParkLock(mAppKey, device, callback);
    }


    /**
     * 重启设备
     * @param type
     * @param callback
     */
    public void restartDevice(int type, OnRestartDeviceCallback callback){
        // Takes no Device; type is passed through unchecked.
        mMiddleLayer.restartDevice(type, callback);
    }

    /**
     * 修改使用状态
     * @param device
     * @param state
     * @param callback
     */
    public void changeLockUseState(Device device, int state, OnChangeOpenToneCallback callback){
        // The int state is forwarded without range checks; the result reaches the same callback
        // type that changeOpenTone uses.
        mMiddleLayer.changeLockUseState(device, state, callback);
    }



    /**
     * 电磁锁开关
     * @param state
     */
    public void changeElectronicLock(Device device, boolean state, OnChangeElectronicLockCallback callback){
        // This and the three toggles below all send a device plus a single boolean state to the
        // matching manager method.
        mMiddleLayer.changeElectronicLock(device, state, callback);
    }


    /**
     * Boolean on or off for the open tone, forwarded as is.
     */
    public void changeOpenTone(Device device, boolean state, OnChangeOpenToneCallback callback){
        mMiddleLayer.changeOpenTone(device, state, callback);
    }

    /**
     * Boolean state forwarded as is to the manager's changeNormalOpen.
     */
    public void changeNormalOpen(Device device, boolean state, OnChangeNormalOpenCallback callback){
        mMiddleLayer.changeNormalOpen(device, state, callback);
    }

    /**
     * Boolean state forwarded as is to the manager's changeAntiLockAlarm.
     */
    public void changeAntiLockAlarm(Device device, boolean state, OnChangeAntiLockAlarmCallback callback){
        mMiddleLayer.changeAntiLockAlarm(device, state, callback);
    }

    public void changeAddCardMode(Device device, boolean mode1, boolean mode2, boolean mode3, boolean mode4,
                                  OnChangeAddCardModeCallback callback){
        // The four mode flags keep their order, so swapping parameters here would silently change
        // which mode the manager sees.
        mMiddleLayer.changeAddCardMode(device, mode1, mode2, mode3, mode4, callback);
    }

    public void changeAddFingerprintManagement(Device device, boolean mode1, boolean mode2, boolean mode3, boolean mode4,
                                               OnChangeAddFingerprintManagementCallback callback){
        // Same four-flag layout as changeAddCardMode, sent to the fingerprint management call.
        mMiddleLayer.changeAddFingerprintManagement(device, mode1, mode2, mode3, mode4, callback);
    }

    public void changePassword(Device device, int type, String oldPassword, String newPassword, OnChangePasswordCallback callback){
        // The type and both passwords are forwarded without checks; comparing or validating them
        // is left to the manager.
        mMiddleLayer.changePassword(device, type, oldPassword, newPassword, callback);
    }

    /**
     * 添加密码
     * @param device
     * @param isSaveOffline 是否离线保存
     * @param callback
     */
    public void addLockPassword(Device device,
                                boolean isSaveOffline,
                                boolean cover,
                                boolean isEmgPassword,
                                String password,
                                OnAddLockPasswordCallback callback){
        // All four values after the device are forwarded in declaration order; cover and
        // isEmgPassword have no documentation here, so keep their position fixed.
        mMiddleLayer.addLockPassword(device, isSaveOffline, cover, isEmgPassword, password, callback);
    }

    /**
     * 删除密钥
     * @param callback
     */
    public void deleteKey(Device device, int type, int number, OnDeleteKeyCallback callback){
        // type and number together select the key to delete; both are forwarded unchecked.
        mMiddleLayer.deleteKey(device, type, number, callback);
    }

    /**
     * 校准时间
     */
    public void calibrateTime(String userId, OnCalibrateTimeCallback callback) {
        // Two calibrateTime overloads exist: this one passes a userId, the next passes only the
        // callback.
        mMiddleLayer.calibrateTime(userId, callback);
    }

    /**
     * 校正时间
     */
    public void calibrateTime(  OnCalibrateTimeCallback callback){
        // Overload without a user id; the manager chooses what it calibrates.
        mMiddleLayer.calibrateTime(callback);
    }

    /**
     * 注册管理员
     */
    public void addAdmin(String userId, Device device,OnAddAdminCallback callback){
        // Three addAdmin overloads all send mAppKey, userId and device; the callback's static type
        // picks among the first two.
        mMiddleLayer.addAdmin(mAppKey, userId, device, callback);
    }

    public void addAdmin(String userId, Device device, OnAddAdminCallback2 callback){
        // Same arguments as the first overload, reported through the second admin callback type.
        mMiddleLayer.addAdmin(mAppKey, userId, device, callback);
    }

    public void addAdmin(String userId, Device device, boolean isSetAdmin, String adminPassword, OnAddAdminPasswordCallback callback){
        // Adds isSetAdmin and adminPassword, passed after the device and before the callback.
        mMiddleLayer.addAdmin(mAppKey, userId, device, isSetAdmin, adminPassword, callback);
    }

    public void initCard(String userId, OnInitCardCallback callback){
        // Initialises a card with mAppKey and userId; initCardPartly below also passes a sector.
        mMiddleLayer.initCard(mAppKey, userId, callback);
    }

    public void initCardPartly(int sector, String userId, OnInitCardCallback callback){
        // sector sits between the app key and the userId in the manager call; it is not
        // range-checked here.
        mMiddleLayer.initCardPartly(mAppKey, sector, userId, callback);
    }

    public void entryCardReaderMode(String userId, OnEntryCardReaderModeCallback callback){
        // This and the next three calls all put mAppKey before the caller's userId.
        mMiddleLayer.entryCardReaderMode(mAppKey, userId, callback);
    }

    public void getCardReaderPublicKey(String userId, String mcuId, OnGetCardReaderPublicKeyCallback callback){
        // mcuId is passed through as a plain string, with no format check here.
        mMiddleLayer.getCardReaderPublicKey(mAppKey, userId, mcuId, callback);
    }

    public void getRoomIdByCipherId(String userId, String cipher, OnGetRoomIdByCipherIdCallback callback){
        // The cipher string is handed over unmodified to look up the room id.
        mMiddleLayer.getRoomIdByCipherId(mAppKey, userId, cipher, callback);
    }

    public void getUniversalKey(String userId, String cipher, OnGetUniversalKeyCallback callback){
        // Same argument layout as getRoomIdByCipherId, sent to a different manager call.
        mMiddleLayer.getUniversalKey(mAppKey, userId, cipher, callback);
    }

    public void clearCard(OnClearCardCallback callback){
        // Takes no device or key; only the callback is passed.
        mMiddleLayer.clearCard(callback);
    }

    /**
     * flag is forwarded as is; its meaning is set by the manager.
     */
    public void clearCardEncrypt(int flag, OnClearCardEncryptCallback callback){ mMiddleLayer.clearCardEncrypt(flag, callback);}

    public void addCard(String userId, String cardId[], OnAddCardCallback callback){
        // The cardId array is passed by reference, not copied here.
        mMiddleLayer.addCard(mAppKey, userId, cardId, callback);
    }

    /**
     * 添加黑名单
     */
    public void addBlacklist(int type, long id, OnBlacklistCallback callback){
        // Add and delete take the same type and id pair and share the callback type;
        // clearBlacklist takes neither.
        mMiddleLayer.addBlacklist(type, id, callback);
    }

    /**
     * 删除黑名单
     */
    public void deleteBlacklist(int type, long id, OnBlacklistCallback callback){
        // Mirrors addBlacklist, calling the manager's deleteBlacklist.
        mMiddleLayer.deleteBlacklist(type, id, callback);
    }

    /**
     * 清空黑名单
     */
    public void clearBlacklist(OnBlacklistCallback callback){
        // Takes no type or id, so the whole list is addressed in one call.
        mMiddleLayer.clearBlacklist(callback);
    }

    /**
     * 设置群组ID
     */
    public void setGroupId(long groupId, OnSetGroupIdCallback callback){
        // groupId is a long here; setFloorGroupId further down takes an int floor instead.
        mMiddleLayer.setGroupId(groupId, callback);
    }

    /**
     * 读取群组ID
     */
    public void readGroupId(OnReadGroupIdCallback callback){
        // Reads back the value through a callback; nothing is cached here.
        mMiddleLayer.readGroupId(callback);
    }

    public void openLockDuration(long duration, OnOpenLockDurationTimeCallback callback){
        // Sends the duration unchanged; its unit is not fixed by this class.
        mMiddleLayer.openLockDuration(duration, callback);
    }

    /**
     * 停止广播
     */
    public void stopAdvertising(){
        // No callback, so the outcome is not reported here; isAdvertising can be used to read the
        // state afterwards.
        mMiddleLayer.stopAdvertising();
    }

    public void openLockDoorDuration( long duration, OnOpenLockDurationTimeCallback callback){
        // Shares its callback type with openLockDuration but calls the manager's
        // openLockDoorDuration.
        mMiddleLayer.openLockDoorDuration(duration, callback);
    }


    /** 设备信息 **/

    /**
     *  获取锁信息
     */
    public void getLockInfo(OnGetLockInfoCallback callback){
        // Takes no device; the lock information comes through the callback.
        mMiddleLayer.getLockInfo(callback);
    }


    /** 日志 **/

    /**
     *  获取锁日志
     */
    public void getLockLog(Device device, long closeTime, OnGetLockLogCallback callback){
        // closeTime is a long, whereas getDeviceLog below takes an int time; each goes to its own
        // manager method.
        mMiddleLayer.getLockLog(device, closeTime, callback);
    }

    /**
     *  获取锁日志概览
     */
    public void getLockLogOverview(Device device, OnGetLockLogOverviewCallback callback){
        // Overview of the lock log for the given device, delivered through the callback.
        mMiddleLayer.getLockLogOverview(device, callback);
    }


    public void getDeviceLog(Device device, int time, DeviceLogCallback listener){
        // The int time is forwarded unchanged to the manager's device log call.
        mMiddleLayer.getDeviceLog(device, time, listener);
    }

    public void getDeviceLogOverview(Device device, DeviceLogOverviewCallback listener){
        // Pairs with getDeviceLog, using its own overview callback type.
        mMiddleLayer.getDeviceLogOverview(device, listener);
    }

    public void deleteDeviceLog(Device device, int useIndex ,DeleteDeviceLogCallback listener){
        // useIndex is forwarded unchecked to pick the log entry to delete.
        mMiddleLayer.deleteDeviceLog(device, useIndex , listener);
    }

    /**
     * 判断数据库是否为空
     * @param userId the user whose keys the app keeps; the phone holds one user's keys at a time
     */
    public boolean isDatabaseEmpty(String userId) {
       // The answer comes from the manager's key store emptiness check, which takes no argument.
       return mMiddleLayer.isKeyStoreEmpty();
    }

    /**
     * 同步梯控时间（时间减去固定偏移 946656000 后下发）
     * @param gid
     * @param callback
     */
    public void onLiftControllerSynchronizationTime(Device device, long gid, OnStartAdvertisingCallback callback){
        // Subtracts the fixed offset before sending: a gid of 946656100 goes out as 100. A gid
        // below 946656000 turns negative, and nothing here stops that.
        mMiddleLayer.onLiftControllerSynchronizationTime(device, gid - 946656000L, callback);
    }


    /**
     * 获取广播状态
     */
    public boolean isAdvertising(){
       // Reads the advertising state straight from the manager; no value is cached here.
       return mMiddleLayer.isAdvertising();
    }

    /**
     * 开始扫描设备
     */
    public void startScanDevice(){
        // Starts the manager's scan; this method takes no listener of its own.
        mMiddleLayer.startBleScan();
    }

    public void setOnFoundDeviceListener(OnFoundDeviceListener listener){
        // The listener is handed over without being stored here.
        mMiddleLayer.setOnFoundDeviceListener(listener);
    }

    /**
     * 复位设备
     * @param callback
     */
    public void deviceReset(OnDeviceResetCallback callback) {
        // Takes no device; the reset request goes through the manager with only the callback.
        mMiddleLayer.deviceReset(callback);
    }


    /**
     * 停止扫描设备
     */
    public void stopScanDevice(){
        // Stops the scan started by startScanDevice; no callback is involved.
        mMiddleLayer.stopScanDevice();
    }

    /**
     * 设置断开连接回调
     * @param callback
     */
    public void setOnDisconnectCallback(OnDisconnectCallback callback){
        // Handed to the manager; this class does not keep or wrap it.
        mMiddleLayer.setOnDisconnectCallback(callback);
    }

    /**
     * 解绑蓝牙服务
     */
    public void unBindBleService(){
        // Forwards to the manager's unbindBleService; this class keeps the manager reference
        // afterwards.
        mMiddleLayer.unbindBleService();
    }

    /**
     * 恢复出厂设置
     * @param callback
     */
    public void restoreFactorySetting(Device device, OnRestoreFactorySettingCallback callback){
        // Device and callback are forwarded as is.
        mMiddleLayer.restoreFactorySetting(device, callback);
    }

    /**
     * 网关添加使能
     */
    public void enableAddGateway(Device device, int enable, OnEnableAddGatewayCallback callback){
        // enable is an int, not a boolean, and is forwarded unchecked.
        mMiddleLayer.enableAddGateway(device, enable, callback);
    }

    /**
     * 网关搜索使能
     */
    public void enableGatewaySearch(Device device, int enable, OnEnableGatewaySearchCallback callback){
        // Two overloads differ in target and in argument order: (device, enable) here, (enable,
        // userId) in the next one.
        mMiddleLayer.enableGatewaySearch(device, enable, callback);
    }

    public void enableGatewaySearch(int enable, String userId, OnEnableGatewaySearchCallback callback){
        // Addresses the gateway search by user id rather than by device.
        mMiddleLayer.enableGatewaySearch(enable, userId, callback);
    }

    /**
     * 设置梯控蓝牙连接RSSI阈值
     * @param value
     * @param callback
     */
    public void setLiftControllerRSSIThreshold(int value, OnLiftControllerRSSIThresholdChangedCallback callback) {
        // The value is sent unchecked; readLiftControllerRSSIThreshold reports through the same
        // callback type.
        mMiddleLayer.setLiftControllerRSSIThreshold(value, callback);
    }

    /**
     * 设置梯控读头RSSI阈值
     * @param value
     * @param callback
     */
    public void setLiftControllerReadingHeadRssiThreshold(int value, OnLiftControllerReadingHeadRssiThresholdCallback callback) {
        // Reading-head threshold, forwarded without range checks.
        mMiddleLayer.setLiftControllerReadingHeadRssiThreshold(value, callback);
    }

    /**
     * 读取梯控蓝牙连接RSSI阈值
     * @param callback
     */
    public void readLiftControllerRSSIThreshold(OnLiftControllerRSSIThresholdChangedCallback callback) {
        // Read counterpart of setLiftControllerRSSIThreshold; the value arrives through the
        // callback.
        mMiddleLayer.readLiftControllerRSSIThreshold(callback);
    }

    /**
     * 设置梯控读头断开连接RSSI阈值
     * @param callback
     */
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int threshold, OnDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {
        // Threshold forwarded unchecked; its range is not checked here.
        mMiddleLayer.setDisconnectLiftControllerReadingHeadRssiThreshold(threshold, callback);
    }

    /**
     * 梯控直达测试
     * @param enable
     * @param floors
     * @param callback
     */
    public void directLiftControllerTest(int enable, int[] floors, OnLiftControllerDirectTestCallback callback) {
        // The floors array is passed by reference and enable as an int; neither is checked.
        mMiddleLayer.directLiftControllerTest(enable, floors, callback);
    }

    /**
     * 读取梯控开放时长
     * @param callback
     */
    public void readLiftControllerOpenDuration(OnOpenDurationChangedCallback callback) {
        // Read counterpart of setLiftControllerOpenDuration, sharing its callback type.
        mMiddleLayer.readLiftControllerOpenDuration(callback);
    }

    /**
     * 设置梯控开放时长
     * @param value
     * @param callback
     */
    public void setLiftControllerOpenDuration(int value, OnOpenDurationChangedCallback callback) {
        // The int value is sent as is; the unit is not fixed here.
        mMiddleLayer.setLiftControllerOpenDuration(value, callback);
    }

    /**
     * 读取电梯控制器执行方式
     * @param callback
     */
    public void readLiftControllerExecutionMode(OnLiftControllerExecutionMode callback) {
        // Read and set of the execution mode share the callback type.
        mMiddleLayer.readLiftControllerExecutionMode(callback);
    }

    /**
     * 设置电梯控制器执行方式
     * @param mode
     * @param callback
     */
    public void setLiftControllerExecutionMode(int mode, OnLiftControllerExecutionMode callback) {
        // mode is forwarded without validation.
        mMiddleLayer.setLiftControllerExecutionMode(mode, callback);
    }

    /**
     * 设置电梯控制器ID
     * @param id
     * @param callback
     */
    public void setLiftControllerId(int id, OnLiftControllerSetIdCallback callback) {
        // id goes to the manager unchecked.
        mMiddleLayer.setLiftControllerId(id, callback);
    }

    /**
     * 设置电梯控制器楼层
     * @param floor
     * @param value
     * @param callback
     */
    public void setLiftControllerFloors(int floor, int value, OnLiftControllerFloorsCallback callback) {
        // floor and value are forwarded in that order, without range checks.
        mMiddleLayer.setLiftControllerFloors(floor, value, callback);
    }

    /**
     * 更新设备时间（按用户ID）
     * @param type
     * @param callback
     */
    public void updateTime(int type, String userId, OnUpdateTimeCallback callback) {
        // Two updateTime overloads use different argument orders: (type, userId) here and (device,
        // type) below.
        mMiddleLayer.updateTime(type, userId, callback);
    }

    /**
     * 更新设备时间
     * @param type
     * @param callback
     */
    public void updateTime(Device device, int type, OnUpdateTimeCallback callback) {
        // Device-addressed variant of updateTime.
        mMiddleLayer.updateTime(device, type, callback);
    }

    /**
     * 设置门禁设备IP
     * @param callback
     */
    public void setDoorDeviceIP(int ipv4, int[] ipv4Dress, int[] mask, int[] gateway, OnDoorDeviceIPCallback callback) {
        // ipv4 and the three int arrays are forwarded by reference; array lengths are not checked
        // here.
        mMiddleLayer.setDoorDeviceIP(ipv4, ipv4Dress, mask, gateway, callback);
    }

    /**
     * 获取电梯控制器时间
     * @param type
     * @param callback
     */
    public void readLiftControllerTime(int type, OnReadLiftControllerTimeCallback callback) {
        // type is passed through to pick what the manager reads.
        mMiddleLayer.readLiftControllerTime(type, callback);
    }

    /**
     * 停止电梯控制器
     * @param callback
     */
    public void stopLiftController(OnStopLiftControllerCallback callback) {
        // Stop and start take only a callback; no device is named.
        mMiddleLayer.stopLiftController(callback);
    }

    /**
     * 获取电梯控制器ID
     * @param callback
     */
    public void getLiftControllerID(OnGetLiftControllerIdCallback callback) {
        // The id is delivered through the callback, not returned.
        mMiddleLayer.getLiftControllerID(callback);
    }

    /**
     * 获取电梯控制器状态
     * @param callback
     */
    public void getLiftControllerStatus(OnGetLiftControllerStatus callback) {
        // Status arrives asynchronously through the callback.
        mMiddleLayer.getLiftControllerStatus(callback);
    }

    /**
     * 设置电梯控制器楼层模式
     * @param callback
     */
    public void setLiftControllerFloorMode(int status, int[] floors, OnSetLiftControllerFloorModeCallback callback) {
        // status and the floors array are sent as given.
        mMiddleLayer.setLiftControllerFloorMode(status, floors, callback);
    }

    /**
     * 获取电梯控制器楼层模式
     * @param floor
     * @param callback
     */
    public void getLiftControllerFloorMode(int floor, OnGetLiftControllerFloorMode callback) {
        // floor selects which floor's mode is read; it is not checked here.
        mMiddleLayer.getLiftControllerFloorMode(floor, callback);
    }

    /**
     * 启动电梯控制器
     * @param callback
     */
    public void startLiftController( OnStartLiftControllerCallback callback) {
        // Counterpart of stopLiftController, also taking only a callback.
        mMiddleLayer.startLiftController(callback);
    }

    /**
     * 读取电梯分配的设备组id（带返回参数）
     * @param index
     * @param callback
     */
    public void readDeviceGroupId(int index, OnReadDeviceGroupIdCallback callback) {
        // This call and readFloorDeviceGroupId share a callback type but send an index and a floor
        // index to different manager methods.
        mMiddleLayer.readDeviceGroupId(index, callback);
    }

    /**
     * 读取电梯某层设备组id列表（带返回参数）
     * @param floorIndex
     * @param callback
     */
    public void readFloorDeviceGroupId(int floorIndex, OnReadDeviceGroupIdCallback callback) {
        // floorIndex is forwarded unchecked.
        mMiddleLayer.readFloorDeviceGroupId(floorIndex, callback);
    }

    /**
     * 清空读头社区群组ID
     * @param callback
     */
    public void clearReadingHeadCommunityGroupId(OnClearReadingHeadCommunityGroupId  callback) {
        // Takes no id; only the callback is passed.
        mMiddleLayer.clearReadingHeadCommunityGroupId(callback);
    }

    /**
     * 设置某层关联设备组
     * @param floor
     * @param callback
     */
    public void setFloorGroupId(int floor, OnSetGroupIdCallback callback) {
        // Takes an int floor, unlike setGroupId's long groupId, and reuses OnSetGroupIdCallback.
        mMiddleLayer.setFloorGroupId(floor, callback);
    }

    /**
     * 读取某层关联设备组
     * @param callback
     */
    public void readFloorGroupId(OnReadGroupIdCallback callback) {
        // Takes no floor argument; reuses OnReadGroupIdCallback.
        mMiddleLayer.readFloorGroupId(callback);
    }

    /**
     * 设置多个关联的设备组
     * @param group
     * @param callback
     */
    public void setDeviceGroupIdBatch(int[] group, OnBatchSetDeviceGroupIdCallback callback) {
        // Forwards to the manager's batchSetDeviceGroupIdPublic; the group array is passed by
        // reference.
        mMiddleLayer.batchSetDeviceGroupIdPublic(group, callback);
    }

    /**
     * 按模式获取状态
     * @param modeSelect
     * @param callback
     */
    public void getEleStatus(int modeSelect, OnEleStatusCallback callback) {
        // modeSelect picks the status to read and is forwarded unchecked.
        mMiddleLayer.getEleStatus(modeSelect, callback);
    }

    /**
     * 设置设备电梯准入扇区号
     * @param ksa
     * @param sectorNumber
     * @param callback
     */
    public void setFirstSectorNumber(int ksa, int sectorNumber, OnFirstSectorNumberCallback callback) {
        // ksa and sectorNumber are forwarded in that order, unchecked.
        mMiddleLayer.setFirstSectorNumber(ksa, sectorNumber, callback);
    }

    /**
     * 读取设备当前电梯准入扇区号
     * @param callback
     */
    public void readFirstSectorNumber(OnReadFirstSectorNumberCallback callback) {
        // Read counterpart, reporting through its own callback type.
        mMiddleLayer.readFirstSectorNumber(callback);
    }

    /**
     * 设置梯控设备蓝牙信号强度和广播间隔
     * @param intensity
     * @param callback
     */
    public void setBluetoothSignal(int intensity, OnSetBluetoothSignalCallback callback) {
        // The intensity value is sent as is.
        mMiddleLayer.setBluetoothSignal(intensity, callback);
    }

    /**
     * 读取梯控蓝牙信号强度和广播间隔参数设置情况
     * @param index
     * @param callback
     */
    public void readBluetoothSignal(int index, OnReadBluetoothSignalCallback callback) {
        // index picks the setting to read and is forwarded unchecked.
        mMiddleLayer.readBluetoothSignal(index, callback);
    }

    /**
     * 断开连接远程控制RSSI阈值
     * @param threshold
     * @param callback
     */
    public void setDisconnectRemoteControlRssiThreshold(int threshold, OnDisconnectRemoteControlRssiThresholdCallback callback) {
        // Each threshold setter below forwards one int to its same-named manager method, with no
        // range checks.
        mMiddleLayer.setDisconnectRemoteControlRssiThreshold(threshold, callback);
    }

    /**
     * 断开连接梯召分机RSSI阈值
     * @param threshold
     * @param callback
     */
    public void setDisconnectLiftCallerRssiThreshold(int threshold, OnDisconnectLiftCallerRssiThresholdCallback callback) {
        // Disconnect threshold for the lift caller, forwarded unchanged.
        mMiddleLayer.setDisconnectLiftCallerRssiThreshold(threshold, callback);
    }

    /**
     * 断开连接梯召读头RSSI阈值
     * @param threshold
     * @param callback
     */
    public void setLcDisconnectRemoteControlRssiThreshold(int threshold, OnDisconnectRemoteControlRssiThresholdCallback callback) {
        // Uses the same callback type as setDisconnectRemoteControlRssiThreshold but calls a
        // different manager method.
        mMiddleLayer.setLcDisconnectRemoteControlRssiThreshold(threshold, callback);
    }

    /**
     * 发现远程控制RSSI阈值
     * @param threshold
     * @param callback
     */
    public void seLctDiscoverRemoteControlRssiThreshold(int threshold, OnDiscoverRemoteControlRssiThresholdCallback callback) {
        // Forwards to the manager method of the same spelling.
        mMiddleLayer.seLctDiscoverRemoteControlRssiThreshold(threshold, callback);
    }

    /**
     * 发现梯召分机RSSI阈值
     * @param threshold
     * @param callback
     */
    public void setDiscoverLiftCallerRssiThreshold(int threshold, OnDiscoverLiftCallerRssiThresholdCallback callback) {
        // Discover threshold for the lift caller, forwarded unchanged.
        mMiddleLayer.setDiscoverLiftCallerRssiThreshold(threshold, callback);
    }

    /**
     * 发现梯召读头RSSI阈值
     * @param threshold
     * @param callback
     */
    public void setDiscoverRemoteControlRssiThreshold(int threshold, OnDiscoverRemoteControlRssiThresholdCallback callback) {
        // Shares its callback type with seLctDiscoverRemoteControlRssiThreshold but reaches a
        // separate manager method.
        mMiddleLayer.setDiscoverRemoteControlRssiThreshold(threshold, callback);
    }

    /**
     * 清空低功耗梯控设备内的秘钥缓存信息
     * @param index
     * @param callback
     */
    public void clearCardV2(int index, OnClearCardCallback callback) {
        // index is forwarded unchecked; the callback type is shared with clearCard.
        mMiddleLayer.clearCardV2(index, callback);
    }

    /**
     * 向低功耗梯控设备添加钥匙信息
     * @param group
     * @param key
     * @param callback
     */
    public void addCardV2(int group, ISNfcV2Key key, OnAddCardCallback callback) {
        // The key object is forwarded by reference together with group.
        mMiddleLayer.addCardV2(group, key, callback);
    }

    /**
     * 读取缓存中所有的钥匙信息
     * @param cardNumber
     * @param callback
     */
    public void readCardV2(int cardNumber, OnReadCardCallback callback) {
        // cardNumber is forwarded unchecked.
        mMiddleLayer.readCardV2(cardNumber, callback);
    }

    /**
     * 设置锁存状态
     * @param type
     * @param mode
     * @param storage
     * @param callback
     */
    public void setGKOpenMode(int type, int mode, int storage, OnGKOpenModeCallback callback) {
        // type, mode and storage keep their order in the manager call.
        mMiddleLayer.setGKOpenMode(type, mode, storage, callback);
    }

    /**
     * 获取秘钥数量/（低功耗）钥匙的数量
     * @param device
     * @param callback
     */
    public void getKeyCount(Device device, OnGetKeyCountCallback callback) {
        // Count comes back through the callback.
        mMiddleLayer.getKeyCount(device, callback);
    }

    /**
     * 遍历钥匙信息
     * @param device
     * @param keyType
     * @param maxEncryptKeyNumber
     * @param callback
     */
    public void getKeyInfo(Device device, int keyType, int maxEncryptKeyNumber, int start, OnGetKeyInfoCallback callback) {
        // keyType, maxEncryptKeyNumber and start are forwarded without
        // range checks.
        mMiddleLayer.getKeyInfo(device, keyType, maxEncryptKeyNumber, start, callback);
    }

    /**
     * 获取设备SN
     * @param callback
     */
    public void getDeviceSN(OnDeviceSNCallback callback) {
        // Takes no device; the serial number is delivered through the callback.
        mMiddleLayer.getDeviceSN(callback);
    }

    /**
     * 获取固件版本
     * @param callback
     */
    public void getFirmwareVersion(OnGetFirmwareVersionCallback callback) {
        // The version arrives through the callback.
        mMiddleLayer.getFirmwareVersion(callback);
    }

    /**
     * 获取门禁DHCP状态
     * @param callback
     */
    public void getDoorDHCPStatus(OnDoorDHCPStatusCallback callback) {
        // DHCP status comes back through the callback.
        mMiddleLayer.getDoorDHCPStatus(callback);
    }

    /**
     * 获取门禁设备IP信息
     * @param callback
     */
    public void getDoorDeviceIP(OnDoorDeviceIPInfoCallback callback) {
        // Read counterpart of setDoorDeviceIP, with its own callback type.
        mMiddleLayer.getDoorDeviceIP(callback);
    }

    /**
     * 设置门禁密码
     * @param password
     * @param callback
     */
    public void setDoorPwd(String password, OnSetDoorPwd callback) {
        // The password string is sent as given, without checks here.
        mMiddleLayer.setDoorPwd(password, callback);
    }

    /**
     * 获取门禁密码
     * @param callback
     */
    public void getDoorPwd(OnGetDoorPwd callback) {
        // Read counterpart of setDoorPwd.
        mMiddleLayer.getDoorPwd(callback);
    }

    /**
     * 设置位置码
     * @param groupId
     * @param callback
     */
    public void locationCode(int groupId, OnLocationCodeCallback callback){
        // The int groupId is forwarded unchanged.
        mMiddleLayer.locationCode(groupId, callback);
    }

    /**
     * 设置楼层开放时间段（开始、结束时间减去固定偏移 946656000 后下发）
     * @param openFloorMode
     * @param floor
     * @param startTime
     * @param endTime
     * @param callback
     */
    public void setOpenFloorTimeQuantum(int openFloorMode, int floor, long startTime, long endTime, OnSetOpenFloorTimeQuantum callback) {
        // Both times lose the same offset: startTime 946657000 and endTime 946660600 go out as
        // 1000 and 4600, so the span stays 3600.
        mMiddleLayer.setOpenFloorTimeQuantum(openFloorMode, floor, startTime - 946656000L, endTime - 946656000L, callback);
    }

    /**
     * 设置单层开放时间段
     * @param openFloorMode
     * @param floor
     * @param callback
     */
    public void setOpenFloorPeriod(int openFloorMode, int floor, OnSetOpenFloorPeriod callback) {
        // Unlike setOpenFloorTimeQuantum, no time values are sent and no offset is applied.
        mMiddleLayer.setOpenFloorPeriod(openFloorMode, floor, callback);
    }

    /**
     * 删除本地持久化秘钥
     * @param userId
     */
    public void deleteLocalKey(String userId){
        // Synchronous and without a callback, unlike the device calls.
        mMiddleLayer.deleteLocalKey(userId);
    }

    /**
     * 更新本地持久化秘钥
     * @param localKeys
     */
    public void updateLocalKey(final ArrayList<LocalKey> localKeys){
        // The list reference is handed to the manager; final only stops reassignment inside this
        // method.
        mMiddleLayer.updateLocalKey(localKeys);
    }

    /**
     * 获取本地持久化秘钥
     */
    public ArrayList<LocalKey> getLocalKeys(){
        // Returns whatever list the manager returns, directly.
        return mMiddleLayer.getLocalKeys();
    }

    /**
     * 清除本地持久化秘钥
     */
    public void clearLocalKey() {
        // Forwards to the manager's clearKeyStore, with no user id.
        mMiddleLayer.clearKeyStore();
    }

    /**
     * 门禁联动楼层
     * @param callback
     */
    public void accessLinkageFloor(String cipherId, OnAccessLinkageFloorCallback callback) {
        // The cipherId string is passed through unchanged.
        mMiddleLayer.accessLinkageFloor(cipherId, callback);
    }

    /**
     * 呼梯
     */
    public void startCallLift(Device device, String barcodeData,
                              int type, OnStartAdvertisingCallback callback) {
        // barcodeData and type are forwarded with the device, unchecked.
        mMiddleLayer.startCallLift(device, barcodeData, type, callback);
    }

    public void startLCAdvertising(Device device, int[] floors, boolean cover,
                                   OnStartAdvertisingCallback callback) {
        // The floors array is passed by reference together with the cover flag.
        mMiddleLayer.startLCAdvertising(device, floors, cover, callback);
    }

    /**
     * 远程控制设置门禁钥匙列表
     */

    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keyValues, OnSetRemoteControlEntranceKeysCallback callback) {
        // The key list is passed by reference.
        mMiddleLayer.setRemoteControlEntranceKeys(keyValues, callback);
    }


    /**
     * 设置梯控设备(梯召)扫卡成功后直开延时配置参数
     */

    public void setLiftControllerDirectSuccessDuration(int modeHight, OnDirectSuccessDurationCallback callback) {
        // The value is forwarded unchanged; the read call below shares the callback type.
        mMiddleLayer.setLiftControllerDirectSuccessDuration(modeHight, callback);
    }

    /**
     * 读取梯控设备(梯召)扫卡成功后直开延时配置参数
     */
    public void readLiftControllerDirectSuccessDuration(OnDirectSuccessDurationCallback callback) {
        // Read counterpart of setLiftControllerDirectSuccessDuration.
        mMiddleLayer.readLiftControllerDirectSuccessDuration(callback);
    }

    public void setRemoteControlLiftKeys(List<RemoteControlLiftKeyBean> keyValues, OnSetRemoteControlLiftKeysCallback callback) {
        // Lift-key counterpart of setRemoteControlEntranceKeys; the list is passed by reference.
        mMiddleLayer.setRemoteControlLiftKeys(keyValues, callback);
    }

    /**
     * 远程控制读取UserID
     */

    public void readRemoteControlUserid(OnReadRemoteControlUseridCallback callback) {
        // The user id arrives through the callback.
        mMiddleLayer.readRemoteControlUserid(callback);
    }

    /**
     * 远程控制设置UserID
     */

    public void setRemoteControlUserid(int userId, OnSetRemoteControlUseridCallback callback) {
        // Here userId is an int, unlike the String user ids used elsewhere in this class.
        mMiddleLayer.setRemoteControlUserid(userId, callback);
    }

    /**
     * 远程控制读取房间号信息列表
     */
    public void readRemoteControlEntranceKeys(OnReadRemoteControlEntranceKeysCallback callback) {
        // Read counterpart of setRemoteControlEntranceKeys.
        mMiddleLayer.readRemoteControlEntranceKeys(callback);
    }

    /**
     * 远程控制读取楼层梯控信息列表
     */
    public void readRemoteControlLiftKeys(OnReadRemoteControlLiftKeysCallback callback) {
        // Read counterpart of setRemoteControlLiftKeys.
        mMiddleLayer.readRemoteControlLiftKeys(callback);
    }

    public void setGeigerAccessCard(GeigerAccessCardCallback callback) {
        // Only the callback is passed; no card data goes through this method.
        mMiddleLayer.setGeigerAccessCard(callback);

    }

}
