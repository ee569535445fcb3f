package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import com.brarolia.library.ble2.AckCallback;
import com.brarolia.library.ble2.CancelCallback;
import com.brarolia.library.ble2.ClearBlacklistListener;
import com.brarolia.library.ble2.ClearCallback;
import com.brarolia.library.ble2.CodeValueCallback;
import com.brarolia.library.ble2.CompletionCallback;
import com.brarolia.library.ble2.ConfirmCallback;
import com.brarolia.library.ble2.CountCallback;
import com.brarolia.library.ble2.DelayCallback;
import com.brarolia.library.ble2.DeviceCallback;
import com.brarolia.library.ble2.DisconnectLiftCallerRssiListener;
import com.brarolia.library.ble2.DoneCallback;
import com.brarolia.library.ble2.DoorPasswordListener;
import com.brarolia.library.ble2.FailureCallback;
import com.brarolia.library.ble2.FinishCallback;
import com.brarolia.library.ble2.IntArrayCallback;
import com.brarolia.library.ble2.IntResultCallback;
import com.brarolia.library.ble2.LiftControllerSetIdListener;
import com.brarolia.library.ble2.LoadCallback;
import com.brarolia.library.ble2.MessageCallback;
import com.brarolia.library.ble2.NotifyCallback;
import com.brarolia.library.ble2.OperationCallback;
import com.brarolia.library.ble2.OptionCallback;
import com.brarolia.library.ble2.ReadyCallback;
import com.brarolia.library.ble2.RemoteControlEntranceKeyListCallback;
import com.brarolia.library.ble2.RemoteControlLiftKeyListCallback;
import com.brarolia.library.ble2.ReplyCallback;
import com.brarolia.library.ble2.ReportCallback;
import com.brarolia.library.ble2.ResponseCallback;
import com.brarolia.library.ble2.ResultCallback;
import com.brarolia.library.ble2.RetryCallback;
import com.brarolia.library.ble2.SaveCallback;
import com.brarolia.library.ble2.StatusCallback;
import com.brarolia.library.ble2.SuccessCallback;
import com.brarolia.library.ble2.TimeoutCallback;
import com.brarolia.library.ble2.UpdateCallback;
import com.brarolia.library.ble2.ValueCallback2;
import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import java.util.Arrays;
import java.util.List;

/**
 * Sends lock, lift-controller and access-control commands over one GATT write characteristic. Each
 * public command stores its callback and arguments in fields, then either queues a password frame
 * (connected2 false) or sends the command at once (connected2 true). commandState2, replyCode and
 * most argument fields are single values, so only one command can be pending. A second call before
 * the first is answered overwrites the first's state, while the first's callback stays in its own
 * field.
 */
