/*
 * Drives a Bluetooth LE lock through one GATT service. bindGatt resolves its characteristics and
 * enables notifications, sendBytes queues frames so the queue issues one characteristic write at a
 * time, and parseResponse decodes each notification according to opState, which the last request
 * set. addAdmin, unlock, calibrateTime and unlockDefault start request chains, and parseResponse
 * advances each chain by sending the next frame when a success status arrives. Entry points store
 * their callbacks in fields, and replies report through those fields. bindGatt must run before any
 * request, and onWriteComplete must follow each finished write or the queue stalls. The remaining
 * BleCommandSender methods have empty bodies.
 */
package com.brarolia.library.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.ble2.AddPasswordCallback;
import com.brarolia.library.ble2.AckCallback;
import com.brarolia.library.ble2.AntiLockAlarmCallback;
import com.brarolia.library.ble2.BleWriter;
import com.brarolia.library.ble2.BytePairCallback;
import com.brarolia.library.ble2.ByteDataCallback;
import com.brarolia.library.ble2.CancelCallback;
import com.brarolia.library.ble2.ChangeCallback;
import com.brarolia.library.ble2.ChangePasswordCallback;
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
import com.brarolia.library.ble2.KeyListCallback;
import com.brarolia.library.ble2.LevelCallback;
import com.brarolia.library.ble2.LiftControllerModeListener;
import com.brarolia.library.ble2.LiftControllerSetIdListener;
import com.brarolia.library.ble2.LoadCallback;
import com.brarolia.library.ble2.LockLogCallback;
import com.brarolia.library.ble2.LoginCallback;
import com.brarolia.library.ble2.MessageCallback;
import com.brarolia.library.ble2.MessageConfirmCallback;
import com.brarolia.library.ble2.ModeCallback;
import com.brarolia.library.ble2.NoticeCallback;
import com.brarolia.library.ble2.NormalOpenCallback;
import com.brarolia.library.ble2.OperationCallback;
import com.brarolia.library.ble2.OpenToneCallback;
import com.brarolia.library.ble2.OptionCallback;
import com.brarolia.library.ble2.ReadDeviceGroupIdCallback;
import com.brarolia.library.ble2.PauseCallback;
import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.ProgressCallback;
import com.brarolia.library.ble2.RangeCallback;
import com.brarolia.library.ble2.ReadyCallback;
import com.brarolia.library.ble2.ReplyCallback;
import com.brarolia.library.ble2.RemoteControlEntranceKeyListCallback;
import com.brarolia.library.ble2.RemoteControlLiftKeyListCallback;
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
import com.brarolia.library.ble2.TimeCalibrationListener;
import com.brarolia.library.ble2.TimeRangeCallback;
import com.brarolia.library.ble2.TimeoutCallback;
import com.brarolia.library.ble2.ToggleCallback;
import com.brarolia.library.ble2.UpdateCallback;
import com.brarolia.library.ble2.DeviceSnCallback;
import com.brarolia.library.ble2.GroupIdListener;
import com.brarolia.library.ble2.NotifyCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;
import com.brarolia.library.utils.CodeUtils;
import com.brarolia.library.utils.LockTimeUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import com.brarolia.library.ble2.FirmwareVersionCallback;
import com.brarolia.library.ble2.LockInfoCallback;

/**
 * Client for the lock's GATT service. Each request sets opState, and parseResponse uses it to read
 * the next notification. Only one request should be in progress at a time: a new request
 * overwrites opState, and a late reply to the old one is then read under the new state.
 */
public class LockGattClient implements BleCommandSender {

    private final boolean enabled;

    /**
     * Set by bindGatt. While it is null, flushSendQueue and onWriteComplete leave frames in
     * sendQueue, so anything queued before binding waits until a later sendBytes or
     * onWriteComplete runs after bindGatt.
     */
    private BluetoothGatt gatt;

    /**
     * Command channel for the admin frames led by 0x22, 0x23, 0x25, 0x26 and 0x27. bindGatt fills
     * it by UUID and leaves it null when the service lacks that characteristic; a frame queued for
     * it then fails at setValue when it is flushed.
     */
    public BluetoothGattCharacteristic adminWriteChar;
    /**
     * Used only by sendAdminOpenLockKey. Unlike the write characteristics it is private, so
     * callers reach it only through that method.
     */
    private BluetoothGattCharacteristic adminUnlockChar;

    /**
     * Command channel for the user-side frames: 0x40 from unlock and 0x51 from sendCreateUserTime.
     * Replies to both come back on the user notify characteristic and are decoded in states 0x0C
     * and 0x0E.
     */
    public BluetoothGattCharacteristic userWriteChar;
    /**
     * Receives the output of sendUserOpenLockKey, which parseResponse sends when a 20-byte
     * notification arrives in state 0x0E.
     */
    private BluetoothGattCharacteristic userUnlockChar;

