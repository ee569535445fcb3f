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
import com.brarolia.library.ble2.ResponseCallback;
import com.brarolia.library.ble2.ResultCallback;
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

/**
 * Outgoing commands are 15-byte frames. Bytes 0 and 1 select the command and the unused trailing
 * bytes stay zero. Each frame is encrypted with `key` through `builder` and then queued on the
 * write characteristic.
 */
public class BleLockController implements BleCommandSender{
    private int retryLimit;
    private AddPasswordCallback addPasswordCallback;
    private AckCallback ackCallback;
    private int directFloorCommand;
    private AntiLockAlarmCallback antiLockAlarmCallback;
    private BytePairCallback bytePairCallback;
    private int versionCode;
    private int openDuration;
    private ByteDataCallback byteDataCallback;
    private CancelCallback cancelCallback;
    private long timestamp;
    private int selectedIndex;
    private ChangeCallback changeCallback;
    private ChangePasswordCallback changePasswordCallback;
    private int commandState;
    private List<RemoteControlLiftKeyBean> liftKeyList;
    private ClearBlacklistListener clearBlacklistListener;
    private ClearCallback clearCallback;
    private int doorDeviceIpGateway;
    private List<RemoteControlEntranceKeyBean> entranceKeyList;
    private ClearCardCallback clearCardCallback;
    private ClockCallback clockCallback;
    private int pendingIndex;
    private CodeCallback codeCallback;
    private CodeValueCallback codeValueCallback;
    private int[] floorSequence;
    private CommandResponse commandResponse;
    private int liftFloorLow;
    private CommandStatus commandStatus;
    private int blacklistIndex;
    private CompletionCallback completionCallback;
    private long groupId;
    private ConfigCallback configCallback;
    private long openFloorStart;
    private ConfirmCallback confirmCallback;
    private int frameLength;
    private CountCallback countCallback;
    private String serialNumber;
    private CountdownCallback countdownCallback;
    private int deviceGroupIndex;
    private DataCallback dataCallback;
    private int pendingFrameType;
    private int lastError;
    private DelayCallback delayCallback;
    private int liftFloorPermission;
    private int gkOpenMode;
    private DeleteDeviceLogCallback deleteDeviceLogCallback;
    private int doorDeviceCount;
    private int liftFloorHigh;
    private DeviceLogCallback deviceLogCallback;
    private int doorRelayMode;
    private int liftControllerRequestIntervalSec;
    private DisconnectLiftCallerRssiListener disconnectLiftCallerRssiListener;
    private int sectorSecond;
    private int[] liftFloorModes;
    private DoneCallback doneCallback;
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
    private BluetoothGatt gatt;
    private int blacklistEnabled;
    private IntMessageCallback intMessageCallback;
    private IntPayloadCallback intPayloadCallback;
    public IntResultCallback intResultCallback;
    private int liftRssiThreshold;
    private KeyCountCallback keyCountCallback;
    private KeyDataCallback keyDataCallback;
    public BluetoothGattCharacteristic writeCharacteristic;
    private int[] floorPermissions;
    private KeyInfoCallback keyInfoCallback;
    private KeyListCallback keyListCallback;
    public BluetoothGattCharacteristic notifyCharacteristic;
    private int discoverRssiThreshold;
    private LevelCallback levelCallback;
    private LimitCallback limitCallback;
    public LiftControllerModeListener liftControllerModeListener;
    private int liftCallerRssiThreshold;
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
    public int commandState2;
    private int gatewayIndex;
    private NormalOpenCallback normalOpenCallback;
    private OpenToneCallback openToneCallback;
    public int replyCode;
    private int packetIndex;
    private OperationCallback operationCallback;
    private OptionCallback optionCallback;
    private int addressCode;
    private PauseCallback pauseCallback;
    private PositionCallback positionCallback;
    private int cardSectorSecond;
    private ProgressCallback progressCallback;
    private RangeCallback rangeCallback;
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
    private ResultCallback resultCallback;
    private ResponseCallback responseCallback;
    private final boolean enabled = true;
    private long doorDurationMs = 0L;
    private int retryCount = 0;
    private int sendAttempt = 0;
    private boolean notifying = false;
    private boolean busy = false;
    private boolean writing = false;
    private boolean ready = false;
    private boolean isSuccess = false;
    private boolean isStopped = false;
    private boolean isScanning = false;
    private boolean isConfirmed = false;
    private boolean isConnecting = false;
    private int eleStatusQuery = 0;
    /**
     * FIFO of characteristic and payload pairs, drained one entry at a time by flushWriteQueue.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> pendingWrites = new LinkedList<>();
    public CryptoHelper builder = new CryptoHelper();
    /**
     * Starts empty and must be set before any frame is built, because every encrypted command uses
     * it.
     */
    public byte[] key = {};
    public byte[] sessionKey = {};
    public byte[] sessionIv = {};
    public byte[] doorKey = {};
    public byte[] initCardBytes = {};
    /**
     * Used as the write-in-flight flag by flushWriteQueue rather than as a link state.
     */
    private boolean connected = false;
    /**
     * Chooses which path openLockWithDuration takes.
     */
    public boolean connected2 = false;