public class BleLockController implements BleCommandSender {
    private int thirdPartyId;
    private ClearCallback geigerAccessCallback;
    private int liftFloorLow;
    private CodeValueCallback eleStatusCallback;
    private int liftFloorHigh;
    private ValueCallback2 deviceSnCallback;
    private long doorDurationMs;
    private int userId;
    private ReplyCallback doorDeviceIpCallback;
    private int timestamp;
    private List<RemoteControlLiftKeyBean> liftKeyList;
    private IntArrayCallback doorDeviceIpReadCallback;
    private int rssiMargin;
    private List<RemoteControlEntranceKeyBean> entranceKeyList;
    private DelayCallback dhcpStatusCallback;
    private int liftFloorPermission;
    private OperationCallback linkageFloorCallback;
    private int[] liftFloorModes;
    private int floorModeQuery;
    private int openFloorFrom;
    private long openFloorStart;
    private long openFloorEnd;
    private int openFloorTo;
    private String doorPassword;
    private int gkOpenMode;
    private int gkOpenCount;
    private int gkOpenLimit;
    private int eleStatusQuery;
    private int doorDeviceCount;
    private int[] doorIpAddresses;
    private ClearBlacklistListener blacklistCallback;
    private int[] doorIpMasks;
    private int[] doorIpGateways;
    private String linkageFloorName;
    private DeviceCallback deviceCallback;
    private BluetoothGatt gatt;
    private int directMode;
    private MessageCallback addCardCallback2;
    private LiftControllerSetIdListener thirdPartyIdListener;
    private AckCallback discoverRemoteControlRssiListener;
    /**
     * Every frame in this class is queued to this characteristic through enqueueWrite, never
     * written directly.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    private ConfirmCallback disconnectRemoteControlRssiListener;
    private SuccessCallback discoverLiftCallerRssiListener;
    private int rssiThreshold;
    private DisconnectLiftCallerRssiListener disconnectLiftCallerRssiListener;
    public ResultCallback resultCallback;
    private int discoverRssiThreshold;
    private RetryCallback liftReadingHeadRssiListener;
    public StatusCallback statusCallback;
    private int discoverLiftRssiThreshold;
    private CompletionCallback disconnectReadingHeadRssiListener;
    /**
     * 10 is set only when the password frame is queued instead of the command. Every other value
     * here is written only in the connected branch of one command.
     */
    public int commandState2;
    private int liftRssiThreshold;
    private SaveCallback liftFloorsListener;
    /**
     * Each command writes a fixed code here on every call, whichever branch it takes.
     */
    public int replyCode;
    private int liftCallerRssiThreshold;
    private OptionCallback setDoorIpListener;
    private int openDuration;
    private IntResultCallback setDoorPasswordListener;
    private int cardOffset;
    private UpdateCallback setLiftKeysListener;
    private boolean busy;
    private RemoteControlLiftKeyListCallback liftKeysReadListener;
    private NotifyCallback notifyCallback;
    private TimeoutCallback entranceKeyListListener;
    private ResponseCallback responseCallback;
    private RemoteControlEntranceKeyListCallback readEntranceKeysListener;
    private FinishCallback setFloorModeListener;
    private CountCallback floorModeListener;
    private int gatewayIndex;
    private ReadyCallback clearCommunityListener;
    private int doorDeviceIndex;
    private ReportCallback reportCallback;
    private byte[] lastFrame;
    private int deleteLogIndex;
    private byte[] pendingPayload;
    private CancelCallback openFloorTimeListener;
    private byte[] readBuffer;
    private FailureCallback openFloorPeriodListener;
    private byte[] data;
    private byte[] cardContent;
    private DoneCallback setDoorPasswordListener2;
    private byte[] ackFrame;
    private int deviceGroupIndex;
    private DoorPasswordListener doorPasswordReadListener;
    private LoadCallback geigerAccessCardListener;
    private final boolean enabled;
    private long pendingTimestamp;
    /**
     * Within this class, the helper is used only to build the password frame, with mode byte 1 or
     * 3.
     */
    public CryptoHelper builder;
    public byte[] sessionKey;
    public byte[] sessionIv;
    public byte[] doorKey;
    public byte[] initCardBytes;
    /**
     * Chooses the branch in every command method. It is read here but never written here.
     */
    public boolean connected2;

