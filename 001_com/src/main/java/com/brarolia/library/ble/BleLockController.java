/*
 * Sends encrypted 15-byte command frames to a Bluetooth device and turns the device's
 * notifications into callback calls. bindGatt must run first, because it finds the write
 * characteristic fff1 and turns on notifications for fff2 and fff3. Each public command stores its
 * callback and arguments in fields, then queues either an authentication frame or the command
 * frame itself. enqueueWrite and onWriteComplete release that queue one GATT write at a time.
 * parseResponse reads fff2 replies according to commandStep; when an identity reply passes under
 * step 10, it installs the session key and sends the command that replyCode names. fff3 packets
 * are status events that are parsed separately from that state.
 */
package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.ble2.AckCallback;
import com.brarolia.library.ble2.AddPasswordCallback;
import com.brarolia.library.ble2.AntiLockAlarmCallback;
import com.brarolia.library.ble2.ByteDataCallback;
import com.brarolia.library.ble2.BytePairCallback;
import com.brarolia.library.ble2.CancelCallback;
import com.brarolia.library.ble2.ChangeCallback;
import com.brarolia.library.ble2.ChangePasswordCallback;
import com.brarolia.library.ble2.ClearBlacklistListener;
import com.brarolia.library.ble2.ClearCallback;
import com.brarolia.library.ble2.ClearCardCallback;
import com.brarolia.library.ble2.ClockCallback;
import com.brarolia.library.ble2.CodeCallback;
import com.brarolia.library.ble2.CodeValueCallback;
import com.brarolia.library.ble2.CommandResponse;
import com.brarolia.library.ble2.CommandStatus;
import com.brarolia.library.ble2.CompletionCallback;
import com.brarolia.library.ble2.ConfigCallback;
import com.brarolia.library.ble2.ConfirmCallback;
import com.brarolia.library.ble2.CountCallback;
import com.brarolia.library.ble2.CountdownCallback;
import com.brarolia.library.ble2.DataCallback;
import com.brarolia.library.ble2.DelayCallback;
import com.brarolia.library.ble2.DeleteDeviceLogCallback;
import com.brarolia.library.ble2.DeviceLogCallback;
import com.brarolia.library.ble2.DisconnectLiftCallerRssiListener;
import com.brarolia.library.ble2.DoneCallback;
import com.brarolia.library.ble2.DoorPasswordListener;
import com.brarolia.library.ble2.ErrorCallback;
import com.brarolia.library.ble2.EventCallback;
import com.brarolia.library.ble2.FailureCallback;
import com.brarolia.library.ble2.FinishCallback;
import com.brarolia.library.ble2.FirmwareVersionCallback;
import com.brarolia.library.ble2.FlagCallback;
import com.brarolia.library.ble2.FourIntCallback;
import com.brarolia.library.ble2.IdCallback;
import com.brarolia.library.ble2.IndexCallback;
import com.brarolia.library.ble2.IntArrayCallback;
import com.brarolia.library.ble2.IntCodeCallback;
import com.brarolia.library.ble2.IntMessageCallback;
import com.brarolia.library.ble2.IntPayloadCallback;
import com.brarolia.library.ble2.IntResultCallback;
import com.brarolia.library.ble2.KeyCountCallback;
import com.brarolia.library.ble2.KeyDataCallback;
import com.brarolia.library.ble2.KeyInfoCallback;
import com.brarolia.library.ble2.KeyListCallback;
import com.brarolia.library.ble2.LevelCallback;
import com.brarolia.library.ble2.LiftControllerModeListener;
import com.brarolia.library.ble2.LiftControllerSetIdListener;
import com.brarolia.library.ble2.LimitCallback;
import com.brarolia.library.ble2.LoadCallback;
import com.brarolia.library.ble2.LockLogCallback;
import com.brarolia.library.ble2.LoginCallback;
import com.brarolia.library.ble2.MessageCallback;
import com.brarolia.library.ble2.MessageConfirmCallback;
import com.brarolia.library.ble2.ModeCallback;
import com.brarolia.library.ble2.NormalOpenCallback;
import com.brarolia.library.ble2.NoticeCallback;
import com.brarolia.library.ble2.OpenToneCallback;
import com.brarolia.library.ble2.OperationCallback;
import com.brarolia.library.ble2.OptionCallback;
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
import com.brarolia.library.ble2.ScanResultCallback;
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
import com.brarolia.library.ble2.TimeCalibrationListener;
import com.brarolia.library.ble2.TimeRangeCallback;
import com.brarolia.library.ble2.TimeoutCallback;
import com.brarolia.library.ble2.ToggleCallback;
import com.brarolia.library.ble2.UpdateCallback;
import com.brarolia.library.ble2.ValueCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import com.brarolia.library.ble2.KeyDataCallback;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;
import java.util.Arrays;
import java.util.Calendar;
import com.brarolia.library.ble2.BleWriter;
import com.brarolia.library.ble2.LockCommandCallback;
import com.brarolia.library.ble2.LockEventCallback;
import com.brarolia.library.ble2.LockInfoCallback;
import com.brarolia.library.ble2.SettingCallback;
import com.brarolia.library.ble2.TimedKeyCallback;
import com.brarolia.library.ble2.DeviceCallback;
import com.brarolia.library.ble2.NotifyCallback;
import com.brarolia.library.ble2.GroupIdListener;
import com.brarolia.library.ble2.DeviceLogOverviewCallback;
import com.brarolia.library.ble2.ReadDeviceGroupIdCallback;
import com.brarolia.library.ble2.DeviceSnCallback;
import com.brarolia.library.module.DeviceLog;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LockLog;
import java.util.ArrayList;

/**
 * Outgoing commands are 15-byte frames. Bytes 0 and 1 select the command and the unused trailing
 * bytes stay zero. Each frame is encrypted with `key` through `builder` and then queued on the
 * write characteristic.
 * <p>
 * Every command is a 15-byte plaintext frame. Byte 0 is the command group and byte 1 the command
 * within it, and unused bytes stay 0. The frame is encrypted with lockId and handed to
 * enqueueWrite. Arguments are cast to byte, so only their low 8 bits reach the lock.
 * <p>
 * Sends lock commands through one GATT write characteristic. Most command methods follow one
 * flow: store the callback and arguments in fields, then send the command at once if authenticated
 * is true, or send an auth frame from builder.buildAuthCommand and set commandStep to 10. Each
 * call overwrites its stored callback, so a second command of the same kind before a reply
 * replaces the first caller's callback.
 * <p>
 * Sends lock, lift-controller and access-control commands over one GATT write characteristic. Each
 * public command stores its callback and arguments in fields, then either queues a password frame
 * (authenticated false) or sends the command at once (authenticated true). commandStep, replyCode and
 * most argument fields are single values, so only one command can be pending. A second call before
 * the first is answered overwrites the first's state, while the first's callback stays in its own
 * field.
 * <p>
 * Builds fixed 15-byte command frames, encrypts each with builder and key, and queues it for
 * writeCharacteristic. Byte 0 is the instruction and byte 1 the subinstruction, and unused
 * trailing bytes stay zero.
 */
public class BleLockController implements BleCommandSender{
    private int retryLimit;
    private AddPasswordCallback addPasswordCallback;
    private AckCallback ackCallback;
    private int directFloorCommand;
    private AntiLockAlarmCallback antiLockAlarmCallback;
    private BytePairCallback bytePairCallback;
    private int versionCode;
    /**
     * Duration stored by setLiftControllerOpenDuration. Replay 176 sends it only while
     * openDurationMode is 0, and sendOpenFloorDuration writes only its low 8 bits and only when it
     * is above zero.
     */
    private int openDuration;
    private ByteDataCallback byteDataCallback;
    private CancelCallback cancelCallback;
    /**
     * Value that getLockLog stores and sendGetLockLog writes as four big-endian bytes. Only the
     * low 32 bits reach the frame, so 0x1_0000_0001L goes out as 00 00 00 01.
     */
    private long timestamp;
    private int selectedIndex;
    private ChangeCallback changeCallback;
    private ChangePasswordCallback changePasswordCallback;
    /**
     * List passed to setRemoteControlLiftKeys, kept by reference until replay 1109 encodes it.
     * Changes the caller makes to the list before the identity reply arrives are therefore what
     * gets sent.
     */
    private List<RemoteControlLiftKeyBean> liftKeyList;
    private ClearBlacklistListener clearBlacklistListener;
    private ClearCallback clearCallback;
    private int doorDeviceIpGateway;
    /**
     * List passed to setRemoteControlEntranceKeys, kept by reference for replay 1111, which writes
     * one device number per key.
     */
    private List<RemoteControlEntranceKeyBean> entranceKeyList;
    private ClearCardCallback clearCardCallback;
    private ClockCallback clockCallback;
    private int pendingIndex;
    private CodeCallback codeCallback;
    private CodeValueCallback codeValueCallback;
    private int[] floorSequence;
    private CommandResponse commandResponse;
    /**
     * Lower floor from setLiftControllerFloors. It is paired with liftFloorHigh, and replay 1106
     * sends the two as bytes 2 and 3, low 8 bits each.
     */
    private int liftFloorLow;
    private CommandStatus commandStatus;
    private int blacklistIndex;
    private CompletionCallback completionCallback;
    /**
     * Stored by setGroupId so that the identity step can call sendSetGroupId(groupId) for
     * replyCode 190. Only its low 32 bits are sent.
     */
    private long groupId;
    private ConfigCallback configCallback;
    private long openFloorStart;
    private ConfirmCallback confirmCallback;
    /**
     * Typed CommandResponse. It receives changeLockUseState results under commandStep 36 and
     * identity failures for replyCode 136.
     */
    private CommandResponse lockUseStateCallback;
    private int frameLength;
    private CountCallback countCallback;
    private String serialNumber;
    private CountdownCallback countdownCallback;
    /**
     * Index from setDeviceGroupId. It is paired with deviceGroupId for replay 192, where it
     * becomes byte 2 of the frame.
     */
    private int deviceGroupIndex;
    private DataCallback dataCallback;
    private int pendingFrameType;
    private int lastError;
    private DelayCallback delayCallback;
    /**
     * Floor number from setLiftControllerFloorMode, sent as byte 2 by
     * sendSetLiftControllerFloorMode on replay 1113.
     */
    private int liftFloorPermission;
    /**
     * Mode passed to setGKOpenMode. Replay 1121 sends it with gkOpenCount and gkOpenLimit through
     * sendSetAccessCardParams, one byte each, in that order.
     */
    private int gkOpenMode;
    private DeleteDeviceLogCallback deleteDeviceLogCallback;
    /**
     * Count byte for setDoorDeviceIP. Replay 1124 places it at index 2 of the literal frame that
     * sendSetDoorDeviceIp builds.
     */
    private int doorDeviceCount;
    private int liftFloorHigh;
    private DeviceLogCallback deviceLogCallback;
    private int doorRelayMode;
    private int liftControllerRequestIntervalSec;
    private DisconnectLiftCallerRssiListener disconnectLiftCallerRssiListener;
    private int sectorSecond;
    /**
     * Floor data array from setLiftControllerFloorMode, kept by reference. Replay 1113 copies its
     * entries into bytes 3 onward, so it may hold at most 12.
     */
    private int[] liftFloorModes;
    private DoneCallback doneCallback;
    /**
     * Mask array for setDoorDeviceIP. Like doorIpAddresses and doorIpGateways, only its first four
     * entries are sent, so each needs at least four.
     */
    private int[] doorIpMasks;
    private DoorPasswordListener doorPasswordListener;
    private int doorContactMode;
    private int[] doorIpAddresses;
    private ErrorCallback errorCallback;
    private String deviceName;
    private String zoneName;
    private EventCallback eventCallback;
    private int gkOpenLimit;
    public FailureCallback failureCallback;
    private FinishCallback finishCallback;
    private String hardwareVersion;
    private FirmwareVersionCallback firmwareVersionCallback;
    private FlagCallback flagCallback;
    private String batteryLevel;
    private IdCallback idCallback;
    private IndexCallback indexCallback;
    private int cardSectorId;
    private IntArrayCallback intArrayCallback;
    private IntCodeCallback intCodeCallback;
    /**
     * Set by bindGatt. flushWriteQueue and onWriteComplete write nothing while it is null, so
     * frames queued before binding wait in pendingWrites.
     */
    private BluetoothGatt gatt;
    private int blacklistEnabled;
    private IntMessageCallback intMessageCallback;
    private IntPayloadCallback intPayloadCallback;
    public IntResultCallback intResultCallback;
    private int liftRssiThreshold;
    private KeyCountCallback keyCountCallback;
    private KeyDataCallback keyDataCallback;
    /**
     * The fff1 characteristic that bindGatt finds. Every command and authentication frame is
     * queued against it, so bindGatt has to have found it before the first frame is flushed.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    private int[] floorPermissions;
    /**
     * Callback for getKeyInfo. It receives the KeyInfo list that step 42 builds, or a code with a
     * null list on failure.
     */
    private KeyListCallback keyInfoCallback;
    private KeyListCallback keyListCallback;
    /**
     * Holds a notify characteristic whose descriptor write was refused, or either one on API 19
     * and lower, so that enableSecondNotification can try it once more. Only one is kept, so the
     * last one bindGatt stores wins.
     */
    public BluetoothGattCharacteristic notifyCharacteristic;
    private int discoverRssiThreshold;
    private LevelCallback levelCallback;
    private LimitCallback limitCallback;
    public LiftControllerModeListener liftControllerModeListener;
    private int liftCallerRssiThreshold;
    /**
     * Callback of setOpenLockDuration1S, setOpenLockDuration100Ms and setDoorOpenLockDuration1S.
     * Each of the three overwrites it, so the last caller receives whichever of replies 27, 28 or
     * 97 arrives.
     */
    private ResetCallback doorCallback;
    private LiftControllerSetIdListener liftControllerSetIdListener;
    public LoginCallback loginCallback;
    private int timeValue;
    private LoadCallback loadCallback;
    private LockLogCallback lockLogCallback;
    public MessageConfirmCallback messageConfirmCallback;
    private int openFloorTo;
    private ModeCallback modeCallback;
    private NoticeCallback noticeCallback;
    /**
     * 10 means an identity reply is awaited. 11, 117 and 118 form the bind and key exchange. Each
     * other value from 17 to 100, 701 and 1000 to 1027 selects one reply parser in parseResponse.
     * Values without a case there make fff2 packets fall through unparsed.
     */
    public int commandStep;
    private int gatewayIndex;
    private NormalOpenCallback normalOpenCallback;
    private OpenToneCallback openToneCallback;
    /**
     * Read only in the two identity branches of parseResponse. Assigning it has no effect until an
     * fff2 packet arrives while commandStep is 10.
     */
    public int replyCode;
    private int packetIndex;
    private OperationCallback operationCallback;
    private OptionCallback optionCallback;
    /**
     * Code passed to setLocationCode, stored before branching so that replay 129 can send it as 32
     * big-endian bits.
     */
    private int addressCode;
    private PauseCallback pauseCallback;
    private PositionCallback positionCallback;
    private int cardSectorSecond;
    private ProgressCallback progressCallback;
    private RangeCallback rangeCallback;
    /**
     * Written by both addAdmin and changeAddCardMode. Replay 138 sends it as the first flag of
     * sendChangeAddCardMode, so the later of the two calls decides that byte.
     */
    private boolean paired;
    private int frameIndex;
    private ReadyCallback readyCallback;
    private RemoteControlEntranceKeyListCallback remoteControlEntranceKeyListCallback;
    private int totalPackets;
    private RemoteControlLiftKeyListCallback remoteControlLiftKeyListCallback;
    private ReplyCallback replyCallback;
    private long openFloorEnd;
    private RetryCallback retryCallback;
    private SaveCallback saveCallback;
    private long blacklistId;
    private ScanResultCallback scanResultCallback;
    private SignalCallback signalCallback;
    private int doorDeviceIpAddress;
    private SimpleCallback simpleCallback;
    private SixIntCallback sixIntCallback;
    private int doorDeviceIpMask;
    private SpeedCallback speedCallback;
    private StartCallback startCallback;
    private int executeFrame;
    private StateCallback stateCallback;
    private StatusCallback statusCallback;
    private int liftControllerIndex;
    private StopCallback stopCallback;
    private StringResultCallback stringResultCallback;
    private byte[] cardContent;
    private int geigerOption;
    private SuccessCallback successCallback;
    private ThreeStringCallback threeStringCallback;
    private byte[] lastFrame;
    private int doorIpMask;
    private TimeCalibrationListener timeCalibrationListener;
    private TimeRangeCallback timeRangeCallback;
    private byte[] ackFrame;
    private byte cardKeyType;
    private TimeoutCallback timeoutCallback;
    private ToggleCallback toggleCallback;
    private byte[] pendingPayload;
    private byte[] readBuffer;
    private UpdateCallback updateCallback;
    private ValueCallback valueCallback;
    private byte[] data;
    private int actualLength;
    private FourIntCallback fourIntCallback;
    private MessageCallback messageCallback;
    private int doorIpType;
    private com.brarolia.library.api.callback.ResultCallback resultCallback;
    private FirmwareVersionCallback responseCallback;
    private final boolean enabled = true;
    /**
     * Duration stored by the three open-duration setters. Replays 127 and 128 keep only its low 8
     * bits, while 197 sends its low 32 bits through sendOpenLockDuration.
     */
    private long doorDurationMs = 0L;
    /**
     * Byte value that sendRestartDevice writes on replays 199 and 200, so only its low 8 bits
     * matter.
     */
    private int retryCount = 0;
    /**
     * Holds the value that setBluetoothSignal was given, so that replay 198 can pass it to
     * sendSetBluetoothSignal as byte 2.
     */
    private int sendAttempt = 0;
    /**
     * Second of the three packed flags on replays 137, 138 and 139. writing is the first and
     * verifyFlag the third, and all three are overwritten by whichever of the three setters ran
     * last.
     */
    private boolean notifying = false;
    private boolean busy = false;
    private boolean writing = false;
    /**
     * Holds changeNormalOpen's enabled flag so that replay 133 can pass it to
     * sendChangeNormalOpen.
     */
    private boolean ready = false;
    private boolean isSuccess = false;
    private boolean isStopped = false;
    private boolean isScanning = false;
    private boolean isConfirmed = false;
    private boolean isConnecting = false;
    private int eleStatusQuery = 0;
    /**
     * FIFO of characteristic and frame pairs. flushWriteQueue and onWriteComplete each remove at
     * most one pair per call, so frames reach the device in enqueue order with one write
     * outstanding at a time.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> pendingWrites = new LinkedList<>();
    /**
     * Builds the authentication frames (buildFrame, pack, buildAuthCommand, buildCommand) and
     * encrypts every outgoing command frame. Incoming replies are handled by cipher instead.
     */
    public CryptoHelper builder = new CryptoHelper();
    /**
     * Starts as an empty array and is replaced by the session key when an identity reply passes.
     * Frames that the key-based senders encrypt before that use the empty array.
     */
    public byte[] key = {};
    /**
     * Written in two places: requestEntryCard stores the caller's key here, and the identity step
     * stores the key taken from the reply. Every reply parser after step 10 decrypts with it.
     */
    public byte[] sessionKey = {};
    /**
     * Holds the card bytes given to addCard. sendAddCard copies its first 8 bytes, so it must hold
     * at least 8 by the time that frame is built.
     */
    public byte[] sessionIv = {};
    /**
     * Key stored by the door-duration, signal and restart setters. sendOpenLockDuration1S copies 8
     * bytes from it, so it needs at least 8 whenever that frame is built.
     */
    public byte[] doorKey = {};
    public byte[] initCardBytes = {};
    public byte[] entryCardKey = {};
    /**
     * True while a characteristic write started by this class is outstanding. onWriteComplete
     * clears it. While it is true, flushWriteQueue leaves new frames in the queue and only logs.
     */
    private boolean connected = false;
    /**
     * Writes at most one queued frame per call. The pair is removed before the write is tried, so
     * a frame that gatt refuses is not put back. connected then stays false, and the next enqueue
     * or completion moves on to the following frame.
     */
    private void flushWriteQueue() {
        if (!connected) {
            if (gatt != null && pendingWrites.size() > 0) {
                Log.i("SunLock","send: 直接写入");
                // 从队列中取第一个，写一条。
                Pair<BluetoothGattCharacteristic,byte[]> pair = pendingWrites.poll();
                BluetoothGattCharacteristic c = pair.first;
                c.setValue(pair.second);
                // 写入一条后置位标志，标志清除之前不写下一条数据。
                HexLogger.logHex("send 准备写入数据：" ,pair.second);
                boolean success = gatt.writeCharacteristic(c);
                Log.i("SunLock","send: 写入数据成功"+success);
                // The flag is set only when the write was started.
                connected = success;
            }
        }else{
            Log.i("SunLock","send: 推迟发送");
        }

    }
    /**
     * The open command: FRAME_F, or for a park lock the frame that moves its arm the way asked.
     */
    protected byte[] openFrame = CommandConstants.FRAME_F;

