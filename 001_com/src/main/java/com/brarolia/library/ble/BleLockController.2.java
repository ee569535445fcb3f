package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;
import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.ble2.ByteDataCallback;
import com.brarolia.library.ble2.CancelCallback;
import com.brarolia.library.ble2.ClearBlacklistListener;
import com.brarolia.library.ble2.ConfirmCallback;
import com.brarolia.library.ble2.DeviceLogCallback;
import com.brarolia.library.ble2.FlagCallback;
import com.brarolia.library.ble2.FlatKeyCallback;
import com.brarolia.library.ble2.IntPayloadCallback;
import com.brarolia.library.ble2.LimitCallback;
import com.brarolia.library.ble2.LoginCallback;
import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.ResetCallback;
import com.brarolia.library.ble2.TimeCalibrationListener;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Every command is a 15-byte plaintext frame. Byte 0 is the command group and byte 1 the command
 * within it, and unused bytes stay 0. The frame is encrypted with lockId and handed to
 * enqueueWrite. Arguments are cast to byte, so only their low 8 bits reach the lock.
 */
public class BleLockController implements BleCommandSender {

    private static final String TAG = "SunLock";

    private int deleteLogIndex;
    private ClearBlacklistListener blacklistCallback;
    public LimitCallback batteryCallback;
    private ByteDataCallback entryCardCallback;
    private LoginCallback timeCallback;
    private BluetoothGatt gatt;
    public TimeCalibrationListener calibrateCallback;
    public BluetoothGattCharacteristic writeCharacteristic;
    private ConfirmCallback disconnectRemoteControlRssiListener;
    public FlatKeyCallback eventListener;
    private ResetCallback doorCallback;
    public PositionCallback packet;
    public IntPayloadCallback handler;
    public int commandState;
    public int replyCode;
    private boolean paired;
    private int blacklistIndex;
    private long blacklistId;
    private int cardSectorId;
    private DeviceLogCallback deviceLogCallback;
    private byte[] data;
    private FlagCallback fingerprintCallback;
    private byte[] payload;
    private CancelCallback openFloorTimeListener;
    private byte[] frame;
    private byte[] block;
    private byte[] chunk;
    private final boolean enabled;
    private long doorDurationMs;
    private boolean notifying;
    private boolean busy;
    private boolean ready;
    /**
     * Pairs of target characteristic and bytes. onWriteComplete sends one entry each time a write
     * finishes, so only one GATT write is in flight at a time.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> pendingWrites;
    public CryptoHelper builder;
    public byte[] lockId;
    public byte[] sessionKey;
    public byte[] sessionIv;
    public byte[] doorKey;
    public byte[] cardKey;
    private boolean connected;
    public boolean connected2;

    public void queryLockStatus() {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 14;
        cmd[1] = (byte) 2;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    /**
     *设置分楼层模式
     */
    public void setFloorMode(int roomListId, int type) {
        // Byte 3 is written only for type > 0. Zero and negative values both leave it 0, so a
        // negative type never wraps to a high byte. The same rule holds in setElevatorOption,
        // setRelayMode and setFloorLimit.
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 7;
        plain[2] = (byte) roomListId;
        if (type > 0) {
            plain[3] = (byte) type;
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void setElevatorOption(int option, int arg2) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 4;
        plain[2] = (byte) option;
        if (arg2 > 0) {
            plain[3] = (byte) arg2;
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void setRelayMode(int floorMinimb, int param) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 5;
        plain[2] = (byte) floorMinimb;
        if (param > 0) {
            plain[3] = (byte) param;
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void setTimeout(int param, int arg2) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 2;
        plain[1] = (byte) 8;
        plain[2] = (byte) param;
        // arg2 is sent as 16 bits, big-endian. For example, 300 gives bytes 0x01 0x2C. Bits above
        // 16 are dropped.
        plain[3] = (byte) ((arg2 >> 8) & 255);
        plain[4] = (byte) (arg2 & 255);
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }


    //设置锁机械参数
    public void setLockParam(int direction, int degree) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 8;
        plain[1] = (byte) 18;
        plain[2] = (byte) direction;
        plain[3] = (byte) degree;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void sendSequence() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 6;
        raw[1] = (byte) 3;
        // deleteLogIndex is sent as 16 bits, big-endian in bytes 2 and 3.
        raw[2] = (byte) ((deleteLogIndex >> 8) & 255);
        raw[3] = (byte) (deleteLogIndex & 255);
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void setFloorPair(int key, int value) {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 11;
        cmd[1] = (byte) 36;
        cmd[2] = (byte) key;
        cmd[3] = (byte) value;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    //请求锁数据
    public void requestLockData() {
        enqueueWrite(builder.encrypt(CommandBytes.LOCK_DATA, lockId), writeCharacteristic);
    }


    //查询门锁信息
    public void queryDeviceInfo() {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 5;
        cmd[1] = (byte) 4;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    public void queryCardInfo() {
        byte[] plain = new byte[15];
        plain[0] = (byte) 7;
        plain[1] = (byte) 13;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void requestLockState() {
        enqueueWrite(builder.encrypt(CommandBytes.LOCK_STATE, lockId), writeCharacteristic);
    }

    /**
     * Only reports while commandState is 11, the value startPairing sets when it pairs directly.
     * In every other state the error is dropped here. The string fields are empty and the last
     * argument is -1.
     */
    public void notifyError(int errorCode) {
        if (commandState == 11) {
            FlatKeyCallback listener = eventListener;
            if (listener != null) {
                listener.onKeyData(errorCode, ByteUtils.errorText(errorCode), "", "", null, "", -1);
            }
        }
    }

    //设置楼层锁定
    public void setFloorLock(int lockType) {
        byte[] command = new byte[15];
        command[0] = (byte) 11;
        command[1] = (byte) 23;
        command[2] = (byte) lockType;
        enqueueWrite(builder.encrypt(command, lockId), writeCharacteristic);
    }

    public void setFloorCount(int count) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 19;
        plain[2] = (byte) count;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void requestHeartbeat() {
        enqueueWrite(builder.encrypt(CommandBytes.HEARTBEAT, lockId), writeCharacteristic);
    }

    //请求版本号
    public void requestVersion() {
        enqueueWrite(builder.encrypt(CommandBytes.VERSION, lockId), writeCharacteristic);
    }

    public void queryRecord() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 1;
        raw[1] = (byte) 5;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void queryDoorState() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 7;
        raw[1] = (byte) 22;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void queryCardState() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 14;
        raw[1] = (byte) 3;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void setFloorOption(int floorOption) {
        byte[] raw = new byte[15];
        raw[0] = (byte) 11;
        raw[1] = (byte) 2;
        raw[2] = (byte) floorOption;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void setFloorAuth(int floor) {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 11;
        cmd[1] = (byte) 21;
        cmd[2] = (byte) floor;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    public void setFloorEnable(int floor) {
        byte[] cmd = new byte[15];
        cmd[0] = (byte) 11;
        cmd[1] = (byte) 20;
        cmd[2] = (byte) floor;
        enqueueWrite(builder.encrypt(cmd, lockId), writeCharacteristic);
    }

    /**
     * 设置失效时间
     */
    public void setExpireTime(long timestamp) {
        byte[] payload = new byte[15];
        payload[0] = (byte) 2;
        payload[1] = (byte) 6;
        // Only the low 32 bits of timestamp are sent, big-endian. For example, 0x12345678 gives 12
        // 34 56 78.
        payload[2] = (byte) ((timestamp >> 24) & 0xFF);
        payload[3] = (byte) ((timestamp >> 16) & 0xFF);
        payload[4] = (byte) ((timestamp >> 8) & 0xFF);
        payload[5] = (byte) (timestamp & 0xFF);
        enqueueWrite(builder.encrypt(payload, lockId), writeCharacteristic);
    }

    //发送时间校验指令
    public void syncTime() {
        Log.i(TAG, "准备校验时间");
        byte[] data = new byte[15];
        data[0] = (byte) 3;
        data[1] = (byte) 1;
        // The current time in seconds from TimeUtils2 is sent as 4 big-endian bytes in 2 to 5.
        int s = com.brarolia.library.utils.TimeUtils2.toSeconds(Calendar.getInstance().getTimeInMillis());
        data[2] = (byte) ((s >> 24) & 0xFF);
        data[3] = (byte) ((s >> 16) & 0xFF);
        data[4] = (byte) ((s >> 8) & 0xFF);
        data[5] = (byte) (s & 0xFF);
        enqueueWrite(builder.encrypt(data, lockId), writeCharacteristic);
        // syncTime sets state 17 itself, so callers that send it directly already get this state.
        commandState = 17;
    }

    //查询锁的位图表时间
    public void queryLockTime() {
        byte[] raw = new byte[15];
        raw[0] = (byte)7;
        raw[1] = (byte)16;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void setCountFlag(int flag) {
        byte[] raw = new byte[15];
        raw[0] = (byte) 11;
        raw[1] = (byte) 33;
        raw[2] = (byte) flag;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void resetFloorCount() {
        byte[] raw = new byte[15];
        raw[0] = (byte) 11;
        raw[1] = (byte) 34;
        enqueueWrite(builder.encrypt(raw, lockId), writeCharacteristic);
    }

    public void setFloorGroup(int floorListId) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 2;
        plain[2] = (byte) floorListId;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    public void setFloorRange(int minFloor, int maxFloor) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 24;
        plain[2] = (byte) minFloor;
        plain[3] = (byte) maxFloor;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    //设置卡数
    public void setCardCount(int count) {
        byte[] payload = new byte[15];
        payload[0] = (byte) 8;
        payload[1] = (byte) 22;
        payload[2] = (byte) count;
        enqueueWrite(builder.encrypt(payload, lockId), writeCharacteristic);
    }

    // Sends the next queued write once the previous one has completed.
    public void onWriteComplete() {
        Log.i("SunLock", "appendSendData: 发送完成");
        // Cleared first and set again only when another write was handed to gatt. With no gatt or
        // an empty queue, it stays false.
        connected = false;
        if (gatt != null && pendingWrites.size() > 0) {
            // poll removes the entry before the write is tried. If writeCharacteristic returns
            // false, the result is only logged and the entry does not return to the queue.
            Pair<BluetoothGattCharacteristic, byte[]> next = pendingWrites.poll();
            BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) next.first;
            ch.setValue((byte[]) next.second);
            boolean result = gatt.writeCharacteristic(ch);
            Log.i(TAG, "appendSendData: 写入数据成功" + result);
            HexLog.print("appendSendData 准备写入数据：", (byte[]) next.second);
            connected = true;
        }
    }

    /**
     * When connected2 is true, the time sync is sent at once. Otherwise the login frame goes
     * first, packed with mode 1, and commandState 10 marks that step. replyCode is set in both
     * branches.
     */
    @Override
    public void sendCommand106(String deviceId, int k, byte[] d, TimeCalibrationListener callback)
    {
        Log.i(TAG, "calibrateTime: 准备校验时间");
        calibrateCallback = callback;
        if (connected2)
        {
            syncTime();
            commandState = 17;
        }
        else
        {
            enqueueWrite(builder.pack(d, (byte) 1),writeCharacteristic);
            commandState = 10;
        }
        replyCode = 115;
    }

    public void setAuthData() {
        byte[] plain = new byte[15];
        plain[0] = (byte) 8;
        plain[1] = (byte) 7;
        // Copies the first 8 bytes of sessionIv into bytes 2 to 9. sessionIv must hold at least 8
        // bytes, or arraycopy throws.
        System.arraycopy(sessionIv, 0, plain, 2, 8);
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * 开门密钥设置
     * @param index 索引
     */
    public void setDoorKey(long index) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 7;
        plain[1] = (byte) 5;
        // Only the low 8 bits of index are sent.
        plain[2] = (byte) (int) index;
        // Bytes 3 to 10 take the first 8 bytes of doorKey. A shorter array makes arraycopy throw.
        System.arraycopy(doorKey, 0, plain, 3, 8);
        byte[] encrypted = builder.encrypt(plain, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    public void setAutoLock(boolean enabled) {
        byte[] data = new byte[15];
        // -11 is group 0xF5 as an unsigned byte. setDoorAlarm, setFloorBits and setFloorWhitelist
        // use it too.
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
     * Same pattern as sendCommand106. The login frame is packed with mode 2 when connected2 is
     * false.
     */
    @Override
    public void sendCommand107(byte[] cmd, LoginCallback callback)
    {
        Log.i(TAG, "updateTime10S:修改时间10s");
        timeCallback = callback;
        if (connected2)
        {
            applyTime10S();
            commandState = 23;
        }
        else
        {
            enqueueWrite(builder.pack(cmd, (byte) 2),writeCharacteristic);
            commandState = 10;
        }
        replyCode = 123;
    }

    public void setFloorLimit(int floor, int limit) {
        byte[] data = new byte[15];
        data[0] = (byte) 11;
        data[1] = (byte) 6;
        data[2] = (byte) floor;
        if (limit > 0) {
            data[3] = (byte) limit;
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    public void setFloorSchedule(int roomType, int startTime, int endTime) {
        byte[] data = new byte[15];
        data[0] = (byte) 8;
        data[1] = (byte) 21;
        data[2] = (byte) roomType;
        data[3] = (byte) startTime;
        data[4] = (byte) endTime;
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * 设置指定锁的楼层区域
     * @param floorListId 楼层集合id
     */
    public void setFloorSection(int floorListId) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 8;
        plain[1] = (byte) 23;
        plain[2] = (byte) floorListId;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    //门禁开锁持续时间1s
    @Override
    public void sendCommand105(long time, byte[] key, ResetCallback callback)
    {
        // time and key are stored before the branch, so they are kept even when only the login
        // frame is sent now.
        Log.i(TAG, "openLockDoorDuration1S:门禁开锁持续时间1s");
        doorCallback = callback;
        doorKey = key;
        doorDurationMs = time;
        if (connected2)
        {
            setTime(time);
            commandState = 97;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 1),writeCharacteristic);
            commandState = 10;
        }
        replyCode = 197;
    }

    // Pairs directly when already logged in; otherwise logs in first, with mode 3 for the special key.
    @Override
    public void startPairing(boolean flag, String deviceId, byte[] key, FlatKeyCallback callback)
    {
        eventListener = callback;
        paired = flag;
        if (connected2)
        {
            requestPairing();
            commandState = 11;
        }
        else
        {
            int mode = Arrays.equals(key, CommandBytes.KEY_MODE_3) ? 3 : 1;
            enqueueWrite(builder.pack(key, (byte) mode), writeCharacteristic);
            commandState = 10;
        }
        replyCode = 110;
    }

    //添加黑名单
    @Override
    public void addBlacklist(int index, long id, byte[] key, ClearBlacklistListener callback)
    {
        // index and id are stored on the instance before the branch, so they are still held when
        // only the login frame goes out.
        Log.i(TAG, "addBlacklist:添加黑名单");
        blacklistCallback = callback;
        blacklistIndex = index;
        blacklistId = id;
        if (connected2)
        {
            sendBlacklistEntry(index, id);
            commandState = 81;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 1), writeCharacteristic);
            commandState = 10;
        }
        replyCode = 181;
    }

    /**
     * 楼层高级功能设置
     */
    public void setFloorBits(boolean visitor, boolean access, boolean count, boolean elevator) {
        byte[] data = new byte[15];
        data[0] = (byte) -11;
        data[1] = (byte) 8;
        // The three flags are padded on the right with '0' up to 8 characters and then reversed.
        // The padding therefore leads, and the flags end up in the last characters in reverse
        // order. A string already 8 or more long gets no padding.
        String flags = ByteUtils2.toBitString(access ? 1 : 0, count ? 1 : 0, elevator ? 1 : 0);
        StringBuffer buf = new StringBuffer(flags);
        for (int i = 0; i < 8 - flags.length(); i++) {
            buf.append(0);
        }
        byte bitField = ByteUtils2.parseBits(buf.reverse().toString());
        if (visitor) {
            data[2] = (byte) 1;
            data[3] = bitField;
        } else {
            data[2] = (byte) 0;
            // Without visitor, byte 3 is 0xFF and the computed bitField is not sent.
            data[3] = (byte) -1;
        }
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    /**
     * Shares its two branches and replyCode 120 with sendCommand95. Here commandState is set
     * before the login frame is queued.
     */
    @Override
    public void sendCommand56(String mac, long h1, long h2, int h3, byte[] key, PositionCallback callback)
    {
        packet = callback;
        if (connected2)
        {
            sendQueryF();
            commandState = 20;
        }
        else
        {
            commandState = 10;
            enqueueWrite(builder.pack(key, (byte) 2),writeCharacteristic);
        }
        replyCode = 120;
    }

    @Override
    public void sendCommand95(byte[] key, PositionCallback callback)
    {
        packet = callback;
        if (connected2)
        {
            sendQueryF();
            commandState = 20;
        }
        else
        {
            commandState = 10;
            enqueueWrite(builder.pack(key, (byte) 2), writeCharacteristic);
        }
        replyCode = 120;
    }

    //UID发卡模式
    @Override
    public void sendCommand75(byte[] key, ByteDataCallback callback)
    {
        // key is kept in sessionKey whichever branch runs.
        Log.i(TAG, "requestEntryCard: 请求进入发卡模式");
        entryCardCallback = callback;
        sessionKey = key;
        if (connected2)
        {
            enterCardMode();
            commandState = 21;
        }
        else
        {
            enqueueWrite(builder.pack(key, (byte) 2), writeCharacteristic);
            commandState = 10;
        }
        replyCode = 121;
    }

    //设置卡有效期
    public void setCardExpire(long expire) {
        byte[] data = new byte[15];
        data[0] = (byte) 7;
        data[1] = (byte) 7;
        // Only the low 8 bits of expire fit in byte 2.
        data[2] = (byte) ((int) expire);
        enqueueWrite(builder.encrypt(data, lockId), writeCharacteristic);
    }

    /**
     * 设置密码
     * @param code 密码
     * @param param 索引
     */
    public void setPasscode(int code, int param) {
        byte[] payload = new byte[15];
        payload[0] = (byte) 8;
        payload[1] = (byte) 17;
        // Byte 2 is always 0. code fills bytes 3 to 6 big-endian, and param goes in byte 7. For
        // example, code 123456 (0x0001E240) gives 00 01 E2 40.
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
    public void setDoorAlarm(boolean enabled) {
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
    public void sendCommand55(String deviceId, int k, byte[] d, TimeCalibrationListener callback)
    {
        // Differs from sendCommand106 only in packing the login frame with mode 2 instead of 1.
        Log.i(TAG, "calibrateTime: 准备校验时间");
        calibrateCallback = callback;
        if (connected2)
        {
            syncTime();
            commandState = 17;
        }
        else
        {
            enqueueWrite(builder.pack(d, (byte) 2),writeCharacteristic);
            commandState = 10;
        }
        replyCode = 115;
    }

    /**
     * 设置指定锁的楼层白名单
     * @param floorListId 楼层集合id
     */
    public void setFloorWhitelist(int floorListId) {
        byte[] plain = new byte[15];
        plain[0] = (byte) -11;
        plain[1] = (byte) 6;
        plain[2] = (byte) floorListId;
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    // 电量读取
    public void onGetBattery(byte[] key, LimitCallback callback) {
        // When connected2 is false, the login frame is packed with mode 2 and commandState becomes
        // 10.
        Log.i(TAG, "getBattery: 开始获取电量");
        batteryCallback = callback;
        if (connected2) {
            requestBattery();
            commandState = 18;
        } else {
            enqueueWrite(builder.pack(key, (byte) 2), writeCharacteristic);
            commandState = 10;
        }
        replyCode = 116;
    }

    /**
     * 修改指定锁的卡有效期
     * @param lockIndex 锁id
     */
    public void setCardValidity(int lockIndex, long validity) {
        byte[] data = new byte[15];
        data[0] = (byte) 7;
        data[1] = (byte) 15;
        data[2] = (byte) lockIndex;
        // validity is sent as 40 bits over bytes 3 to 7, big-endian. For example, 0x0102030405
        // gives 01 02 03 04 05. Higher bits are dropped.
        data[3] = (byte) ((validity >> 32) & 0xFF);
        data[4] = (byte) ((validity >> 24) & 0xFF);
        data[5] = (byte) ((validity >> 16) & 0xFF);
        data[6] = (byte) ((validity >> 8) & 0xFF);
        data[7] = (byte) (validity & 0xFF);
        byte[] encrypted = builder.encrypt(data, lockId);
        enqueueWrite(encrypted, writeCharacteristic);
    }

    private void requestPairing() {
        enqueueWrite(builder.encrypt(CommandBytes.PAIR, lockId), writeCharacteristic);
    }

    public void setLiftKeys(List<RemoteControlLiftKeyBean> liftKeys) {
        byte[] data = new byte[15];
        data[0] = (byte) 13;
        data[1] = (byte) 3;
        // Each key takes 3 bytes from byte 3 on. The frame has room for 4 keys (3 + 4*3 = 15), and
        // a fifth throws ArrayIndexOutOfBoundsException.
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
    public void setFloorArray(int floor, int[] floorData) {
        byte[] plain = new byte[15];
        plain[0] = (byte) 11;
        plain[1] = (byte) 32;
        plain[2] = (byte) floor;
        // floorData fills bytes 3 on. More than 12 entries overrun the 15-byte frame and throw.
        for (int i = 3; i < floorData.length + 3; i++) {
            plain[i] = (byte) floorData[i - 3];
        }
        enqueueWrite(builder.encrypt(plain, lockId), writeCharacteristic);
    }

    /**
     * 设置密码位码表
     */
    public void setPasswordDigits(String password) {
        byte[] data = new byte[15];
        data[0] = (byte) 5;
        data[1] = (byte) 3;
        // Only the first six elements of the split are read, each parsed as a decimal number into
        // bytes 2 to 7. Fewer than six elements throw ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException.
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

}