    @Override
    public void clearBlacklist(byte[] passwordArray, ClearBlacklistListener callback) {

        Log.i("SunLock", "clearBlacklist:清空黑名单");

        this.blacklistCallback = callback;
        // When connected2 is false, nothing command-specific is written yet. The password frame
        // goes out first, commandState2 becomes 10, and the arguments wait in fields until the
        // command is sent. Every method below has this same two-branch shape, so the fields set
        // before the branch are the only record of what the caller asked for.
        if (!this.connected2) {
            byte[] cmdData = this.builder.buildCommand(passwordArray, (byte) 1);
            this.enqueueWrite(cmdData, this.writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.queryLockTime();
            this.commandState2 = 83;
        }
        // replyCode is set on both branches, so it names the requested command even when only the
        // password frame went out. The pairs are fixed per command. For the commands from 1000 to
        // 1027, replyCode is always commandState2 + 100 (for example, 1006 gives 1106). The
        // exceptions are this method, which pairs 83 with 183, and the third-party id setter,
        // which pairs 701 with 1701. Change both numbers together or not at all.
        this.replyCode=183;
    }

    @Override
    public void setLiftControllerThirdPartyId(int id, byte[] passwordArray, LiftControllerSetIdListener callback) {
        Log.i("SunLock", "setLiftControllerThirdPartyId:设置第三方梯控ID");

        this.thirdPartyIdListener = callback;
        this.thirdPartyId = id;
        if (!this.connected2) {
            byte[] cmdData = this.builder.buildCommand(passwordArray, (byte) 1);
            this.enqueueWrite(cmdData, this.writeCharacteristic);
            this.commandState2 = 10;
        }else {
            // The connected branch passes id straight through and uses state 701, outside the
            // 1000-1027 range the other lift and door commands use.
            this.sendLiftControllerThirdPartyId(id);
            this.commandState2 = 701;
        }
        this.replyCode=1701;
    }

    @Override
    public void setDiscoverRemoteControlRssiThreshold(int rssiThreshold, byte[] password, AckCallback callback) {

        Log.i("SunLock", "setDiscoverRemoteControlRssiThreshold:设置发现遥控RSSI阈值");
        discoverRemoteControlRssiListener = callback;
        // rssiThreshold is one field shared by all six RSSI setters. Calling any of them before
        // the earlier one has been answered replaces the earlier threshold, and the second call
        // also replaces commandState2 and replyCode.
        this.rssiThreshold = rssiThreshold;

        if (!this.connected2) {
            // Mode byte 3 is chosen only when the password equals LockConstants.SPECIAL_PASSWORD,
            // otherwise 1. Arrays.equals compares contents, so a separate array holding the same
            // bytes also selects 3, and a null password selects 1 unless the constant is null too.
            // By contrast, the lift-caller setters always use 1 and the reading-head, user id and
            // key-list commands always use 3.
            byte[] cmdData = builder.buildCommand(password, Arrays.equals(password, LockConstants.SPECIAL_PASSWORD) ? (byte) 3 : (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendDiscoverRemoteControlRssi(rssiThreshold);
            this.commandState2 = 1000;
        }
        this.replyCode=1100;
    }

    @Override
    public void setDisconnectRemoteControlRssiThreshold(int rssiThreshold, byte[] password, ConfirmCallback callback) {

        Log.i("SunLock", "setDisconnectRemoteControlRssiThreshold:设置断开遥控RSSI阈值");
        disconnectRemoteControlRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, Arrays.equals(password, LockConstants.SPECIAL_PASSWORD) ? (byte) 3 : (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendDisconnectRemoteControlRssi(rssiThreshold);
            this.commandState2 = 1001;
        }
        this.replyCode=1101;
    }

    @Override
    public void setDiscoverLiftCallerRssiThreshold(int rssiThreshold, byte[] password, SuccessCallback callback) {

        Log.i("SunLock", "setDiscoverLiftCallerRssiThreshold:设置发现呼梯模块RSSI阈值");
        discoverLiftCallerRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendDiscoverLiftCallerRssi(rssiThreshold);
            this.commandState2 = 1002;
        }
        this.replyCode=1102;
    }

    @Override
    public void setDisconnectLiftCallerRssiThreshold(int rssiThreshold, byte[] password, DisconnectLiftCallerRssiListener callback) {

        Log.i("SunLock", "setDisconnectLiftCallerRssiThreshold:设置断开呼梯模块RSSI阈值");
        disconnectLiftCallerRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendDisconnectLiftCallerRssi(rssiThreshold);
            this.commandState2 = 1003;
        }
        this.replyCode=1103;
    }

    @Override
    public void setLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] password, RetryCallback callback) {

        Log.i("SunLock", "setLiftControllerReadingHeadRssiThreshold:设置发现梯控读头RSSI阈值");
        liftReadingHeadRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendReadingHeadRssi(rssiThreshold);
            this.commandState2 = 1004;
        }
        this.replyCode=1104;
    }

    @Override
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] password, CompletionCallback callback) {

        Log.i("SunLock", "setDisconnectLiftControllerReadingHeadRssiThreshold:设置断开梯控读头RSSI阈值");
        disconnectReadingHeadRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendDisconnectReadingHeadRssi(rssiThreshold);
            this.commandState2 = 1005;
        }
        this.replyCode=1105;
    }

    @Override
    public void setLiftControllerFloors(int floorStart, int floorEnd, byte[] password, SaveCallback callback) {

        Log.i("SunLock", "setLiftControllerFloors:设置梯控楼层");

        this.liftFloorsListener = callback;
        this.liftFloorLow = floorStart;
        // floorStart and floorEnd are stored unchecked, so a reversed range is passed on as it is.
        this.liftFloorHigh = floorEnd;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendLiftControllerFloors(floorStart,floorEnd);
            this.commandState2 = 1006;
        }
        this.replyCode=1106;
    }

    @Override
    public void setRemoteControlUserid(int userid, byte[] password, OptionCallback callback) {

        Log.i("SunLock", "setRemoteControlUserid:设置userID");

        // The callback is kept in setDoorIpListener. The field name does not match this command,
        // so anything answering state 1007 has to read this field.
        this.setDoorIpListener = callback;
        this.userId = userid;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendRemoteControlUserid(userid);
            this.commandState2 = 1007;
        }
        this.replyCode=1107;
    }

    @Override
    public void readRemoteControlUserid(byte[] password, IntResultCallback callback) {

        Log.i("SunLock", "readRemoteControlUserid:获取userID");

        // The callback for reading the user id is kept in setDoorPasswordListener, which is
        // separate from setDoorPasswordListener2 used by setDoorPwd. Mixing the two up sends the
        // result to the wrong listener type.
        this.setDoorPasswordListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendReadRemoteControlUserid();
            this.commandState2 = 1008;
        }
        this.replyCode=1108;
    }

    @Override
    public void setRemoteControlLiftKeys(List<RemoteControlLiftKeyBean> keyList, byte[] password, UpdateCallback callback) {

        Log.i("SunLock", "setRemoteControlLiftKeys:写入梯控钥匙");

        this.setLiftKeysListener = callback;
        // The list is kept by reference, not copied. Changes the caller makes before the command
        // is sent are seen through liftKeyList.
        this.liftKeyList = keyList;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setLiftKeys(keyList);
            this.commandState2 = 1009;
        }
        this.replyCode=1109;
    }

    @Override
    public void readRemoteControlLiftKeys(byte[] password, RemoteControlLiftKeyListCallback callback) {

        Log.i("SunLock", "readRemoteControlLiftKeys:读取梯控钥匙");

        this.liftKeysReadListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendReadRemoteControlLiftKeys();
            this.commandState2 = 1010;
        }
        this.replyCode=1110;
    }

    @Override
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keyList, byte[] password, TimeoutCallback callback) {

        Log.i("SunLock", "readRemoteControlLiftKeys:读取门禁钥匙");

        this.entranceKeyListListener = callback;
        // Same reference rule as the lift key list: entranceKeyList is the caller's own list.
        this.entranceKeyList = keyList;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setRemoteKeys(keyList);
            this.commandState2 = 1011;
        }
        this.replyCode=1111;
    }

    @Override
    public void readRemoteControlEntranceKeys(byte[] password, RemoteControlEntranceKeyListCallback callback) {

        Log.i("SunLock", "readRemoteControlEntranceKeys:读取门禁钥匙");

        this.readEntranceKeysListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendReadRemoteControlEntranceKeys();
            this.commandState2 = 1012;
        }
        this.replyCode=1112;
    }

    @Override
    public void setLiftControllerFloorMode(int floorStart, int[] floorEnd, byte[] password, FinishCallback callback) {

        Log.i("SunLock", "setLiftControllerFloorMode:设置梯控楼层权限");

        this.liftFloorPermission = floorStart;
        // floorEnd is an int array here, stored by reference in liftFloorModes. floorStart goes to
        // liftFloorPermission.
        this.liftFloorModes = floorEnd;
        this.setFloorModeListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setFloorArray(floorStart,floorEnd);
            this.commandState2 = 1013;
        }
        this.replyCode=1113;
    }

    @Override
    public void getLiftControllerFloorMode(int floor, byte[] password, CountCallback callback) {

        Log.i("SunLock", "getLiftControllerFloorMode:查询梯控楼层权限");

        this.floorModeQuery = floor;
        this.floorModeListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setCountFlag(floor);
            this.commandState2 = 1014;
        }
        this.replyCode=1114;
    }

    @Override
    public void clearReadingHeadCommunityGroupId(byte[] password, ReadyCallback callback) {

        Log.i("SunLock", "clearReadingHeadCommunityGroupId:绑定清空读头小区ID、组ID");

        this.clearCommunityListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.resetFloorCount();
            this.commandState2 = 1015;
        }
        this.replyCode=1115;
    }

    @Override
    public void setOpenFloorTimeQuantum(int floorStart, int floorEnd, long startTime, long endTime, byte[] password, CancelCallback callback) {

        Log.i("SunLock", "setOpenFloorTimeQuantum:梯控楼层开放时段设置");

        this.openFloorTimeListener = callback;

        this.openFloorFrom = floorStart;
        this.openFloorTo = floorEnd;
        this.openFloorStart = startTime;
        // startTime and endTime are kept as given. Nothing here checks their order or that
        // floorStart is no greater than floorEnd.
        this.openFloorEnd = endTime;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setTwoTimes(floorStart,floorEnd,startTime,endTime);
            this.commandState2 = 1016;
        }
        this.replyCode=1116;
    }

    @Override
    public void setOpenFloorPeriod(int floorStart, int floorEnd, byte[] password, FailureCallback callback) {

        Log.i("SunLock", "setOpenFloorPeriod:梯控楼层开放周期设置");

        this.openFloorPeriodListener = callback;
        // This shares openFloorFrom and openFloorTo with setOpenFloorTimeQuantum. It leaves
        // openFloorStart and openFloorEnd as the last time-quantum call set them, so those two
        // fields can hold values from an earlier, unrelated call.
        this.openFloorFrom = floorStart;
        this.openFloorTo = floorEnd;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setFloorPair(floorStart,floorEnd);
            this.commandState2 = 1017;
        }
        this.replyCode=1117;
    }

    @Override
    public void setDoorPwd(String value, byte[] password, DoneCallback callback) {

        Log.i("SunLock", "setDoorPwd:设置门禁密码");

        this.setDoorPasswordListener2 = callback;
        // The password string is stored as given, and a null or empty value reaches
        // setPasswordDigits unchanged.
        this.doorPassword = value;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setPasswordDigits(value);
            this.commandState2 = 1018;
        }
        this.replyCode=1118;
    }

    @Override
    public void getDoorPwd(byte[] password, DoorPasswordListener callback) {

        Log.i("SunLock", "getDoorPwd:读取门禁密码");

        this.doorPasswordReadListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.queryDeviceInfo();
            this.commandState2 = 1019;
        }
        this.replyCode=1119;
    }

    @Override
    public void setGeigerAccessCard(byte[] password, LoadCallback callback) {

        Log.i("SunLock", "setGeigerAccessCard:模拟成卡指令");

        this.geigerAccessCardListener = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.queryRecord();
            this.commandState2 = 1020;
        }
        this.replyCode=1120;
    }

    @Override
    public void setGKOpenMode(int param1, int param2, int param3, byte[] password, ClearCallback callback) {

        Log.i("SunLock", "setGKOpenMode:更改盖客开锁方式及次数");

        this.gkOpenMode = param1;
        // The three settings are kept in separate fields in call order (mode, count, limit). They
        // are sent in that same order by sendSettingBytes.
        this.gkOpenCount = param2;
        this.gkOpenLimit = param3;
        this.geigerAccessCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.sendSettingBytes(param1,param2,param3);
            this.commandState2 = 1021;
        }
        this.replyCode=1121;
    }

    @Override
    public void getEleStatus(int value, byte[] password, CodeValueCallback callback) {

        Log.i("SunLock", "getEleStatus:启用/停用/锁梯");

        // value is stored in eleStatusQuery and, when connected, handed to setFloorGroup. The
        // method name says "get", but the value goes out with the request.
        this.eleStatusQuery = value;
        this.eleStatusCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setFloorGroup(value);
            this.commandState2 = 1022;
        }
        this.replyCode=1122;
    }

    @Override
    public void getDeviceSN(byte[] password, ValueCallback2 callback) {

        Log.i("SunLock", "getDeviceSN:人脸SN号读取");

        this.deviceSnCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.queryDoorState();
            this.commandState2 = 1023;
        }
        this.replyCode=1123;
    }

    @Override
    public void setDoorDeviceIP(int param1, int[] param2, int[] param3, int[] param4, byte[] password, ReplyCallback callback) {

        Log.i("SunLock", "setDoorDeviceIP:门禁设置设备入网IP信息");

        this.doorDeviceCount = param1;
        // All three arrays are stored by reference. Nothing here checks them against param1 or
        // against each other's length, so a mismatch reaches setThreeGroups unchanged.
        this.doorIpAddresses = param2;
        this.doorIpMasks = param3;
        this.doorIpGateways = param4;
        this.doorDeviceIpCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setThreeGroups(param1,param2,param3,param4);
            this.commandState2 = 1024;
        }
        this.replyCode=1124;
    }

    @Override
    public void getDoorDeviceIP(byte[] password, IntArrayCallback callback) {

        Log.i("SunLock", "getDoorDeviceIP:门禁读取设备入网IP信息");

        this.doorDeviceIpReadCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.queryLockStatus();
            this.commandState2 = 1025;
        }
        this.replyCode=1125;
    }

    @Override
    public void getDoorDHCPStatus(byte[] password, DelayCallback callback) {

        Log.i("SunLock", "getDoorDHCPStatus:读取DHCP开关状态查询");

        this.dhcpStatusCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.queryCardState();
            this.commandState2 = 1026;
        }
        this.replyCode=1126;
    }

    @Override
    public void accessLinkageFloor(String param1, byte[] password, OperationCallback callback) {

        Log.i("SunLock", "accessLinkageFloor:门禁梯控联动楼层");

        // The floor name is kept as a String. Its length and content are not checked before
        // setName.
        this.linkageFloorName = param1;
        this.linkageFloorCallback = callback;

        if (!this.connected2) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandState2 = 10;
        }else {
            this.setName(param1);
            this.commandState2 = 1027;
        }
        this.replyCode=1127;
    }

}