    /**
     * Encrypts openFrame with key. The reply is matched under commandStep 19 against header 1/1,
     * or under 20 against 1 and openFrame[1].
     */
    private void sendOpenLock() {
        byte[] data = openFrame;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * The methods below send only their two command bytes, with all other bytes zero.
     */
    public void sendReadFirstSectorNumber() {
        // Group 8, command 0x13, with no arguments. The reply header 8/19 is parsed under step 63
        // and carries the two sector numbers in bytes 3 and 4.
        byte[] data = new byte[15];
        data[0] = (byte)0x08;
        data[1] = (byte)0x13;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendReadGroupId() {
        // The reply header 2/7 under step 91 returns a four-byte community id starting at byte 3.
        byte[] data = new byte[15];
        data[0] = (byte)0x02;
        data[1] = (byte)0x07;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetLiftControllerId() {
        // The reply header 11/1 under step 70 carries a three-byte id starting at byte 3, which
        // the parser passes on as a decimal string.
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x01;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendReadRemoteControlEntranceKeys() {
        // The reply header 13/6 under step 1012 lists one device number per byte after a count in
        // byte 3.
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x06;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendReadRemoteControlLiftKeys() {
        // The reply header 13/4 under step 1010 lists three bytes per key (number, up floor, down
        // floor) after a count in byte 3.
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x04;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendReadRemoteControlUserId() {
        // The reply header 13/2 under step 1008 carries a four-byte user id starting at byte 3.
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x02;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetLockState() {
        // FRAME_J is a prebuilt constant frame. Its reply header F5/2 is parsed under step 32 into
        // four unsigned status bytes at 3 to 6.
        byte[] data = CommandConstants.FRAME_J;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetBattery() {
        // FRAME_N's reply, header 1/4 under step 18, carries the battery value in byte 3.
        byte[] data = CommandConstants.FRAME_N;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendResponseEntryCard() {
        // Group 8, command 3. The reply, with the same header, is parsed under step 22 and
        // reported to responseEntryCardCallback.
        byte[] data = new byte[15];
        data[0] = (byte)0x08;
        data[1] = (byte)0x03;
        // Copies the first 8 bytes of entryCardKey into bytes 2 to 9. entryCardKey must hold at
        // least 8 bytes before this is called, or arraycopy throws. With its empty default it
        // always throws.
        System.arraycopy(entryCardKey, 0, data, 2, 8);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendRestoreFactorySetting() {
        // Bytes 2 to 9 are fixed constants sent with every restore request. The reply header F5/13
        // is parsed under step 43 and reported to factoryResetCallback.
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x0D;
        data[2] = (byte)0x52;
        data[3] = (byte)0x65;
        data[4] = (byte)0x73;
        data[5] = (byte)0x74;
        data[6] = (byte)0x6F;
        data[7] = (byte)0x72;
        data[8] = (byte)0x65;
        data[9] = (byte)0x00;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendReset() {
        // FRAME_K's reply, header 7/11 under step 30, reports success or a status code to
        // resetCallback.
        byte[] data = CommandConstants.FRAME_K;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendClearCard() {
        // FRAME_L's reply, header 8/6 under step 26, goes to clearCardCallback, which
        // clearCardByIndex also uses.
        byte[] data = CommandConstants.FRAME_L;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }


    /**
     * Throws IllegalArgumentException on a null gatt before storing anything. Service fff0 must
     * already be discovered, because getService returns null for an unknown service and the
     * characteristics are read from it straight away. fff1 becomes the write target, and fff2 and
     * fff3 get notifications through the descriptor named by
     * CommandConstants.NOTIFY_DESCRIPTOR_UUID.
     */
    @Override
    public void bindGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            throw new IllegalArgumentException();
        }
        this.gatt = gatt;
        BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        List<BluetoothGattCharacteristic> mBluetoothGattCharacteristics =   mBluetoothGattService.getCharacteristics();
        for(BluetoothGattCharacteristic characteristic:mBluetoothGattCharacteristics){
            // UUID.toString yields lowercase text, so the comparison against these lowercase
            // literals matches regardless of how the device reports the UUID.
            if( characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")){
                this.writeCharacteristic = characteristic;
                Log.i("SunLock","getService: UUID_SUN_WRITE");
            }else  if( characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")){

                // setCharacteristicNotification only enables delivery on the phone side. The
                // device starts sending notifications after the descriptor write below is
                // received.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CommandConstants.NOTIFY_DESCRIPTOR_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The value just set is read back and printed with print(Object), which shows the
                // array object's identity string rather than its bytes. The GATT exchange does not
                // depend on it.
                byte[] b = descriptor.getValue();
                System.out.print(b);
                boolean descriptorR = gatt.writeDescriptor(descriptor);
                // A refused descriptor write, for example while another GATT operation is still
                // outstanding, leaves this characteristic in notifyCharacteristic so that
                // enableSecondNotification can retry it.
                if(!descriptorR) {
                    this.notifyCharacteristic = characteristic;
                }
                // On API 19 and lower the characteristic is kept for a second attempt whatever the
                // first write returned.
                if (Build.VERSION.SDK_INT <= 19) {
                    this.notifyCharacteristic = characteristic;
                }
                Log.i("SunLock","getService: 找到UUID_USER_NOTIFY"+" 结果 "+descriptorR);
            }else  if( characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")){
                // Same steps as for fff2. If both descriptor writes are refused,
                // notifyCharacteristic ends up holding whichever characteristic the loop reached
                // last.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CommandConstants.NOTIFY_DESCRIPTOR_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] b = descriptor.getValue();
                System.out.print(b);
                boolean descriptorR = gatt.writeDescriptor(descriptor);
                if(!descriptorR) {
                    this.notifyCharacteristic = characteristic;
                }
                if (Build.VERSION.SDK_INT <= 19) {
                    this.notifyCharacteristic = characteristic;
                }
                Log.i("SunLock","getService: 找到UUID_USER_NOTIFY_CARD_STATUS"+" 结果"+descriptorR);

            }
        }
    }

    /**
     * Retries the descriptor write for the characteristic that bindGatt set aside. It works
     * through the gatt stored by bindGatt, not through the argument. Returns at once when nothing
     * was set aside.
     */
    public void enableSecondNotification(BluetoothGatt gatt){
        if(notifyCharacteristic==null){
            return;
        }
        this.gatt.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor2 = notifyCharacteristic.getDescriptor(CommandConstants.NOTIFY_DESCRIPTOR_UUID);
        descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        byte[] b2 = descriptor2.getValue();
        System.out.print(b2);
        boolean descriptorR2 = this.gatt.writeDescriptor(descriptor2);
        Log.i("SunLock","第二次订阅 结果 "+descriptorR2);
        // Cleared whatever descriptorR2 is, so each bindGatt allows exactly one retry and a second
        // refusal is only logged.
        notifyCharacteristic = null;


    }
    /**
     * Builds its authentication frame with builder.buildFrame and type 1, where the other door
     * setters use pack or buildAuthCommand. key doubles as doorKey, which sendOpenLockDuration1S
     * copies 8 bytes from, so it needs at least 8 bytes on either path.
     */
    @Override
    public void setOpenLockDuration1S(long countDownMs, byte[] key,  ResetCallback  callback) {
        Log.i("SunLock","openLockDuration1S:开锁持续时间1s");
        doorCallback = callback;
        doorKey = key;
        doorDurationMs = countDownMs;
        if(authenticated) {
            sendOpenLockDuration1S(countDownMs);
            commandStep = 27;
        }else {
            byte[] data = builder.buildFrame(key,(byte)0x01);
            enqueueWrite(data, writeCharacteristic);
            commandStep = 10;
        }
        // 0x7F is 127, which the identity step turns back into
        // sendOpenLockDuration1S(doorDurationMs) and step 27.
        replyCode = 0x7F;
    }

    /**
     * F5/05 with byte 2 set to 1 or 0. The reply with the same header is parsed under step 35 for
     * openToneCallback.
     */
    public void sendChangeOpenTone(boolean enabled) {
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x05;
        data[2]=enabled?(byte) 0x01:(byte)0x00;

        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * F5/0x13 with mode's low 8 bits in byte 2. The reply header F5/19 is parsed under step 48.
     */
    public void sendEnableAddGateway(int mode) {
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x13;
        data[2] = (byte)mode;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * F5/0x14 with code's low 8 bits. The reply header F5/20 is parsed under step 49 for
     * gatewaySearchCallback.
     */
    public void sendGatewaySearch(int code) {
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x14;
        data[2] = (byte)code;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendRequestEntryCard() {
        // FRAME_M's reply, header 8/2 under step 21, hands a token taken by cipher.extractToken to
        // entryCardCallback.
        byte[] data = CommandConstants.FRAME_M;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * Byte 2 is zero, and cardId fills bytes 3 to 6 big-endian, so 0x0A0B0C0D gives 00 0A 0B 0C
     * 0D. The reply header 8/5 is parsed under step 60.
     */
    public void sendInitCard(int cardId) {
        byte data[] = new byte[15];
        data[0] = (byte)0x08;
        data[1] = (byte)0x05;
        data[2] = (byte)0x00;
        data[3] = (byte)((cardId >> 24) & 0xFF);
        data[4] = (byte)((cardId >> 16) & 0xFF);
        data[5] = (byte)((cardId >> 8) & 0xFF);
        data[6] = (byte)(cardId & 0xFF);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * All 32 bits of code go big-endian into bytes 2 to 5, so 258 gives 00 00 01 02. The reply
     * header 7/8 is parsed under step 29.
     */
    public void sendLocationCode(int code) {
        byte data[] = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x08;
        data[2] = (byte)((code >> 24) & 0xFF);
        data[3] = (byte)((code >> 16) & 0xFF);
        data[4] = (byte)((code >> 8) & 0xFF);
        data[5] = (byte)(code & 0xFF);

        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetLockInfo() {
        // FRAME_G's reply, header F5/1 under step 31, carries a vendor code, hardware and software
        // versions, and a device type.
        byte[] data = CommandConstants.FRAME_G;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendCommandState() {
        byte[] data = new byte[15];
        data[0] = (byte)0x06;
        data[1] = (byte)0x02;
        // Only the low 16 bits of commandStep are sent, high byte first. 0x1234 becomes 12 34,
        // and 0x12345 becomes 23 45.
        data[2] = (byte)((commandStep >> 8) & 0xFF);
        data[3] = (byte)(commandStep & 0xFF);
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * Group 7, command 0x13, with one argument byte. readBluetoothSignal and restartDevice both
     * send this frame, and their replies share header 7/19, so only commandStep 99 or 100 decides
     * how byte 3 is used.
     */
    public void sendRestartDevice(int value) {
        byte[] data = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x13;
        data[2] = (byte)value;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * index is cut to 8 bits. The reply header 2/9 under step 93 returns an index in byte 3 and a
     * two-byte id starting at byte 4.
     */
    public void sendGetDeviceGroupId(int index) {
        byte[] data = new byte[15];
        data[0] = (byte)0x02;
        data[1] = (byte)0x09;
        data[2] = (byte)index;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * The reply header 11/17 under step 79 returns a type byte and a four-byte time that the
     * parser shifts by a fixed offset.
     */
    public void sendReadLiftControllerTime(int index) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x11;
        data[2] = (byte)index;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * Group 7, command 0x14, with the low 8 bits of i in byte 2 and nothing else set.
     */
    public void sendFrame7_20(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x14;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetLockLogOverview() {
        // FRAME_O's reply, header F7/0 under step 51, carries a four-byte total at 3 and a
        // four-byte current id at 7.
        byte[] data = CommandConstants.FRAME_O;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * Group F7, command 1. The reply header F7/1 is parsed under step 50 into a LockLog, whose
     * fields depend on the log type byte.
     */
    public void sendGetLockLog() {
        byte[] data = new byte[15];
        data[0] = (byte)0xF7;
        data[1] = (byte)0x01;
        data[2] = (byte)((timestamp >> 24) & 0xFF);
        data[3] = (byte)((timestamp >> 16) & 0xFF);
        data[4] = (byte)((timestamp >> 8) & 0xFF);
        data[5] = (byte)(timestamp & 0xFF);

        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetDeviceLog() {
        // FRAME_R's reply, header 6/2 under step 94, is turned into a DeviceLog with type, time
        // and, for log type 2, a user id.
        byte[] data = CommandConstants.FRAME_R;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendGetDeviceLogOverview() {
        // FRAME_P's reply, header 6/1 under step 95, carries a two-byte log count starting at byte
        // 3.
        byte[] data = CommandConstants.FRAME_P;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * Echoes the 12 bytes in lastStatusPacket into bytes 2 to 13. parseResponse fills that field
     * only from certain fff3 status packets, each time with exactly 12 bytes, so one of them must
     * have arrived before this is called. The reply header F5/14 is parsed under step 44.
     */
    public void sendMessageConfirm() {
        byte[] data = new byte[15]; // 总长度
        data[0] = (byte)0xF5;
        data[1] = (byte)0x0E;

        // 将源数据拷贝到后续位置（注意：源数组需要足够长）
        System.arraycopy(lastStatusPacket, 0, data, 2, 12);

        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * 11/0x12 with the threshold's low 8 bits, so -60 goes out as 0xC4. The reply header 11/18 is
     * parsed under step 1000.
     */
    public void sendDiscoverRemoteControlRssiThreshold(int rssiThreshold) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x12;
        data[2] = (byte)rssiThreshold;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendSetLiftControllerThirdId(int id) {
        // The reply header 11/25 is parsed under step 701 and reported to thirdPartyIdListener.
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x19;
        // Only the low 24 bits of the id are sent, big-endian. 0x123456 becomes 12 34 56, and
        // any higher byte is dropped.
        data[2] = (byte)((id >> 16) & 0xFF);
        data[3] = (byte)((id >> 8) & 0xFF);
        data[4] = (byte)(id & 0xFF);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * 11/0x16 with the threshold's low 8 bits. The reply header 11/22 is parsed under step 1004.
     */
    public void sendReadingHeadRssiThreshold(int rssiThreshold) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x16;
        data[2] = (byte)rssiThreshold;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * The reply header 13/1 is parsed under step 1007 and reported to setDoorIpListener.
     */
    public void sendSetRemoteControlUserId(int userId) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x01;
        // Same big-endian layout as sendInitCard, but starting at byte 2 with no zero byte before it.
        data[2] = (byte)((userId >> 24) & 0xFF);
        data[3] = (byte)((userId >> 16) & 0xFF);
        data[4] = (byte)((userId >> 8) & 0xFF);
        data[5] = (byte)(userId & 0xFF);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * Only the low 8 bits of time reach byte 2, so 10 and 240 fit and 256 would go out as 0. The
     * reply header 7/4 is parsed under 23, 24 or 45, whichever step the caller set.
     */
    public void sendUpdateTime(int time) {
        byte[] data = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x04;
        data[2] = (byte)time;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }

    private static final String TAG = "SunLock";

    private int deleteLogIndex;
    /**
     * Shared by addBlacklist, deleteBlacklist and clearBlacklist. The last of them to run receives
     * any of the three replies, parsed under steps 81, 82 and 83.
     */
    private ClearBlacklistListener blacklistCallback;
    /**
     * Callback of onGetBattery. It receives the battery byte under step 18, or -1 with the error
     * code.
     */
    public LimitCallback batteryCallback;
    /**
     * Callback of requestEntryCard. It gets the token from a successful 8/2 reply, and null
     * otherwise.
     */
    private ByteDataCallback entryCardCallback;
    private EventCallback responseEntryCardCallback;
    /**
     * True after changeAddCardMode and false after changeAddFingerprintManagement; it starts
     * false. notifyAddKey reads it to route fff3 add-key events to bluetoothCallback or
     * doorStatusCallback.
     */
    private boolean cardAddMode;
    /**
     * Shared by updateTime10S, updateTime240S and updateTime. All three replies carry header 7/4,
     * so whichever registered last receives the result.
     */
    private LoginCallback timeCallback;
    /**
     * Shared by checkTime and calibrateTime. A bind that completes without key exchange also ends
     * in sendCalibrateTime, so the reply to that call reaches whatever this field holds at that
     * moment.
     */
    public TimeCalibrationListener calibrateCallback;
    private ConfirmCallback disconnectRemoteControlRssiListener;
    /**
     * Callback of addAdmin. It receives the bind result from steps 11 and 118, reportBindError
     * codes, and notifyError reports while commandStep is 11.
     */
    public KeyDataCallback eventListener;
    /**
     * PositionCallback shared by unlock and unlockWithKey. It receives replies from steps 19 and
     * 20 and identity failures for 119 and 120.
     */
    public PositionCallback packet;
    public IntPayloadCallback handler;
    private FlagCallback fingerprintCallback;
    private byte[] payload;
    private CancelCallback openFloorTimeListener;
    private byte[] frame;
    private byte[] block;
    private byte[] chunk;
    /**
     * Key passed to builder.encrypt by the senders that use lockId. It starts null and is set
     * together with key when an identity reply passes.
     */
    public byte[] lockId;
    public byte[] cardKey;

    /**
     * Group 14, command 2, encrypted with lockId. The reply header 14/2 under step 1025 returns
     * three four-byte groups.
     */
    public void sendGetDoorDeviceIp() {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 14;
        cmd[1] = (byte) 2;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    /**
     *设置分楼层模式
     */
    public void sendLiftControllerExecutionMode(int directMode, int openMode) {
        // Byte 3 is written only for openMode > 0. Zero and negative values both leave it 0, so a
        // negative openMode never wraps to a high byte. The same rule holds in sendLiftControllerRssiThreshold,
        // sendOpenFloorDuration and sendDirectSuccessDuration.
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 7;
        plain[2] = (byte) directMode;
        if (openMode > 0) {
            plain[3] = (byte) openMode;
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * readLiftControllerRssiThreshold passes 1 and -1, which leaves byte 3 zero.
     * setLiftControllerRssiThreshold passes 0 and the threshold. The reply header 11/4 under step
     * 75 returns a value in byte 3, read unsigned.
     */
    public void sendLiftControllerRssiThreshold(int option, int threshold) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 4;
        plain[2] = (byte) option;
        if (threshold > 0) {
            plain[3] = (byte) threshold;
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * Read and set follow the same pattern as the RSSI frame: option 1 with -1, or 0 with the
     * duration. The reply header 11/5 under step 76 returns byte 3 unsigned.
     */
    public void sendOpenFloorDuration(int mode, int duration) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 5;
        plain[2] = (byte) mode;
        if (duration > 0) {
            plain[3] = (byte) duration;
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void sendSetDeviceGroupId(int index, int groupId) {
        // The reply header 2/8 is parsed under step 92 and reported to setDeviceGroupIdCallback.
        byte[] plain = new byte[15];
        plain[0] = (byte) 2;
        plain[1] = (byte) 8;
        plain[2] = (byte) index;
        // groupId is sent as 16 bits, big-endian. For example, 300 gives bytes 0x01 0x2C. Bits above
        // 16 are dropped.
        plain[3] = (byte) ((groupId >> 8) & 255);
        plain[4] = (byte) (groupId & 255);
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }


    //设置锁机械参数
    public void sendSetFirstSectorNumber(int firstSector, int secondSector) {
        // Each sector number is one byte. The reply header 8/18 under step 62 echoes only the
        // first sector, in byte 3.
        byte[] plain = new byte[15];
        plain[0] = (byte) 8;
        plain[1] = (byte) 18;
        plain[2] = (byte) firstSector;
        plain[3] = (byte) secondSector;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * Reads deleteDeviceLogIndex, which deleteDeviceLog stores before this runs on either path.
     * The reply header 6/3 is parsed under step 96.
     */
    public void sendDeleteDeviceLog() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 6;
        raw[1] = (byte) 3;
        // deleteDeviceLogIndex is sent as 16 bits, big-endian in bytes 2 and 3.
        raw[2] = (byte) ((deleteDeviceLogIndex >> 8) & 255);
        raw[3] = (byte) (deleteDeviceLogIndex & 255);
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * Both floor values are cut to one byte each. The reply header 11/36 is parsed under step
     * 1017.
     */
    public void sendSetOpenFloorPeriod(int floorStart, int floorEnd) {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 11;
        cmd[1] = (byte) 36;
        cmd[2] = (byte) floorStart;
        cmd[3] = (byte) floorEnd;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    //请求锁数据
    public void requestLockData() {
        // Sends a constant frame and leaves commandStep alone, so any answer is parsed by whatever
        // step the last command set.
        enqueueWrite(builder.encrypt(CommandBytes.LOCK_DATA, lockId), writeCharacteristic);
    }


    //查询门锁信息
    public void sendGetDoorPassword() {
        // The reply header 5/4 under step 1019 carries six bytes from byte 3, which
        // ByteUtils.toDigitString turns into the password string.
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 5;
        cmd[1] = (byte) 4;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    /**
     * The reply header 7/13 under step 80 carries four version bytes from byte 3, formatted by
     * ByteUtils.toVersionString.
     */
    public void sendGetFirmwareVersion() {
        byte[] plain = new byte[15];
        plain[0] = (byte) 7;
        plain[1] = (byte) 13;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * Sends the constant LOCK_STATE frame. The reply header F5/11 under step 41 carries three
     * counts in bytes 3, 4 and 5.
     */
    public void sendGetKeyCount() {
        enqueueWrite(builder.encrypt(CommandBytes.LOCK_STATE, lockId), writeCharacteristic);
    }

    /**
     * Only reports while commandStep is 11, the value addAdmin sets when it pairs directly.
     * In every other state the error is dropped here. The string fields are empty and the last
     * argument is -1.
     */
    public void notifyError(int errorCode) {
        if (commandStep == 11) {
            if (eventListener != null) {
                eventListener.onKeyData(errorCode, ByteUtils.errorText(errorCode), "", "", null, "", -1);
            }
        }
    }

    //设置楼层锁定
    public void sendDisconnectReadingHeadRssiThreshold(int rssiThreshold) {
        // 11/23 with one threshold byte. The reply is parsed under step 1005.
        byte[] command = new byte[15];
        command[0] = (byte) 11;
        command[1] = (byte) 23;
        command[2] = (byte) rssiThreshold;
        enqueueWrite(builder.encrypt(command, lockId), writeCharacteristic);
    }

    /**
     * 11/19 with one threshold byte. The reply is parsed under step 1001.
     */
    public void sendDisconnectRemoteControlRssiThreshold(int rssiThreshold) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 19;
        plain[2] = (byte) rssiThreshold;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * A constant frame with no commandStep change. Like requestLockData and requestVersion, its
     * answer lands in whatever step is current.
     */
    public void requestHeartbeat() {
        enqueueWrite(builder.encrypt(CommandBytes.HEARTBEAT, lockId), writeCharacteristic);
    }

    //请求版本号
    public void requestVersion() {
        enqueueWrite(builder.encrypt(CommandBytes.VERSION, lockId), writeCharacteristic);
    }

    /**
     * Group 1, command 5, with no arguments. The reply header 1/5 is parsed under step 1020.
     */
    public void sendGeigerAccessCard() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 1;
        raw[1] = (byte) 5;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * The reply header 7/22 under step 1023 carries four bytes from byte 3, which
     * ByteUtils.toSerialString formats.
     */
    public void sendGetDeviceSn() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 7;
        raw[1] = (byte) 22;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * Group 14, command 3. getDoorDHCPStatus sends it, and step 1026 reads a status byte from the
     * reply.
     */
    public void queryCardState() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 14;
        raw[1] = (byte) 3;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * 11/2 with one state byte: openLiftController passes 1, closeLiftController 0 and
     * getLiftControllerStatus 2. All replies share header 11/2, so steps 71, 72 and 73 tell them
     * apart.
     */
    public void sendSetLiftControllerState(int state) {
        byte[] raw = new byte[15];
        raw[0] = (byte) 11;
        raw[1] = (byte) 2;
        raw[2] = (byte) state;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * 11/21 with one threshold byte. The reply is parsed under step 1003.
     */
    public void sendDisconnectLiftCallerRssiThreshold(int rssiThreshold) {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 11;
        cmd[1] = (byte) 21;
        cmd[2] = (byte) rssiThreshold;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    /**
     * 11/20 with one threshold byte. The reply is parsed under step 1002.
     */
    public void sendDiscoverLiftCallerRssiThreshold(int rssiThreshold) {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 11;
        cmd[1] = (byte) 20;
        cmd[2] = (byte) rssiThreshold;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    /**
     * 设置失效时间
     */
    public void sendSetGroupId(long groupId) {
        // The reply header 2/6 is parsed under step 90 for setGroupIdCallback.
        byte[] payload = new byte[15];
        payload[0] = (byte) 2;
        payload[1] = (byte) 6;
        // Only the low 32 bits of groupId are sent, big-endian. For example, 0x12345678 gives 12
        // 34 56 78.
        payload[2] = (byte) ((groupId >> 24) & 0xFF);
        payload[3] = (byte) ((groupId >> 16) & 0xFF);
        payload[4] = (byte) ((groupId >> 8) & 0xFF);
        payload[5] = (byte) (groupId & 0xFF);
        enqueueWrite(builder.encrypt(payload, lockId), writeCharacteristic);
    }

    //发送时间校验指令
    public void sendCalibrateTime() {
        // The reply header 3/1 is parsed under step 17 and reported to calibrateCallback.
        Log.i(TAG, "准备校验时间");
        byte[] data = new byte[15];
        data[0] = (byte) 3;
        data[1] = (byte) 1;
        // The current time in seconds from LockTimeUtils is sent as 4 big-endian bytes in 2 to 5.
        int s = com.brarolia.library.utils.LockTimeUtils.toSeconds(Calendar.getInstance().getTimeInMillis());
        data[2] = (byte) ((s >> 24) & 0xFF);
        data[3] = (byte) ((s >> 16) & 0xFF);
        data[4] = (byte) ((s >> 8) & 0xFF);
        data[5] = (byte) (s & 0xFF);
        enqueueWrite(builder.encrypt(data, lockId), writeCharacteristic);
        // sendCalibrateTime sets state 17 itself, so callers that send it directly already get this state.
        commandStep = 17;
    }

    //查询锁的位图表时间
    public void sendClearBlacklist() {
        // Group 7, command 16, with no arguments. The reply header 7/16 is parsed under step 83
        // for blacklistCallback.
        byte[] raw = new byte[15];
        raw[0] = (byte)7;
        raw[1] = (byte)16;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * The reply header 11/33 under step 1014 returns one mode byte, passed signed.
     */
    public void sendGetLiftControllerFloorMode(int floor) {
        byte[] raw = new byte[15];
        raw[0] = (byte) 11;
        raw[1] = (byte) 33;
        raw[2] = (byte) floor;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * The reply header 11/34 is parsed under step 1015 for clearCommunityListener.
     */
    public void sendClearReadingHeadGroupId() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 11;
        raw[1] = (byte) 34;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    /**
     * Produces the same bytes as sendSetLiftControllerState with the same value. Only commandStep
     * 1022 makes its reply go to eleStatusCallback.
     */
    public void sendGetEleStatus(int value) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 2;
        plain[2] = (byte) value;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * Both floors are cut to one byte. The reply header 11/24 is parsed under step 1006.
     */
    public void sendSetLiftControllerFloors(int minFloor, int maxFloor) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 24;
        plain[2] = (byte) minFloor;
        plain[3] = (byte) maxFloor;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    //设置卡数
    public void sendClearCardV2(int index) {
        // One index byte. The reply header 8/22 is parsed under step 66 for clearCardCallback.
        byte[] payload = new byte[15];
        payload[0] = (byte) 8;
        payload[1] = (byte) 22;
        payload[2] = (byte) index;
        enqueueWrite(builder.encrypt(payload, lockId), writeCharacteristic);
    }

    // Sends the next queued write once the previous one has completed.
    public void onWriteComplete() {
        Log.i("SunLock", "appendSendData: 发送完成");
        // Cleared first and set again only when gatt started another write. With no gatt, an empty
        // queue or a refused write, it stays false.
        connected = false;
        if (gatt != null && pendingWrites.size() > 0) {
            // poll removes the frame whether or not the write starts, so a refused write is lost
            // and the following frame waits for the next enqueue or completion.
            Pair<BluetoothGattCharacteristic, byte[]> next = pendingWrites.poll();
            BluetoothGattCharacteristic ch = next.first;
            ch.setValue(next.second);
            boolean result = gatt.writeCharacteristic(ch);
            Log.i(TAG, "appendSendData: 写入数据成功" + result);
            HexLogger.log("appendSendData 准备写入数据：", next.second);
            connected = result;
        }
    }

    /**
     * When authenticated is true, the time sync is sent at once. Otherwise the login frame goes
     * first, packed with mode 1, and commandStep 10 marks that step. replyCode is set in both
     * branches.
     */
    @Override
    public void checkTime(String password, int mode, byte[] key, TimeCalibrationListener callback)
    {
        Log.i(TAG, "calibrateTime: 准备校验时间");
        calibrateCallback = callback;
        if (authenticated)
        {
            sendCalibrateTime();
            commandStep = 17;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 1),writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 115;
    }

    /**
     * Copies the first 8 bytes of sessionIv into bytes 2 to 9, so addCard must have been given at
     * least 8 card bytes. The reply header 8/7 is parsed under step 25.
     */
    public void sendAddCard() {
        byte[] plain = new byte[15];
        plain[0] = (byte) 8;
        plain[1] = (byte) 7;
        System.arraycopy(sessionIv, 0, plain, 2, 8);
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * 开门密钥设置
     * @param duration 索引
     */
    public void sendOpenLockDuration1S(long duration) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 7;
        plain[1] = (byte) 5;
        // Only the low 8 bits of duration are sent.
        plain[2] = (byte) (int) duration;
        // doorKey needs at least 8 bytes here. The reply header 7/5 is parsed under step 27 for
        // doorCallback.
        System.arraycopy(doorKey, 0, plain, 3, 8);
        byte[] encrypted = builder.encrypt(plain, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * The reply header F5/3 is parsed under step 33 for normalOpenCallback.
     */
    public void sendChangeNormalOpen(boolean enabled) {
        byte[] data = new byte[15];
        // -11 is group 0xF5 as an unsigned byte. sendChangeAddCardMode, sendChangeElectronicReverseLock and
        // sendChangeLockUseState use it too.
        data[0] = (byte) -11;
        data[1] = (byte) 3;
        if (enabled) {
            data[2] = (byte) 1;
        } else {
            data[2] = (byte) 0;
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * Same pattern as checkTime. The login frame is packed with mode 2 when authenticated is
     * false.
     */
    @Override
    public void updateTime10S(byte[] cmd, LoginCallback callback)
    {
        Log.i(TAG, "updateTime10S:修改时间10s");
        timeCallback = callback;
        if (authenticated)
        {
            sendUpdateTime(10);
            commandStep = 23;
        }
        else
        {
            enqueueWrite(builder.pack(cmd, (byte) 2),writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 123;
    }

    /**
     * 11/6, with byte 3 written only for a positive duration. The reply under step 77 returns byte
     * 3 unsigned.
     */
    public void sendDirectSuccessDuration(int mode, int duration) {
        byte[] data = new byte[15];
        data[0] = (byte) 11;
        data[1] = (byte) 6;
        data[2] = (byte) mode;
        if (duration > 0) {
            data[3] = (byte) duration;
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * index, start and count are each cut to one byte. The reply header 8/21 under step 65 returns
     * 12 card bytes from byte 3.
     */
    public void sendReadCardV2(int index, int start, int count) {
        byte[] data = new byte[15];
        data[0] = (byte) 8;
        data[1] = (byte) 21;
        data[2] = (byte) index;
        data[3] = (byte) start;
        data[4] = (byte) count;
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * 设置指定锁的楼层区域
     * @param index 楼层集合id
     */
    public void sendClearCardKeys(int index) {
        // One index byte. The reply header 8/23 is parsed under step 67 for
        // clearCardEncryptCallback.
        byte[] plain = new byte[15];
        plain[0] = (byte) 8;
        plain[1] = (byte) 23;
        plain[2] = (byte) index;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    //门禁开锁持续时间1s
    @Override
    public void setDoorOpenLockDuration1S(long time, byte[] key, ResetCallback callback)
    {
        // Sends sendOpenLockDuration with 32 bits of time, not the one-byte 1 s frame. The reply
        // header 7/17 is parsed under step 97, and replyCode 197 leads back to the same send after
        // login.
        Log.i(TAG, "openLockDoorDuration1S:门禁开锁持续时间1s");
        doorCallback = callback;
        doorKey = key;
        doorDurationMs = time;
        if (authenticated)
        {
            sendOpenLockDuration(time);
            commandStep = 97;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 1),writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 197;
    }

    // Pairs directly when already logged in; otherwise logs in first, with mode 3 for the special key.
    @Override
    public void addAdmin(boolean flag, String deviceId, byte[] key, KeyDataCallback callback)
    {
        eventListener = callback;
        paired = flag;
        if (authenticated)
        {
            sendAddAdmin();
            commandStep = 11;
        }
        else
        {
            // KEY_MODE_3 is compared by content with Arrays.equals, so only a key with exactly
            // those bytes gets mode 3. Any other key, null included, gets mode 1.
            int mode = Arrays.equals(key, CommandBytes.KEY_MODE_3) ? 3 : 1;
            enqueueWrite(builder.pack(key, (byte) mode), writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 110;
    }

    //添加黑名单
    @Override
    public void addBlacklist(int index, long id, byte[] key, ClearBlacklistListener callback)
    {
        // index is cut to one byte and id to 40 bits when sent. Replay 181 reads both from
        // blacklistIndex and blacklistId.
        Log.i(TAG, "addBlacklist:添加黑名单");
        blacklistCallback = callback;
        blacklistIndex = index;
        blacklistId = id;
        if (authenticated)
        {
            sendAddBlacklist(index, id);
            commandStep = 81;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 1), writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 181;
    }

    /**
     * 楼层高级功能设置
     */
    public void sendChangeAddCardMode(boolean visitor, boolean access, boolean count, boolean elevator) {
        byte[] data = new byte[15];
        data[0] = (byte) -11;
        data[1] = (byte) 8;
        String flags = ByteUtils2.toBitString(access ? 1 : 0, count ? 1 : 0, elevator ? 1 : 0);
        StringBuffer buf = new StringBuffer(flags);
        // Appends '0' until the string is 8 characters, then the reverse moves the padding to the
        // front. If toBitString returned "101", the buffer becomes "10100000" and the reversed
        // string "00000101".
        for (int i = 0; i < 8 - flags.length(); i++) {
            buf.append(0);
        }
        byte bitField = ByteUtils2.parseBits(buf.reverse().toString());
        // Byte 3 carries the packed flags only when visitor is true. Otherwise it is 0xFF and the
        // other three flags are not sent.
        if (visitor) {
            data[2] = (byte) 1;
            data[3] = bitField;
        } else {
            data[2] = (byte) 0;
            data[3] = (byte) -1;
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * Shares its two branches and replyCode 120 with unlockWithKey. Here commandStep is set
     * before the login frame is queued.
     */
    @Override
    public void unlock(String password, long startTime, long endTime, int level, byte[] key, PositionCallback callback)
    {
        packet = callback;
        if (authenticated)
        {
            sendOpenLock();
            commandStep = 20;
        }
        else
        {
            commandStep = 10;
            enqueueWrite(builder.pack(key, (byte) 2),writeCharacteristic);
        }
        replyCode = 120;
    }

    @Override
    public void unlockWithKey(byte[] key, PositionCallback callback)
    {
        // Same branches, steps and replyCode as unlock, so a login here also ends in sendOpenLock
        // and step 20.
        packet = callback;
        if (authenticated)
        {
            sendOpenLock();
            commandStep = 20;
        }
        else
        {
            commandStep = 10;
            enqueueWrite(builder.pack(key, (byte) 2), writeCharacteristic);
        }
        replyCode = 120;
    }

    //UID发卡模式
    @Override
    public void requestEntryCard(byte[] key, ByteDataCallback callback)
    {
        Log.i(TAG, "requestEntryCard: 请求进入发卡模式");
        entryCardCallback = callback;
        // sessionKey is what parseResponse decrypts with, so this temporarily replaces the session
        // key until the identity reply overwrites it.
        sessionKey = key;
        if (authenticated)
        {
            sendRequestEntryCard();
            commandStep = 21;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 2), writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 121;
    }

    //设置卡有效期
    public void sendOpenLockDuration100Ms(long duration) {
        // The reply header 7/7 is parsed under step 28 for doorCallback.
        byte[] data = new byte[15];
        data[0] = (byte) 7;
        data[1] = (byte) 7;
        // Only the low 8 bits of duration fit in byte 2.
        data[2] = (byte) ((int) duration);
        enqueueWrite(builder.encrypt(data, lockId), writeCharacteristic);
    }

    /**
     * 设置密码
     * @param code 密码
     * @param param 索引
     */
    public void sendInitCardPartly(int code, int param) {
        // Byte 2 is zero, code fills bytes 3 to 6 big-endian, and param's low 8 bits go into byte
        // 7. The reply header 8/17 is parsed under step 61.
        byte[] payload = new byte[15];
        payload[0] = (byte) 8;
        payload[1] = (byte) 17;
        payload[2] = (byte) 0;
        payload[3] = (byte) ((code >> 24) & 0xFF);
        payload[4] = (byte) ((code >> 16) & 0xFF);
        payload[5] = (byte) ((code >> 8) & 0xFF);
        payload[6] = (byte) (code & 0xFF);
        payload[7] = (byte) param;
        enqueueWrite(builder.encrypt(payload, lockId), writeCharacteristic);
    }

    /**
     * 设置门告警
     */
    public void sendChangeElectronicReverseLock(boolean enabled) {
        // The reply header F5/4 is parsed under step 34 for electronicLockCallback.
        byte[] data = new byte[15];
        data[0] = (byte) -11;
        data[1] = (byte) 4;
        if (enabled) {
            data[2] = (byte) 1;
        } else {
            data[2] = (byte) 0;
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    //时间校验
    @Override
    public void calibrateTime(String password, int mode, byte[] key, TimeCalibrationListener callback)
    {
        // Differs from checkTime only in packing the login frame with mode 2 instead of 1.
        Log.i(TAG, "calibrateTime: 准备校验时间");
        calibrateCallback = callback;
        if (authenticated)
        {
            sendCalibrateTime();
            commandStep = 17;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 2),writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 115;
    }

    /**
     * 设置指定锁的楼层白名单
     * @param state 楼层集合id
     */
    public void sendChangeLockUseState(int state) {
        // Only the low 8 bits of state are sent. The reply header F5/6 is parsed under step 36.
        byte[] plain = new byte[15];
        plain[0] = (byte) -11;
        plain[1] = (byte) 6;
        plain[2] = (byte) state;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    // 电量读取
    public void onGetBattery(byte[] key, LimitCallback callback) {
        // When authenticated is false, the login frame is packed with mode 2 and commandStep becomes
        // 10.
        Log.i(TAG, "getBattery: 开始获取电量");
        batteryCallback = callback;
        if (authenticated) {
            sendGetBattery();
            commandStep = 18;
        } else {
            enqueueWrite(builder.pack(key, (byte) 2), writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 116;
    }

    /**
     * 修改指定锁的卡有效期
     * @param type 锁id
     */
    public void sendDeleteBlacklist(int type, long id) {
        // The reply header 7/15 is parsed under step 82 for blacklistCallback.
        byte[] data = new byte[15];
        data[0] = (byte) 7;
        data[1] = (byte) 15;
        data[2] = (byte) type;
        // id is sent as 40 bits over bytes 3 to 7, big-endian. For example, 0x0102030405
        // gives 01 02 03 04 05. Higher bits are dropped.
        data[3] = (byte) ((id >> 32) & 0xFF);
        data[4] = (byte) ((id >> 24) & 0xFF);
        data[5] = (byte) ((id >> 16) & 0xFF);
        data[6] = (byte) ((id >> 8) & 0xFF);
        data[7] = (byte) (id & 0xFF);
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * Sends the constant PAIR frame encrypted with lockId. The reply header 2/1 is parsed under
     * step 11.
     */
    private void sendAddAdmin() {
        enqueueWrite(builder.encrypt(CommandBytes.PAIR, lockId), writeCharacteristic);
    }

    public void sendSetRemoteControlLiftKeys(List<RemoteControlLiftKeyBean> liftKeys) {
        byte[] data = new byte[15];
        data[0] = (byte) 13;
        data[1] = (byte) 3;
        // Four keys fill bytes 3 to 14. A fifth key would index byte 15, past the 15-byte frame,
        // so the list may hold at most four. The reply header 13/3 is parsed under step 1009.
        data[2] = (byte) liftKeys.size();
        for (int i = 0; i < liftKeys.size(); i++) {
            data[3 + (i * 3)] = (byte) liftKeys.get(i).getNumber();
            data[4 + (i * 3)] = (byte) liftKeys.get(i).getUpFloor();
            data[5 + (i * 3)] = (byte) liftKeys.get(i).getDownFloor();
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * 设置Floor数据
     * @param floor Floor ID
     * @param floorData 数据
     */
    public void sendSetLiftControllerFloorMode(int floor, int[] floorData) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 32;
        plain[2] = (byte) floor;
        // floorData entries go to bytes 3 onward, so at most 12 fit. The reply header 11/32 is
        // parsed under step 1013.
        for (int i = 3; i < floorData.length + 3; i++) {
            plain[i] = (byte) floorData[i - 3];
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * 设置密码位码表
     */
    public void sendSetDoorPassword(String password) {
        byte[] data = new byte[15];
        data[0] = (byte) 5;
        data[1] = (byte) 3;
        // Each of the first six strings that split("") produces is parsed with Integer.parseInt
        // and stored as one byte, so each must be a decimal number. Characters beyond the sixth
        // are not sent. The reply header 5/3 is parsed under step 1018.
        String[] chars = password.split("");
        data[2] = (byte) Integer.parseInt(chars[0]);
        data[3] = (byte) Integer.parseInt(chars[1]);
        data[4] = (byte) Integer.parseInt(chars[2]);
        data[5] = (byte) Integer.parseInt(chars[3]);
        data[6] = (byte) Integer.parseInt(chars[4]);
        data[7] = (byte) Integer.parseInt(chars[5]);

        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

	// ==================== 字段声明 ====================
	private FourIntCallback doorStatusCallback;
	/**
	 * Target of add-card events from notifyAddKey while cardAddMode is true. doorStatusCallback,
	 * declared just before it, is the target while cardAddMode is false.
	 */
	private IntMessageCallback bluetoothCallback;
	/**
	 * Callback of messageConfirm. It receives the F5/14 reply under step 44.
	 */
	private MessageConfirmCallback confirmReceiver;
	private StartCallback gatewayAddCallback;
	private PauseCallback gatewaySearchCallback;
	/**
	 * Receives fff3 gateway-log packets (F5/21 with status 0), whatever commandStep is.
	 */
	private ThreeStringCallback gatewayLogListener;
	private int keyIndex;
	private int keyMode;
	private int keySlot;
	private int lockUseState;
	private int keyType;
	private int partialIndex;
	/**
	 * Passcode from addLockPassword. Replay 137 sends it padded to 12 characters with 'f'.
	 */
	private String password;
	/**
	 * Time passed to updateTime for replay 145. Only its low 8 bits are sent.
	 */
	private int disconnectTime;
	/**
	 * Old password for changePassword's replay 146. Null or empty is sent as six zero bytes.
	 */
	private String oldPassword;
	private String newPassword;
	private int gatewayAddMode;
	private MessageCallback writeCardCallback;
	public LockCommandCallback lockCommandCallback;
	private ChangeCallback initCardCallback;
	private BytePairCallback cardStatusCallback;
	public TimedKeyCallback timedKeyCallback;
	private ErrorCallback durationSetCallback;
	private SettingCallback settingCallback;
	public LockEventCallback lockEventCallback;
	private IdCallback lockStateDetailCallback;
	private RetryCallback liftReadingHeadRssiListener;
	private SignalCallback restartDeviceCallback;
	private LevelCallback locationCallback;
	private SimpleCallback resetCallback;
	private LockInfoCallback lockInfoCallback;
	private SixIntCallback lockStateCallback;
	private int pendingCount;
	private BleWriter electronicLockCallback;
	private StopCallback addCardCallback;
	private CommandStatus deleteKeyCallback;
	private ProgressCallback factoryResetCallback;
	private int writeIndex;
	/**
	 * Flag from changeElectronicReverseLock, replayed at 134 as byte 2.
	 */
	private boolean electronicLock;
	/**
	 * Flag from changeOpenTone, replayed at 135.
	 */
	private boolean openTone;
	/**
	 * Flag from changeAntiLockAlarm, replayed at 147.
	 */
	private boolean antiLock;
	/**
	 * Flag from changeAddFingerprintManagement, replayed at 139. When false, byte 3 of the frame
	 * is 0xFF.
	 */
	private boolean fingerprintMode;
	private boolean verifyFlag;
	private int cardIndex;
	// 为 true 时直接下发命令；否则先发送由 builder 生成的密钥帧，commandStep 置为 10
	public boolean authenticated;

	// ==================== BleCommandSender 接口实现 ====================
	@Override
	public void respondEntryCard(byte[] sessionKey, EventCallback callback) {
		// The caller's key is stored in entryCardKey before branching, so the field holds it whether
		// the entry-card response goes out now or the auth frame goes first.
		Log.i("SunLock", "respondEntryCard: 验证发卡模式");
		this.responseEntryCardCallback = callback;
		this.entryCardKey = sessionKey;
		if (this.authenticated) {
			this.sendResponseEntryCard();
			this.commandStep = 22;
		} else {
			// Auth type 2 is used here. setOpenLockDuration100Ms, setBluetoothSignal, readBluetoothSignal,
			// restartDevice, setLocationCode and resetDevice use type 1 instead,
			// and getLockInfo and addLockPassword may use 3.
			byte[] data = this.builder.buildAuthCommand(sessionKey, (byte) 2);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 122;
	}

	/**
	 * Builds a 15-byte plain frame. Bytes 0 and 1 are fixed at 7 and 21, bytes 2 to 4 take the low
	 * 8 bits of openMode to openLimit (300 becomes 44), and bytes 5 to 14 stay zero. The frame is encrypted
	 * with key and sent even when authenticated is false, and commandStep and replyCode are left
	 * unchanged.
	 */
	public void sendSetAccessCardParams(int openMode, int openCount, int openLimit) {
		// The reply header 7/21 is parsed under step 1021 and reported to geigerAccessCallback.
		byte[] d = new byte[15];
		d[0] = 7;
		d[1] = 21;
		d[2] = (byte) openMode;
		d[3] = (byte) openCount;
		d[4] = (byte) openLimit;
		byte[] encrypted = this.builder.encrypt(d, this.key);
		this.enqueueWrite(encrypted, this.writeCharacteristic);
	}

	/**
	 * Shares timeCallback with updateTime, so whichever of the two runs last receives the
	 * reply. The sessionIv argument is used only for the auth frame and is not stored in the field
	 * of the same name.
	 */
	@Override
	public void updateTime240S(byte[] sessionIv, LoginCallback callback) {
		// 240 fits in byte 2 as 0xF0. The reply is parsed under step 24.
		Log.i("SunLock", "updateTime240S:修改时间240s");
		this.timeCallback = callback;
		if (this.authenticated) {
			this.sendUpdateTime(240);
			this.commandStep = 24;
		} else {
			byte[] data = this.builder.buildAuthCommand(sessionIv, (byte) 2);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 124;
	}

	@Override
	public void initCard(int cardIndex, byte[] cardBytes, ChangeCallback callback) {
		// cardIndex goes into the field that readCardV2, clearCardByIndex and clearCardEncrypt
		// also write. cardBytes serves as the authentication key and is kept in initCardBytes.
		Log.i("SunLock", "initCard: 初始化卡");
		this.initCardCallback = callback;
		this.cardIndex = cardIndex;
		this.initCardBytes = cardBytes;
		if (this.authenticated) {
			this.sendInitCard(cardIndex);
			this.commandStep = 60;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardBytes, (byte) 2);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 160;
	}

	@Override
	public void initCardPartly(int authType, int cardIndex, byte[] cardBytes, ChangeCallback callback) {
		Log.i("SunLock", "initCard: 部分初始化卡");
		this.initCardCallback = callback;
		// authType is kept in cardIndex and cardIndex in partialIndex. Replay 161 passes them back
		// in that order, so sendInitCardPartly gets authType as its 32-bit code and cardIndex as
		// byte 7 on both paths.
		this.cardIndex = authType;
		this.initCardBytes = cardBytes;
		this.partialIndex = cardIndex;
		if (this.authenticated) {
			this.sendInitCardPartly(authType, cardIndex);
			this.commandStep = 61;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardBytes, (byte) 2);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 161;
	}

	@Override
	public void addCard(byte[] cardBytes, byte[] cardIv, MessageCallback callback) {
		Log.i("SunLock", "addCard:发卡");
		this.writeCardCallback = callback;
		// cardBytes becomes sessionIv for the frame, while cardIv keys the authentication frame.
		// cardBytes needs at least 8 bytes.
		this.sessionIv = cardBytes;
		if (this.authenticated) {
			this.sendAddCard();
			this.commandStep = 25;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardIv, (byte) 2);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 125;
	}

	@Override
	public void clearCard(byte[] cardBytes, ClearCardCallback callback) {
		// Shares clearCardCallback with clearCardByIndex, so replies under step 26 and 66 both
		// reach whichever registered last.
		Log.i("SunLock", "clearCard:清空卡");
		this.clearCardCallback = callback;
		if (this.authenticated) {
			this.sendClearCard();
			this.commandStep = 26;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardBytes, (byte) 2);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 126;
	}

	/**
	 * Only records the callback. Nothing is written to the lock, and commandStep and replyCode
	 * keep their previous values.
	 */
	@Override
	public void getCardStatus(byte[] cardBytes, BytePairCallback callback) {
		Log.i("SunLock", "cardStatus:卡状态");
		// The callback is fired from fff3 packets of type 8 in parseResponse, which arrive
		// independently of commandStep.
		this.cardStatusCallback = callback;
	}

	@Override
	public void setOpenLockDuration100Ms(long durationMs, byte[] doorKey, ResetCallback callback) {
		// Only the low 8 bits of durationMs are sent. Replay 128 uses doorDurationMs with the same
		// cut.
		Log.i("SunLock", "openLockDuration100mS:开锁持续时间100ms");
		this.doorCallback = callback;
		this.doorKey = doorKey;
		this.doorDurationMs = durationMs;
		if (this.authenticated) {
			this.sendOpenLockDuration100Ms(durationMs);
			this.commandStep = 28;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 128;
	}

	@Override
	public void setBluetoothSignal(int duration, byte[] doorKey, ErrorCallback callback) {
		Log.i("SunLock", "setBluetoothSignal:设置蓝牙信号强度");
		this.durationSetCallback = callback;
		this.doorKey = doorKey;
		// duration goes out as the one-byte mode of sendSetBluetoothSignal, header 7/0x12, and the
		// reply under step 98 reports through durationSetCallback.
		this.sendAttempt = duration;
		if (this.authenticated) {
			this.sendSetBluetoothSignal(duration);
			this.commandStep = 98;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 198;
	}

	/**
	 * readBluetoothSignal and restartDevice both store into retryCount, so a later call of either
	 * replaces the value the other set.
	 */
	@Override
	public void readBluetoothSignal(int retryCount, byte[] doorKey, IdCallback callback) {
		Log.i("SunLock", "readBluetoothSignal:读取蓝牙信号强度");
		this.lockStateDetailCallback = callback;
		this.doorKey = doorKey;
		this.retryCount = retryCount;
		if (this.authenticated) {
			this.sendRestartDevice(retryCount);
			this.commandStep = 99;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 199;
	}

	@Override
	public void restartDevice(int timeout, byte[] doorKey, SignalCallback callback) {
		Log.i("SunLock", "restartDevice:重启设备");
		this.restartDeviceCallback = callback;
		this.doorKey = doorKey;
		this.retryCount = timeout;
		if (this.authenticated) {
			this.sendRestartDevice(timeout);
			this.commandStep = 100;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 200;
	}

	@Override
	public void setLocationCode(int code, byte[] doorKey, LevelCallback callback) {
		Log.i("SunLock", "locationCode:修改地址编号");
		// The code is stored before branching so that replay 129 can send it. doorKey only keys
		// the authentication frame and, unlike the other door setters, is not stored.
		this.addressCode = code;
		this.locationCallback = callback;
		if (this.authenticated) {
			this.sendLocationCode(code);
			this.commandStep = 29;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.enqueueWrite(data, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 129;
	}

	@Override
	public void resetDevice(byte[] data, SimpleCallback callback) {
		// data only keys the authentication frame. The reset frame itself is the constant FRAME_K.
		Log.i("SunLock", "reset:重启");
		this.resetCallback = callback;
		if (this.authenticated) {
			this.sendReset();
			this.commandStep = 30;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 1);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 130;
	}

	@Override
	public void getLockInfo(byte[] data, LockInfoCallback callback) {
		Log.i("SunLock", "getLockInfo:获取锁设备信息");
		this.lockInfoCallback = callback;
		if (this.authenticated) {
			this.sendGetLockInfo();
			this.commandStep = 31;
		} else {
			// Type 3 is chosen when data holds the same bytes as KeyConstants.DEFAULT_KEY, else
			// type 1.
			byte encryptionType = 1;
			if (Arrays.equals(data, KeyConstants.DEFAULT_KEY)) {
				encryptionType = 3;
			}
			byte[] encrypted = this.builder.buildAuthCommand(data, encryptionType);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 131;
	}

	@Override
	public void getLockState(byte[] data, SixIntCallback callback) {
		Log.i("SunLock", "getLockState:获取锁设备状态");
		this.lockStateCallback = callback;
		if (this.authenticated) {
			this.sendGetLockState();
			this.commandStep = 32;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 132;
	}

	@Override
	public void changeNormalOpen(boolean enabled, byte[] data, NormalOpenCallback callback) {
		Log.i("SunLock", "changeNormalOpen:激活/取消常开");
		// enabled is stored in ready so that replay 133 can send it.
		this.ready = enabled;
		this.normalOpenCallback = callback;
		if (this.authenticated) {
			this.sendChangeNormalOpen(enabled);
			this.commandStep = 33;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 133;
	}

	@Override
	public void changeElectronicReverseLock(boolean enabled, byte[] data, BleWriter callback) {
		// enabled is stored in electronicLock for replay 134.
		Log.i("SunLock", "changeElectronicReverseLock:激活/取消app电子锁定");
		this.electronicLock = enabled;
		this.electronicLockCallback = callback;
		if (this.authenticated) {
			this.sendChangeElectronicReverseLock(enabled);
			this.commandStep = 34;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 134;
	}

	@Override
	public void changeOpenTone(boolean enabled, byte[] data, OpenToneCallback callback) {
		// enabled is stored in openTone for replay 135.
		Log.i("SunLock", "changeOpenTone:设置开锁提示音");
		this.openTone = enabled;
		this.openToneCallback = callback;
		if (this.authenticated) {
			this.sendChangeOpenTone(enabled);
			this.commandStep = 35;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 135;
	}

	@Override
	public void changeLockUseState(int state, byte[] data, CommandResponse callback) {
		// Only the low 8 bits of state reach the frame, on both paths.
		Log.i("SunLock", "changeLockUseState:修改锁的使用状态");
		this.lockUseState = state;
		this.lockUseStateCallback = callback;
		if (this.authenticated) {
			this.sendChangeLockUseState(state);
			this.commandStep = 36;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 136;
	}

	@Override
	public void changeAntiLockAlarm(boolean enabled, byte[] data, AntiLockAlarmCallback callback) {
		// enabled is stored in antiLock for replay 147. The reply header F5/18 is parsed under
		// step 47.
		Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
		this.antiLock = enabled;
		this.antiLockAlarmCallback = callback;
		if (this.authenticated) {
			this.sendChangeAntiLockAlarm(enabled);
			this.commandStep = 47;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 147;
	}

	/**
	 * writing, notifying and verifyFlag are shared with changeAddCardMode and changeAddFingerprintManagement, so each
	 * of these calls overwrites the flags the others set.
	 */
	@Override
	public void addLockPassword(boolean enabled, boolean add, boolean verify, String passcode, byte[] data, AddPasswordCallback callback) {
		Log.i("SunLock", "addLockPassword:添加密码");
		this.writing = enabled;
		this.notifying = add;
		this.verifyFlag = verify;
		// Replay 137 reads this field and pads it with 'f' to 12 characters. The reply under step
		// 37 reports byte 3 as an unsigned count.
		this.password = passcode;
		this.addPasswordCallback = callback;
		if (this.authenticated) {
			this.sendAddLockPassword(enabled, add, verify, passcode);
			this.commandStep = 37;
		} else {
			// When enabled is true the auth type is 1 or 3, chosen the same way as in
			// getLockInfo. When enabled is false it is always 2.
			if (enabled) {
				byte encryptionType = 1;
				if (Arrays.equals(data, KeyConstants.DEFAULT_KEY)) {
					encryptionType = 3;
				}
				byte[] encrypted = this.builder.buildAuthCommand(data, encryptionType);
				this.enqueueWrite(encrypted, this.writeCharacteristic);
			} else {
				byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
				this.enqueueWrite(encrypted, this.writeCharacteristic);
			}
			this.commandStep = 10;
		}
		this.replyCode = 137;
	}

	@Override
	public void changeAddCardMode(boolean paired, boolean writing, boolean notifying, boolean verifyFlag, byte[] data, StopCallback callback) {
		// cardAddMode is set before the branch, so fff3 add-key events go to the card listener as
		// soon as this is called, before the device answers.
		this.cardAddMode = true;
		Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
		this.paired = paired;
		this.writing = writing;
		this.notifying = notifying;
		this.verifyFlag = verifyFlag;
		this.addCardCallback = callback;
		if (this.authenticated) {
			this.sendChangeAddCardMode(paired, writing, notifying, verifyFlag);
			this.commandStep = 38;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 138;
	}

	/**
	 * magnetic and imsi go into writing and notifying, the same fields changeAddCardMode uses for its
	 * own flags.
	 */
	@Override
	public void changeAddFingerprintManagement(boolean fingerprint, boolean magnetic, boolean imsi, boolean verifyFlag, byte[] data, FlagCallback callback) {
		// cardAddMode is cleared before the branch, so fff3 add-key events go to
		// doorStatusCallback from this call on.
		this.cardAddMode = false;
		Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
		this.fingerprintMode = fingerprint;
		this.writing = magnetic;
		this.notifying = imsi;
		this.verifyFlag = verifyFlag;
		this.fingerprintCallback = callback;
		if (this.authenticated) {
			this.sendChangeAddFingerprintMode(fingerprint, magnetic, imsi, verifyFlag);
			this.commandStep = 39;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 139;
	}

	@Override
	public void deleteKey(int keyType, int keyIndex, byte[] data, CommandStatus callback) {
		// keyType and keyIndex are each cut to one byte in the F5/0A frame. Replay 140 reads both
		// fields.
		Log.i("SunLock", "deleteKey:删除钥匙");
		this.keyType = keyType;
		this.keyIndex = keyIndex;
		this.deleteKeyCallback = callback;
		if (this.authenticated) {
			this.sendDeleteKey(keyType, keyIndex);
			this.commandStep = 40;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 140;
	}

	@Override
	public void getKeyCount(byte[] data, KeyCountCallback callback) {
		Log.i("SunLock", "getKeyCount:获取钥匙数量");
		this.keyCountCallback = callback;
		if (this.authenticated) {
			this.sendGetKeyCount();
			this.commandStep = 41;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 141;
	}

	/**
	 * keyCount is kept in keyIndex and keyType in keyMode, whereas deleteKey stores its
	 * keyType in keyType.
	 */
	@Override
	public void getKeyInfo(int keyCount, int keyType, int keySlot, byte[] data, KeyListCallback callback) {
		Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
		this.keyIndex = keyCount;
		this.keyMode = keyType;
		this.keySlot = keySlot;
		// keyInfoCount caps how many code and property pairs step 42 turns into KeyInfo objects.
		this.keyInfoCount = keyCount;
		this.keyInfoCallback = callback;
		if (this.authenticated) {
			this.sendGetKeyInfo(keyCount, keyType, keySlot);
			this.commandStep = 42;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 142;
	}

	@Override
	public void restoreFactorySetting(byte[] data, ProgressCallback callback) {
		Log.i("SunLock", "restoreFactorySetting:恢复出厂设置");
		this.factoryResetCallback = callback;
		if (this.authenticated) {
			this.sendRestoreFactorySetting();
			this.commandStep = 43;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 143;
	}

	@Override
	public void changePassword(int keyType, String oldPassword, String newPassword, byte[] data, ChangePasswordCallback callback) {
		// A null or empty oldPassword is sent as six zero bytes, but newPassword is padded and
		// converted directly, so it must not be null.
		Log.i("SunLock", "changePassword:修改密码");
		this.keyType = keyType;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.changePasswordCallback = callback;
		if (this.authenticated) {
			this.sendChangePassword(keyType, oldPassword, newPassword);
			this.commandStep = 46;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 146;
	}

	@Override
	public void setAddFingerprintNotifyListener(FourIntCallback callback) {
		// Only stores the listener that notifyAddKey uses while cardAddMode is false. Nothing is
		// sent.
		Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
		this.doorStatusCallback = callback;
	}

	@Override
	public void setAddCardNotifyListener(IntMessageCallback callback) {
		// Only stores the listener that notifyAddKey uses while cardAddMode is true. Nothing is
		// sent.
		Log.i("SunLock", "addCardNotify:添加卡通知");
		this.bluetoothCallback = callback;
	}

	@Override
	public void messageConfirm(byte[] data, MessageConfirmCallback callback) {
		// The confirm frame echoes lastStatusPacket, so this call belongs after an fff3 add-key,
		// password or gateway-log packet has been stored.
		Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
		this.confirmReceiver = callback;
		if (this.authenticated) {
			this.sendMessageConfirm();
			this.commandStep = 44;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 144;
	}

	@Override
	public void updateTime(int time, byte[] data, LoginCallback callback) {
		// time's low 8 bits are sent and it is kept in disconnectTime for replay 145. timeCallback
		// is shared with the 10 s and 240 s variants.
		Log.i("SunLock", "updateTime:修改断开连接时间");
		this.disconnectTime = time;
		this.timeCallback = callback;
		if (this.authenticated) {
			this.sendUpdateTime(time);
			this.commandStep = 45;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 145;
	}

	@Override
	public void enableAddGateway(int code, byte[] data, StartCallback callback) {
		// code is kept in gatewayAddMode for replay 148 and sent as one byte.
		Log.i("SunLock", "enableAddGateway:使设备进入可被网关添加模式");
		this.gatewayAddMode = code;
		this.gatewayAddCallback = callback;
		if (this.authenticated) {
			this.sendEnableAddGateway(code);
			this.commandStep = 48;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 148;
	}

	@Override
	public void enableGatewaySearch(int code, byte[] data, PauseCallback callback) {
		Log.i("SunLock", "enableGatewaySearch:使网关进入搜索状态");
		// code is kept in gatewayIndex for replay 149 and sent as one byte.
		this.gatewayIndex = code;
		this.gatewaySearchCallback = callback;
		if (this.authenticated) {
			this.sendGatewaySearch(code);
			this.commandStep = 49;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.enqueueWrite(encrypted, this.writeCharacteristic);
			this.commandStep = 10;
		}
		this.replyCode = 149;
	}

	@Override
	public void setAddGatewayLogListener(ThreeStringCallback callback) {
		// fff3 packets F5/21 with status 0 reach this listener with the add and delete data as hex
		// strings.
		Log.i("SunLock", "addGatewayLog:网关绑定日志");
		this.gatewayLogListener = callback;
	}
    /**
     * Id from setLiftControllerId, replayed at 1701. Only the low 24 bits are sent.
     */
    private int thirdPartyId;
    private ClearCallback geigerAccessCallback;
    private CodeValueCallback eleStatusCallback;
    private DeviceSnCallback deviceSnCallback;
    private int userId;
    private ReplyCallback doorDeviceIpCallback;
    private IntArrayCallback doorDeviceIpReadCallback;
    private int rssiMargin;
    private DelayCallback dhcpStatusCallback;
    private OperationCallback linkageFloorCallback;
    /**
     * Floor passed to getLiftControllerFloorMode, replayed at 1114 as byte 2.
     */
    private int floorModeQuery;
    /**
     * Shared by setOpenFloorTimeQuantum and setOpenFloorPeriod, together with openFloorTo. The
     * later of the two sets the floors that either replay sends.
     */
    private int openFloorFrom;
    /**
     * Password string from setDoorPassword, replayed at 1118. Its first six characters must parse
     * as digits.
     */
    private String doorPassword;
    private int gkOpenCount;
    private int[] doorIpGateways;
    /**
     * Floor name for replay 1127. ByteUtils2.nameToBytes must yield at most 13 bytes for it.
     */
    private String linkageFloorName;
    private DeviceCallback deviceCallback;
    private int directMode;
    private LiftControllerSetIdListener thirdPartyIdListener;
    private AckCallback discoverRemoteControlRssiListener;
    private SuccessCallback discoverLiftCallerRssiListener;
    /**
     * Also written by setLiftControllerRssiThreshold, whose replay 175 reads it while
     * rssiThresholdMode is 0.
     */
    private int rssiThreshold;
    private int discoverLiftRssiThreshold;
    private CompletionCallback disconnectReadingHeadRssiListener;
    private SaveCallback liftFloorsListener;
    private OptionCallback setDoorIpListener;
    private IntResultCallback readUserIdCallback;
    private int cardOffset;
    private UpdateCallback setLiftKeysListener;
    private RemoteControlLiftKeyListCallback liftKeysReadListener;
    private NotifyCallback notifyCallback;
    private TimeoutCallback entranceKeyListListener;
    private RemoteControlEntranceKeyListCallback readEntranceKeysListener;
    private FinishCallback setFloorModeListener;
    private CountCallback floorModeListener;
    private ReadyCallback clearCommunityListener;
    private int doorDeviceIndex;
    private GroupIdListener reportCallback;
    private FailureCallback openFloorPeriodListener;
    private DoneCallback setDoorPasswordCallback;
    private DoorPasswordListener doorPasswordReadListener;
    private LoadCallback geigerAccessCardListener;
    private long pendingTimestamp;

    @Override
    public void clearBlacklist(byte[] passwordArray, ClearBlacklistListener callback) {

        Log.i("SunLock", "clearBlacklist:清空黑名单");

        this.blacklistCallback = callback;
        // When authenticated is false, nothing command-specific is written yet. The password frame
        // goes out first, commandStep becomes 10, and the arguments wait in fields until the
        // command is sent. Every method below has this same two-branch shape, so the fields set
        // before the branch are the only record of what the caller asked for.
        if (!this.authenticated) {
            byte[] cmdData = this.builder.buildCommand(passwordArray, (byte) 1);
            this.enqueueWrite(cmdData, this.writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendClearBlacklist();
            this.commandStep = 83;
        }
        // replyCode is set on both branches, so it names the requested command even when only the
        // password frame went out. The pairs are fixed per command. For the commands from 1000 to
        // 1027, replyCode is always commandStep + 100 (for example, 1006 gives 1106). The
        // exceptions are this method, which pairs 83 with 183, and the third-party id setter,
        // which pairs 701 with 1701. Change both numbers together or not at all.
        this.replyCode=183;
    }

    @Override
    public void setLiftControllerId(int id, byte[] passwordArray, LiftControllerSetIdListener callback) {
        Log.i("SunLock", "setLiftControllerThirdPartyId:设置第三方梯控ID");

        this.thirdPartyIdListener = callback;
        // Replay 1701 reads thirdPartyId, and the identity step maps it straight to step 701.
        this.thirdPartyId = id;
        if (!this.authenticated) {
            byte[] cmdData = this.builder.buildCommand(passwordArray, (byte) 1);
            this.enqueueWrite(cmdData, this.writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetLiftControllerThirdId(id);
            this.commandStep = 701;
        }
        this.replyCode=1701;
    }

    @Override
    public void setDiscoverRemoteControlRssiThreshold(int rssiThreshold, byte[] password, AckCallback callback) {

        Log.i("SunLock", "setDiscoverRemoteControlRssiThreshold:设置发现遥控RSSI阈值");
        discoverRemoteControlRssiListener = callback;
        // rssiThreshold is one field shared by all six RSSI setters. Calling any of them before
        // the earlier one has been answered replaces the earlier threshold, and the second call
        // also replaces commandStep and replyCode.
        this.rssiThreshold = rssiThreshold;

        // Auth type 3 is used only when password equals LockConstants.SPECIAL_PASSWORD byte for
        // byte, otherwise type 1. setDisconnectRemoteControlRssiThreshold chooses the same way.
        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, Arrays.equals(password, LockConstants.SPECIAL_PASSWORD) ? (byte) 3 : (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendDiscoverRemoteControlRssiThreshold(rssiThreshold);
            this.commandStep = 1000;
        }
        this.replyCode=1100;
    }

    @Override
    public void setDisconnectRemoteControlRssiThreshold(int rssiThreshold, byte[] password, ConfirmCallback callback) {

        Log.i("SunLock", "setDisconnectRemoteControlRssiThreshold:设置断开遥控RSSI阈值");
        disconnectRemoteControlRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, Arrays.equals(password, LockConstants.SPECIAL_PASSWORD) ? (byte) 3 : (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendDisconnectRemoteControlRssiThreshold(rssiThreshold);
            this.commandStep = 1001;
        }
        this.replyCode=1101;
    }

    @Override
    public void setDiscoverLiftCallerRssiThreshold(int rssiThreshold, byte[] password, SuccessCallback callback) {

        Log.i("SunLock", "setDiscoverLiftCallerRssiThreshold:设置发现呼梯模块RSSI阈值");
        discoverLiftCallerRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendDiscoverLiftCallerRssiThreshold(rssiThreshold);
            this.commandStep = 1002;
        }
        this.replyCode=1102;
    }

    @Override
    public void setDisconnectLiftCallerRssiThreshold(int rssiThreshold, byte[] password, DisconnectLiftCallerRssiListener callback) {

        Log.i("SunLock", "setDisconnectLiftCallerRssiThreshold:设置断开呼梯模块RSSI阈值");
        disconnectLiftCallerRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendDisconnectLiftCallerRssiThreshold(rssiThreshold);
            this.commandStep = 1003;
        }
        this.replyCode=1103;
    }

    @Override
    public void setReadingHeadRssiThreshold(int rssiThreshold, byte[] password, RetryCallback callback) {

        Log.i("SunLock", "setLiftControllerReadingHeadRssiThreshold:设置发现梯控读头RSSI阈值");
        liftReadingHeadRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        // From here through readRemoteControlEntranceKeys the authentication frame always uses
        // type 3 with no comparison. The methods after that use type 1.
        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendReadingHeadRssiThreshold(rssiThreshold);
            this.commandStep = 1004;
        }
        this.replyCode=1104;
    }

    @Override
    public void setDisconnectReadingHeadRssiThreshold(int rssiThreshold, byte[] password, CompletionCallback callback) {

        Log.i("SunLock", "setDisconnectLiftControllerReadingHeadRssiThreshold:设置断开梯控读头RSSI阈值");
        disconnectReadingHeadRssiListener = callback;
        this.rssiThreshold = rssiThreshold;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendDisconnectReadingHeadRssiThreshold(rssiThreshold);
            this.commandStep = 1005;
        }
        this.replyCode=1105;
    }

    @Override
    public void setLiftControllerFloors(int floorStart, int floorEnd, byte[] password, SaveCallback callback) {

        Log.i("SunLock", "setLiftControllerFloors:设置梯控楼层");

        // The callback is stored before the floors. Both floors are cut to one byte when replay
        // 1106 sends them.
        this.liftFloorsListener = callback;
        this.liftFloorLow = floorStart;
        this.liftFloorHigh = floorEnd;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetLiftControllerFloors(floorStart,floorEnd);
            this.commandStep = 1006;
        }
        this.replyCode=1106;
    }

    @Override
    public void setRemoteControlUserid(int userid, byte[] password, OptionCallback callback) {

        Log.i("SunLock", "setRemoteControlUserid:设置userID");

        // The callback is kept in setDoorIpListener, the field that step 1007 and identity failure
        // 1107 report to.
        this.setDoorIpListener = callback;
        this.userId = userid;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetRemoteControlUserId(userid);
            this.commandStep = 1007;
        }
        this.replyCode=1107;
    }

    @Override
    public void readRemoteControlUserid(byte[] password, IntResultCallback callback) {

        Log.i("SunLock", "readRemoteControlUserid:获取userID");

        this.readUserIdCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendReadRemoteControlUserId();
            this.commandStep = 1008;
        }
        this.replyCode=1108;
    }

    @Override
    public void setRemoteControlLiftKeys(List<RemoteControlLiftKeyBean> keyList, byte[] password, UpdateCallback callback) {

        Log.i("SunLock", "setRemoteControlLiftKeys:写入梯控钥匙");

        this.setLiftKeysListener = callback;
        // Kept by reference. More than four keys cannot fit the 15-byte frame that
        // sendSetRemoteControlLiftKeys builds.
        this.liftKeyList = keyList;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetRemoteControlLiftKeys(keyList);
            this.commandStep = 1009;
        }
        this.replyCode=1109;
    }

    @Override
    public void readRemoteControlLiftKeys(byte[] password, RemoteControlLiftKeyListCallback callback) {

        Log.i("SunLock", "readRemoteControlLiftKeys:读取梯控钥匙");

        this.liftKeysReadListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendReadRemoteControlLiftKeys();
            this.commandStep = 1010;
        }
        this.replyCode=1110;
    }

    @Override
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keyList, byte[] password, TimeoutCallback callback) {

        Log.i("SunLock", "readRemoteControlLiftKeys:读取门禁钥匙");

        this.entranceKeyListListener = callback;
        // Kept by reference. At most 12 device numbers fit after the count byte.
        this.entranceKeyList = keyList;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetRemoteControlEntranceKeys(keyList);
            this.commandStep = 1011;
        }
        this.replyCode=1111;
    }

    @Override
    public void readRemoteControlEntranceKeys(byte[] password, RemoteControlEntranceKeyListCallback callback) {

        Log.i("SunLock", "readRemoteControlEntranceKeys:读取门禁钥匙");

        this.readEntranceKeysListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 3);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendReadRemoteControlEntranceKeys();
            this.commandStep = 1012;
        }
        this.replyCode=1112;
    }

    @Override
    public void setLiftControllerFloorMode(int floorStart, int[] floorEnd, byte[] password, FinishCallback callback) {

        Log.i("SunLock", "setLiftControllerFloorMode:设置梯控楼层权限");

        // floorEnd is the floor data array, kept by reference. At most 12 entries fit the frame.
        this.liftFloorPermission = floorStart;
        this.liftFloorModes = floorEnd;
        this.setFloorModeListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetLiftControllerFloorMode(floorStart,floorEnd);
            this.commandStep = 1013;
        }
        this.replyCode=1113;
    }

    @Override
    public void getLiftControllerFloorMode(int floor, byte[] password, CountCallback callback) {

        Log.i("SunLock", "getLiftControllerFloorMode:查询梯控楼层权限");

        this.floorModeQuery = floor;
        this.floorModeListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendGetLiftControllerFloorMode(floor);
            this.commandStep = 1014;
        }
        this.replyCode=1114;
    }

    @Override
    public void clearReadingHeadCommunityGroupId(byte[] password, ReadyCallback callback) {

        Log.i("SunLock", "clearReadingHeadCommunityGroupId:绑定清空读头小区ID、组ID");

        this.clearCommunityListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendClearReadingHeadGroupId();
            this.commandStep = 1015;
        }
        this.replyCode=1115;
    }

    @Override
    public void setOpenFloorTimeQuantum(int floorStart, int floorEnd, long startTime, long endTime, byte[] password, CancelCallback callback) {

        Log.i("SunLock", "setOpenFloorTimeQuantum:梯控楼层开放时段设置");

        this.openFloorTimeListener = callback;

        // startTime and endTime are longs, but only their low 32 bits are sent, big-endian in
        // bytes 4 to 7 and 8 to 11.
        this.openFloorFrom = floorStart;
        this.openFloorTo = floorEnd;
        this.openFloorStart = startTime;
        this.openFloorEnd = endTime;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetOpenFloorTimeQuantum(floorStart,floorEnd,startTime,endTime);
            this.commandStep = 1016;
        }
        this.replyCode=1116;
    }

    @Override
    public void setOpenFloorPeriod(int floorStart, int floorEnd, byte[] password, FailureCallback callback) {

        Log.i("SunLock", "setOpenFloorPeriod:梯控楼层开放周期设置");

        // Shares openFloorFrom and openFloorTo with setOpenFloorTimeQuantum, so a call to either
        // replaces the floors of the other.
        this.openFloorPeriodListener = callback;
        this.openFloorFrom = floorStart;
        this.openFloorTo = floorEnd;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetOpenFloorPeriod(floorStart,floorEnd);
            this.commandStep = 1017;
        }
        this.replyCode=1117;
    }

    @Override
    public void setDoorPassword(String value, byte[] password, DoneCallback callback) {

        Log.i("SunLock", "setDoorPwd:设置门禁密码");

        this.setDoorPasswordCallback = callback;
        // The password string is stored as given, and a null or empty value reaches
        // sendSetDoorPassword unchanged.
        this.doorPassword = value;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetDoorPassword(value);
            this.commandStep = 1018;
        }
        this.replyCode=1118;
    }

    @Override
    public void getDoorPassword(byte[] password, DoorPasswordListener callback) {

        Log.i("SunLock", "getDoorPwd:读取门禁密码");

        // On failure the callback gets a fixed placeholder string in place of the password rather
        // than null.
        this.doorPasswordReadListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendGetDoorPassword();
            this.commandStep = 1019;
        }
        this.replyCode=1119;
    }

    @Override
    public void setGeigerAccessCard(byte[] password, LoadCallback callback) {

        Log.i("SunLock", "setGeigerAccessCard:模拟成卡指令");

        // Neither branch stores anything but the callback, because the frame has no arguments.
        this.geigerAccessCardListener = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendGeigerAccessCard();
            this.commandStep = 1020;
        }
        this.replyCode=1120;
    }

    @Override
    public void setGKOpenMode(int openMode, int openCount, int openLimit, byte[] password, ClearCallback callback) {

        Log.i("SunLock", "setGKOpenMode:更改盖客开锁方式及次数");

        this.gkOpenMode = openMode;
        // The three settings are kept in separate fields in call order (mode, count, limit). They
        // are sent in that same order by sendSetAccessCardParams.
        this.gkOpenCount = openCount;
        this.gkOpenLimit = openLimit;
        this.geigerAccessCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetAccessCardParams(openMode,openCount,openLimit);
            this.commandStep = 1021;
        }
        this.replyCode=1121;
    }

    @Override
    public void getEleStatus(int value, byte[] password, CodeValueCallback callback) {

        Log.i("SunLock", "getEleStatus:启用/停用/锁梯");

        // value is stored in eleStatusQuery and, when connected, handed to sendGetEleStatus. The
        // method name says "get", but the value goes out with the request.
        this.eleStatusQuery = value;
        this.eleStatusCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendGetEleStatus(value);
            this.commandStep = 1022;
        }
        this.replyCode=1122;
    }

    @Override
    public void getDeviceSN(byte[] password, DeviceSnCallback callback) {

        Log.i("SunLock", "getDeviceSN:人脸SN号读取");

        // On failure the serial number argument is an empty string.
        this.deviceSnCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendGetDeviceSn();
            this.commandStep = 1023;
        }
        this.replyCode=1123;
    }

    @Override
    public void setDoorDeviceIP(int deviceCount, int[] ipAddresses, int[] ipMasks, int[] ipGateways, byte[] password, ReplyCallback callback) {

        Log.i("SunLock", "setDoorDeviceIP:门禁设置设备入网IP信息");

        this.doorDeviceCount = deviceCount;
        // All three arrays are stored by reference. Nothing here checks them against deviceCount or
        // against each other's length, so a mismatch reaches sendSetDoorDeviceIp unchanged.
        this.doorIpAddresses = ipAddresses;
        this.doorIpMasks = ipMasks;
        this.doorIpGateways = ipGateways;
        this.doorDeviceIpCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendSetDoorDeviceIp(deviceCount,ipAddresses,ipMasks,ipGateways);
            this.commandStep = 1024;
        }
        this.replyCode=1124;
    }

    @Override
    public void getDoorDeviceIP(byte[] password, IntArrayCallback callback) {

        Log.i("SunLock", "getDoorDeviceIP:门禁读取设备入网IP信息");

        // The reply yields three int arrays, built from bytes 3 to 6, 7 to 10 and 11 to 14.
        this.doorDeviceIpReadCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendGetDoorDeviceIp();
            this.commandStep = 1025;
        }
        this.replyCode=1125;
    }

    @Override
    public void getDoorDHCPStatus(byte[] password, DelayCallback callback) {

        Log.i("SunLock", "getDoorDHCPStatus:读取DHCP开关状态查询");

        this.dhcpStatusCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            // The DHCP query uses queryCardState's 14/3 frame, and step 1026 reads its status from
            // byte 3.
            this.queryCardState();
            this.commandStep = 1026;
        }
        this.replyCode=1126;
    }

    @Override
    public void accessLinkageFloor(String floorName, byte[] password, OperationCallback callback) {

        Log.i("SunLock", "accessLinkageFloor:门禁梯控联动楼层");

        // The floor name is kept as a String. Its length and content are not checked before
        // sendAccessLinkageFloor.
        this.linkageFloorName = floorName;
        this.linkageFloorCallback = callback;

        if (!this.authenticated) {
            byte[] cmdData = builder.buildCommand(password, (byte) 1);
            enqueueWrite(cmdData, writeCharacteristic);
            this.commandStep = 10;
        }else {
            this.sendAccessLinkageFloor(floorName);
            this.commandStep = 1027;
        }
        this.replyCode=1127;
    }


    public void sendOpenLockDuration(long time) {
        byte[] command = new byte[15];

        command[0] = (byte) 0x07;
        command[1] = (byte) 0x11;

        // The low 32 bits of time go big-endian into bytes 2 to 5, so 3000 gives 00 00 0B B8. The
        // reply header 7/17 is parsed under step 97.
        command[2] = (byte) ((time >> 24) & 0xff);
        command[3] = (byte) ((time >> 16) & 0xff);
        command[4] = (byte) ((time >> 8) & 0xff);
        command[5] = (byte) ((time >> 0) & 0xff);


        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    /**
     * The reply header 7/18 is parsed under step 98 for durationSetCallback.
     */
    public void sendSetBluetoothSignal(int mode) {
        byte[] command = new byte[15];

        command[0] = (byte) 0x07;
        command[1] = (byte) 0x12;
        command[2] = (byte) mode;


        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    /**
     * The reply header F5/18 is parsed under step 47 for antiLockAlarmCallback.
     */
    public void sendChangeAntiLockAlarm(boolean enabled) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xf5;
        command[1] = (byte) 0x12;

        if (enabled)
            command[2] = (byte) 0x01;
        else
            command[2] = (byte) 0x00;

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    public void sendAddLockPassword(boolean enabled, boolean add, boolean verify, String passcode) {
        byte[] command = new byte[15];
        String d = ByteUtils2.toBitString(enabled ? 1 : 0, add ? 1 : 0, verify ? 1 : 0);

        // pad the flag bits to a full byte
        StringBuffer strBuffer = new StringBuffer(d);
        // Pads the flag string with '0' to 8 characters, and the reverse below moves the padding
        // to the front, the same as in sendChangeAddCardMode.
        for (int i = 0; i < 8 - d.length(); i++) {
            strBuffer.append(0);
        }
        // Parsed by ByteUtils2.binaryToByte, while sendChangeAddCardMode uses ByteUtils2.parseBits
        // for the same kind of string.
        byte b = ByteUtils2.binaryToByte(strBuffer.reverse().toString());

        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x07;
        command[2] = b;

        strBuffer = new StringBuffer(passcode);

        // A short passcode is padded with 'f' to 12 characters, so "1234" becomes "1234ffffffff".
        // A passcode of 12 or more characters is passed unchanged.
        if (passcode.length() < 12) {
            for (int i = 0; i < 12 - passcode.length(); i++) {
                strBuffer.append('f');
            }
        }
        Log.i("SunLock", "password digits: " + passcode.length());
        // Only the first 6 bytes that hexToBytes returns are copied into bytes 3 to 8; any further
        // bytes are dropped.
        System.arraycopy(ByteUtils2.hexToBytes(strBuffer.toString()), 0, command, 3, 6);

        //命令加密
        byte[] encode = builder.encrypt(command, key);

        enqueueWrite(encode, writeCharacteristic);
    }



    public void sendChangeAddFingerprintMode(boolean fingerprint, boolean magnetic, boolean imsi, boolean verifyFlag) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x09;

        // The three flags are packed as in sendAddLockPassword. The reply header F5/9 under step
        // 39 reports byte 3 unsigned.
        String txt = ByteUtils2.toBitString(magnetic ? 1 : 0, imsi ? 1 : 0, verifyFlag ? 1 : 0);

        StringBuffer strBuffer = new StringBuffer(txt);
        for (int i = 0; i < 8 - txt.length(); i++) {
            strBuffer.append(0);
        }
        byte b = ByteUtils2.binaryToByte(strBuffer.reverse().toString());
        // When fingerprint is false, byte 3 is always 0xFF, whatever the other three flags are.
        if (fingerprint) {
            command[2] = (byte) 0x01;
            command[3] = b;
        } else {
            command[2] = (byte) 0x00;
            command[3] = (byte) 0xFF;
        }

        //加密
        byte[] encode = builder.encrypt(command, key);

        enqueueWrite(encode, writeCharacteristic);
    }


    /**
     * The reply header F5/10 is parsed under step 40 for deleteKeyCallback.
     */
    public void sendDeleteKey(int keyType, int keyIndex) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x0A;
        command[2] = (byte) keyType;
        command[3] = (byte) keyIndex;

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    /**
     * keyCount, keyType and keySlot are each one byte. The reply header F5/12 is parsed under step
     * 42.
     */
    public void sendGetKeyInfo(int keyCount, int keyType, int keySlot) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x0C;
        command[2] = (byte) keyCount;
        command[3] = (byte) keyType;
        command[4] = (byte) keySlot;

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    //修改密码
    public void sendChangePassword(int type, String oldPwd, String newPwd) {
        byte[] command = new byte[15];
        command[0] = (byte) 0xF5;
        command[1] = (byte) 0x11;
        command[2] = (byte) type;
        // Byte 2 holds type, the old password fills bytes 3 to 8 and the new one 9 to 14. The
        // reply header F5/17 is parsed under step 46.
        if (oldPwd == null || oldPwd.length() == 0) {
            System.arraycopy(ByteUtils2.hexToBytes("000000000000"), 0, command, 3, 6);
        } else {
            StringBuffer strBuffer = new StringBuffer(oldPwd);
            if (oldPwd.length() < 12) {
                for (int i = 0; i < 12 - oldPwd.length(); i++) {
                    strBuffer.append('f');
                }
            }
            System.arraycopy(ByteUtils2.hexToBytes(strBuffer.toString()), 0, command, 3, 6);
        }

        // newPwd is padded with 'f' to 12 characters, the same way as the old password.
        StringBuffer strNew = new StringBuffer(newPwd);
        if (newPwd.length() < 12) {
            for (int i = 0; i < 12 - newPwd.length(); i++) {
                strNew.append('f');
            }
        }
        System.arraycopy(ByteUtils2.hexToBytes(strNew.toString()), 0, command, 9, 6);
        // only the header is logged, the passwords stay out of the log
        HexLogger.log("修改密码传入数据：", Arrays.copyOf(command, 3));

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }



    public void sendDirectFloorTest(int floor, int[] floors) {
        byte[] command = new byte[15];
        command[0] = (byte) 0x0B;
        command[1] = (byte) 0x03;
        command[2] = (byte) floor;
        // ByteUtils2.timesToBytes must return at least 8 bytes, because 8 are copied into bytes 3
        // to 10. The reply header 11/3 is parsed under step 74.
        byte[] setTime = ByteUtils2.timesToBytes(floors);

        Log.i("SunLock", Arrays.toString(setTime));
        System.arraycopy(setTime, 0, command, 3, 8);

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void sendAddCardV2(byte sector, byte[] data) {
        // The reply header 8/20 is parsed under step 64 for writeCardCallback.
        byte[] com = new byte[15];
        com[0] = (byte) 0x08;
        com[1] = (byte) 0x14;
        com[2] = sector;
        // The payload starts at byte 3, so data may hold at most 12 bytes or arraycopy throws.
        System.arraycopy(data, 0, com, 3, data.length);

        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }

    public void sendAddBlacklist(int index, long id) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x07;
        com[1] = (byte) 0x0E;
        com[2] = (byte) index;
        // id is laid out in 40 bits as in sendDeleteBlacklist. The reply header 7/14 is parsed
        // under step 81.
        com[3] = (byte) ((id >> 32) & 0xff);
        com[4] = (byte) ((id >> 24) & 0xff);
        com[5] = (byte) ((id >> 16) & 0xff);
        com[6] = (byte) ((id >> 8) & 0xff);
        com[7] = (byte) ((id >> 0) & 0xff);


        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void sendSetRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keys) {
        byte[] command = new byte[15];
        command[0] = (byte) 0x0D;   //指令
        command[1] = (byte) 0x05;   //subinstruction

        // The count goes in byte 2 and one device number per key from byte 3, so at most 12 keys
        // fit. The reply header 13/5 is parsed under step 1011.
        command[2] = (byte) keys.size();
        for (int i = 0; i < keys.size(); i++) {
            command[3 + i] = (byte) keys.get(i).getDeviceNumber();
        }

        //加密
        byte[] encode = builder.encrypt(command, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void sendSetOpenFloorTimeQuantum(int floorStart, int floorEnd, long startTime, long endTime) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x0B;   //指令
        com[1] = (byte) 0x23;   //子指令
        com[2] = (byte) floorStart;
        com[3] = (byte) floorEnd;
        // startTime 0x01020304 gives 01 02 03 04 in bytes 4 to 7. The reply header 11/35 is parsed
        // under step 1016.
        com[4] = (byte) ((startTime >> 24) & 0xff);
        com[5] = (byte) ((startTime >> 16) & 0xff);
        com[6] = (byte) ((startTime >> 8) & 0xff);
        com[7] = (byte) ((startTime >> 0) & 0xff);

        com[8] = (byte) ((endTime >> 24) & 0xff);
        com[9] = (byte) ((endTime >> 16) & 0xff);
        com[10] = (byte) ((endTime >> 8) & 0xff);
        com[11] = (byte) ((endTime >> 0) & 0xff);

        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void sendSetDoorDeviceIp(int deviceCount, int[] ipAddresses, int[] ipMasks, int[] ipGateways) {
        // Built as a literal 15-byte frame: group, command, a count byte, then the first four
        // entries of each array cut to bytes, so 192 becomes 0xC0. The reply header 14/1 is parsed
        // under step 1024.
        byte[] cmd = {0x0E, 0x01, (byte) deviceCount, (byte) ipAddresses[0], (byte) ipAddresses[1], (byte) ipAddresses[2], (byte) ipAddresses[3], (byte) ipMasks[0], (byte) ipMasks[1], (byte) ipMasks[2], (byte) ipMasks[3], (byte) ipGateways[0], (byte) ipGateways[1], (byte) ipGateways[2], (byte) ipGateways[3]};
        //加密
        byte[] encode = builder.encrypt(cmd, key);
        enqueueWrite(encode, writeCharacteristic);
    }


    public void sendAccessLinkageFloor(String name) {
        byte[] com = new byte[15];
        com[0] = (byte) 0x0E;   //instruction
        com[1] = (byte) 0x04;   //Subcommand

        // The nameToBytes result is copied from byte 2, so it may be at most 13 bytes long. The
        // reply header 14/4 is parsed under step 1027.
        byte[] nameArray = ByteUtils2.nameToBytes(name);
        System.arraycopy(nameArray, 0, com, 2, nameArray.length);

        //加密
        byte[] encode = builder.encrypt(com, key);
        enqueueWrite(encode, writeCharacteristic);
    }

    /**
     * Only authenticated is reset. commandStep, replyCode, queued frames and the session key keep
     * their values, and the next command starts with an authentication frame.
     */
    @Override
    public void onDisconnected() {
        this.authenticated = false;
    }

    // queues the bytes for the characteristic and tries to send the next pending write
    public void enqueueWrite(byte[] inputBytes, BluetoothGattCharacteristic characteristic) {
        Log.i("SunLock", "sendBytes: 准备写入数据");
        // Each frame is paired with its characteristic, so it keeps the target it was queued for
        // even if writeCharacteristic changes before it is flushed.
        Pair<BluetoothGattCharacteristic, byte[]> item = new Pair<BluetoothGattCharacteristic, byte[]>(characteristic, inputBytes);
        pendingWrites.offer(item);
        flushWriteQueue();
    }


    // maps a status byte from the lock to an SDK error code
    public int convertCode(byte etCodeValue) {

        // The negative cases are status bytes 0x80 to 0x89 read as signed. 0x05 gives -104, and
        // 0x00 or any byte not listed gives -116.
        switch (etCodeValue) {
            case -128:
                return -127;
            case -127:
                return -128;
            case -126:
                return -129;
            case -125:
                return -130;
            case -124:
                return -131;
            case -123:
                return -132;
            case -122:
                return -133;
            case -121:
                return -134;
            case -120:
                return -135;
            case -119:
                return -136;
            case 0x01:
                return -100;
            case 0x02:
                return -101;
            case 0x03:
                return -102;
            case 0x04:
                return -103;
            case 0x05:
                return -104;
            case 0x06:
                return -105;
            case 0x07:
                return -106;
            case 0x08:
                return -107;
            case 0x09:
                return -101;
            case 0x0A:
                return -117;
            case 0x0B:
                return -118;
            case 0x0C:
                return -119;
            case 0x0D:
                return -120;
            case 0x0E:
                return -121;
            case 0x0F:
                return -122;
            case 0x10:
                return -123;
            case 0x11:
                return -124;
            case 0x12:
                return -125;
            case 0x13:
                return -126;
            default:
                return -116;
        }
    }



    private TimeRangeCallback lockLogOverviewCallback;
    private DeviceLogOverviewCallback deviceLogOverviewCallback;
    private int deviceLogIndex;
    private int deleteDeviceLogIndex;
    private StringResultCallback liftControllerIdCallback;
    private ToggleCallback closeLiftControllerCallback;
    private ModeCallback openLiftControllerCallback;
    private CodeCallback liftControllerStatusCallback;
    private NoticeCallback directFloorTestCallback;
    private int directFloor;
    private int[] directFloors;
    private IndexCallback rssiThresholdCallback;
    /**
     * 1 after readLiftControllerRssiThreshold and 0 after setLiftControllerRssiThreshold. Replay
     * 175 passes -1 as the threshold while it is 1.
     */
    private int rssiThresholdMode;
    private SpeedCallback openDurationCallback;
    /**
     * 1 for a read and 0 for a set of the open duration. Replay 176 sends -1 in read mode so byte
     * 3 stays zero.
     */
    private int openDurationMode;
    private IntCodeCallback successDurationCallback;
    /**
     * 1 for a read and 0 for a set of the success duration. Replay 177 sends -1 in read mode.
     */
    private int successDurationMode;
    private int successDuration;
    private LiftControllerModeListener executionModeCallback;
    /**
     * directExecutionMode and openExecutionMode are replayed at 178. openExecutionMode is written
     * to byte 3 only when above zero.
     */
    private int directExecutionMode;
    private int openExecutionMode;
    private CountdownCallback liftControllerTimeCallback;
    private int liftControllerTimeIndex;
    private StateCallback setGroupIdCallback;
    private GroupIdListener readGroupIdCallback;
    private StatusCallback setDeviceGroupIdCallback;
    private int deviceGroupId;
    private ReadDeviceGroupIdCallback readDeviceGroupCallback;
    private int readDeviceGroupIndex;
    private RangeCallback firstSectorNumberCallback;
    private int firstSector;
    private int secondSector;
    private byte cardSector;
    private byte[] cardData;
    private DataCallback readCardV2Callback;
    private int cardReadStart;
    private int cardReadCount;
    private NotifyCallback clearCardEncryptCallback;
    private int blacklistType;


    @Override
    public void getLockLogOverview(byte[] lockId, TimeRangeCallback callback) {
        Log.i("SunLock", "getLockLogOverview:\u83b7\u53d6\u9501\u65e5\u5fd7\u6982\u89c8");
        lockLogOverviewCallback = callback;
        if (authenticated) {
            sendGetLockLogOverview();
            commandStep = 0x33;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] sendData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }

        // In every method here, replyCode is the authenticated-path step plus 100. Here 0x33
        // (51) + 100 gives 0x97 (151). It is set on both paths, including when commandStep is 10.
        replyCode = 0x97;
    }

    @Override
    public void getLockLog(long time, byte[] lockId, LockLogCallback callback){
        Log.i("SunLock", "getLockLog:\u83b7\u53d6\u9501\u65e5\u5fd7");
        lockLogCallback = callback;
        // Only the low 32 bits of time reach bytes 2 to 5 of the F7/01 frame.
        timestamp = time;
        if (authenticated) {
            sendGetLockLog();
            commandStep = 50;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] sendData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 150;
    }

    @Override
    public void getDeviceLogOverview(byte[] lockId, DeviceLogOverviewCallback callback){
        Log.i("SunLock", "getDeviceLogOverview:\u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u6982\u89c8");
        deviceLogOverviewCallback = callback;
        if (authenticated) {
            sendGetDeviceLogOverview();
            commandStep = 95;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] sendData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 195;
    }

    @Override
    public void getDeviceLog(int logIndex, byte[] lockId, DeviceLogCallback callback){
        Log.i("SunLock", "getDeviceLog:\u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7");
        deviceLogCallback = callback;
        deviceLogIndex = logIndex;
        if (authenticated) {
            sendGetDeviceLog();
            commandStep = 94;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] sendData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 194;
    }

    @Override
    public void deleteDeviceLog(int logIndex, byte[] lockId, DeleteDeviceLogCallback callback){
        Log.i("SunLock", "deleteDeviceLog:\u5220\u9664\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7");
        deleteDeviceLogCallback = callback;
        // logIndex is sent as 16 bits, so 70000 would reach the device as 0x1170 (4464).
        deleteDeviceLogIndex = logIndex;
        if (authenticated) {
            sendDeleteDeviceLog();
            commandStep = 96;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] sendData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 196;
    }

    /**
     * The lift-controller methods always build the authentication packet with key type 1 and do
     * not compare the id with KeyConstants.DEFAULT_KEY.
     */
    @Override
    public void getLiftControllerId(byte[] lockId, StringResultCallback listener) {
        Log.i("SunLock", "getLiftControllerId:\u8bfb\u53d6\u7b2c\u4e09\u65b9\u68af\u63a7\u7684ID");
        liftControllerIdCallback = listener;
        if (authenticated) {
            sendGetLiftControllerId();
            commandStep = 0x46;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xaa;
    }

    @Override
    public void closeLiftController(byte[] lockId, ToggleCallback callback) {
        Log.i("SunLock", "closeLiftController:\u505c\u7528\u68af\u63a7");
        // Step 72 pairs with state byte 0. openLiftController's 71 uses 1 and
        // getLiftControllerStatus's 73 uses 2.
        closeLiftControllerCallback = callback;
        if (authenticated) {
            sendSetLiftControllerState(0);
            commandStep = 0x48;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xac;
    }

    @Override
    public void openLiftController(byte[] lockId, ModeCallback callback) {
        Log.i("SunLock", "openLiftController:\u542f\u7528\u68af\u63a7");
        openLiftControllerCallback = callback;
        if (authenticated) {
            sendSetLiftControllerState(1);
            commandStep = 0x47;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xab;
    }

    @Override
    public void getLiftControllerStatus(byte[] lockId, CodeCallback callback) {
        Log.i("SunLock", "getLiftControllerStatus:\u8bfb\u53d6\u68af\u63a7\u5f53\u524d\u72b6\u6001");
        liftControllerStatusCallback = callback;
        if (authenticated) {
            sendSetLiftControllerState(2);
            commandStep = 0x49;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xad;
    }

    @Override
    public void directFloorTest(int floor, int[] floors, byte[] lockId, NoticeCallback callback) {
        Log.i("SunLock", "directFloorTest:\u76f4\u8fbe\u547d\u4ee4\uff08\u6d4b\u8bd5\uff09");
        directFloorTestCallback = callback;
        // floors is kept by reference for replay 174, where timesToBytes must still yield 8 bytes
        // from it.
        directFloor = floor;
        directFloors = floors;
        if (authenticated) {
            sendDirectFloorTest(floor, floors);
            commandStep = 0x4a;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xae;
    }

    @Override
    public void readLiftControllerRssiThreshold(byte[] lockId, IndexCallback callback) {
        Log.i("SunLock", "readLiftControllerRSSIThreshold:\u8bfb\u53d6\u68af\u63a7\u626b\u63cf\u5e7f\u64ad\u9608\u503c");
        rssiThresholdCallback = callback;
        // Mode 1 makes replay 175 send -1, which sendLiftControllerRssiThreshold leaves out of
        // byte 3.
        rssiThresholdMode = 1;
        if (authenticated) {
            sendLiftControllerRssiThreshold(1, -1);
            commandStep = 0x4b;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xaf;
    }

    @Override
    public void setLiftControllerRssiThreshold(int threshold, byte[] lockId, IndexCallback callback) {
        Log.i("SunLock", "setLiftControllerRSSIThreshold:\u8bbe\u7f6e\u68af\u63a7\u626b\u63cf\u5e7f\u64ad\u9608\u503c");
        rssiThresholdCallback = callback;
        rssiThresholdMode = 0;
        // threshold lands in the same rssiThreshold field that the six RSSI setters use.
        rssiThreshold = threshold;
        if (authenticated) {
            sendLiftControllerRssiThreshold(0, threshold);
            commandStep = 0x4b;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xaf;
    }

    @Override
    public void readLiftControllerOpenDuration(byte[] lockId, SpeedCallback callback) {
        Log.i("SunLock",
                "readLiftControllerOpenDuration:\u8bfb\u53d6\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        openDurationCallback = callback;
        // Mode 1 makes replay 176 send -1, so byte 3 stays zero.
        openDurationMode = 1;
        if (authenticated) {
            sendOpenFloorDuration(1, -1);
            commandStep = 0x4c;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xb0;
    }

    @Override
    public void setLiftControllerOpenDuration(int duration, byte[] lockId, SpeedCallback callback) {
        Log.i("SunLock",
                "setLiftControllerOpenDuration:\u8bbe\u7f6e\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        openDurationCallback = callback;
        openDurationMode = 0;
        // Only a positive duration reaches byte 3, and only its low 8 bits.
        openDuration = duration;
        if (authenticated) {
            sendOpenFloorDuration(0, duration);
            commandStep = 0x4c;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xb0;
    }

    @Override
    public void readDirectFloorSuccessDuration(byte[] lockId, IntCodeCallback callback) {
        Log.i("SunLock",
                "readDirectFloorSuccessDuration:\u8bfb\u53d6\u697c\u5c42\u6267\u2f8f\u6210\u529f\u540e\u2f34\u64ad\u7684\u65f6\u2ed3");
        successDurationCallback = callback;
        successDurationMode = 1;
        if (authenticated) {
            sendDirectSuccessDuration(1, -1);
            commandStep = 0x4d;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xb1;
    }

    @Override
    public void setDirectFloorSuccessDuration(int time, byte[] lockId, IntCodeCallback callback) {
        Log.i("SunLock",
                "setDirectFloorSuccessDuration:\u8bbe\u7f6e\u697c\u5c42\u6267\u2f8f\u6210\u529f\u540e\u2f34\u64ad\u7684\u65f6\u2ed3");
        successDurationCallback = callback;
        successDurationMode = 0;
        // Only a positive time reaches byte 3 of the 11/6 frame.
        successDuration = time;
        if (authenticated) {
            sendDirectSuccessDuration(0, time);
            commandStep = 0x4d;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xb1;
    }

    @Override
    public void setLiftControllerExecutionMode(int directMode, int openMode, byte[] lockId, LiftControllerModeListener callback) {
        Log.i("SunLock",
                "setLiftControllerExecutionMode:\u8bbe\u7f6e\u68af\u63a7\u76f4\u8fbe\u548c\u5f00\u653e\u6267\u884c\u6a21\u5f0f");
        executionModeCallback = callback;
        // openMode of 0 or below leaves byte 3 zero on both paths.
        directExecutionMode = directMode;
        openExecutionMode = openMode;
        if (authenticated) {
            sendLiftControllerExecutionMode(directMode, openMode);
            commandStep = 0x4e;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }


        replyCode = 0xb2;
    }

    @Override
    public void readLiftControllerTime(int index, byte[] lockId, CountdownCallback callback) {
        Log.i("SunLock", "readLiftControllerTime:\u68af\u63a7\u65f6\u95f4\u8bfb\u53d6");
        liftControllerTimeCallback = callback;
        // index is cut to one byte for the 11/0x11 frame, and step 79 reads a type and a time from
        // the reply.
        liftControllerTimeIndex = index;
        if (authenticated) {
            sendReadLiftControllerTime(index);
            commandStep = 0x4f;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
           enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xb3;
    }

    @Override
    public void getFirmwareVersion(byte[] lockId, FirmwareVersionCallback callback) {
        Log.i("SunLock", "getFirmwareVersion:\u83b7\u53d6\u56fa\u4ef6\u7248\u672c\u53f7");
        firmwareVersionCallback = callback;
        if (authenticated) {
            sendGetFirmwareVersion();
            commandStep = 0x50;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xb4;
    }

    @Override
    public void setGroupId(long id, byte[] lockId, StateCallback callback) {
        Log.i("SunLock", "setGroupId:\u8bbe\u7f6e\u5c0f\u533aID");
        setGroupIdCallback = callback;
        // Only the low 32 bits of id are sent, and replay 190 reads groupId.
        groupId = id;
        if (authenticated) {
            sendSetGroupId(id);
            commandStep = 0x5a;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] sendData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 0xbe;
    }

    @Override
    public void readGroupId(byte[] lockId, GroupIdListener callback) {
        Log.i("SunLock", "readGroupId:\u8bfb\u53d6\u5c0f\u533aID");
        readGroupIdCallback = callback;
        if (authenticated) {
            sendReadGroupId();
            commandStep = 0x5b;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] b = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xbf;
    }

    @Override
    public void setDeviceGroupId(int index, int value, byte[] lockId, StatusCallback callback) {
        Log.i("SunLock", "setDeviceGroupId:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bbe\u7f6e\u8bbe\u5907\u7ec4ID");
        setDeviceGroupIdCallback = callback;
        deviceGroupIndex = index;
        // value is sent as 16 bits, and step 92 reports only success or a code.
        deviceGroupId = value;
        if (authenticated) {
            sendSetDeviceGroupId(index, value);
            commandStep = 92;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] cmdBytes = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(cmdBytes, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 0xc0;
    }

    @Override
    public void readDeviceGroupId(int index, byte[] lockId, ReadDeviceGroupIdCallback callback) {
        Log.i("SunLock", "readDeviceGroup:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bfb\u53d6\u8bbe\u5907\u7ec4ID");
        readDeviceGroupCallback = callback;
        // index is kept for replay 193. The reply echoes an index in byte 3.
        readDeviceGroupIndex = index;
        if (authenticated) {
            sendGetDeviceGroupId(index);
            commandStep = 0x5d;
        } else {
            int keyType = Arrays.equals(lockId, KeyConstants.DEFAULT_KEY) ? 3 : 1;
            byte[] mappedData = builder.buildAuthCommand(lockId, (byte) keyType);
            enqueueWrite(mappedData, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xc1;
    }

    @Override
    public void setFirstSectorNumber(int first, int second, byte[] lockId, RangeCallback callback) {
        Log.i("SunLock",
                "setFirstSectorNumber:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bbe\u7f6e\u6247\u533a\u53f7 \uff08\u4e24\u4e2a\uff09");
        firstSectorNumberCallback = callback;
        // Step 62 reports only the first sector back, with -1 in place of the second.
        firstSector = first;
        secondSector = second;
        if (authenticated) {
            sendSetFirstSectorNumber(first, second);
            commandStep = 0x3e;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xa2;
    }

    @Override
    public void readFirstSectorNumber(byte[] lockId, RangeCallback callback) {
        Log.i("SunLock",
                "readFirstSectorNumber:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bfb\u53d6\u6247\u533a\u53f7  \uff08\u4e24\u4e2a\uff09");
        // Shares firstSectorNumberCallback with setFirstSectorNumber, so either reply reaches the
        // last one registered.
        firstSectorNumberCallback = callback;
        if (authenticated) {
            sendReadFirstSectorNumber();
            commandStep = 0x3f;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xa3;
    }

    @Override
    public void addCardV2(byte sector, byte[] data, byte[] lockId, MessageCallback callback) {
        Log.i("SunLock", "addCardV2:\u5199\u5165\u6247\u533a\u5185\u5bb9");
        // writeCardCallback is shared with addCard, so the later registration receives both step
        // 25 and step 64 replies.
        writeCardCallback = callback;
        cardSector = sector;
        cardData = data;
        if (authenticated) {
            sendAddCardV2(sector, data);
            commandStep = 64;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xa4;
    }

    @Override
    public void readCardV2(int index, int start, int count, byte[] lockId, DataCallback callback) {
        Log.i("SunLock", "readCardV2:\u5199\u5165\u6247\u533a\u5185\u5bb9");
        readCardV2Callback = callback;
        // cardIndex is shared by readCardV2, clearCardByIndex and clearCardEncrypt. Whichever of these
        // runs last sets the index.
        cardIndex = index;
        cardReadStart = start;
        cardReadCount = count;
        if (authenticated) {
            sendReadCardV2(index, start, count);
            commandStep = 65;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }


        replyCode = 0xa5;
    }

    @Override
    public void clearCardByIndex(int index, byte[] lockId, ClearCardCallback callback) {
        Log.i("SunLock", "clearCard2:\u6e05\u7a7a\u5361\u5185\u94a5\u5319");
        // Shares clearCardCallback with clearCard and shares cardIndex with readCardV2 and
        // clearCardEncrypt.
        clearCardCallback = callback;
        cardIndex = index;
        if (authenticated) {
            sendClearCardV2(index);
            commandStep = 66;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xa6;
    }

    @Override
    public void clearCardEncrypt(int index, byte[] lockId, NotifyCallback callback) {
        Log.i("SunLock", "clearCardEncrypt:\u6e05\u7a7a\u5361\u52a0\u5bc6");
        clearCardEncryptCallback = callback;
        // index is sent as one byte in the 8/23 frame, and the reply goes to
        // clearCardEncryptCallback.
        cardIndex = index;
        if (authenticated) {
            sendClearCardKeys(index);
            commandStep = 67;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        replyCode = 0xa7;
    }

    @Override
    public void deleteBlacklist(int type, long id, byte[] lockId, ClearBlacklistListener callback) {
        Log.i("SunLock", "deleteBlacklist:\u5220\u9664\u9ed1\u540d\u5355");
        blacklistCallback = callback;
        // blacklistId is shared with addBlacklist, while the type has its own field, separate from
        // blacklistIndex.
        blacklistType = type;
        blacklistId = id;
        if (authenticated) {
            sendDeleteBlacklist(type, id);
            commandStep = 82;
        } else {
            byte[] b = builder.buildAuthCommand(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }
        replyCode = 0xb6;
    }


  private int liftControllerThirdId;
  private int liftFloorsFirst;
  private int locationCode;
  private int liftFloorsSecond;
  private long pendingTime;
  private int remoteControlUserId;
  private int pendingValue;
  private List<RemoteControlLiftKeyBean> remoteControlLiftKeys;
  private int pendingExtra;
  private List<RemoteControlEntranceKeyBean> remoteControlEntranceKeys;
  private int floorMode;
  private int[] floorModeFloors;
  private int openFloorIndex;
  private long openFloorStartTime;
  private long openFloorEndTime;
  private int openFloorWeekdays;
  private int accessCardType;
  private int keyCode;
  private int accessCardIndex;
  private int keyInfoStart;
  private int accessCardValue;
  private int keyInfoCount;
  private int dhcpMode;
  private int[] doorIp;
  private int[] doorSubnetMask;
  private int initCardCount;
  private int[] doorGateway;
  private String lockPassword;
  private String linkageFloor;
  private int enableGatewayMode;
  private BluetoothGatt bluetoothGatt;
  private int gatewaySearchMode;
  private int testFloorMode;
  private int[] testFloors;
  private int rssiOperation;
  private int openFloorOperation;
  private int openFloorDuration;
  private int directSuccessOperation;
  private int directSuccessDuration;
  private int executionOperation;
  private int executionMode;
  /**
   * When true, a passed bind at step 11 continues into the two-step key exchange (117 and 118)
   * instead of reporting to eventListener at once.
   */
  private boolean needsKeyExchange;
  private int liftTimeQuery;
  private int deviceGroupType;
  private int deviceGroupQuery;
  /**
   * Token from the 5/1 reply under step 117. Step 118 merges it with the second token through
   * cipher.combine.
   */
  private byte[] exchangeKeyFirst;
  private int firstSectorNumber;
  /**
   * Token from the 5/2 reply under step 118, merged with exchangeKeyFirst before it is reported.
   */
  private byte[] exchangeKeySecond;
  private int sectorCount;
  /**
   * Token from the bind reply, kept so that step 118 can pass it to eventListener after the
   * exchange.
   */
  private byte[] adminToken;
  private byte cardWriteMode;
  /**
   * Whole decrypted bind reply. Step 118 reports its byte 2 as the last onKeyData argument.
   */
  private byte[] adminResponse;
  /**
   * 12-byte copy of the last stored fff3 packet: an add-key or password event with subcode 0, or
   * any gateway log. sendMessageConfirm echoes it.
   */
  private byte[] lastStatusPacket;
  private int cardBlockStart;
  private int cardBlockCount;
  private final boolean logEnabled = true;
  private int bluetoothSignal;
  private int deviceOption;
  private boolean normalOpenEnabled;
  private boolean reverseLockEnabled;
  private boolean openToneEnabled;
  private boolean antiLockAlarmEnabled;
  private boolean addCardMode;
  private boolean addFingerprintMode;
  private boolean keyOptionAdmin;
  private boolean keyOptionTimed;
  private boolean keyOptionOnce;
  private int initCardSector;
  private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> writeQueue;
  public byte[] authKey;
  public byte[] deviceKey;
  public byte[] userKey;
  public byte[] tempKey;
  private boolean connecting;
  /**
   * Set to true whenever an fff2 packet is handled under step 10, whether or not the identity
   * check passed. Nothing here clears it.
   */
  public boolean identityResponded;
    /**
     * Checks identity replies and decrypts and verifies every later fff2 reply with sessionKey.
     * builder handles the outgoing side.
     */
    public PacketCipher cipher = new PacketCipher();
    /**
     * Receives fff3 F5/16 password events, with the index on success or -1 with a negative code.
     */
    private AddPasswordCallback passwordNotifyCallback;

  /**
   * Turns each notification from the lock into at most one callback call. A command goes out in two
   * stages. First the identity reply is awaited under commandStep 10. Once that reply checks out,
   * the command named by replyCode is sent, with its arguments read from fields at that moment,
   * and commandStep is switched to the parser for its answer. There is only one commandStep and
   * one replyCode, so only one command can be in flight at a time. Starting a second command
   * before the first is answered replaces the state the first one depends on.
   */


  /**
   * Handles a notification from the lock: fff2 carries encrypted command responses,
   * fff3 carries status packets the device sends on its own.
   */
  @Override
  public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] result) {
    HexLogger.log("\u84dd\u7259\u8fd4\u56de", result);
    if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
      // Only fff2 packets go through this state switch. fff3 packets are handled further down and
      // never look at commandStep.
      switch (commandStep) {
        case 10: {
          // identity check; on success the pending command is sent and its response awaited
          identityResponded = true;
          Log.i("SunLock", "parseResponse: \u6536\u5230\u9a8c\u8bc1\u8eab\u4efd\u7684\u56de\u8c03");
          // checkIdentity returns 0 when the reply passes. Any other value is handed to the
          // pending command's callback as its code in the failure branch.
          int checkResult = cipher.checkIdentity(result);
          // Both a 20-byte packet and a zero check are needed. Any other length goes to the
          // failure branch with whatever checkResult was.
          if (result.length == 20 && checkResult == 0) {
            // extractSessionKey takes the session key from this reply. From here on every reply is
            // decrypted with it.
            sessionKey = cipher.extractSessionKey(result);
            // The frame builders encrypt with key or lockId, so both take the new session key.
            key = sessionKey;
            lockId = sessionKey;
            // Most codes map to a commandStep by subtracting 100, e.g. 131 becomes 31 and 1105
            // becomes 1005. The exceptions are 110 → 11, 115 → 17, 116 → 18 and 1701 → 701. The
            // bind command cannot use 10, because 10 is the identity state. Adding a command means
            // adding a case here, a failure case in the switch below, and a parser case under the
            // matching commandStep.
            switch (replyCode) {
              case 110:
                sendAddAdmin();
                commandStep = 11;
                break;
              case 1701:
                sendSetLiftControllerThirdId(thirdPartyId);
                commandStep = 701;
                break;
              // Here commandStep is set before the send; in the other cases it is set right
              // after. In every case it must hold the new value by the time the reply notification
              // is handled.
              case 115:
                commandStep = 17;
                sendCalibrateTime();
                break;
              case 116:
                sendGetBattery();
                commandStep = 18;
                break;
              // 119 and 120 send the same open command. They differ only in the commandStep,
              // which decides whether packet or packet receives the
              // result.
              case 119:
                sendOpenLock();
                commandStep = 19;
                break;
              case 120:
                sendOpenLock();
                commandStep = 20;
                break;
              case 121:
                sendRequestEntryCard();
                commandStep = 21;
                break;
              case 122:
                sendResponseEntryCard();
                commandStep = 22;
                break;
              // Replay 125 uses sessionIv as addCard stored it, so the card bytes given then are
              // what get sent.
              case 125:
                sendAddCard();
                commandStep = 25;
                break;
              case 126:
                sendClearCard();
                commandStep = 26;
                break;
              // 127, 128 and 197 all use openDuration but call different send methods. Their
              // replies carry different headers (7/5, 7/7 and 7/17), yet all of them report
              // through doorCallback.
              case 127:
                sendOpenLockDuration1S(doorDurationMs);
                commandStep = 27;
                break;
              case 128:
                sendOpenLockDuration100Ms(doorDurationMs);
                commandStep = 28;
                break;
              case 129:
                sendLocationCode(addressCode);
                commandStep = 29;
                break;
              case 130:
                sendReset();
                commandStep = 30;
                break;
              case 131:
                sendGetLockInfo();
                commandStep = 31;
                break;
              case 132:
                sendGetLockState();
                commandStep = 32;
                break;
              case 133:
                sendChangeNormalOpen(ready);
                commandStep = 33;
                break;
              case 134:
                sendChangeElectronicReverseLock(electronicLock);
                commandStep = 34;
                break;
              case 135:
                sendChangeOpenTone(openTone);
                commandStep = 35;
                break;
              case 136:
                sendChangeLockUseState(lockUseState);
                commandStep = 36;
                break;
              // 137 to 139 replay the shared writing, notifying and verifyFlag fields, so they
              // carry whatever the last of addLockPassword, changeAddCardMode and
              // changeAddFingerprintManagement stored.
              case 137:
                sendAddLockPassword(writing, notifying, verifyFlag, password);
                commandStep = 37;
                break;
              case 138:
                sendChangeAddCardMode(paired, writing, notifying, verifyFlag);
                commandStep = 38;
                break;
              case 139:
                sendChangeAddFingerprintMode(fingerprintMode, writing, notifying, verifyFlag);
                commandStep = 39;
                break;
              case 140:
                sendDeleteKey(keyType, keyIndex);
                commandStep = 40;
                break;
              case 141:
                sendGetKeyCount();
                commandStep = 41;
                break;
              // 142 sends keyIndex and keyMode, which getKeyInfo filled with its count and type.
              case 142:
                sendGetKeyInfo(keyIndex, keyMode, keySlot);
                commandStep = 42;
                break;
              case 143:
                sendRestoreFactorySetting();
                commandStep = 43;
                break;
              case 144:
                sendMessageConfirm();
                commandStep = 44;
                break;
              case 123:
                sendUpdateTime(10);
                commandStep = 23;
                break;
              case 124:
                sendUpdateTime(240);
                commandStep = 24;
                break;
              case 145:
                sendUpdateTime(disconnectTime);
                commandStep = 45;
                break;
              case 146:
                sendChangePassword(keyType, oldPassword, newPassword);
                commandStep = 46;
                break;
              case 147:
                sendChangeAntiLockAlarm(antiLock);
                commandStep = 47;
                break;
              case 148:
                sendEnableAddGateway(gatewayAddMode);
                commandStep = 48;
                break;
              case 149:
                sendGatewaySearch(gatewayIndex);
                commandStep = 49;
                break;
              case 150:
                sendGetLockLog();
                commandStep = 50;
                break;
              case 151:
                sendGetLockLogOverview();
                commandStep = 51;
                break;
              case 160:
                sendInitCard(cardIndex);
                commandStep = 60;
                break;
              // cardIndex then partialIndex is the order in which initCardPartly stored its
              // authType and index.
              case 161:
                sendInitCardPartly(cardIndex, partialIndex);
                commandStep = 61;
                break;
              case 162:
                sendSetFirstSectorNumber(firstSector, secondSector);
                commandStep = 62;
                break;
              case 163:
                sendReadFirstSectorNumber();
                commandStep = 63;
                break;
              case 164:
                sendAddCardV2(cardSector, cardData);
                commandStep = 64;
                break;
              case 165:
                sendReadCardV2(cardIndex, cardReadStart, cardReadCount);
                commandStep = 65;
                break;
              case 166:
                sendClearCardV2(cardIndex);
                commandStep = 66;
                break;
              case 167:
                sendClearCardKeys(cardIndex);
                commandStep = 67;
                break;
              case 170:
                sendGetLiftControllerId();
                commandStep = 70;
                break;
              // 171 to 173 differ only in the state byte (1, 0 and 2), the same as the
              // authenticated paths of the three lift-controller state methods.
              case 171:
                sendSetLiftControllerState(1);
                commandStep = 71;
                break;
              case 172:
                sendSetLiftControllerState(0);
                commandStep = 72;
                break;
              case 173:
                sendSetLiftControllerState(2);
                commandStep = 73;
                break;
              case 174:
                sendDirectFloorTest(directFloor, directFloors);
                commandStep = 74;
                break;
              // 175 to 177 send -1 in read mode, so byte 3 stays zero, and the stored value in set
              // mode.
              case 175:
                sendLiftControllerRssiThreshold(rssiThresholdMode, rssiThresholdMode == 1 ? -1 : rssiThreshold);
                commandStep = 75;
                break;
              case 176:
                sendOpenFloorDuration(openDurationMode, openDurationMode == 1 ? -1 : openDuration);
                commandStep = 76;
                break;
              case 177:
                sendDirectSuccessDuration(successDurationMode, successDurationMode == 1 ? -1 : successDuration);
                commandStep = 77;
                break;
              case 178:
                sendLiftControllerExecutionMode(directExecutionMode, openExecutionMode);
                commandStep = 78;
                break;
              case 179:
                sendReadLiftControllerTime(liftControllerTimeIndex);
                commandStep = 79;
                break;
              case 180:
                sendGetFirmwareVersion();
                commandStep = 80;
                break;
              case 181:
                sendAddBlacklist(blacklistIndex, blacklistId);
                commandStep = 81;
                break;
              case 182:
                sendDeleteBlacklist(blacklistType, blacklistId);
                commandStep = 82;
                break;
              case 183:
                sendClearBlacklist();
                commandStep = 83;
                break;
              case 190:
                sendSetGroupId(groupId);
                commandStep = 90;
                break;
              case 191:
                sendReadGroupId();
                commandStep = 91;
                break;
              case 192:
                sendSetDeviceGroupId(deviceGroupIndex, deviceGroupId);
                commandStep = 92;
                break;
              case 193:
                sendGetDeviceGroupId(readDeviceGroupIndex);
                commandStep = 93;
                break;
              case 194:
                sendGetDeviceLog();
                commandStep = 94;
                break;
              case 195:
                sendGetDeviceLogOverview();
                commandStep = 95;
                break;
              case 196:
                sendDeleteDeviceLog();
                commandStep = 96;
                break;
              case 197:
                sendOpenLockDuration(doorDurationMs);
                commandStep = 97;
                break;
              case 198:
                sendSetBluetoothSignal(sendAttempt);
                commandStep = 98;
                break;
              // 199 and 200 send the same frame with retryCount. Only the step set afterwards
              // decides how the reply is read.
              case 199:
                sendRestartDevice(retryCount);
                commandStep = 99;
                break;
              case 200:
                sendRestartDevice(retryCount);
                commandStep = 100;
                break;
              // All six RSSI replays read the single rssiThreshold field, so they send whatever
              // the last RSSI setter stored.
              case 1100:
                sendDiscoverRemoteControlRssiThreshold(rssiThreshold);
                commandStep = 1000;
                break;
              case 1101:
                sendDisconnectRemoteControlRssiThreshold(rssiThreshold);
                commandStep = 1001;
                break;
              case 1102:
                sendDiscoverLiftCallerRssiThreshold(rssiThreshold);
                commandStep = 1002;
                break;
              case 1103:
                sendDisconnectLiftCallerRssiThreshold(rssiThreshold);
                commandStep = 1003;
                break;
              case 1104:
                sendReadingHeadRssiThreshold(rssiThreshold);
                commandStep = 1004;
                break;
              case 1105:
                sendDisconnectReadingHeadRssiThreshold(rssiThreshold);
                commandStep = 1005;
                break;
              case 1106:
                sendSetLiftControllerFloors(liftFloorLow, liftFloorHigh);
                commandStep = 1006;
                break;
              case 1107:
                sendSetRemoteControlUserId(userId);
                commandStep = 1007;
                break;
              case 1108:
                sendReadRemoteControlUserId();
                commandStep = 1008;
                break;
              // The list stored by reference is encoded now, when the identity reply arrives, not
              // when setRemoteControlLiftKeys was called.
              case 1109:
                sendSetRemoteControlLiftKeys(liftKeyList);
                commandStep = 1009;
                break;
              case 1110:
                sendReadRemoteControlLiftKeys();
                commandStep = 1010;
                break;
              case 1111:
                sendSetRemoteControlEntranceKeys(entranceKeyList);
                commandStep = 1011;
                break;
              case 1112:
                sendReadRemoteControlEntranceKeys();
                commandStep = 1012;
                break;
              case 1113:
                sendSetLiftControllerFloorMode(liftFloorPermission, liftFloorModes);
                commandStep = 1013;
                break;
              case 1114:
                sendGetLiftControllerFloorMode(floorModeQuery);
                commandStep = 1014;
                break;
              case 1115:
                sendClearReadingHeadGroupId();
                commandStep = 1015;
                break;
              case 1116:
                // Both times are replayed from the stored longs, with only their low 32 bits sent.
                sendSetOpenFloorTimeQuantum(openFloorFrom, openFloorTo, openFloorStart, openFloorEnd);
                commandStep = 1016;
                break;
              case 1117:
                sendSetOpenFloorPeriod(openFloorFrom, openFloorTo);
                commandStep = 1017;
                break;
              case 1118:
                sendSetDoorPassword(doorPassword);
                commandStep = 1018;
                break;
              case 1119:
                sendGetDoorPassword();
                commandStep = 1019;
                break;
              case 1120:
                sendGeigerAccessCard();
                commandStep = 1020;
                break;
              case 1121:
                sendSetAccessCardParams(gkOpenMode, gkOpenCount, gkOpenLimit);
                commandStep = 1021;
                break;
              case 1122:
                sendGetEleStatus(eleStatusQuery);
                commandStep = 1022;
                break;
              case 1123:
                sendGetDeviceSn();
                commandStep = 1023;
                break;
              // The three stored arrays must each still hold at least four entries when this runs.
              case 1124:
                sendSetDoorDeviceIp(doorDeviceCount, doorIpAddresses, doorIpMasks, doorIpGateways);
                commandStep = 1024;
                break;
              case 1125:
                sendGetDoorDeviceIp();
                commandStep = 1025;
                break;
              case 1126:
                queryCardState();
                commandStep = 1026;
                break;
              case 1127:
                sendAccessLinkageFloor(linkageFloorName);
                commandStep = 1027;
                break;
              // An unknown replyCode sends nothing and leaves commandStep at 10, so the next
              // fff2 packet is again treated as an identity reply.
              default:
                break;
            }
          } else {
            Log.i("SunLock", "parseResponse: \u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25");
            // identity check failed: report the error to the callback of the pending command
            switch (replyCode) {
              // Each failure case reports checkResult and its message, with the callback's empty
              // payload: null, 0, -1, -1L or an empty string, depending on the callback type.
              case 110:
                if (eventListener != null) {
                  eventListener.onKeyData(checkResult, ByteUtils.getMessage(checkResult), "", "", null, "", -1);
                }
                break;
              case 1701:
                if (thirdPartyIdListener != null) {
                  thirdPartyIdListener.onLiftControllerSetIdCallback(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 115:
                if (calibrateCallback != null) {
                  calibrateCallback.calibrateTime(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 116:
                if (batteryCallback != null) {
                  batteryCallback.onLimit(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 119:
                if (packet != null) {
                  packet.onPosition(checkResult, ByteUtils.getMessage(checkResult), 0);
                }
                break;
              case 120:
                if (packet != null) {
                  packet.onPosition(checkResult, ByteUtils.getMessage(checkResult), 0);
                }
                break;
              case 121:
                if (entryCardCallback != null) {
                  entryCardCallback.onByteData(checkResult, ByteUtils.getMessage(checkResult), null);
                }
                break;
              case 122:
                if (responseEntryCardCallback != null) {
                  responseEntryCardCallback.onEvent(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 125:
                if (writeCardCallback != null) {
                  writeCardCallback.onMessage(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 126:
                if (clearCardCallback != null) {
                  clearCardCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 127:
              case 128:
              case 197:
                if (doorCallback != null) {
                  doorCallback.onReset(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 129:
                if (locationCallback != null) {
                  locationCallback.onLevel(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 130:
                if (resetCallback != null) {
                  resetCallback.onSimple(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 131:
                if (lockInfoCallback != null) {
                  lockInfoCallback.onLockInfo(checkResult, ByteUtils.getMessage(checkResult), 0, null, null, 0);
                }
                break;
              case 132:
                if (lockStateCallback != null) {
                  lockStateCallback.onSixInts(checkResult, ByteUtils.getMessage(checkResult), 0, 0, 0, 0);
                }
                break;
              case 133:
                if (normalOpenCallback != null) {
                  normalOpenCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 134:
                if (electronicLockCallback != null) {
                  electronicLockCallback.onWrite(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 135:
                if (openToneCallback != null) {
                  openToneCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 136:
                if (lockUseStateCallback != null) {
                  lockUseStateCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 137:
                if (addPasswordCallback != null) {
                  addPasswordCallback.onResult(checkResult, ByteUtils.getMessage(checkResult), 0);
                }
                break;
              case 138:
                if (addCardCallback != null) {
                  addCardCallback.onStop(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 139:
                if (fingerprintCallback != null) {
                  fingerprintCallback.onFlag(checkResult, ByteUtils.getMessage(checkResult), 0);
                }
                break;
              case 140:
                if (deleteKeyCallback != null) {
                  deleteKeyCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 141:
                if (keyCountCallback != null) {
                  keyCountCallback.getKeyCountCallback(checkResult, ByteUtils.getMessage(checkResult), 0, 0, 0);
                }
                break;
              case 142:
                if (keyInfoCallback != null) {
                  keyInfoCallback.onKeyList(checkResult, ByteUtils.getMessage(checkResult), 0, null);
                }
                break;
              case 143:
                if (factoryResetCallback != null) {
                  factoryResetCallback.onProgress(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 144:
                if (confirmReceiver != null) {
                  confirmReceiver.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 145:
                if (timeCallback != null) {
                  timeCallback.onLogin(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 146:
                if (changePasswordCallback != null) {
                  changePasswordCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 147:
                if (antiLockAlarmCallback != null) {
                  antiLockAlarmCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 148:
                if (gatewayAddCallback != null) {
                  gatewayAddCallback.onStart(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 149:
                if (gatewaySearchCallback != null) {
                  gatewaySearchCallback.onPause(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 150:
                if (lockLogCallback != null) {
                  lockLogCallback.onLockLog(checkResult, ByteUtils.getMessage(checkResult), null);
                }
                break;
              case 151:
                if (lockLogOverviewCallback != null) {
                  lockLogOverviewCallback.onTimeRange(checkResult, ByteUtils.getMessage(checkResult), 0L, 0L);
                }
                break;
              case 160:
              case 161:
                if (initCardCallback != null) {
                  initCardCallback.onChange(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 162:
              case 163:
                if (firstSectorNumberCallback != null) {
                  firstSectorNumberCallback.onRange(checkResult, ByteUtils.getMessage(checkResult), -1, -1);
                }
                break;
              // Reports through the same writeCardCallback as 125.
              case 164:
                if (writeCardCallback != null) {
                  writeCardCallback.onMessage(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 165:
                if (readCardV2Callback != null) {
                  readCardV2Callback.onData(checkResult, ByteUtils.getMessage(checkResult), null);
                }
                break;
              case 166:
                if (clearCardCallback != null) {
                  clearCardCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 167:
                if (clearCardEncryptCallback != null) {
                  clearCardEncryptCallback.onNotify(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 170:
                if (liftControllerIdCallback != null) {
                  liftControllerIdCallback.onStringResult(checkResult, ByteUtils.getMessage(checkResult), "");
                }
                break;
              case 171:
                if (openLiftControllerCallback != null) {
                  openLiftControllerCallback.onMode(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 172:
                if (closeLiftControllerCallback != null) {
                  closeLiftControllerCallback.onToggle(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 173:
                if (liftControllerStatusCallback != null) {
                  liftControllerStatusCallback.onCode(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 174:
                if (directFloorTestCallback != null) {
                  directFloorTestCallback.onNotice(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 175:
                if (rssiThresholdCallback != null) {
                  rssiThresholdCallback.onIndex(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 176:
                if (openDurationCallback != null) {
                  openDurationCallback.onSpeed(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 177:
                if (successDurationCallback != null) {
                  successDurationCallback.onIntCode(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 178:
                if (executionModeCallback != null) {
                  executionModeCallback.liftControllerExecutionMode(checkResult,
                      ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 179:
                if (liftControllerTimeCallback != null) {
                  liftControllerTimeCallback.onCountdown(checkResult,
                      ByteUtils.getMessage(checkResult), -1, -1L);
                }
                break;
              case 180:
                if (firmwareVersionCallback != null) {
                  firmwareVersionCallback.getFirmwareVersion(checkResult, ByteUtils.getMessage(checkResult), "");
                }
                break;
              case 181:
              case 182:
              case 183:
                if (blacklistCallback != null) {
                  blacklistCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 190:
                if (setGroupIdCallback != null) {
                  setGroupIdCallback.onState(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 191:
                if (readGroupIdCallback != null) {
                  readGroupIdCallback.onGroupId(checkResult, ByteUtils.getMessage(checkResult), -1L);
                }
                break;
              case 192:
                if (setDeviceGroupIdCallback != null) {
                  setDeviceGroupIdCallback.onStatus(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 193:
                if (readDeviceGroupCallback != null) {
                  readDeviceGroupCallback.readDeviceGroupId(checkResult, ByteUtils.getMessage(checkResult), -1, -1);
                }
                break;
              case 198:
                if (durationSetCallback != null) {
                  durationSetCallback.onError(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 199:
                if (lockStateDetailCallback != null) {
                  lockStateDetailCallback.onId(checkResult, 0, ByteUtils.getMessage(checkResult));
                }
                break;
              case 200:
                if (restartDeviceCallback != null) {
                  restartDeviceCallback.onSignal(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1100:
                if (discoverRemoteControlRssiListener != null) {
                  discoverRemoteControlRssiListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1101:
                if (disconnectRemoteControlRssiListener != null) {
                  disconnectRemoteControlRssiListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1102:
                if (discoverLiftCallerRssiListener != null) {
                  discoverLiftCallerRssiListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1103:
                if (disconnectLiftCallerRssiListener != null) {
                  disconnectLiftCallerRssiListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1104:
                if (liftReadingHeadRssiListener != null) {
                  liftReadingHeadRssiListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1105:
                if (disconnectReadingHeadRssiListener != null) {
                  disconnectReadingHeadRssiListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1106:
                if (liftFloorsListener != null) {
                  liftFloorsListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1107:
                if (setDoorIpListener != null) {
                  setDoorIpListener.onOption(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1108:
                if (readUserIdCallback != null) {
                  readUserIdCallback.onIntResult(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 1109:
                if (setLiftKeysListener != null) {
                  setLiftKeysListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1110:
                if (liftKeysReadListener != null) {
                  liftKeysReadListener.onLiftKeys(checkResult, ByteUtils.getMessage(checkResult), null);
                }
                break;
              case 1111:
                if (entranceKeyListListener != null) {
                  entranceKeyListListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1112:
                if (readEntranceKeysListener != null) {
                  readEntranceKeysListener.onEntranceKeys(checkResult, ByteUtils.getMessage(checkResult), null);
                }
                break;
              case 1113:
                if (setFloorModeListener != null) {
                  setFloorModeListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1114:
                if (floorModeListener != null) {
                  floorModeListener.onCount(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 1115:
                if (clearCommunityListener != null) {
                  clearCommunityListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1116:
                if (openFloorTimeListener != null) {
                  openFloorTimeListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1117:
                if (openFloorPeriodListener != null) {
                  openFloorPeriodListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1118:
                if (setDoorPasswordCallback != null) {
                  setDoorPasswordCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1119:
                if (doorPasswordReadListener != null) {
                  doorPasswordReadListener.onDoorPassword(checkResult, ByteUtils.getMessage(checkResult), "\u7a7a");
                }
                break;
              case 1120:
                if (geigerAccessCardListener != null) {
                  geigerAccessCardListener.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1121:
                if (geigerAccessCallback != null) {
                  geigerAccessCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1122:
                if (eleStatusCallback != null) {
                  eleStatusCallback.onCodeValue(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 1123:
                if (deviceSnCallback != null) {
                  deviceSnCallback.onValue(checkResult, ByteUtils.getMessage(checkResult), "");
                }
                break;
              case 1124:
                if (doorDeviceIpCallback != null) {
                  doorDeviceIpCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              case 1125:
                if (doorDeviceIpReadCallback != null) {
                  doorDeviceIpReadCallback.onIntArrays(checkResult, ByteUtils.getMessage(checkResult), null, null, null);
                }
                break;
              case 1126:
                if (dhcpStatusCallback != null) {
                  dhcpStatusCallback.onDelay(checkResult, ByteUtils.getMessage(checkResult), -1);
                }
                break;
              case 1127:
                if (linkageFloorCallback != null) {
                  linkageFloorCallback.onResult(checkResult, ByteUtils.getMessage(checkResult));
                }
                break;
              // Any other replyCode gets no callback on an identity failure.
              default:
                break;
            }
          }
          break;
        }
        case 11: {
          Log.i("SunLock", "parseResponse: \u6536\u5230\u6dfb\u52a0\u7ba1\u7406\u5458\u4e4b\u540e\u7684\u56de\u8c03");
          // Each step after 10 decrypts with sessionKey and acts only when cipher.verify accepts
          // the reply. Here a rejected reply reports -115; most other steps drop it without a
          // callback.
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check \u6210\u529f");
            // Only header 2/1 is acted on. Any other header is ignored and the step stays 11.
            if (decrypted[0] == 2 && decrypted[1] == 1) {
              // A byte-2 value up to 16 counts as bound, and that value is reported as the last
              // onKeyData argument. A larger value reports -100.
              if (decrypted[2] <= 16) {
                Log.i("SunLock", "\u7ed1\u5b9a\u6210\u529f");
                if (needsKeyExchange) {
                  sendKeyExchangeStart();
                  // The token and the decrypted reply are kept so that step 118 can report them
                  // once the exchange ends.
                  adminToken = cipher.extractToken(result, decrypted);
                  adminResponse = decrypted;
                  commandStep = 117;
                } else {
                  if (eventListener != null) {
                    eventListener.onKeyData(0, ByteUtils.getMessage(0), "", "", cipher.extractToken(result, decrypted), "",
                        decrypted[2]);
                  }
                  // sendCalibrateTime sets commandStep to 17, so the device's next reply goes to
                  // calibrateCallback, which holds whatever checkTime or calibrateTime last
                  // registered.
                  sendCalibrateTime();
                }
              } else {
                // The bind failure reaches eventListener with null key data and -1 as the last
                // argument.
                reportBindError(-100);
                Log.i("SunLock", "\u7ed1\u5b9a\u5931\u8d25");
              }
            }
          } else {
            reportBindError(-115);
          }
          break;
        }
        case 117: {
          // first step of the key exchange after binding
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          if (cipher.verify(result, decrypted)) {
            // Header 5/1 answers sendKeyExchangeStart. Any other header ends the exchange with
            // -117.
            if (decrypted[0] == 5 && decrypted[1] == 1) {
              exchangeKeyFirst = cipher.extractToken(result, decrypted);
              sendKeyExchangeConfirm();
              commandStep = 118;
            } else {
              reportBindError(-117);
            }
          }
          break;
        }
        case 118: {
          // second step of the key exchange; the combined key is handed to the bind callback
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          if (cipher.verify(result, decrypted)) {
            if (decrypted[0] == 5 && decrypted[1] == 2) {
              // The merged key is hex-encoded for the callback, and adminResponse[2] is the byte-2
              // value from the bind reply.
              exchangeKeySecond = cipher.extractToken(result, decrypted);
              if (eventListener != null) {
                eventListener.onKeyData(0, ByteUtils.getMessage(0), "", "", adminToken,
                    ByteUtils.bytesToHex(cipher.combine(exchangeKeyFirst, exchangeKeySecond)), adminResponse[2]);
              }
            } else {
              reportBindError(-117);
            }
          }
          break;
        }
        case 701: {
          Log.i("SunLock", "setLiftControllerThirdId:\u8bbe\u7f6e\u7b2c\u4e09\u65b9\u68af\u63a7ID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check64 \u6210\u529f");
            // Header 11/25 is the third-party id reply. A non-zero byte 2 becomes -100 minus its
            // unsigned value.
            if (decrypted[0] == 11 && decrypted[1] == 25) {
              if (decrypted[2] == 0) {
                if (thirdPartyIdListener != null) {
                  thirdPartyIdListener.onLiftControllerSetIdCallback(0, ByteUtils.getMessage(0));
                }
              } else if (thirdPartyIdListener != null) {
                thirdPartyIdListener.onLiftControllerSetIdCallback(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 17: {
          Log.i("SunLock", "parseResponse: \u6536\u5230\u6821\u9a8c\u65f6\u95f4\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check \u6210\u529f");
            // Header 3/1. A non-zero byte 2 becomes -100 minus its value, so 2 gives -102.
            if (decrypted[0] == 3 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (calibrateCallback != null) {
                  calibrateCallback.calibrateTime(0, ByteUtils.getMessage(0));
                }
              } else if (calibrateCallback != null) {
                calibrateCallback.calibrateTime(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 18: {
          Log.i("SunLock", "parseResponse: \u6536\u5230\u83b7\u53d6\u7535\u91cf\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check \u6210\u529f");
            if (decrypted[0] == 1 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (batteryCallback != null) {
                  // decrypted[3] is passed as a signed byte, so values from 0x80 up arrive
                  // negative.
                  batteryCallback.onLimit(0, ByteUtils.getMessage(0), decrypted[3]);
                }
              } else if (batteryCallback != null) {
                batteryCallback.onLimit(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 19: {
          Log.i("SunLock", "parseResponse: \u6536\u5230\u7ba1\u7406\u5458\u5f00\u95e8\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check5 \u6210\u529f");
            // Both open-lock replies share header 1/1. Only commandStep decides which callback
            // gets the result. The third argument is always 0 here.
            if (decrypted[0] == 1 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (packet != null) {
                  packet.onPosition(0, ByteUtils.getMessage(0), 0);
                }
              } else if (packet != null) {
                packet.onPosition(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0);
              }
            }
          }
          break;
        }
        case 20: {
          Log.i("SunLock", "parseResponse: \u6536\u5230\u666e\u901a\u7528\u6237\u5f00\u95e8\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check6 \u6210\u529f");
            // The second header byte must equal openFrame[1], so changing openFrame changes which
            // reply is accepted here.
            if (decrypted[0] == 1 && decrypted[1] == openFrame[1]) {
              if (decrypted[2] == 0) {
                if (packet != null) {
                  packet.onPosition(0, ByteUtils.getMessage(0), 0);
                }
              } else if (packet != null) {
                packet.onPosition(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0);
              }
            }
          }
          break;
        }
        case 21: {
          Log.i("SunLock", "requestEntryCard: \u6536\u5230\u8bf7\u6c42\u8fdb\u5165\u53d1\u5361\u6a21\u5f0f\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check7 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                if (entryCardCallback != null) {
                  // extractToken takes the data from both the raw packet and the decrypted frame.
                  // On an error status, null is passed.
                  entryCardCallback.onByteData(0, ByteUtils.getMessage(0),
                      cipher.extractToken(result, decrypted));
                }
              } else if (entryCardCallback != null) {
                entryCardCallback.onByteData(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), null);
              }
            }
          }
          break;
        }
        case 22: {
          Log.i("SunLock", "responseEntryCard: \u6536\u5230\u9a8c\u8bc1\u53d1\u5361\u6a21\u5f0f\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check8 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (responseEntryCardCallback != null) {
                  responseEntryCardCallback.onEvent(0, ByteUtils.getMessage(0));
                }
              } else if (responseEntryCardCallback != null) {
                responseEntryCardCallback.onEvent(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        // The identity step above never sets 23 or 24, so these two cases are not reached from it.
        // They share header 7/4 and timeCallback with case 45.
        case 23: {
          Log.i("SunLock", "parseResponse: \u4fee\u653910s\u65f6\u95f4");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check9 \u6210\u529f");
            // Steps 23, 24 and 45 accept the same header and report to the same timeCallback.
            if (decrypted[0] == 7 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (timeCallback != null) {
                  timeCallback.onLogin(0, ByteUtils.getMessage(0));
                }
              } else if (timeCallback != null) {
                timeCallback.onLogin(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 24: {
          Log.i("SunLock", "parseResponse: \u4fee\u6539240s\u65f6\u95f4");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check10 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (timeCallback != null) {
                  timeCallback.onLogin(0, ByteUtils.getMessage(0));
                }
              } else if (timeCallback != null) {
                timeCallback.onLogin(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 25: {
          Log.i("SunLock", "addCard: \u53d1\u5361\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check11 \u6210\u529f");
            // Header 8/7 answers sendAddCard. Step 64 reports to the same writeCardCallback.
            if (decrypted[0] == 8 && decrypted[1] == 7) {
              if (decrypted[2] == 0) {
                if (writeCardCallback != null) {
                  writeCardCallback.onMessage(0, ByteUtils.getMessage(0));
                }
              } else if (writeCardCallback != null) {
                writeCardCallback.onMessage(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 26: {
          Log.i("SunLock", "clearCard: \u6e05\u7a7a\u5361\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check12 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 6) {
              if (decrypted[2] == 0) {
                if (clearCardCallback != null) {
                  clearCardCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (clearCardCallback != null) {
                clearCardCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 27: {
          Log.i("SunLock", "openLockDuration1S: \u5f00\u9501\u6301\u7eed1s\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check13 \u6210\u529f");
            // Header 7/5 answers sendOpenLockDuration1S. Steps 28 and 97 check 7/7 and 7/17 for
            // their own frames.
            if (decrypted[0] == 7 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                if (doorCallback != null) {
                  doorCallback.onReset(0, ByteUtils.getMessage(0));
                }
              } else if (doorCallback != null) {
                doorCallback.onReset(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 28: {
          Log.i("SunLock", "openLockDuration100MS: \u5f00\u9501\u6301\u7eed100ms\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check14 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 7) {
              if (decrypted[2] == 0) {
                if (doorCallback != null) {
                  doorCallback.onReset(0, ByteUtils.getMessage(0));
                }
              } else if (doorCallback != null) {
                doorCallback.onReset(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 29: {
          Log.i("SunLock", "locationCode: \u66f4\u6539\u5730\u5740\u7f16\u53f7\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check15 \u6210\u529f");
            // Header 7/8 answers sendLocationCode.
            if (decrypted[0] == 7 && decrypted[1] == 8) {
              if (decrypted[2] == 0) {
                if (locationCallback != null) {
                  locationCallback.onLevel(0, ByteUtils.getMessage(0));
                }
              } else if (locationCallback != null) {
                locationCallback.onLevel(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 30: {
          Log.i("SunLock", "reset: \u91cd\u542f");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check16 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 11) {
              if (decrypted[2] == 0) {
                if (resetCallback != null) {
                  resetCallback.onSimple(0, ByteUtils.getMessage(0));
                }
              } else if (resetCallback != null) {
                resetCallback.onSimple(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 31: {
          Log.i("SunLock", "getLockInfo: \u83b7\u53d6\u9501\u8bbe\u5907\u4fe1\u606f\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check17 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                // tempBytes is reused for three two-byte fields: the vendor code from bytes 3 and
                // 4, hardware from 5 and 6, and software from 7 and 8.
                byte[] tempBytes = new byte[2];
                System.arraycopy(decrypted, 3, tempBytes, 0, 2);
                int vendorCode = ByteUtils.toInt(tempBytes);
                System.arraycopy(decrypted, 5, tempBytes, 0, 2);
                // version digits are joined with dots, e.g. "1.0.2"
                String hardwareDigits = ByteUtils.toHexString(tempBytes);
                String hardwareVersion = "";
                for (int i = 0; i < hardwareDigits.length(); i++) {
                  hardwareVersion = hardwareVersion + hardwareDigits.charAt(i) + ".";
                }
                hardwareVersion = hardwareVersion.substring(0, hardwareVersion.length() - 1);
                System.arraycopy(decrypted, 7, tempBytes, 0, 2);
                String softwareDigits = ByteUtils.toHexString(tempBytes);
                String softwareVersion = "";
                for (int i = 0; i < softwareDigits.length(); i++) {
                  softwareVersion = softwareVersion + softwareDigits.charAt(i) + ".";
                }
                softwareVersion = softwareVersion.substring(0, softwareVersion.length() - 1);
                // The device type is read unsigned, so 0xFF gives 255.
                int deviceType = decrypted[9] & 0xff;
                if (lockInfoCallback != null) {
                  lockInfoCallback.onLockInfo(0, ByteUtils.getMessage(0), vendorCode, hardwareVersion,
                      softwareVersion, deviceType);
                }
              } else if (lockInfoCallback != null) {
                lockInfoCallback.onLockInfo(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    0, null, null, 0);
              }
            }
          }
          break;
        }
        case 32: {
          Log.i("SunLock", "getLockState: \u83b7\u53d6\u9501\u8bbe\u5907\u72b6\u6001\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check18 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                // All four status bytes are read unsigned, so 0xFF gives 255 rather than -1.
                int batteryLevel = decrypted[3] & 0xff;
                int lockState = decrypted[4] & 0xff;
                int normalOpen = decrypted[5] & 0xff;
                int addCard = decrypted[6] & 0xff;
                if (lockStateCallback != null) {
                  lockStateCallback.onSixInts(0, ByteUtils.getMessage(0), batteryLevel, lockState, normalOpen,
                      addCard);
                }
              } else if (lockStateCallback != null) {
                lockStateCallback.onSixInts(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    0, 0, 0, 0);
              }
            }
          }
          break;
        }
        case 33: {
          Log.i("SunLock", "changeNormalOpen: \u6fc0\u6d3b/\u53d6\u6d88\u5e38\u5f00\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check19 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (normalOpenCallback != null) {
                  normalOpenCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (normalOpenCallback != null) {
                normalOpenCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 34: {
          Log.i("SunLock",
              "changeElectronicReverseLock: \u6fc0\u6d3b/\u53d6\u6d88app\u7535\u5b50\u9501\u5b9a\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check20 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (electronicLockCallback != null) {
                  electronicLockCallback.onWrite(0, ByteUtils.getMessage(0));
                }
              } else if (electronicLockCallback != null) {
                electronicLockCallback.onWrite(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 35: {
          Log.i("SunLock", "changeOpenTone: \u8bbe\u7f6e\u5f00\u9501\u63d0\u793a\u97f3\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check21 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                if (openToneCallback != null) {
                  openToneCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (openToneCallback != null) {
                openToneCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 36: {
          Log.i("SunLock", "changeLockUseState: \u4fee\u6539\u9501\u7684\u4f7f\u7528\u72b6\u6001\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check22 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 6) {
              if (decrypted[2] == 0) {
                if (lockUseStateCallback != null) {
                  lockUseStateCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (lockUseStateCallback != null) {
                lockUseStateCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 37: {
          Log.i("SunLock", "addLockPassword: \u6dfb\u52a0\u5bc6\u7801\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check23 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 7) {
              if (decrypted[2] == 0) {
                if (addPasswordCallback != null) {
                  // Byte 3 is read unsigned and passed as the third argument. On an error status,
                  // 0 is passed instead.
                  int privatePwdSpace = decrypted[3] & 0xff;
                  addPasswordCallback.onResult(0, ByteUtils.getMessage(0), privatePwdSpace);
                }
              } else if (addPasswordCallback != null) {
                addPasswordCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0);
              }
            }
          }
          break;
        }
        case 38: {
          Log.i("SunLock", "changeAddCardMode: \u8fdb\u5165/\u9000\u51fa\u6dfb\u52a0\u5361\u6a21\u5f0f\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check24 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 8) {
              if (decrypted[2] == 0) {
                if (addCardCallback != null) {
                  addCardCallback.onStop(0, ByteUtils.getMessage(0));
                }
              } else if (addCardCallback != null) {
                addCardCallback.onStop(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 39: {
          Log.i("SunLock",
              "changeAddFingerprintManagement: \u8fdb\u5165/\u9000\u51fa\u6dfb\u52a0\u6307\u7eb9\u7ba1\u7406\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check25 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 9) {
              if (decrypted[2] == 0) {
                // Byte 3 is read unsigned. On an error status, 0 is passed.
                int privatePwdSpace = decrypted[3] & 0xff;
                if (fingerprintCallback != null) {
                  fingerprintCallback.onFlag(0, ByteUtils.getMessage(0), privatePwdSpace);
                }
              } else if (fingerprintCallback != null) {
                fingerprintCallback.onFlag(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0);
              }
            }
          }
          break;
        }
        case 40: {
          Log.i("SunLock", "deleteKey: \u5220\u9664\u94a5\u5319\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check26 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 10) {
              if (decrypted[2] == 0) {
                if (deleteKeyCallback != null) {
                  deleteKeyCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (deleteKeyCallback != null) {
                deleteKeyCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 41: {
          Log.i("SunLock", "getKeyCount: \u83b7\u53d6\u94a5\u5319\u6570\u91cf\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check27 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 11) {
              if (decrypted[2] == 0) {
                // The three counts are read unsigned from bytes 3, 4 and 5.
                int fingerprintCount = decrypted[3] & 0xff;
                int cardCount = decrypted[4] & 0xff;
                int privatePwdCount = decrypted[5] & 0xff;
                if (keyCountCallback != null) {
                  keyCountCallback.getKeyCountCallback(0, ByteUtils.getMessage(0), fingerprintCount, cardCount,
                      privatePwdCount);
                }
              } else if (keyCountCallback != null) {
                keyCountCallback.getKeyCountCallback(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0, 0, 0);
              }
            }
          }
          break;
        }
        case 42: {
          Log.i("SunLock", "getKeyInfo: \u83b7\u53d6\u94a5\u5319\u8be6\u7ec6\u4fe1\u606f\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check28 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 12) {
              if (decrypted[2] == 0) {
                byte[] keyBytes = cipher.extractKeyData(result, decrypted);
                HexLogger.log("\u94a5\u5319\u8be6\u60c5\u89e3\u6790\u540e==", keyBytes);
                // length is the device's entry count from the first byte of the extracted key
                // data, read unsigned.
                int length = keyBytes[0] & 0xff;
                // pairs of (key code, key property), at most the requested count
                byte[] keyPairs;
                // Copies min(keyInfoCount, length) pairs. With keyInfoCount 3 and length 5 that is
                // bytes 1 to 6, three pairs; with keyInfoCount 6 and length 2 it is bytes 1 to 4.
                // copyOfRange pads with zeros if keyBytes is shorter than the range.
                if (keyInfoCount > length) {
                  keyPairs = Arrays.copyOfRange(keyBytes, 1, length * 2 + 1);
                } else {
                  keyPairs = Arrays.copyOfRange(keyBytes, 1, keyInfoCount * 2 + 1);
                }
                HexLogger.log("\u67e5\u8be2\u94a5\u5319\u8fd4\u56de==", keyPairs);
                List<KeyInfo> keyInfos = new ArrayList<>();
                int currentKeyCode = 0;
                // Even indexes hold a key code and odd ones its property. A KeyInfo is added only
                // on odd indexes, paired with the code read just before.
                for (int i = 0; i < keyPairs.length; i++) {
                  KeyInfo keyInfo = new KeyInfo();
                  if (i % 2 == 0) {
                    currentKeyCode = keyPairs[i] & 0xff;
                  } else {
                    int keyProperty = keyPairs[i] & 0xff;
                    keyInfo.setKeyCode(currentKeyCode);
                    keyInfo.setKeyProperty(keyProperty);
                    keyInfos.add(keyInfo);
                  }
                }
                // The count reported is the device's length, which can exceed the list size when
                // keyInfoCount was smaller.
                if (keyInfoCallback != null) {
                  keyInfoCallback.onKeyList(0, ByteUtils.getMessage(0), length, keyInfos);
                }
              } else if (keyInfoCallback != null) {
                keyInfoCallback.onKeyList(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])), 0,
                    null);
              }
            }
          }
          break;
        }
        case 43: {
          Log.i("SunLock", "restoreFactorySetting: \u6062\u590d\u51fa\u5382\u8bbe\u7f6e\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check29 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 13) {
              if (decrypted[2] == 0) {
                if (factoryResetCallback != null) {
                  factoryResetCallback.onProgress(0, ByteUtils.getMessage(0));
                }
              } else if (factoryResetCallback != null) {
                factoryResetCallback.onProgress(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 44: {
          Log.i("SunLock", "messageConfirm: app\u6536\u5230\u901a\u77e5\u6d88\u606f\u7684\u786e\u8ba4\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check30 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 14) {
              if (decrypted[2] == 0) {
                if (confirmReceiver != null) {
                  confirmReceiver.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (confirmReceiver != null) {
                confirmReceiver.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 45: {
          Log.i("SunLock", "updateTime: \u4fee\u6539\u65ad\u5f00\u8fde\u63a5\u65f6\u95f4\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check31 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (timeCallback != null) {
                  timeCallback.onLogin(0, ByteUtils.getMessage(0));
                }
              } else if (timeCallback != null) {
                timeCallback.onLogin(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 46: {
          Log.i("SunLock", "changePassword: \u4fee\u6539\u5bc6\u7801\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check32 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 17) {
              if (decrypted[2] == 0) {
                if (changePasswordCallback != null) {
                  changePasswordCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (changePasswordCallback != null) {
                changePasswordCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 47: {
          Log.i("SunLock", "changeAntiLockAlarm: \u6253\u5f00/\u5173\u95ed\u9632\u64ac\u62a5\u8b66\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check33 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 18) {
              if (decrypted[2] == 0) {
                if (antiLockAlarmCallback != null) {
                  antiLockAlarmCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (antiLockAlarmCallback != null) {
                antiLockAlarmCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 48: {
          Log.i("SunLock",
              "enableAddGateway: \u4f7f\u8bbe\u5907\u8fdb\u5165\u53ef\u88ab\u7f51\u5173\u6dfb\u52a0\u6a21\u5f0f\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check34 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                if (gatewayAddCallback != null) {
                  gatewayAddCallback.onStart(0, ByteUtils.getMessage(0));
                }
              } else if (gatewayAddCallback != null) {
                gatewayAddCallback.onStart(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 49: {
          Log.i("SunLock",
              "enableAddGateway: \u4f7f\u7f51\u5173\u8fdb\u5165\u641c\u7d22\u72b6\u6001\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check35 \u6210\u529f");
            if (decrypted[0] == -11 && decrypted[1] == 20) {
              if (decrypted[2] == 0) {
                if (gatewaySearchCallback != null) {
                  gatewaySearchCallback.onPause(0, ByteUtils.getMessage(0));
                }
              } else if (gatewaySearchCallback != null) {
                gatewaySearchCallback.onPause(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 50: {
          Log.i("SunLock", "getLockLog: \u83b7\u53d6\u9501\u65e5\u5fd7\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check36 \u6210\u529f");
            if (decrypted[0] == -9 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                // cipher.combine merges the decrypted frame with raw bytes 16 to 19 of the packet,
                // and the fields below are read from the merged array up to index 17.
                byte[] data = cipher.combine(decrypted, Arrays.copyOfRange(result, 16, 20));
                LockLog lockLog = new LockLog();
                lockLog.logType = ByteUtils.toInt(new byte[]{data[3]});
                byte[] logTime = new byte[4];
                System.arraycopy(data, 4, logTime, 0, 4);
                lockLog.logTime = ByteUtils.toLong(logTime);
                // the remaining fields depend on the log type
                if (data[3] == 0) {
                  // Type 0 and type 2 share this layout except for byte 10, which is battery for
                  // type 0 and key operation for type 2. Type 1 carries only an error code, and
                  // other types keep just type and time.
                  lockLog.keyCode = ByteUtils.toInt(new byte[]{data[8]});
                  lockLog.keyType = ByteUtils.toInt(new byte[]{data[9]});
                  lockLog.battery = ByteUtils.toInt(new byte[]{data[10]});
                  lockLog.privatePwdLength = ByteUtils.toInt(new byte[]{data[11]});
                  byte[] privatePwd = new byte[6];
                  System.arraycopy(data, 12, privatePwd, 0, 6);
                  String pwdStr = ByteUtils.toHexString(privatePwd);
                  int privatePwdLength = lockLog.privatePwdLength;
                  // A length under 12 trims the 12 hex digits of the six-byte password field to
                  // that length. A length of 12 or more keeps all of them.
                  if (privatePwdLength < 12) {
                    lockLog.privatePwd = pwdStr.substring(0, privatePwdLength);
                  } else {
                    lockLog.privatePwd = pwdStr;
                  }
                } else if (data[3] == 1) {
                  // A type-1 log fills only errorCode besides type and time.
                  lockLog.errorCode = ByteUtils.toInt(new byte[]{data[8]});
                } else if (data[3] == 2) {
                  lockLog.keyCode = ByteUtils.toInt(new byte[]{data[8]});
                  lockLog.keyType = ByteUtils.toInt(new byte[]{data[9]});
                  lockLog.keyOperation = ByteUtils.toInt(new byte[]{data[10]});
                  lockLog.privatePwdLength = ByteUtils.toInt(new byte[]{data[11]});
                  byte[] privatePwd = new byte[6];
                  System.arraycopy(data, 12, privatePwd, 0, 6);
                  String pwdStr = ByteUtils.toHexString(privatePwd);
                  int privatePwdLength = lockLog.privatePwdLength;
                  if (privatePwdLength < 12) {
                    lockLog.privatePwd = pwdStr.substring(0, privatePwdLength);
                  } else {
                    lockLog.privatePwd = pwdStr;
                  }
                }
                if (lockLogCallback != null) {
                  lockLogCallback.onLockLog(0, ByteUtils.getMessage(0), lockLog);
                }
              } else if (lockLogCallback != null) {
                lockLogCallback.onLockLog(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    null);
              }
            }
          }
          break;
        }
        case 51: {
          Log.i("SunLock", "getLockLogOverview: \u83b7\u53d6\u9501\u65e5\u5fd7\u6982\u89c8\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check37 \u6210\u529f");
            if (decrypted[0] == -9 && decrypted[1] == 0) {
              if (decrypted[2] == 0) {
                // Bytes 3 to 6 hold the total log count and bytes 7 to 10 the current log id, both
                // converted by ByteUtils.toLong.
                byte[] totalLogCount = new byte[4];
                System.arraycopy(decrypted, 3, totalLogCount, 0, 4);
                long totalCount = ByteUtils.toLong(totalLogCount);
                byte[] currentReadLogId = new byte[4];
                System.arraycopy(decrypted, 7, currentReadLogId, 0, 4);
                long currentId = ByteUtils.toLong(currentReadLogId);
                if (lockLogOverviewCallback != null) {
                  lockLogOverviewCallback.onTimeRange(0, ByteUtils.getMessage(0), totalCount, currentId);
                }
              } else if (lockLogOverviewCallback != null) {
                lockLogOverviewCallback.onTimeRange(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0L, 0L);
              }
            }
          }
          break;
        }
        case 60: {
          Log.i("SunLock", "initCard: \u521d\u59cb\u5316\u5361");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check38 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                if (initCardCallback != null) {
                  initCardCallback.onChange(0, ByteUtils.getMessage(0));
                }
              } else if (initCardCallback != null) {
                initCardCallback.onChange(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 61: {
          Log.i("SunLock", "initCardPartly: \u90e8\u5206\u521d\u59cb\u5316\u5361");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check39 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 17) {
              if (decrypted[2] == 0) {
                if (initCardCallback != null) {
                  initCardCallback.onChange(0, ByteUtils.getMessage(0));
                }
              } else if (initCardCallback != null) {
                initCardCallback.onChange(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 62: {
          Log.i("SunLock", "setFirstSectorNumber:\u8bbe\u7f6e\u9996\u4e2a\u6247\u533a\u53f7");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check55 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 18) {
              if (decrypted[2] == 0) {
                if (firstSectorNumberCallback != null) {
                  // Only the first sector is echoed, in byte 3, and the second argument is fixed
                  // at -1.
                  firstSectorNumberCallback.onRange(0, ByteUtils.getMessage(0), decrypted[3] & 0xff, -1);
                }
              } else if (firstSectorNumberCallback != null) {
                firstSectorNumberCallback.onRange(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1, -1);
              }
            }
          }
          break;
        }
        case 63: {
          Log.i("SunLock", "readFirstSectorNumber:\u8bfb\u53d6\u9996\u4e2a\u6247\u533a\u53f7");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check56 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                if (firstSectorNumberCallback != null) {
                  // Both sectors are read unsigned from bytes 3 and 4.
                  firstSectorNumberCallback.onRange(0, ByteUtils.getMessage(0), decrypted[3] & 0xff,
                      decrypted[4] & 0xff);
                }
              } else if (firstSectorNumberCallback != null) {
                firstSectorNumberCallback.onRange(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1, -1);
              }
            }
          }
          break;
        }
        case 64: {
          Log.i("SunLock", "addCard2: \u53d1\u5361\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check57 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 20) {
              if (decrypted[2] == 0) {
                if (writeCardCallback != null) {
                  writeCardCallback.onMessage(0, ByteUtils.getMessage(0));
                }
              } else if (writeCardCallback != null) {
                writeCardCallback.onMessage(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 65: {
          Log.i("SunLock", "readCard2: \u8bfb\u5361\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check58 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 21) {
              if (decrypted[2] == 0) {
                // Twelve bytes from byte 3 fill the card data, up to the end of a 15-byte frame.
                byte[] card = new byte[12];
                System.arraycopy(decrypted, 3, card, 0, 12);
                if (readCardV2Callback != null) {
                  readCardV2Callback.onData(0, ByteUtils.getMessage(0), card);
                }
              } else if (readCardV2Callback != null) {
                readCardV2Callback.onData(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    null);
              }
            }
          }
          break;
        }
        case 66: {
          Log.i("SunLock", "clearCard2:\u6e05\u7a7a\u5361\u5185\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check59 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 22) {
              if (decrypted[2] == 0) {
                if (clearCardCallback != null) {
                  clearCardCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (clearCardCallback != null) {
                clearCardCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 67: {
          Log.i("SunLock", "clearCard2:\u6e05\u7a7a\u5361\u5185\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check59 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 23) {
              if (decrypted[2] == 0) {
                if (clearCardEncryptCallback != null) {
                  clearCardEncryptCallback.onNotify(0, ByteUtils.getMessage(0));
                }
              } else if (clearCardEncryptCallback != null) {
                clearCardEncryptCallback.onNotify(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 70: {
          Log.i("SunLock", "getLiftControllerId:\u8bfb\u53d6\u7b2c\u4e09\u65b9\u68af\u63a7\u7684ID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check40 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                // The three-byte id from byte 3 is converted by ByteUtils.toInt and handed over as
                // a decimal string.
                byte[] idBytes = new byte[3];
                System.arraycopy(decrypted, 3, idBytes, 0, 3);
                String liftControllerId = String.valueOf(ByteUtils.toInt(idBytes));
                if (liftControllerIdCallback != null) {
                  liftControllerIdCallback.onStringResult(0, ByteUtils.getMessage(0), liftControllerId);
                }
              } else if (liftControllerIdCallback != null) {
                liftControllerIdCallback.onStringResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), "");
              }
            }
          }
          break;
        }
        case 71: {
          Log.i("SunLock", "openLiftController:\u542f\u7528\u68af\u63a7");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check41 \u6210\u529f");
            // Header 11/2 is shared by cases 71, 72, 73 and 1022; only commandStep tells them
            // apart.
            if (decrypted[0] == 11 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                if (openLiftControllerCallback != null) {
                  openLiftControllerCallback.onMode(0, ByteUtils.getMessage(0));
                }
              } else if (openLiftControllerCallback != null) {
                openLiftControllerCallback.onMode(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 72: {
          Log.i("SunLock", "openLiftController:\u505c\u7528\u68af\u63a7");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check42 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                if (closeLiftControllerCallback != null) {
                  closeLiftControllerCallback.onToggle(0, ByteUtils.getMessage(0));
                }
              } else if (closeLiftControllerCallback != null) {
                closeLiftControllerCallback.onToggle(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 73: {
          Log.i("SunLock", "openLiftController:\u505c\u7528\u68af\u63a7");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check43 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                if (liftControllerStatusCallback != null) {
                  // decrypted[3] is passed signed as the status value. Errors pass -1.
                  liftControllerStatusCallback.onCode(0, ByteUtils.getMessage(0), decrypted[3]);
                }
              } else if (liftControllerStatusCallback != null) {
                liftControllerStatusCallback.onCode(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 74: {
          Log.i("SunLock", "directFloorTest:\u76f4\u8fbe\u547d\u4ee4\uff08\u6d4b\u8bd5\uff09");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check44 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (directFloorTestCallback != null) {
                  directFloorTestCallback.onNotice(0, ByteUtils.getMessage(0));
                }
              } else if (directFloorTestCallback != null) {
                directFloorTestCallback.onNotice(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 75: {
          Log.i("SunLock",
              "operateLiftControllerRSSIThreshold:\u64cd\u4f5c\u68af\u63a7\u626b\u63cf\u5e7f\u64ad\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check45 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                // The threshold is read unsigned, so a stored 0xC4 comes back as 196.
                int rssi = decrypted[3] & 0xff;
                if (rssiThresholdCallback != null) {
                  rssiThresholdCallback.onIndex(0, ByteUtils.getMessage(0), rssi);
                }
              } else if (rssiThresholdCallback != null) {
                rssiThresholdCallback.onIndex(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 76: {
          Log.i("SunLock",
              "operateOpenFloorDuration:\u64cd\u4f5c\u68af\u63a7\u975e\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u957f");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check46 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                // Byte 3 is read unsigned as the duration.
                int duration = decrypted[3] & 0xff;
                if (openDurationCallback != null) {
                  openDurationCallback.onSpeed(0, ByteUtils.getMessage(0), duration);
                }
              } else if (openDurationCallback != null) {
                openDurationCallback.onSpeed(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 77: {
          Log.i("SunLock",
              "setDirectSuccessDuration:\u8bbe\u7f6e\u697c\u5c42\u6267\u884c\u6210\u529f\u540e\u5e7f\u64ad\u7684\u65f6\u957f");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check47 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 6) {
              if (decrypted[2] == 0) {
                int duration = decrypted[3] & 0xff;
                if (successDurationCallback != null) {
                  successDurationCallback.onIntCode(0, ByteUtils.getMessage(0), duration);
                }
              } else if (successDurationCallback != null) {
                successDurationCallback.onIntCode(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 78: {
          Log.i("SunLock",
              "setLiftControllerExecutionMode:\u8bbe\u7f6e\u68af\u63a7\u76f4\u8fbe\u548c\u5f00\u653e\u6267\u884c\u6a21\u5f0f");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check48 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 7) {
              if (decrypted[2] == 0) {
                // Byte 3 is read unsigned as the mode.
                int mode = decrypted[3] & 0xff;
                if (executionModeCallback != null) {
                  executionModeCallback.liftControllerExecutionMode(0, ByteUtils.getMessage(0), mode);
                }
              } else if (executionModeCallback != null) {
                executionModeCallback.liftControllerExecutionMode(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 79: {
          Log.i("SunLock", "readLiftControllerTime:\u68af\u63a7\u65f6\u95f4\u8bfb\u53d6");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check49 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 17) {
              if (decrypted[2] == 0) {
                // Byte 3 is the time type, read unsigned, and bytes 4 to 7 hold the time.
                int timeType = decrypted[3] & 0xff;
                byte[] timeBytes = new byte[4];
                System.arraycopy(decrypted, 4, timeBytes, 0, 4);
                // device time counts seconds from 2000-01-01 00:00 (UTC+8)
                long time = ByteUtils.toLong(timeBytes) + 946656000L;
                // For example, a device value of 86400 becomes 946742400.
                if (liftControllerTimeCallback != null) {
                  liftControllerTimeCallback.onCountdown(0, ByteUtils.getMessage(0), timeType, time);
                }
              } else if (liftControllerTimeCallback != null) {
                liftControllerTimeCallback.onCountdown(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1, -1L);
              }
            }
          }
          break;
        }
        case 80: {
          Log.i("SunLock", "getFirmwareVersion:\u83b7\u53d6\u56fa\u4ef6\u7248\u672c\u53f7");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check50 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 13) {
              if (decrypted[2] == 0) {
                // Bytes 3 to 6 are handed to ByteUtils.toVersionString.
                byte[] versionBytes = new byte[4];
                System.arraycopy(decrypted, 3, versionBytes, 0, 4);
                String firmwareVersion = ByteUtils.toVersionString(versionBytes);
                if (firmwareVersionCallback != null) {
                  firmwareVersionCallback.getFirmwareVersion(0, ByteUtils.getMessage(0), firmwareVersion);
                }
              } else if (firmwareVersionCallback != null) {
                firmwareVersionCallback.getFirmwareVersion(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), "");
              }
            }
          }
          break;
        }
        case 81: {
          Log.i("SunLock", "addBlacklist:\u6dfb\u52a0\u9ed1\u540d\u5355");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check61 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 14) {
              if (decrypted[2] == 0) {
                if (blacklistCallback != null) {
                  blacklistCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (blacklistCallback != null) {
                blacklistCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 82: {
          Log.i("SunLock", "deleteBlacklist:\u5220\u9664\u9ed1\u540d\u5355");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check62 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 15) {
              if (decrypted[2] == 0) {
                if (blacklistCallback != null) {
                  blacklistCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (blacklistCallback != null) {
                blacklistCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 83: {
          Log.i("SunLock", "clearBlacklist:\u6e05\u7a7a\u9ed1\u540d\u5355");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check63 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 16) {
              if (decrypted[2] == 0) {
                if (blacklistCallback != null) {
                  blacklistCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (blacklistCallback != null) {
                blacklistCallback.onResult(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 90: {
          Log.i("SunLock", "setGroupId:\u8bbe\u7f6e\u5c0f\u533aID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check51 \u6210\u529f");
            if (decrypted[0] == 2 && decrypted[1] == 6) {
              if (decrypted[2] == 0) {
                if (setGroupIdCallback != null) {
                  setGroupIdCallback.onState(0, ByteUtils.getMessage(0));
                }
              } else if (setGroupIdCallback != null) {
                setGroupIdCallback.onState(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 91: {
          Log.i("SunLock", "readGroupId:\u8bfb\u53d6\u5c0f\u533aID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check52 \u6210\u529f");
            if (decrypted[0] == 2 && decrypted[1] == 7) {
              if (decrypted[2] == 0) {
                // Bytes 3 to 6 are read as a long community id.
                byte[] idBytes = new byte[4];
                System.arraycopy(decrypted, 3, idBytes, 0, 4);
                long communityId = ByteUtils.toLong(idBytes);
                if (readGroupIdCallback != null) {
                  readGroupIdCallback.onGroupId(0, ByteUtils.getMessage(0), communityId);
                }
              } else if (readGroupIdCallback != null) {
                readGroupIdCallback.onGroupId(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1L);
              }
            }
          }
          break;
        }
        case 92: {
          Log.i("SunLock", "setDeviceGroupId:\u8bbe\u7f6e\u8bbe\u5907\u7ec4ID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check53 \u6210\u529f");
            if (decrypted[0] == 2 && decrypted[1] == 8) {
              if (decrypted[2] == 0) {
                if (setDeviceGroupIdCallback != null) {
                  setDeviceGroupIdCallback.onStatus(0, ByteUtils.getMessage(0));
                }
              } else if (setDeviceGroupIdCallback != null) {
                setDeviceGroupIdCallback.onStatus(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 93: {
          Log.i("SunLock", "gerDeviceGroupId:\u83b7\u53d6\u8bbe\u5907\u7ec4ID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          Log.i("SunLock", "\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e" + Arrays.toString(decrypted));
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check54 \u6210\u529f");
            if (decrypted[0] == 2 && decrypted[1] == 9) {
              if (decrypted[2] == 0) {
                // Byte 3 is the group index, passed signed, and bytes 4 and 5 hold the id.
                byte[] idBytes = new byte[2];
                System.arraycopy(decrypted, 4, idBytes, 0, 2);
                int groupIdValue = ByteUtils.toInt(idBytes);
                if (readDeviceGroupCallback != null) {
                  readDeviceGroupCallback.readDeviceGroupId(0, ByteUtils.getMessage(0), decrypted[3], groupIdValue);
                }
              } else if (readDeviceGroupCallback != null) {
                readDeviceGroupCallback.readDeviceGroupId(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1, -1);
              }
            }
          }
          break;
        }
        case 94: {
          Log.i("SunLock", "getDeviceLog: \u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check36 \u6210\u529f");
            if (decrypted[0] == 6 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                // Merged with raw bytes 16 to 19 as in step 50, so fields up to index 12 can be
                // read.
                byte[] data = cipher.combine(decrypted, Arrays.copyOfRange(result, 16, 20));
                DeviceLog deviceLog = new DeviceLog();
                deviceLog.deviceType = ByteUtils.toInt(new byte[]{data[3]});
                deviceLog.logType = ByteUtils.toInt(new byte[]{data[4]});
                byte[] logTime = new byte[4];
                System.arraycopy(data, 5, logTime, 0, 4);
                deviceLog.logTime = ByteUtils.toLong(logTime);
                // A user id is read only for log type 2, from bytes 9 to 12. Other types leave uId
                // unset.
                if (data[4] == 2) {
                  byte[] uId = new byte[4];
                  System.arraycopy(data, 9, uId, 0, 4);
                  deviceLog.uId = ByteUtils.toUserId(uId);
                }
                if (deviceLogCallback != null) {
                  deviceLogCallback.onDeviceLog(0, ByteUtils.getMessage(0), deviceLog);
                }
              } else if (deviceLogCallback != null) {
                deviceLogCallback.onDeviceLog(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    null);
              }
            }
          }
          break;
        }
        case 95: {
          Log.i("SunLock",
              "getDeviceLogOverview: \u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u6982\u89c8\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check37 \u6210\u529f");
            if (decrypted[0] == 6 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                // Bytes 3 and 4 give the log count through ByteUtils.toInt.
                byte[] logCount = new byte[2];
                System.arraycopy(decrypted, 3, logCount, 0, 2);
                int count = ByteUtils.toInt(logCount);
                if (deviceLogOverviewCallback != null) {
                  deviceLogOverviewCallback.onScan(0, ByteUtils.getMessage(0), count);
                }
              } else if (deviceLogOverviewCallback != null) {
                deviceLogOverviewCallback.onScan(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), 0);
              }
            }
          }
          break;
        }
        case 96: {
          Log.i("SunLock", "deleteDeviceLog: \u5220\u9664\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check36 \u6210\u529f");
            // The three header bytes are logged one by one before the check.
            Log.i("SunLock", "" + (int) decrypted[0]);
            Log.i("SunLock", "" + (int) decrypted[1]);
            Log.i("SunLock", "" + (int) decrypted[2]);
            if (decrypted[0] == 6 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (deleteDeviceLogCallback != null) {
                  deleteDeviceLogCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (deleteDeviceLogCallback != null) {
                deleteDeviceLogCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 97: {
          Log.i("SunLock", "openLockDuration1S: \u5f00\u9501\u6301\u7eed1s\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check13 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 17) {
              if (decrypted[2] == 0) {
                if (doorCallback != null) {
                  doorCallback.onReset(0, ByteUtils.getMessage(0));
                }
              } else if (doorCallback != null) {
                doorCallback.onReset(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 98: {
          Log.i("SunLock", "setBluetoothSignal: \u8bbe\u7f6e\u84dd\u7259\u4fe1\u53f7\u5f3a\u5ea6");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check14 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 18) {
              if (decrypted[2] == 0) {
                if (durationSetCallback != null) {
                  durationSetCallback.onError(0, ByteUtils.getMessage(0));
                }
              } else if (durationSetCallback != null) {
                durationSetCallback.onError(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 99: {
          Log.i("SunLock", "readBluetoothSignal: \u8bfb\u53d6\u84dd\u7259\u4fe1\u53f7\u5f3a\u5ea6");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check14 \u6210\u529f");
            // Header 7/19 is shared with step 100. Here byte 3 is the signal value, read unsigned.
            if (decrypted[0] == 7 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                int signal = decrypted[3] & 0xff;
                if (lockStateDetailCallback != null) {
                  lockStateDetailCallback.onId(0, signal, ByteUtils.getMessage(0));
                }
              } else if (lockStateDetailCallback != null) {
                lockStateDetailCallback.onId(toErrorCode(decrypted[2]), 0,
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 100: {
          Log.i("SunLock", "restartDevice: \u91cd\u542f\u8bbe\u5907");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check14 \u6210\u529f");
            // Same header as step 99. Only the step decides that this reply goes to
            // restartDeviceCallback without a value.
            if (decrypted[0] == 7 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                if (restartDeviceCallback != null) {
                  restartDeviceCallback.onSignal(0, ByteUtils.getMessage(0));
                }
              } else if (restartDeviceCallback != null) {
                restartDeviceCallback.onSignal(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1000: {
          Log.i("SunLock",
              "setDiscoverRemoteControlRssiThreshold:\u8bbe\u7f6e\u53d1\u73b0\u9065\u63a7RSSI\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check65 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 18) {
              if (decrypted[2] == 0) {
                if (discoverRemoteControlRssiListener != null) {
                  discoverRemoteControlRssiListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (discoverRemoteControlRssiListener != null) {
                discoverRemoteControlRssiListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1001: {
          Log.i("SunLock",
              "setDiscoverRemoteControlRssiThreshold:\u8bbe\u7f6e\u65ad\u5f00\u9065\u63a7RSSI\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check66 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                if (disconnectRemoteControlRssiListener != null) {
                  disconnectRemoteControlRssiListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (disconnectRemoteControlRssiListener != null) {
                disconnectRemoteControlRssiListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1002: {
          Log.i("SunLock",
              "setDiscoverLiftCallerRssiThreshold:\u8bbe\u7f6e\u53d1\u73b0\u547c\u68af\u6a21\u5757RSSI\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check67 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 20) {
              if (decrypted[2] == 0) {
                if (discoverLiftCallerRssiListener != null) {
                  discoverLiftCallerRssiListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (discoverLiftCallerRssiListener != null) {
                discoverLiftCallerRssiListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1003: {
          Log.i("SunLock",
              "setDisconnectLiftCallerRssiThreshold:\u8bbe\u7f6e\u65ad\u5f00\u547c\u68af\u6a21\u5757RSSI\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check68 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 21) {
              if (decrypted[2] == 0) {
                if (disconnectLiftCallerRssiListener != null) {
                  disconnectLiftCallerRssiListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (disconnectLiftCallerRssiListener != null) {
                disconnectLiftCallerRssiListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1004: {
          Log.i("SunLock",
              "setLiftControllerReadingHeadRssiThreshold:\u8bbe\u7f6e\u53d1\u73b0\u68af\u63a7\u8bfb\u5934RSSI\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check69 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 22) {
              if (decrypted[2] == 0) {
                if (liftReadingHeadRssiListener != null) {
                  liftReadingHeadRssiListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (liftReadingHeadRssiListener != null) {
                liftReadingHeadRssiListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1005: {
          Log.i("SunLock",
              "setDisconnectLiftControllerReadingHeadRssiThreshold:\u8bbe\u7f6e\u65ad\u5f00\u68af\u63a7\u8bfb\u5934RSSI\u9608\u503c");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check70 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 23) {
              if (decrypted[2] == 0) {
                if (disconnectReadingHeadRssiListener != null) {
                  disconnectReadingHeadRssiListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (disconnectReadingHeadRssiListener != null) {
                disconnectReadingHeadRssiListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1006: {
          Log.i("SunLock", "setLiftControllerFloors:\u8bbe\u7f6e \u68af\u63a7\u697c\u5c42");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check71 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 24) {
              if (decrypted[2] == 0) {
                if (liftFloorsListener != null) {
                  liftFloorsListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (liftFloorsListener != null) {
                liftFloorsListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1007: {
          Log.i("SunLock", "setRemotecontrolUserid:\u8bbe\u7f6e userid");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check72 \u6210\u529f");
            if (decrypted[0] == 13 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (setDoorIpListener != null) {
                  setDoorIpListener.onOption(0, ByteUtils.getMessage(0));
                }
              } else if (setDoorIpListener != null) {
                setDoorIpListener.onOption(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1008: {
          Log.i("SunLock", "readRemotecontrolUserid:\u83b7\u53d6 userid");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check73 \u6210\u529f");
            if (decrypted[0] == 13 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                // Bytes 3 to 6 form the user id through ByteUtils.toInt.
                byte[] idBytes = new byte[4];
                System.arraycopy(decrypted, 3, idBytes, 0, 4);
                int userId = ByteUtils.toInt(idBytes);
                if (readUserIdCallback != null) {
                  readUserIdCallback.onIntResult(0, ByteUtils.getMessage(0), userId);
                }
              } else if (readUserIdCallback != null) {
                readUserIdCallback.onIntResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 1009: {
          Log.i("SunLock", "setRemoteControlLiftKeys:\u5199\u5165\u68af\u63a7\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result74 \u6210\u529f");
            if (decrypted[0] == 13 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (setLiftKeysListener != null) {
                  setLiftKeysListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (setLiftKeysListener != null) {
                setLiftKeysListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1010: {
          Log.i("SunLock", "readRemoteControlLiftKeys:\u8bfb\u53d6\u68af\u63a7\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result75 \u6210\u529f");
            if (decrypted[0] == 13 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                // each key takes three bytes: number, up floor, down floor
                int count = Math.min(Math.max(decrypted[3], 0), (decrypted.length - 4) / 3);
                // With a 15-byte decrypted frame, (15 - 4) / 3 caps count at 3 even if byte 3 says
                // 5, and a count byte of 0x80 or more reads as negative and becomes 0.
                int length = count * 3;
                byte[] keyData = new byte[length];
                System.arraycopy(decrypted, 4, keyData, 0, length);
                List<RemoteControlLiftKeyBean> keys = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                  RemoteControlLiftKeyBean bean = new RemoteControlLiftKeyBean();
                  int offset = i * 3;
                  bean.setNumber(keyData[offset]);
                  bean.setUpFloor(keyData[offset + 1]);
                  bean.setDownFloor(keyData[offset + 2]);
                  keys.add(bean);
                }
                if (liftKeysReadListener != null) {
                  liftKeysReadListener.onLiftKeys(0, ByteUtils.getMessage(0), keys);
                }
              } else if (liftKeysReadListener != null) {
                liftKeysReadListener.onLiftKeys(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), null);
              }
            }
          }
          break;
        }
        case 1011: {
          Log.i("SunLock", "setRemoteControlEntranceKeys:\u5199\u5165\u95e8\u7981\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result76 \u6210\u529f");
            if (decrypted[0] == 13 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                if (entranceKeyListListener != null) {
                  entranceKeyListListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (entranceKeyListListener != null) {
                entranceKeyListListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1012: {
          Log.i("SunLock", "readRemoteControlEntranceKeys: \u8bfb\u53d6\u95e8\u7981\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result77 \u6210\u529f");
            if (decrypted[0] == 13 && decrypted[1] == 6) {
              if (decrypted[2] == 0) {
                // The count is bounded: at least 0, and no more than fit in the reply at one byte
                // per key.
                int count = Math.min(Math.max(decrypted[3], 0), decrypted.length - 4);
                // With a 15-byte decrypted frame at most 11 device numbers are read.
                int length = count;
                byte[] keyData = new byte[length];
                System.arraycopy(decrypted, 4, keyData, 0, length);
                List<RemoteControlEntranceKeyBean> keys = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                  RemoteControlEntranceKeyBean bean = new RemoteControlEntranceKeyBean();
                  bean.setDeviceNumber(keyData[i]);
                  keys.add(bean);
                }
                if (readEntranceKeysListener != null) {
                  readEntranceKeysListener.onEntranceKeys(0, ByteUtils.getMessage(0), keys);
                }
              } else if (readEntranceKeysListener != null) {
                readEntranceKeysListener.onEntranceKeys(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), null);
              }
            }
          }
          break;
        }
        case 1013: {
          Log.i("SunLock", "setLiftControllerFloorMode:\u8bbe\u7f6e\u68af\u63a7\u697c\u5c42\u6743\u9650");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result78 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 32) {
              if (decrypted[2] == 0) {
                if (setFloorModeListener != null) {
                  setFloorModeListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (setFloorModeListener != null) {
                setFloorModeListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1014: {
          Log.i("SunLock", "getLiftControllerFloorMode:\u67e5\u8be2\u68af\u63a7\u697c\u5c42\u6743\u9650");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result79 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 33) {
              if (decrypted[2] == 0) {
                // The mode byte is passed signed.
                byte mode = decrypted[3];
                if (floorModeListener != null) {
                  floorModeListener.onCount(0, ByteUtils.getMessage(0), mode);
                }
              } else if (floorModeListener != null) {
                floorModeListener.onCount(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), -1);
              }
            }
          }
          break;
        }
        case 1015: {
          Log.i("SunLock",
              "clearReadingHeadCommunityGroupId:\u7ed1\u5b9a\u6e05\u7a7a\u8bfb\u5934\u5c0f\u533aID\u3001\u7ec4ID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 34) {
              if (decrypted[2] == 0) {
                if (clearCommunityListener != null) {
                  clearCommunityListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (clearCommunityListener != null) {
                clearCommunityListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1016: {
          Log.i("SunLock", "setOpenFloorTimeQuantum:\u68af\u63a7\u697c\u5c42\u5f00\u653e\u65f6\u6bb5\u8bbe\u7f6e");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 35) {
              if (decrypted[2] == 0) {
                if (openFloorTimeListener != null) {
                  openFloorTimeListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (openFloorTimeListener != null) {
                openFloorTimeListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1017: {
          Log.i("SunLock", "setOpenFloorPeriod:\u68af\u63a7\u697c\u5c42\u5f00\u653e\u5468\u671f\u8bbe\u7f6e");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 36) {
              if (decrypted[2] == 0) {
                if (openFloorPeriodListener != null) {
                  openFloorPeriodListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (openFloorPeriodListener != null) {
                openFloorPeriodListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1018: {
          Log.i("SunLock", "setDoorPwd:\u8bbe\u7f6e\u95e8\u7981\u5bc6\u7801");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            // Door password replies use 5/3 and 5/4. The key-exchange steps also use family 5 (5/1
            // and 5/2); commandStep keeps them apart.
            if (decrypted[0] == 5 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (setDoorPasswordCallback != null) {
                  setDoorPasswordCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (setDoorPasswordCallback != null) {
                setDoorPasswordCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1019: {
          Log.i("SunLock", "getDoorPwd:\u8bfb\u53d6\u95e8\u7981\u5bc6\u7801");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 5 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                // Six bytes from byte 3 are turned into text by ByteUtils.toDigitString. On an
                // error status a fixed placeholder string is passed.
                byte[] passwordBytes = new byte[6];
                System.arraycopy(decrypted, 3, passwordBytes, 0, 6);
                String password = ByteUtils.toDigitString(passwordBytes);
                if (doorPasswordReadListener != null) {
                  doorPasswordReadListener.onDoorPassword(0, ByteUtils.getMessage(0), password);
                }
              } else if (doorPasswordReadListener != null) {
                doorPasswordReadListener.onDoorPassword(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), "\u7a7a");
              }
            }
          }
          break;
        }
        case 1020: {
          Log.i("SunLock", "setGeigerAccessCard:\u6a21\u62df\u6210\u5361\u6307\u4ee4");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 1 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                if (geigerAccessCardListener != null) {
                  geigerAccessCardListener.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (geigerAccessCardListener != null) {
                geigerAccessCardListener.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1021: {
          Log.i("SunLock", "setGeigerAccessCard:\u6a21\u62df\u6210\u5361\u6307\u4ee4");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 21) {
              if (decrypted[2] == 0) {
                if (geigerAccessCallback != null) {
                  geigerAccessCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (geigerAccessCallback != null) {
                geigerAccessCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1022: {
          Log.i("SunLock", "getEleStatus:\u542f\u7528/\u505c\u7528/\u9501\u68af");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                // The status byte is passed signed, and errors pass -1.
                byte status = decrypted[3];
                if (eleStatusCallback != null) {
                  eleStatusCallback.onCodeValue(0, ByteUtils.getMessage(0), status);
                }
              } else if (eleStatusCallback != null) {
                eleStatusCallback.onCodeValue(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    -1);
              }
            }
          }
          break;
        }
        case 1023: {
          Log.i("SunLock", "getDeviceSN:\u4eba\u8138SN\u53f7\u8bfb\u53d6");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 22) {
              if (decrypted[2] == 0) {
                // Four bytes from byte 3 are formatted by ByteUtils.toSerialString. Errors pass an
                // empty string.
                byte[] snBytes = new byte[4];
                System.arraycopy(decrypted, 3, snBytes, 0, 4);
                String serialNumber = ByteUtils.toSerialString(snBytes);
                if (deviceSnCallback != null) {
                  deviceSnCallback.onValue(0, ByteUtils.getMessage(0), serialNumber);
                }
              } else if (deviceSnCallback != null) {
                deviceSnCallback.onValue(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    "");
              }
            }
          }
          break;
        }
        case 1024: {
          Log.i("SunLock", "setDoorDeviceIP:\u95e8\u7981\u8bbe\u7f6e\u8bbe\u5907\u5165\u7f51IP\u4fe1\u606f");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 14 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (doorDeviceIpCallback != null) {
                  doorDeviceIpCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (doorDeviceIpCallback != null) {
                doorDeviceIpCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        case 1025: {
          Log.i("SunLock", "getDoorDeviceIP:\u95e8\u7981\u8bfb\u53d6\u8bbe\u5907\u5165\u7f51IP\u4fe1\u606f");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 14 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                // Each four-byte group is turned into an int array by ByteUtils.toIntArray.
                byte[] ipBytes = new byte[4];
                System.arraycopy(decrypted, 3, ipBytes, 0, 4);
                int[] ip = ByteUtils.toIntArray(ipBytes);
                byte[] maskBytes = new byte[4];
                System.arraycopy(decrypted, 7, maskBytes, 0, 4);
                int[] mask = ByteUtils.toIntArray(maskBytes);
                byte[] gatewayBytes = new byte[4];
                System.arraycopy(decrypted, 11, gatewayBytes, 0, 4);
                int[] gateway = ByteUtils.toIntArray(gatewayBytes);
                if (doorDeviceIpReadCallback != null) {
                  doorDeviceIpReadCallback.onIntArrays(0, ByteUtils.getMessage(0), ip, mask, gateway);
                }
              } else if (doorDeviceIpReadCallback != null) {
                doorDeviceIpReadCallback.onIntArrays(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])), null, null, null);
              }
            }
          }
          break;
        }
        case 1026: {
          Log.i("SunLock", "getDoorDHCPStatus:\u8bfb\u53d6DHCP\u5f00\u5173\u72b6\u6001\u67e5\u8be2");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            // Header 14/3 answers the DHCP status query; the status is read from byte 3 here.
            if (decrypted[0] == 14 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                // The status byte is passed signed, and errors pass -1.
                byte status = decrypted[3];
                if (dhcpStatusCallback != null) {
                  dhcpStatusCallback.onDelay(0, ByteUtils.getMessage(0), status);
                }
              } else if (dhcpStatusCallback != null) {
                dhcpStatusCallback.onDelay(toErrorCode(decrypted[2]), ByteUtils.getMessage(toErrorCode(decrypted[2])),
                    -1);
              }
            }
          }
          break;
        }
        case 1027: {
          Log.i("SunLock", "accessLinkageFloor:\u95e8\u7981\u68af\u63a7\u8054\u52a8\u697c\u5c42");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "result80 \u6210\u529f");
            if (decrypted[0] == 14 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (linkageFloorCallback != null) {
                  linkageFloorCallback.onResult(0, ByteUtils.getMessage(0));
                }
              } else if (linkageFloorCallback != null) {
                linkageFloorCallback.onResult(toErrorCode(decrypted[2]),
                    ByteUtils.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        default:
          break;
      }
    } else if (characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
      // Status packets from fff3 are read as sent, with no decrypt or verify. They do not depend
      // on commandStep, so they can arrive while a command is in flight.
      HexLogger.log("\u84dd\u7259\u8fd4\u56de--status", result);
      // Only 20-byte status packets are read. Others are logged and ignored.
      if (result.length == 20) {
        byte packetType = result[0];
        // 0xF5 packets, read as -11, carry add-key, password and gateway-log events, and type-8
        // packets carry card status. Any other type is ignored.
        if (packetType != -11) {
          if (packetType == 8) {
            // Card status needs second byte 4 and status 0. Any other type-8 packet falls to the
            // else below, so second byte 4 with status 3 reports -103.
            if (result[1] == 4 && result[2] == 0) {
              // Byte 3 picks the event, and each one maps to its own fixed negative code. Only
              // subcodes 3 to 5 carry payload.
              switch (result[3]) {
                case 0:
                  if (cardStatusCallback != null) {
                    cardStatusCallback.onBytePair(-11, ByteUtils.getMessage(-11), 0, 0, null, null);
                  }
                  break;
                case 1:
                  if (cardStatusCallback != null) {
                    cardStatusCallback.onBytePair(-12, ByteUtils.getMessage(-12), 0, 0, null, null);
                  }
                  break;
                case 2:
                  if (cardStatusCallback != null) {
                    cardStatusCallback.onBytePair(-13, ByteUtils.getMessage(-13), 0, 0, null, null);
                  }
                  break;
                case 3: {
                  // Subcode 3 carries a four-byte log serial from byte 4 and an operation type in
                  // byte 8.
                  byte[] logSnBytes = new byte[4];
                  System.arraycopy(result, 4, logSnBytes, 0, 4);
                  int logSn = ByteUtils.toInt(logSnBytes);
                  int operateType = result[8] & 0xff;
                  if (cardStatusCallback != null) {
                    cardStatusCallback.onBytePair(-26, ByteUtils.getMessage(-26), logSn, operateType, null, null);
                  }
                  break;
                }
                case 4: {
                  // Subcode 4 passes the two fault bytes 4 and 5 as the last argument.
                  byte[] faultInfoBytes = Arrays.copyOfRange(result, 4, 6);
                  if (cardStatusCallback != null) {
                    cardStatusCallback.onBytePair(-27, ByteUtils.getMessage(-27), 0, 0, null, faultInfoBytes);
                  }
                  break;
                }
                case 5: {
                  // Subcode 5 carries the serial and operation as in subcode 3, plus two byte
                  // pairs from 9 to 10 and 11 to 12.
                  int logSn = ByteUtils.toInt(Arrays.copyOfRange(result, 4, 8));
                  int operateType = result[8] & 0xff;
                  byte[] firstBytes = Arrays.copyOfRange(result, 9, 11);
                  byte[] secondBytes = Arrays.copyOfRange(result, 11, 13);
                  if (cardStatusCallback != null) {
                    cardStatusCallback.onBytePair(-28, ByteUtils.getMessage(-28), logSn, operateType, firstBytes,
                        secondBytes);
                  }
                  break;
                }
                default:
                  break;
              }
            } else if (cardStatusCallback != null) {
              cardStatusCallback.onBytePair(toErrorCode(result[2]), ByteUtils.getMessage(toErrorCode(result[2])), 0,
                  0, null, null);
            }
          }
        } else {
          // F5/15 is an add-key event. On status 0, byte 4 is the key id and byte 5 the key type.
          if (result[1] == 15) {
            if (result[2] == 0) {
              int keyId = result[4] & 0xff;
              int addKeyType = result[5] & 0xff;
              switch (result[3]) {
                case 0:
                  // Only a completed add, subcode 0, is stored for sendMessageConfirm.
                  lastStatusPacket = Arrays.copyOfRange(result, 0, 12);
                  notifyAddKey(0, ByteUtils.getMessage(0), keyId, addKeyType);
                  break;
                case 1:
                  // Subcodes 1 to 3 map to -14, -15 and -16 with -1 as the key id.
                  notifyAddKey(-14, ByteUtils.getMessage(-14), -1, addKeyType);
                  break;
                case 2:
                  notifyAddKey(-15, ByteUtils.getMessage(-15), -1, addKeyType);
                  break;
                case 3:
                  notifyAddKey(-16, ByteUtils.getMessage(-16), -1, addKeyType);
                  break;
                default:
                  break;
              }
            } else notifyAddKey(toErrorCode(result[2]), ByteUtils.getMessage(toErrorCode(result[2])), 0, 0);
          }
          // F5/16 is a password event with the index in byte 4.
          if (result[1] == 16) {
            if (result[2] == 0) {
              int passwordIndex = result[4] & 0xff;
              switch (result[3]) {
                case 0:
                  // As with add-key events, only subcode 0 is stored for sendMessageConfirm.
                  lastStatusPacket = Arrays.copyOfRange(result, 0, 12);
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(0, ByteUtils.getMessage(0), passwordIndex);
                  }
                  break;
                case 1:
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(-17, ByteUtils.getMessage(-17), -1);
                  }
                  break;
                case 2:
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(-18, ByteUtils.getMessage(-18), -1);
                  }
                  break;
                case 3:
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(-19, ByteUtils.getMessage(-19), -1);
                  }
                  break;
                case 4:
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(-20, ByteUtils.getMessage(-20), -1);
                  }
                  break;
                case 5:
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(-21, ByteUtils.getMessage(-21), -1);
                  }
                  break;
                case 6:
                  if (passwordNotifyCallback != null) {
                    passwordNotifyCallback.onResult(-25, ByteUtils.getMessage(-25), -1);
                  }
                  break;
                default:
                  break;
              }
            } else if (passwordNotifyCallback != null) {
              passwordNotifyCallback.onResult(toErrorCode(result[2]), ByteUtils.getMessage(toErrorCode(result[2])), 0);
            }
          }
          // F5/21 with status 0 is a gateway log. Unlike the two events above, the packet is
          // stored for every subcode.
          if (result[1] == 21 && result[2] == 0) {
            lastStatusPacket = Arrays.copyOfRange(result, 0, 12);
            byte[] tempBytes = new byte[6];
            System.arraycopy(result, 4, tempBytes, 0, 6);
            String addData = ByteUtils.toHexString(tempBytes);
            // tempBytes is reused here. addData was already turned into a string, so this second
            // copy does not change it.
            System.arraycopy(result, 12, tempBytes, 0, 6);
            String deleteData = ByteUtils.toHexString(tempBytes);
            switch (result[3]) {
              case 0:
                if (gatewayLogListener != null) {
                  gatewayLogListener.onThreeStrings(0, ByteUtils.getMessage(0), addData, deleteData);
                }
                break;
              case 1:
                if (gatewayLogListener != null) {
                  gatewayLogListener.onThreeStrings(-22, ByteUtils.getMessage(-22), addData, deleteData);
                }
                break;
              case 2:
                if (gatewayLogListener != null) {
                  gatewayLogListener.onThreeStrings(-23, ByteUtils.getMessage(-23), addData, deleteData);
                }
                break;
              case 3:
                if (gatewayLogListener != null) {
                  gatewayLogListener.onThreeStrings(-24, ByteUtils.getMessage(-24), addData, deleteData);
                }
                break;
              default:
                break;
            }
          }
        }
      }
    }
  }

    /**
     * Status bytes other than 0 become negative result codes, 1 giving -101.
     */
    private int toErrorCode(byte status) {
        // Masking with 0xFF keeps high bytes positive, so 0x80 gives -228 and 0xFF gives -355.
        return -100 - (status & 0xFF);
    }

    /**
     * Reports a failed bind, with no key data, to the bind listener.
     */
    private void reportBindError(int code) {
        if (eventListener != null) {
            eventListener.onKeyData(code, ByteUtils.getMessage(code), "", "", null, "", -1);
        }
    }

    /**
     * An add-key event on fff3 goes to the card listener while card adding was the last mode
     * asked for, otherwise to the fingerprint listener (whose presses come as -14 with the count).
     */
    private void notifyAddKey(int code, String message, int keyId, int keyType) {
        if (cardAddMode) {
            if (bluetoothCallback != null) {
                bluetoothCallback.onIntMessage(code, message, keyId);
            }
        } else if (doorStatusCallback != null) {
            doorStatusCallback.onFourInts(code, message, keyId, keyType);
        }
    }

    /**
     * Key exchange after the bind: the lock hands over the first and then the second half of the
     * admin key.
     */
    public void sendKeyExchangeStart() {
        // Header 5/1, encrypted with key. Step 117 expects a reply with the same header.
        enqueueWrite(builder.encrypt(CommandConstants.frame(0x05, 0x01), key), writeCharacteristic);
    }

    public void sendKeyExchangeConfirm() {
        // Header 5/2, encrypted with key. Step 118 expects the matching reply and then reports the
        // merged key.
        enqueueWrite(builder.encrypt(CommandConstants.frame(0x05, 0x02), key), writeCharacteristic);
    }
}