    /**
     * Default bounds of the validity window. unlock replaces a start or end of 0 with these values
     * in milliseconds before converting them to time codes. Both are public, so callers can move
     * the default window.
     */
    public Calendar startTime = Calendar.getInstance();
    public Calendar endTime = Calendar.getInstance();
    /**
     * -1 matches no case in parseResponse, so replies that arrive before the first request are
     * dropped.
     */
    public int opState = -1;
    /**
     * -1 is neither 100 nor 101, so no challenge in state 10 is answered until calibrateTime or
     * unlockDefault sets it.
     */
    public int retryMode = -1;
    /**
     * Written by unlock from the window in milliseconds via LockTimeUtils.toTimeCode, then read
     * when the 0x40 success reply triggers sendCreateUserTime. endTimeCode follows the same path.
     */
    public int startTimeCode = 0;
    public int endTimeCode = 0;
    /**
     * Receives admin-channel verification and unlock results. It is public and not assigned in
     * this class, and every call site checks it for null, so results are dropped while it is
     * unset.
     */
    public IntPayloadCallback lockStateListener;
    /**
     * Hex form of the random 8 bytes made by the latest addAdmin. It is reported to
     * passwordCallback, and in the reset step hexToBytes turns it back into bytes for
     * resetPassword. keyB is reported but not sent again.
     */
    public String keyA = "";
    public String keyB = "";
    /**
     * Set by unlock and called with the result of the user-channel chain. States 0x0C and 0x0E
     * check it for null before each call.
     */
    public PositionCallback adminCallback;
    /**
     * Set by calibrateTime and unlockDefault. States 0x0D and 0x11 report the time-setting status
     * through it and skip the report when it is null.
     */
    public TimeCalibrationListener timeListener;
    public KeyDataCallback passwordCallback;
    /**
     * Copy of the setTime flag from addAdmin. When it is true, a successful 0x26 reply continues
     * to sendSetTimeCurrent and then resetPassword instead of reporting the keys straight away.
     */
    private boolean pendingSetup;
    /**
     * Password string from addAdmin, later passed to resetPassword as timeAddress, where "0"
     * selects leading byte 0x23 and "1" selects 0x27.
     */
    private String adminPassword;

    /**
     * Single slot for a notify characteristic whose subscription must be retried. A later refusal
     * in bindGatt overwrites an earlier one, so at most one retry is kept.
     */
    private BluetoothGattCharacteristic pendingNotifyChar;

    /**
     * True while the Bluetooth stack has accepted a write that onWriteComplete has not yet
     * acknowledged. flushSendQueue holds frames back while it is set, because the Android GATT
     * client refuses a new operation while one is pending.
     */
    private boolean writeBusy = false;
    /**
     * FIFO of characteristic and frame pairs. sendBytes appends, and flushSendQueue or
     * onWriteComplete remove the head one frame at a time.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic,byte[]>> sendQueue = new LinkedList<>();

    /**
     * Starts the next write only when none is in flight and gatt is bound. Otherwise the frame
     * stays queued for onWriteComplete to send.
     */
    private void flushSendQueue(){
        if (!writeBusy){
            if (gatt==null)return;
            if (sendQueue.size()>0){
                Log.i("AdamLock", "appendSendData: 直接写入");
                // The frame is removed before the write is attempted, so a write the stack refuses
                // is not retried. writeBusy then stays false, and because no completion will
                // arrive for it, the remaining frames wait for the next sendBytes.
                Pair<BluetoothGattCharacteristic,byte[]> pair=sendQueue.poll();
                BluetoothGattCharacteristic gattCharacteristic=pair.first;
                gattCharacteristic.setValue(pair.second);
                boolean result=gatt.writeCharacteristic(gattCharacteristic);
                Log.i("AdamLock", "appendSendData: 写入数据成功"+result);
                // writeBusy mirrors whether the stack accepted the write: true means wait for
                // onWriteComplete, and false means nothing is in flight.
                writeBusy = result;
            }
        }else {
            Log.i("AdamLock", "appendSendData: 推迟发送");
        }
    }