    /**
     * Sends at most one queued write per call. The Android GATT layer allows one outstanding
     * operation per connection, so `connected` acts as the write-in-flight flag here. While it is
     * set, calls only log and leave the queue untouched, and nothing is sent until the flag is
     * cleared.
     */
    private void flushWriteQueue() {
        if (!connected) {
            if (gatt != null && pendingWrites.size() > 0) {
                Log.i("SunLock","send: 直接写入");
                // 从队列中取第一个，写一条。
                Pair<BluetoothGattCharacteristic,byte[]> pair = pendingWrites.poll();
                BluetoothGattCharacteristic c = pair.first;
                // writeCharacteristic sends the value stored on the characteristic, so the payload
                // has to be set on it first.
                c.setValue(pair.second);
                // 写入一条后置位标志，标志清除之前不写下一条数据。
                HexLogger.logHex("send 准备写入数据：" ,pair.second);
                // The entry has already been removed from the queue, so a false result here does
                // not put it back.
                boolean success = gatt.writeCharacteristic(c);
                Log.i("SunLock","send: 写入数据成功"+success);
                // The flag is set whatever writeCharacteristic returned.
                connected = true;
            }
        }else{
            Log.i("SunLock","send: 推迟发送");
        }

    }
    private void sendQueryF() {
        // Constant frames are encrypted as stored in CommandConstants, so their length is whatever
        // that constant holds rather than the fixed 15 bytes used elsewhere.
        byte[] data = CommandConstants.FRAME_F;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    /**
     * The sendFrameX_Y methods send only the two command bytes X and Y, with all other bytes zero.
     */
    public void sendFrame8_19() {
        byte[] data = new byte[15];
        data[0] = (byte)0x08;
        data[1] = (byte)0x13;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame2_7() {
        byte[] data = new byte[15];
        data[0] = (byte)0x02;
        data[1] = (byte)0x07;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame11_1() {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x01;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame13_6() {
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x06;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame13_4() {
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x04;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame13_2() {
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x02;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantJ() {
        byte[] data = CommandConstants.FRAME_J;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantN() {
        byte[] data = CommandConstants.FRAME_N;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame8_3() {
        byte[] data = new byte[15];
        data[0] = (byte)0x08;
        data[1] = (byte)0x03;
        // Copies the first 8 bytes of sessionKey into bytes 2 to 9. sessionKey must hold at least
        // 8 bytes before this is called, or arraycopy throws. With its empty default it always
        // throws.
        System.arraycopy(sessionKey, 0, data, 2, 8);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendRestoreBytes() {
        byte[] data = new byte[15];
        // Bytes 2 to 8 are a fixed payload and byte 9 is an explicit zero. Bytes 10 to 14 stay
        // zero.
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
    public void sendConstantK() {
        byte[] data = CommandConstants.FRAME_K;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantL() {
        byte[] data = CommandConstants.FRAME_L;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }


    @Override
    public void bindGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            throw new IllegalArgumentException();
        }
        this.gatt = gatt;
        // The UUIDs are 16-bit short forms expanded with the Bluetooth base UUID.
        BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        List<BluetoothGattCharacteristic> mBluetoothGattCharacteristics =   mBluetoothGattService.getCharacteristics();
        // Characteristics are matched by full UUID string. fff1 is kept for writes, and fff2 and
        // fff3 are both subscribed for notifications.
        for(BluetoothGattCharacteristic characteristic:mBluetoothGattCharacteristics){
            if( characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")){
                this.writeCharacteristic = characteristic;
                Log.i("SunLock","getService: UUID_SUN_WRITE");
            }else  if( characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")){

                // Turning notification on locally is not enough on its own. The client
                // configuration descriptor must also be written before the peripheral sends
                // notifications.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CommandConstants.NOTIFY_DESCRIPTOR_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] b = descriptor.getValue();
                System.out.print(b);
                boolean descriptorR = gatt.writeDescriptor(descriptor);
                // writeDescriptor returns false when the request could not be started. The
                // characteristic is then kept in notifyCharacteristic so enableSecondNotification
                // can subscribe it later.
                if(!descriptorR) {
                    this.notifyCharacteristic = characteristic;
                }
                // On API 19 and below the characteristic is always kept for a second subscription,
                // even when the first descriptor write was accepted.
                if (Build.VERSION.SDK_INT <= 19) {
                    this.notifyCharacteristic = characteristic;
                }
                Log.i("SunLock","getService: 找到UUID_USER_NOTIFY"+" 结果 "+descriptorR);
            }else  if( characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")){
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CommandConstants.NOTIFY_DESCRIPTOR_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] b = descriptor.getValue();
                System.out.print(b);
                boolean descriptorR = gatt.writeDescriptor(descriptor);
                // If both fff2 and fff3 end up here, the later one in iteration order overwrites
                // the earlier one.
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
     * Repeats the subscription for the one characteristic saved by bindGatt. It works on
     * this.gatt, and it does nothing when no characteristic was saved.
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
        // Cleared after one attempt, so a repeated call is a no-op until bindGatt stores a
        // characteristic again.
        notifyCharacteristic = null;


    }
    @Override
    public void openLockWithDuration(long countDownMs, byte[] key,  ResetCallback  callback) {
        Log.i("SunLock","openLockDuration1S:开锁持续时间1s");
        doorCallback = callback;
        doorKey = key;
        doorDurationMs = countDownMs;
        if(connected2) {
            setDoorKey(countDownMs);
            commandState2 = 27;
        }else {
            // This path uses buildFrame with the key passed in, not builder.encrypt with the field
            // `key`.
            byte[] data = builder.buildFrame(key,(byte)0x01);
            enqueueWrite(data, writeCharacteristic);
            commandState2 = 10;
        }
        replyCode = 0x7F;
    }

    public void setBooleanOption(boolean i) {
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x05;
        // True is sent as 0x01 and false as 0x00.
        data[2]=i?(byte) 0x01:(byte)0x00;

        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame19(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x13;
        // The cast keeps only the low 8 bits. For example, 300 is sent as 0x2C, because 300 - 256
        // = 44. The same holds for every single-byte parameter below.
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame20(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0xF5;
        data[1] = (byte)0x14;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantM() {
        byte[] data = CommandConstants.FRAME_M;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void setCardId(int cardId) {
        byte data[] = new byte[15];
        data[0] = (byte)0x08;
        data[1] = (byte)0x05;
        // Byte 2 is a fixed zero, so the card id occupies bytes 3 to 6.
        data[2] = (byte)0x00;
        // The id is written big-endian. 0x01020304 becomes 01 02 03 04, and a negative id is sent
        // as its two's-complement bit pattern.
        data[3] = (byte)((cardId >> 24) & 0xFF);
        data[4] = (byte)((cardId >> 16) & 0xFF);
        data[5] = (byte)((cardId >> 8) & 0xFF);
        data[6] = (byte)(cardId & 0xFF);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void setTimeValue(int i2) {
        byte data[] = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x08;
        // Big-endian in bytes 2 to 5. For example, 0x0000012C becomes 00 00 01 2C.
        data[2] = (byte)((i2 >> 24) & 0xFF);
        data[3] = (byte)((i2 >> 16) & 0xFF);
        data[4] = (byte)((i2 >> 8) & 0xFF);
        data[5] = (byte)(i2 & 0xFF);

        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantG() {
        byte[] data = CommandConstants.FRAME_G;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendCommandState() {
        byte[] data = new byte[15];
        data[0] = (byte)0x06;
        data[1] = (byte)0x02;
        // Only the low 16 bits of commandState are sent, high byte first. 0x1234 becomes 12 34,
        // and 0x12345 becomes 23 45.
        data[2] = (byte)((commandState >> 8) & 0xFF);
        data[3] = (byte)(commandState & 0xFF);
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame7_19(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x13;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame2_9(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x02;
        data[1] = (byte)0x09;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame11_17(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x11;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame7_20(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x14;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantO() {
        byte[] data = CommandConstants.FRAME_O;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendTimestamp() {
        byte[] data = new byte[15];
        data[0] = (byte)0xF7;
        data[1] = (byte)0x01;
        // timestamp is a long, but only its low 32 bits are sent, big-endian. 0x100000005 is sent
        // as 00 00 00 05.
        data[2] = (byte)((timestamp >> 24) & 0xFF);
        data[3] = (byte)((timestamp >> 16) & 0xFF);
        data[4] = (byte)((timestamp >> 8) & 0xFF);
        data[5] = (byte)(timestamp & 0xFF);

        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantR() {
        byte[] data = CommandConstants.FRAME_R;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendConstantP() {
        byte[] data = CommandConstants.FRAME_P;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendDataBlock() {
        byte[] data = new byte[15]; // 总长度
        data[0] = (byte)0xF5;
        data[1] = (byte)0x0E;

        // 将源数据拷贝到后续位置（注意：源数组需要足够长）
        System.arraycopy(this.data, 0, data, 2, 12);

        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame11_18(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x12;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame11_25(int address) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x19;
        // Only the low 24 bits of the address are sent, big-endian. 0x123456 becomes 12 34 56, and
        // any higher byte is dropped.
        data[2] = (byte)((address >> 16) & 0xFF);
        data[3] = (byte)((address >> 8) & 0xFF);
        data[4] = (byte)(address & 0xFF);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame11_22(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0B;
        data[1] = (byte)0x16;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame13_1(int cardId) {
        byte[] data = new byte[15];
        data[0] = (byte)0x0D;
        data[1] = (byte)0x01;
        // Same big-endian layout as setCardId, but starting at byte 2 with no zero byte before it.
        data[2] = (byte)((cardId >> 24) & 0xFF);
        data[3] = (byte)((cardId >> 16) & 0xFF);
        data[4] = (byte)((cardId >> 8) & 0xFF);
        data[5] = (byte)(cardId & 0xFF);
        byte[] packet = builder.encrypt(data, key);

        enqueueWrite(packet, writeCharacteristic);
    }
    public void sendFrame7_4(int i) {
        byte[] data = new byte[15];
        data[0] = (byte)0x07;
        data[1] = (byte)0x04;
        data[2] = (byte)i;
        byte[] packet = builder.encrypt(data, key);
        enqueueWrite(packet, writeCharacteristic);
    }


}