    /**
     * Builds the default validity window that unlock uses when it receives a start or end
     * of 0.
     */
    public LockGattClient() {
        // Only the fields from year to second are set. The millisecond and time-zone fields keep
        // what Calendar.getInstance gave, so both bounds are in the device's default zone.
        startTime.set(Calendar.YEAR, 2015);
        startTime.set(Calendar.MONTH, Calendar.JANUARY);
        startTime.set(Calendar.DATE, 1);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.YEAR, 2030);
        endTime.set(Calendar.MONTH, Calendar.JANUARY);
        endTime.set(Calendar.DATE, 1);
        endTime.set(Calendar.HOUR_OF_DAY, 0);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        enabled = true;
    }

    /**
     * Stores the gatt, then walks each characteristic of the lock's service once and sorts them by
     * UUID. Four are kept as write targets and two get notifications enabled. Descriptor writes go
     * through the gatt directly, not through sendQueue, and a refused one is parked in
     * pendingNotifyChar for resubscribeUserNotify. The method returns when the iterator is
     * exhausted.
     */
    @Override
    public void bindGatt(BluetoothGatt bluetoothGatt) {
        // A null gatt is rejected before any field changes, so a failed call leaves the previous
        // binding in place.
        if (bluetoothGatt == null) {
            // 不满足要求时，抛出非法参数异常
            throw new IllegalArgumentException();
        }

        gatt=bluetoothGatt;

        // getService returns null when the device does not offer this service, and the chained
        // getCharacteristics call then throws. By that point the gatt field has already been
        // replaced.
        List characteristics = bluetoothGatt.getService(
                UUID.fromString("00001910-0000-1000-8000-00805f9b34fb")
        ).getCharacteristics();
        Iterator iterator = characteristics.iterator();
        // Characteristics with other UUIDs fall through every branch and are skipped.
        for (; ; ) {
            if (!iterator.hasNext()) {
                return;
            }
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) iterator.next();
            if (characteristic.getUuid().toString().equals("0000f001-0000-1000-8000-00805f9b34fb")) {
                adminWriteChar = characteristic;
                Log.i("AdamLock","getService: 找到UID_ADMIN_WRITE");
            } else if (characteristic.getUuid().toString().equals("0000f003-0000-1000-8000-00805f9b34fb")) {
                userWriteChar = characteristic;
                Log.i("AdamLock","getService: 找到UUID_USER_WRITE");
            } else if (characteristic.getUuid().toString().equals("0000f005-0000-1000-8000-00805f9b34fb")) {
                adminUnlockChar = characteristic;
                Log.i("AdamLock","getService: 找到UUID_ADMIN_UNLOCK");
            } else if (characteristic.getUuid().toString().equals("0000f006-0000-1000-8000-00805f9b34fb")) {
                userUnlockChar = characteristic;
                Log.i("AdamLock","getService: 找到UUID_USER_UNLOCK");
            } else if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
                // Enabling notifications takes two steps. The local flag routes incoming values to
                // the callback, and writing the client configuration descriptor asks the lock to
                // send them.
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattConstants.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Android allows one outstanding GATT operation, so this write can be refused
                // while another descriptor write from this loop is still pending. A refusal is
                // remembered for a second attempt.
                boolean result=bluetoothGatt.writeDescriptor(descriptor);
                Log.i("AdamLock","getService: 找到UUID_ADMIN_NOTIFY 结果 "+result );
                if (!result){
                    pendingNotifyChar=characteristic;
                }
            } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattConstants.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                byte[] v = descriptor.getValue();
                System.out.print(v);
                // 发送设置descriptor指令
                boolean result=bluetoothGatt.writeDescriptor(descriptor);
                // Same deferral as in the admin notify branch. If both branches are refused, this
                // one's characteristic is kept only when it is visited last.
                if (!result){
                    pendingNotifyChar=characteristic;
                }
                // On API level 19 and below, the user notify subscription is always queued for a
                // retry, even when this write was accepted.
                if (Build.VERSION.SDK_INT<=19){
                    pendingNotifyChar=characteristic;
                }
                Log.i("AdamLock","getService: 找到UUID_USER_NOTIFY 结果 "+result );
            }
        }

    }

    /**
     * Retries the one subscription left by bindGatt; call it after the earlier descriptor
     * write has completed. It uses the stored gatt, not the argument. The pending slot is cleared
     * after a single attempt, whatever the result.
     */
    public void resubscribeUserNotify(BluetoothGatt gatt){
        // Nothing to do when bindGatt subscribed both channels on the first try.
        if (pendingNotifyChar==null)return;
        this.gatt.setCharacteristicNotification(pendingNotifyChar, true);
        BluetoothGattDescriptor descriptor = pendingNotifyChar.getDescriptor(GattConstants.CLIENT_CHARACTERISTIC_CONFIG);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        byte[] v = descriptor.getValue();
        System.out.print(v);
        // 发送设置descriptor指令
        boolean result=this.gatt.writeDescriptor(descriptor);
        Log.i("AdamLock","第二次订阅 结果 "+result );
        pendingNotifyChar=null;
    }

    /**
     * Sends the same set-time frame as sendSetTimeDefault; only opState differs. 0x11 routes the
     * 0x25 reply into the addAdmin chain, which continues to resetPassword or to the key
     * callback.
     */
    public void sendSetTimeCurrent() {
        Calendar cal = Calendar.getInstance();
        String time = com.brarolia.library.gatt.BleDataUtils.formatTime(cal.getTime());
        byte[] payload = CodeUtils.settingDeviceTime(time);
        byte[] command = new byte[payload.length + 1];
        // The frame is 0x25 followed by the CodeUtils.settingDeviceTime encoding of the phone's
        // current local time, sent on the admin write channel.
        command[0] = 0x25;
        System.arraycopy(payload, 0, command, 1, payload.length);
        sendBytes(command, adminWriteChar);
        opState = 0x11;
    }

    /**
     * Sets the lock's clock to the phone's current time and waits in state 0x0D, where the 0x25
     * status goes to timeListener and the chain ends. calibrateTime reaches this method from a
     * state-10 reply, and unlockDefault calls it directly.
     */
    public void sendSetTimeDefault() {
        Calendar cal = Calendar.getInstance();
        String time = com.brarolia.library.gatt.BleDataUtils.formatTime(cal.getTime());
        byte[] payload = CodeUtils.settingDeviceTime(time);
        byte[] command = new byte[payload.length + 1];
        command[0] = 0x25;
        System.arraycopy(payload, 0, command, 1, payload.length);
        sendBytes(command, adminWriteChar);
        opState = 0x0D;
    }

    /**
     * Reads startTimeCode and endTimeCode, so unlock must have set them first.
     */
    public void sendCreateUserTime() {
        // Here the state is set before the frame is queued, unlike in the time-setting senders, so
        // parseResponse is already in 0x0E when the reply to 0x51 arrives.
        opState = 0x0E;
        // The frame is 0x51 plus the CodeUtils.createUserTime encoding of both time codes, sent on
        // the user write channel.
        byte[] payload = CodeUtils.createUserTime(startTimeCode, endTimeCode);
        byte[] command = new byte[payload.length + 1];
        command[0] = 0x51;
        System.arraycopy(payload, 0, command, 1, payload.length);
        sendBytes(command, userWriteChar);
    }

    /**
     * Only encodes the password and moves opState to 0x0C. Nothing is sent, so the caller must
     * queue the returned bytes itself, as unlock does behind leading byte 0x40.
     */
    public byte[] sendCheckPassword(byte[] password) {
        opState = 0x0C;
        return CodeUtils.checkCCPsd(password);
    }

    /**
     * 用户验证码开锁
     */
    public void sendUserOpenLockKey(byte[] data) {
        // opState is left at 0x0E, so the lock's 0x51 status after this frame is still decoded by
        // the user-channel branch and reaches adminCallback.
        byte[] dataNew = CodeUtils.createUserOpenLockKey(data);
        sendBytes(dataNew, userUnlockChar);
    }


    /**
     * Must be called once per finished characteristic write. It clears writeBusy and sends the
     * next queued frame, so without it the queue stops after the first write.
     */
    public void onWriteComplete() {
        Log.i("AdamLock","appendSendData: 发送完成");
        writeBusy=false;
        if (gatt==null)return;
        // Same dequeue-and-write step as flushSendQueue, repeated here because writeBusy has just
        // been cleared.
        if (sendQueue.size()>0){
            Pair<BluetoothGattCharacteristic,byte[]> pair=sendQueue.poll();
            BluetoothGattCharacteristic gattCharacteristic=pair.first;
            gattCharacteristic.setValue(pair.second);
            boolean result=gatt.writeCharacteristic(gattCharacteristic);
            Log.i("AdamLock","appendSendData: 写入数据成功"+result);
            writeBusy = result;
        }
    }

    /**
     * 获得密钥
     */
    @Override
    public void addAdmin(boolean setTime, String password, byte[] data, KeyDataCallback listener) {
        // Generates two random 8-byte keys, encodes each with CodeUtils.createAdminiRsaPwd and
        // sends both in one 0x26 frame on the admin channel. The reply is read in state 0x0F, and
        // the keys and setup values stored here are consulted only then.
        this.passwordCallback = listener;
        byte[] rndA = com.brarolia.library.gatt.BleDataUtils.randomBytes(0x08);
        // keyA holds the raw random bytes in hex, not their encoded form.
        keyA = com.brarolia.library.gatt.BleDataUtils.bytesToHex(rndA);
        byte[] codeA = CodeUtils.createAdminiRsaPwd(rndA);
        byte[] rndB = com.brarolia.library.gatt.BleDataUtils.randomBytes(0x08);
        keyB = com.brarolia.library.gatt.BleDataUtils.bytesToHex(rndB);
        byte[] codeB = CodeUtils.createAdminiRsaPwd(rndB);
        // The layout assumes each encoded key is 16 bytes: 2 header bytes, codeA at 2 to 17, the
        // byte 0x08 at 18 and codeB at 19 to 34, for 2 + 16 + 16 + 1 = 35 bytes. Other encoded
        // lengths would shift the keys against the fixed offsets 18 and 19.
        byte[] command = new byte[2 + codeA.length + codeB.length + 1];
        command[0] = 0x26;
        command[1] = 0x08;
        command[18] = 0x08;
        System.arraycopy(codeA, 0, command, 2, codeA.length);
        System.arraycopy(codeB, 0, command, 19, codeA.length);
        sendBytes(command, adminWriteChar);
        // State 0x0F routes the 0x26 status. Status 0 either reports keyA and keyB or starts the
        // set-time and reset steps, and statuses 1 to 5 report an error with empty keys.
        opState = 0x0F;
        // Stored after the frame is queued. parseResponse reads both only once the 0x26 status 0
        // arrives.
        this.pendingSetup = setTime;
        this.adminPassword = password;
    }


    @Override
    public void unlock(String password, long startTime, long endTime, int level, byte[] data, PositionCallback listener) {
        // Starts the user-channel chain: 0x40 with the encoded password, then on status 0 a 0x51
        // time window, then an answer to a 20-byte reply. The final 0x51 status is reported to
        // adminCallback.
        this.adminCallback = listener;
        // 默认交给内部控制时间
        if (startTime == 0) startTime = this.startTime.getTimeInMillis();
        if (endTime == 0) endTime = this.endTime.getTimeInMillis();
        // Example: a start of 0 and an end of 0 become the default bounds from the constructor,
        // and both codes are derived from those milliseconds.
        this.startTimeCode = LockTimeUtils.toTimeCode(startTime);
        this.endTimeCode = LockTimeUtils.toTimeCode(endTime);
        // The password arrives as hex text and is converted to bytes before encoding.
        byte[] bPassword = com.brarolia.library.gatt.BleDataUtils.hexToBytes(password);
        byte[] payload = sendCheckPassword(bPassword);
        byte[] command = new byte[payload.length + 1];
        // sendCheckPassword has already put opState at 0x0C, so the 0x40 reply on the user notify
        // channel is matched by the state-12 branch.
        command[0] = 0x40;
        System.arraycopy(payload, 0, command, 1, payload.length);
        sendBytes(command, userWriteChar);
    }

    @Override
    public void calibrateTime(String password, int flag, byte[] data, TimeCalibrationListener listener) {
        // retryMode 100 makes the state-10 handler answer any reply other than a 2-byte 0x22
        // status with sendSetTimeDefault, so a clock update follows verification.
        this.timeListener = listener;
        this.retryMode = 100;
        byte[] bPassword = com.brarolia.library.gatt.BleDataUtils.hexToBytes(password);
        // flag becomes the mode byte of the 0x22 verification frame.
        verifyAdminIdentity(bPassword, flag);
    }

    /**
     * Same listener setup as calibrateTime but without admin verification. It sends the 0x25 time
     * frame at once, and the reply is handled in state 0x0D.
     */
    public void unlockDefault(TimeCalibrationListener listener) {
        this.timeListener = listener;
        this.retryMode = 100;
        sendSetTimeDefault();
    }

    /**
     * 主动写入后，收到锁响应的回调
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] value) {
        com.brarolia.library.gatt.BleDataUtils.logBytes("蓝牙返回",value);
        // Replies are read only from the admin notify and user notify characteristics.
        // Notifications from any other characteristic are ignored.
        if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
            // opState records which request is waiting for a reply, so the same bytes mean
            // different things in each state. 10 is set by verifyAdminIdentity, 11 by
            // sendAdminOpenLockKey, 0x0D by sendSetTimeDefault, 0x0F by addAdmin, 0x10 by
            // resetPassword and 0x11 by sendSetTimeCurrent. Any other state drops the reply.
            switch (this.opState) {
                case 10:
                    // A 2-byte 0x22 reply is a verification status. Statuses 1 to 6 go to
                    // lockStateListener with extra value 0; status 0 or any other value is
                    // dropped, and the method returns.
                    if (value.length == 2 && value[0] == 0x22) {
                        switch (value[1]) {
                            // Statuses map to negative result codes; for example, {0x22, 0x03}
                            // gives -32 and {0x22, 0x04} gives -43. ByteUtils.getMessage supplies
                            // the text for each code.
                            case 1:
                                if (lockStateListener!=null){
                                    lockStateListener.onIntPayload(-30,ByteUtils.getMessage(-30),0);
                                }
                                break;
                            case 2:
                                if (lockStateListener!=null){
                                    lockStateListener.onIntPayload(-12,ByteUtils.getMessage(-12),0);
                                }
                                break;
                            case 3:
                                if (lockStateListener!=null){
                                    lockStateListener.onIntPayload(-32,ByteUtils.getMessage(-32),0);
                                }
                                break;
                            case 4:
                                if (lockStateListener!=null){
                                    lockStateListener.onIntPayload(-43,ByteUtils.getMessage(-43),0);
                                }
                                break;
                            case 5:
                                if (lockStateListener!=null){
                                    lockStateListener.onIntPayload(-44,ByteUtils.getMessage(-44),0);
                                }
                                break;
                            case 6:
                                if (lockStateListener!=null){
                                    lockStateListener.onIntPayload(-45,ByteUtils.getMessage(-45),0);
                                }
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    // Any other reply is handed on whole. With retryMode 101, sendAdminOpenLockKey
                    // encodes it and moves to state 11.
                    if (retryMode == 101) {// 开锁
                        sendAdminOpenLockKey(value);
                        return;
                    }
                    // With retryMode 100, the reply starts the clock update instead. After the
                    // break, the reply also reaches the trailing 0x22 check, so a longer frame led
                    // by 0x22 is reported to lockStateListener as well.
                    if (retryMode == 100) {// 设置时间
                        this.sendSetTimeDefault();
                    }
                    break;
                // State 11 does nothing inside the switch. Breaking out sends the reply to the
                // trailing 0x22 block, which reports the result of the admin unlock.
                case 11:
                    break;
                case 0x0D:
                    // 校时结果回调
                    if (value.length == 2 && value[0] == 0x25) {
                        // Both branches report value[1] as the code, since the else branch runs
                        // only when it is 0; for example, {0x25, 0x02} reports 2. A reply of
                        // another shape ends the method without a report.
                        if (value[1] != 0) {
                            if (this.timeListener != null) {
                                this.timeListener.calibrateTime(value[1], ByteUtils.getMessage(value[1]));
                            }
                        } else {
                            if (this.timeListener != null) {
                                timeListener.calibrateTime(0, ByteUtils.getMessage(0));
                            }
                        }
                    }
                    return;
                case 0x10:
                    // In state 0x10, the whole notification is taken as the password, with no
                    // header or length check, and is reported with keyA and keyB.
                    String password = ByteUtils2.bytesToString(value);
                    Log.i("AdamLock","密码: ******");
                    // passwordCallback is not null-checked in states 0x0F, 0x10 and 0x11. These
                    // states require addAdmin to have set it.
                    passwordCallback.onKeyData(0,ByteUtils.getMessage(0),keyA,keyB,null,password,-1);
                    return;
                case 0x11:
                    if (value.length == 2 && value[0] == 0x25) {
                        // A failure status goes to timeListener, which addAdmin does not set, so
                        // it reaches only a listener left by an earlier calibrateTime or
                        // unlockDefault.
                        if (value[1] != 0) {
                            if (this.timeListener != null) {
                                this.timeListener.calibrateTime(value[1], ByteUtils.getMessage(value[1]));
                            }
                        } else {
                            // With pendingSetup set, status 0 moves on to resetPassword with
                            // keyA's bytes and the stored admin password. Without it, the keys are
                            // reported with an empty password.
                            if (pendingSetup){
                                resetPassword(com.brarolia.library.gatt.BleDataUtils.hexToBytes(this.keyA),this.adminPassword);
                            }else {
                                passwordCallback.onKeyData(0,ByteUtils.getMessage(0),keyA,keyB,null,"",-1);
                            }
                        }
                    }
                    return;
                case 0x0F:
                    if (value.length == 2 && value[0] == 0x26) {
                        switch (value[1]) {
                            // Status 0 reports the new keys at once, or with pendingSetup set
                            // starts sendSetTimeCurrent, whose reply is read in state 0x11.
                            case 0:
                                if (pendingSetup){
                                    sendSetTimeCurrent();
                                }else {
                                    passwordCallback.onKeyData(0,ByteUtils.getMessage(0),keyA,keyB,null,"",-1);
                                }
                                break;
                            // Failure statuses report empty keys: 1 gives -30, 2 gives -31 and 3
                            // gives -32, while 4 gives -34 and 5 gives -33.
                            case 1:
                                passwordCallback.onKeyData(-30,ByteUtils.getMessage(-30),"","",null,"",-1);
                                break;
                            case 2:
                                passwordCallback.onKeyData(-31,ByteUtils.getMessage(-31),"","",null,"",-1);
                                break;
                            case 3:
                                passwordCallback.onKeyData(-32,ByteUtils.getMessage(-32),"","",null,"",-1);
                                break;
                            case 4:
                                passwordCallback.onKeyData(-34,ByteUtils.getMessage(-34),"","",null,"",-1);
                                break;
                            case 5:
                                passwordCallback.onKeyData(-33,ByteUtils.getMessage(-33),"","",null,"",-1);
                                break;
                            default:
                                break;
                        }
                    }
                    return;
                // States -1, 0x0C, 0x0E and any other unlisted value drop admin-channel replies.
                default:
                    return;
            }
            // 开锁时锁的返回
            if (value[0] == 0x22) {
                byte data2;
                // An optional third byte is passed through as the extra value, and a 2-byte reply
                // gives 0. For example, {0x22, 0x00, 0x05} reports success with 5.
                if (value.length > 2) {
                    data2 = value[2];
                } else {
                    data2 = 0;
                }
                switch (value[1]) {
                    case 0:
                        Log.i("AdamLock","parseResponse: !!!!开锁成功!!!!!");
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(0,ByteUtils.getMessage(0),data2);
                        }
                        break;
                    // Here status 1 maps to -90, whereas a 2-byte status 1 in state 10 maps to
                    // -30. Statuses 2 to 6 match the state-10 table.
                    case 1:
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(-90,ByteUtils.getMessage(-90),data2);
                        }
                        break;
                    case 2:
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(-12,ByteUtils.getMessage(-12),data2);
                        }
                        break;
                    case 3:
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(-32,ByteUtils.getMessage(-32),data2);
                        }
                        break;
                    case 4:
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(-43,ByteUtils.getMessage(-43),data2);
                        }
                        break;
                    case 5:
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(-44,ByteUtils.getMessage(-44),data2);
                        }
                        break;
                    case 6:
                        if (lockStateListener!=null){
                            lockStateListener.onIntPayload(-45,ByteUtils.getMessage(-45),data2);
                        }
                        break;
                    default:
                        break;

                }
            }
        } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
            // 普通用户通道的返回
            int state = this.opState;
            // 12 is 0x0C, set by sendCheckPassword from unlock, and 14 is 0x0E, set by
            // sendCreateUserTime. Replies in any other state are ignored on this channel.
            if (state != 12) {
                // In state 0x0E, a 2- or 3-byte frame led by 0x51 is the final status. Any other
                // frame of exactly 20 bytes is answered through sendUserOpenLockKey, and all other
                // shapes are ignored.
                if (state == 14) {
                    if ((value.length != 2 && value.length != 3) || value[0] != 0x51) {
                        if (value.length == 20) {
                            sendUserOpenLockKey(value);
                        }
                    } else {
                        byte data2;
                        // As on the admin channel, a third byte is the extra value, and its
                        // absence gives 0.
                        if (value.length == 3) {
                            data2 = value[2];
                        } else {
                            data2 = 0;
                        }
                        // Mapping example: {0x51, 0x02} reports -42 and {0x51, 0x03} reports -41.
                        // Statuses 4 to 9 map in order to -43 through -48, and any other status is
                        // dropped.
                        switch (value[1]) {
                            case 0:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(0,ByteUtils.getMessage(0),data2);
                                }
                                break;
                            case 1:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-40,ByteUtils.getMessage(-40),data2);
                                }
                                break;
                            case 2:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-42,ByteUtils.getMessage(-42),data2);
                                }
                                break;
                            case 3:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-41,ByteUtils.getMessage(-41),data2);
                                }
                                break;
                            case 4:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-43,ByteUtils.getMessage(-43),data2);
                                }
                                break;
                            case 5:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-44,ByteUtils.getMessage(-44),data2);
                                }
                                break;
                            case 6:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-45,ByteUtils.getMessage(-45),data2);
                                }
                                break;
                            case 7:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-46,ByteUtils.getMessage(-46),data2);
                                }
                                break;
                            case 8:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-47,ByteUtils.getMessage(-47),data2);
                                }
                                break;
                            case 9:
                                if (adminCallback!=null){
                                    adminCallback.onPosition(-48,ByteUtils.getMessage(-48),data2);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (value.length >= 2 && value[0] == 0x40) {
                // The password was accepted, so the chain continues with the time-window frame,
                // which switches the state to 0x0E.
                if (value[1] == 0) {
                    sendCreateUserTime();
                } else if (value[1] == 1) {
                    if (adminCallback!=null){
                        adminCallback.onPosition(-12,ByteUtils.getMessage(-12),0);
                    }
                }
            }
        }
    }

    /**
     * 验证管理员身份
     */
    public void verifyAdminIdentity(byte[] adminiPassword, int mode) {
        // Frame is 0x22, the mode byte, then the encoded password. mode is cast to a byte, so
        // only its low 8 bits are sent; for example, 257 becomes 1.
        Log.i("AdamLock","验证管理员身份");
        // The state is set before queuing, so the verification reply is parsed in state 10
        // whatever retryMode holds.
        opState = 10;
        // The same encoder that unlock uses for the user password, applied here to the admin
        // password bytes.
        byte[] passwordCode = CodeUtils.checkCCPsd(adminiPassword);

        byte[] data = new byte[passwordCode.length + 2];
        data[0] = 0x22;
        data[1] = (byte) mode;
        System.arraycopy(passwordCode, 0, data, 2, passwordCode.length);

        sendBytes(data, adminWriteChar);
    }

    /**
     * The frame is an opcode byte chosen by timeAddress followed by the encoded password, sent on
     * the admin channel. State 0x10 then treats the next admin notification as the resulting
     * password.
     */
    public void resetPassword(byte[] passWord,String timeAddress) {
        Log.i("AdamLock","重置密码");
        opState = 0x10;
        byte[] passwordCode = CodeUtils.checkCCPsd(passWord);
        byte[] data = new byte[passwordCode.length + 1];
        // Only "0" and "1" set the leading byte; any other string leaves it at the array default
        // of 0. A null timeAddress throws at equals.
        if (timeAddress.equals("0")){
            Log.i("AdamLock","短时效");
            data[0] = 0x23;
        }else if (timeAddress.equals("1")){
            Log.i("AdamLock","长时效");
            data[0] = 0x27;
        }
        System.arraycopy(passwordCode, 0, data, 1, passwordCode.length);
        sendBytes(data, adminWriteChar);
    }

    /**
     * 管理员验证码开锁
     */
    public void sendAdminOpenLockKey(byte[] data) {
        // State 11 sends the lock's next admin notification to the trailing 0x22 block in
        // parseResponse.
        opState = 11;
        // data is the raw reply that arrived in state 10, passed whole to
        // CodeUtils.createAdminiOpenLockKey.
        byte[] Command = CodeUtils.createAdminiOpenLockKey(data);
        sendBytes(Command, adminUnlockChar);
    }

    /**
     * Every outgoing characteristic write goes through this queue, so frames reach the lock in
     * call order, one per completed write.
     */
    public void sendBytes(byte[] data, BluetoothGattCharacteristic characteristic) {
        Log.i("AdamLock","sendBytes: 准备写入数据");
        Pair<BluetoothGattCharacteristic,byte[]> pair=new Pair<>(characteristic,data);
        sendQueue.offer(pair);
        flushSendQueue();
    }

    /**
     * The body is empty, so gatt, sendQueue, writeBusy and opState keep their values after a
     * disconnect.
     */
    @Override
    public void onDisconnected() {
    }

    /**
     * From here to the end of the class, every override has an empty body: no frame is queued,
     * opState is untouched and the supplied callback is never invoked.
     */
    @Override
    public void addCardV2(byte type, byte[] data, byte[] extra, MessageCallback callback) {
    }

    @Override
    public void getKeyInfo(int first, int second, int third, byte[] data, KeyListCallback callback) {
    }

    @Override
    public void setGKOpenMode(int first, int second, int third, byte[] data, ClearCallback callback) {
    }

    @Override
    public void readCardV2(int first, int second, int third, byte[] data, DataCallback callback) {
    }

    @Override
    public void setOpenFloorTimeQuantum(int first, int second, long startTime, long endTime, byte[] data, CancelCallback callback) {
    }

    @Override
    public void setDeviceGroupId(int first, int second, byte[] data, StatusCallback callback) {
    }

    @Override
    public void initCardPartly(int first, int second, byte[] data, ChangeCallback callback) {
    }

    @Override
    public void setLiftControllerExecutionMode(int first, int second, byte[] data, LiftControllerModeListener callback) {
    }

    @Override
    public void setOpenFloorPeriod(int first, int second, byte[] data, FailureCallback callback) {
    }

    @Override
    public void setFirstSectorNumber(int first, int second, byte[] data, RangeCallback callback) {
    }

    @Override
    public void setLiftControllerFloors(int first, int second, byte[] data, SaveCallback callback) {
    }

    @Override
    public void deleteKey(int first, int second, byte[] data, CommandStatus callback) {
    }

    @Override
    public void addBlacklist(int value, long time, byte[] data, ClearBlacklistListener callback) {
    }

    @Override
    public void changePassword(int value, String oldPassword, String newPassword, byte[] data, ChangePasswordCallback callback) {
    }

    @Override
    public void getLiftControllerFloorMode(int value, byte[] data, CountCallback callback) {
    }

    @Override
    public void setDirectFloorSuccessDuration(int value, byte[] data, IntCodeCallback callback) {
    }

    @Override
    public void setDisconnectLiftCallerRssiThreshold(int value, byte[] data, DisconnectLiftCallerRssiListener callback) {
    }

    @Override
    public void restartDevice(int value, byte[] data, SignalCallback callback) {
    }

    @Override
    public void setDisconnectReadingHeadRssiThreshold(int value, byte[] data, CompletionCallback callback) {
    }

    @Override
    public void setDisconnectRemoteControlRssiThreshold(int value, byte[] data, ConfirmCallback callback) {
    }

    @Override
    public void setBluetoothSignal(int value, byte[] data, ErrorCallback callback) {
    }

    @Override
    public void setDiscoverLiftCallerRssiThreshold(int value, byte[] data, SuccessCallback callback) {
    }

    @Override
    public void initCard(int value, byte[] data, ChangeCallback callback) {
    }

    @Override
    public void setDiscoverRemoteControlRssiThreshold(int value, byte[] data, AckCallback callback) {
    }

    @Override
    public void getEleStatus(int value, byte[] data, CodeValueCallback callback) {
    }

    @Override
    public void enableAddGateway(int value, byte[] data, StartCallback callback) {
    }

    @Override
    public void setLiftControllerRssiThreshold(int value, byte[] data, IndexCallback callback) {
    }

    @Override
    public void enableGatewaySearch(int value, byte[] data, PauseCallback callback) {
    }

    @Override
    public void setReadingHeadRssiThreshold(int value, byte[] data, RetryCallback callback) {
    }

    @Override
    public void setLiftControllerId(int value, byte[] data, LiftControllerSetIdListener callback) {
    }

    @Override
    public void setLocationCode(int value, byte[] data, LevelCallback callback) {
    }

    @Override
    public void setRemoteControlUserid(int value, byte[] data, OptionCallback callback) {
    }

    @Override
    public void changeLockUseState(int value, byte[] data, CommandResponse callback) {
    }

    @Override
    public void setLiftControllerOpenDuration(int value, byte[] data, SpeedCallback callback) {
    }

    @Override
    public void updateTime(int value, byte[] data, LoginCallback callback) {
    }

    @Override
    public void getDeviceLog(int value, byte[] data, DeviceLogCallback callback) {
    }

    @Override
    public void readBluetoothSignal(int value, byte[] data, IdCallback callback) {
    }

    @Override
    public void clearCardByIndex(int value, byte[] data, ClearCardCallback callback) {
    }

    @Override
    public void readDeviceGroupId(int value, byte[] data, ReadDeviceGroupIdCallback callback) {
    }

    @Override
    public void readLiftControllerTime(int value, byte[] data, CountdownCallback callback) {
    }

    @Override
    public void deleteDeviceLog(int value, byte[] data, DeleteDeviceLogCallback callback) {
    }

    @Override
    public void clearCardEncrypt(int value, byte[] data, NotifyCallback callback) {
    }

    @Override
    public void directFloorTest(int value, int[] values, byte[] data, NoticeCallback callback) {
    }

    @Override
    public void setLiftControllerFloorMode(int value, int[] values, byte[] data, FinishCallback callback) {
    }

    @Override
    public void setDoorDeviceIP(int value, int[] first, int[] second, int[] third, byte[] data, ReplyCallback callback) {
    }

    @Override
    public void getLockLog(long time, byte[] data, LockLogCallback callback) {
    }

    @Override
    public void setGroupId(long time, byte[] data, StateCallback callback) {
    }

    @Override
    public void setOpenLockDuration100Ms(long time, byte[] data, ResetCallback callback) {
    }

    @Override
    public void setAddCardNotifyListener(IntMessageCallback callback) {
    }

    @Override
    public void setAddFingerprintNotifyListener(FourIntCallback callback) {
    }

    @Override
    public void setAddGatewayLogListener(ThreeStringCallback callback) {
    }

    @Override
    public void accessLinkageFloor(String text, byte[] data, OperationCallback callback) {
    }

    @Override
    public void setDoorPassword(String text, byte[] data, DoneCallback callback) {
    }

    @Override
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keys, byte[] data, TimeoutCallback callback) {
    }

    @Override
    public void setRemoteControlLiftKeys(List<RemoteControlLiftKeyBean> keys, byte[] data, UpdateCallback callback) {
    }

    @Override
    public void addLockPassword(boolean first, boolean second, boolean third, String password, byte[] data, AddPasswordCallback callback) {
    }

    @Override
    public void changeAddCardMode(boolean first, boolean second, boolean third, boolean fourth, byte[] data, StopCallback callback) {
    }

    @Override
    public void changeAddFingerprintManagement(boolean first, boolean second, boolean third, boolean fourth, byte[] data, FlagCallback callback) {
    }

    @Override
    public void changeAntiLockAlarm(boolean enable, byte[] data, AntiLockAlarmCallback callback) {
    }

    @Override
    public void changeElectronicReverseLock(boolean enable, byte[] data, BleWriter callback) {
    }

    @Override
    public void changeNormalOpen(boolean enable, byte[] data, NormalOpenCallback callback) {
    }

    @Override
    public void changeOpenTone(boolean enable, byte[] data, OpenToneCallback callback) {
    }

    @Override
    public void readRemoteControlEntranceKeys(byte[] data, RemoteControlEntranceKeyListCallback callback) {
    }

    @Override
    public void getDeviceSN(byte[] data, DeviceSnCallback callback) {
    }

    @Override
    public void readRemoteControlLiftKeys(byte[] data, RemoteControlLiftKeyListCallback callback) {
    }

    @Override
    public void getLiftControllerId(byte[] data, StringResultCallback callback) {
    }

    @Override
    public void readRemoteControlUserid(byte[] data, IntResultCallback callback) {
    }

    @Override
    public void getLiftControllerStatus(byte[] data, CodeCallback callback) {
    }

    @Override
    public void requestEntryCard(byte[] data, ByteDataCallback callback) {
    }

    @Override
    public void readDirectFloorSuccessDuration(byte[] data, IntCodeCallback callback) {
    }

    @Override
    public void getLockInfo(byte[] data, LockInfoCallback callback) {
    }

    @Override
    public void resetDevice(byte[] data, SimpleCallback callback) {
    }

    @Override
    public void respondEntryCard(byte[] data, EventCallback callback) {
    }

    @Override
    public void getLockLogOverview(byte[] data, TimeRangeCallback callback) {
    }

    /**
     * The lock state is not queried here. Unlock results reach lockStateListener only from replies
     * in states 10 and 11.
     */
    @Override
    public void getLockState(byte[] data, SixIntCallback callback) {
    }

    @Override
    public void restoreFactorySetting(byte[] data, ProgressCallback callback) {
    }

    @Override
    public void clearBlacklist(byte[] data, ClearBlacklistListener callback) {
    }

    @Override
    public void readLiftControllerRssiThreshold(byte[] data, IndexCallback callback) {
    }

    @Override
    public void getCardStatus(byte[] data, BytePairCallback callback) {
    }

    @Override
    public void getFirmwareVersion(byte[] data, FirmwareVersionCallback callback) {
    }

    @Override
    public void readFirstSectorNumber(byte[] data, RangeCallback callback) {
    }

    @Override
    public void messageConfirm(byte[] data, MessageConfirmCallback callback) {
    }

    @Override
    public void openLiftController(byte[] data, ModeCallback callback) {
    }

    @Override
    public void setGeigerAccessCard(byte[] data, LoadCallback callback) {
    }

    @Override
    public void closeLiftController(byte[] data, ToggleCallback callback) {
    }

    @Override
    public void readLiftControllerOpenDuration(byte[] data, SpeedCallback callback) {
    }

    @Override
    public void updateTime240S(byte[] data, LoginCallback callback) {
    }

    @Override
    public void getDoorDeviceIP(byte[] data, IntArrayCallback callback) {
    }

    /**
     * This key-based unlock sends nothing. Unlocking goes through unlock or, on the admin channel,
     * through a state-10 reply with retryMode 101.
     */
    @Override
    public void unlockWithKey(byte[] data, PositionCallback callback) {
    }

    @Override
    public void clearCard(byte[] data, ClearCardCallback callback) {
    }

    @Override
    public void getDeviceLogOverview(byte[] data, DeviceLogOverviewCallback callback) {
    }

    @Override
    public void getDoorDHCPStatus(byte[] data, DelayCallback callback) {
    }

    @Override
    public void clearReadingHeadCommunityGroupId(byte[] data, ReadyCallback callback) {
    }

    @Override
    public void getDoorPassword(byte[] data, DoorPasswordListener callback) {
    }

    @Override
    public void readGroupId(byte[] data, GroupIdListener callback) {
    }

    @Override
    public void getKeyCount(byte[] data, KeyCountCallback callback) {
    }

    @Override
    public void addCard(byte[] data, byte[] extra, MessageCallback callback) {
    }

    @Override
    public void deleteBlacklist(int value, long time, byte[] data, ClearBlacklistListener callback) {
    }

    @Override
    public void setDoorOpenLockDuration1S(long time, byte[] data, ResetCallback callback) {
    }

    /**
     * Does nothing; the lock's clock is set through calibrateTime or unlockDefault instead.
     */
    @Override
    public void checkTime(String password, int mode, byte[] data, TimeCalibrationListener callback) {
    }

    @Override
    public void updateTime10S(byte[] data, LoginCallback callback) {
    }

    @Override
    public void setOpenLockDuration1S(long time, byte[] data, ResetCallback callback) {
    }
}
