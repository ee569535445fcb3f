/*
 * Drives a Bluetooth LE lock through four request-and-reply flows: registering an administrator,
 * admin unlock, user unlock and clock calibration. Each public entry point stores its callback, an
 * operation code and the AES key and IV in instance fields, then sends the first command.
 * parseResponse reassembles notification fragments into frames. parseData decrypts each frame and,
 * using the echoed command and the stored operation code, either sends the next command or reports
 * to the stored callback. Outgoing frames go through sendCommand, which writes the first 20-byte
 * chunk at once and leaves the rest for appendSendData. All flows share these fields, so only one
 * operation can be in progress on an instance at a time.
 */
package com.brarolia.library.Zeus;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerAdminUnlockCallback;
import com.brarolia.library.middle.InnerBlacklistCallback;
import com.brarolia.library.middle.InnerCalibrateTimeCallback;
import com.brarolia.library.middle.InnerCardStatusCallback;
import com.brarolia.library.middle.InnerChangeAddCardModeCallback;
import com.brarolia.library.middle.InnerChangeAddFingerprintManagementCallback;
import com.brarolia.library.middle.InnerChangeAntiLockAlarmCallback;
import com.brarolia.library.middle.InnerChangeElectronicLockCallback;
import com.brarolia.library.middle.InnerChangeLockUseStateCallback;
import com.brarolia.library.middle.InnerChangeNormalOpenCallback;
import com.brarolia.library.middle.InnerChangeOpenToneCallback;
import com.brarolia.library.middle.InnerChangePasswordCallback;
import com.brarolia.library.middle.InnerClearCardCallback;
import com.brarolia.library.middle.InnerClearCardEncryptCallback;
import com.brarolia.library.middle.InnerDeleteKeyCallback;
import com.brarolia.library.middle.InnerDeviceGroupIdCallback;
import com.brarolia.library.middle.InnerDirectFloorTestCallback;
import com.brarolia.library.middle.InnerDirectSuccessDurationCallback;
import com.brarolia.library.middle.InnerDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerFirmwareVersionCallback;
import com.brarolia.library.middle.InnerFirstSectorNumberCallback;
import com.brarolia.library.middle.InnerGetKeyCountCallback;
import com.brarolia.library.middle.InnerGetKeyInfoCallback;
import com.brarolia.library.middle.InnerGetLiftControllerIdCallback;
import com.brarolia.library.middle.InnerGetLiftControllerStatusCallback;
import com.brarolia.library.middle.InnerGetLockInfoCallback;
import com.brarolia.library.middle.InnerGetLockLogCallback;
import com.brarolia.library.middle.InnerGetLockLogOverviewCallback;
import com.brarolia.library.middle.InnerGetLockStateCallback;
import com.brarolia.library.middle.InnerGroupIdCallback;
import com.brarolia.library.middle.InnerInitCardCallback;
import com.brarolia.library.middle.InnerLiftControllerExecutionModeCallback;
import com.brarolia.library.middle.InnerLiftControllerRSSIThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerSetIdCallback;
import com.brarolia.library.middle.InnerLocationCodeCallback;
import com.brarolia.library.middle.InnerMessageConfirmCallback;
import com.brarolia.library.middle.InnerOnLiftControllerFloorsCallback;
import com.brarolia.library.middle.InnerOpenFloorDurationCallback;
import com.brarolia.library.middle.InnerOpenLockDurationTimeCallback;
import com.brarolia.library.middle.InnerReadCardCallback;
import com.brarolia.library.middle.InnerReadDeviceGroupCallback;
import com.brarolia.library.middle.InnerReadGroupIdCallback;
import com.brarolia.library.middle.InnerReadLiftControllerTimeCallback;
import com.brarolia.library.middle.InnerReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerRequestEntryCardReaderModeCallback;
import com.brarolia.library.middle.InnerResetCallback;
import com.brarolia.library.middle.InnerRespondEntryReaderModeCardCallback;
import com.brarolia.library.middle.InnerRestoreFactorySettingCallback;
import com.brarolia.library.middle.InnerSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerStartLiftControllerCallback;
import com.brarolia.library.middle.InnerStopLiftControllerCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;
import com.brarolia.library.middle.InnerUserUnlockCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.utils.GetErrorStringUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Implements LockProduct for one lock type; the flows that exchange commands are addLockAdmin,
 * adminUnlock, userUnlock and calibrateTime. Starting a new operation overwrites mOperateCommand,
 * the password fields and the key. A reply that arrives after a second call is therefore
 * interpreted under the second call's state.
 */
public class ZeusLock implements LockProduct {

    private static final String TAG = "ZeusLock";
    /**
     * Gates most informational log calls in this class. Some Log.i calls, such as those in
     * getService, sendCommand and parseData's result branches, log whether or not this is set.
     */
    public static final boolean DBG = true;
    /**
     * The callbacks are stored by their entry points and read later by parseData. Nothing here
     * sets them back to null, so a callback from an earlier operation stays set.
     */
    private InnerUserUnlockCallback mUserUnlockCallback;
    private InnerAdminUnlockCallback mAdminUnlockCallback;
    private InnerAddAdminCallback mAddAdminCallback;
    /**
     * Reassembly state for parseResponse: mReadCount is the number of bytes buffered so far. It
     * returns to zero, with a fresh 256-byte buffer, once a complete frame is handed to parseData.
     */
    private int mReadCount = 0;
    private byte[] mReadByteBuffer = new byte[256];
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Identifies the flow in progress so parseData can route replies that several flows share: 0
     * is add admin, 3 admin unlock, 4 user unlock and 5 time calibration. The initial value 0
     * matches the add-admin flow.
     */
    private int mOperateCommand = 0;
    /**
     * One protocol version used by every Command this class builds. It is static, so all instances
     * share the same object.
     */
    private static LockVersion lockVersion_V4 = new LockVersion(
            (byte) 0x05, (byte) 0x04, (byte) 0x01, (short) 0x0001, (short) 0x01);
    /**
     * Hold the admin password and unlock key of the current flow. In the add-admin flow both are
     * replaced by freshly generated values, which are then reported through the add-admin
     * callback. mUnlockKey must be decimal text, because parseData and addAdmin pass it to
     * Long.valueOf.
     */
    private String mAdminPs = "";
    private String mUnlockKey = "";
    private InnerCalibrateTimeCallback mCalibrateTimeCallback;
    /**
     * Key and IV passed to Command.setData and Command.getData. Every flow assigns the same array
     * to both. The add-admin flow then replaces them with bytes taken from the lock's reply.
     */
    private byte[] mEncryptKeyBytes;
    private byte[] mEncryptIVBytes;
    /**
     * Fallback validity window for userUnlock when a caller passes 0. The constructor sets each
     * field down to the second and leaves the millisecond field from construction time; the
     * yyMMddHHmm formatting drops it anyway.
     */
    Calendar mPermanentStartCalendar = Calendar.getInstance();
    Calendar mPermanentEndcalendar = Calendar.getInstance();

    /**
     * Outgoing chunks of the most recent command that are still waiting to be written. sendCommand
     * replaces the queue on every call and appendSendData drains it; it stays null until the first
     * sendCommand.
     */
    private Queue<byte[]> dataQueue;
    public ZeusLock(){
        // Fixes both fallback calendars to midnight on the first day of their years.
        // Calendar.MONTH is zero-based, so 0 is January.
        mPermanentStartCalendar.set(Calendar.YEAR, 2015);
        mPermanentStartCalendar.set(Calendar.MONTH, 0);
        mPermanentStartCalendar.set(Calendar.DATE, 1);
        mPermanentStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mPermanentStartCalendar.set(Calendar.MINUTE, 0);
        mPermanentStartCalendar.set(Calendar.SECOND, 0);

        mPermanentEndcalendar.set(Calendar.YEAR, 2030);
        mPermanentEndcalendar.set(Calendar.MONTH, 0);
        mPermanentEndcalendar.set(Calendar.DATE, 1);
        mPermanentEndcalendar.set(Calendar.HOUR_OF_DAY, 0);
        mPermanentEndcalendar.set(Calendar.MINUTE, 0);
        mPermanentEndcalendar.set(Calendar.SECOND, 0);
    }

    @Override
    public void getService(BluetoothGatt gatt) {
        // A null gatt is rejected here rather than failing later when the service is looked up.
        if (gatt == null) {
            throw new IllegalArgumentException();
        }

        mBluetoothGatt = gatt;
        // Looks up the lock's service by its fixed UUID. Among its characteristics it keeps the
        // write characteristic for sendCommand and turns on notifications for the notify
        // characteristic.
        BluetoothGattService bluetoothGattService = mBluetoothGatt
                .getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
        List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService
                .getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : bluetoothGattCharacteristics) {
            // Matching compares the string form of each UUID. UUID.toString produces lowercase
            // hex, so the literals must stay lowercase to match.
            if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                mWriteCharacteristic = characteristic;
                Log.i(TAG, "getService: 找到UUID_WRITE");
            } else if (characteristic.getUuid().toString().equals("0000fff4-0000-1000-8000-00805f9b34fb")) {
                // Notifications need both the local setCharacteristicNotification flag and a write
                // of ENABLE_NOTIFICATION_VALUE to the client characteristic configuration
                // descriptor. Without the descriptor write, the lock's replies would not reach
                // parseResponse.
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(ZeusConstant.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
                Log.i(TAG, "getService: 找到UUID_NOTIFY");
            }
        }
    }

    /**
     * Accumulates notification fragments until a frame is complete, then strips leading zero bytes
     * and passes the frame to parseData. A frame counts as complete when the buffered bytes end in
     * 0x0D 0x0A, or when ZeusTools.isDataReceiverFinished accepts the latest fragment on its own.
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] data) {
        int recLength = data.length;
        // A fragment that does not fit in the space left in the 256-byte buffer is dropped whole.
        // The completion checks below still run on the bytes already buffered.
        if (recLength <= mReadByteBuffer.length - mReadCount) {
            System.arraycopy(data, 0, mReadByteBuffer, mReadCount, recLength);
            mReadCount += recLength;
        }
        // At least two buffered bytes are needed before the terminator check can read the last
        // pair.
        if (mReadCount >= 2) {
            byte high = mReadByteBuffer[mReadCount-2];
            byte low = mReadByteBuffer[mReadCount-1];
            if (high == (byte)0x0d && low == (byte)0x0a) {
                // Counts leading zero bytes. For example, a buffer starting 00 00 41 gives index
                // 2, and the frame passed on starts at the 0x41 byte.
                int index = 0;
                for (int i = 0 ; i < mReadCount; i++) {
                    if (mReadByteBuffer[i] != 0) {
                        break;
                    }
                    index++;
                }
                // an all-zero buffer is passed on whole
                if (index >= mReadCount) {
                    index = 0;
                }
                byte[] complete = new byte[mReadCount - index];
                System.arraycopy(mReadByteBuffer, index, complete, 0, complete.length);
                parseData(complete);
                // Resets the reassembly state so the next notification starts a new frame;
                // otherwise the next reply would be appended to this one.
                mReadCount = 0;
                mReadByteBuffer = null;
                mReadByteBuffer = new byte[256];
            } else if (ZeusTools.isDataReceiverFinished(data)) {
                int index = 0;
                for (int i = 0 ; i < mReadCount; i++) {
                    if (mReadByteBuffer[i] != 0) {
                        break;
                    }
                    index++;
                }
                // an all-zero buffer is passed on whole
                if (index >= mReadCount) {
                    index = 0;
                }
                byte[] complete = new byte[mReadCount - index];
                System.arraycopy(mReadByteBuffer, index, complete, 0, complete.length);
                parseData(complete);
                mReadCount = 0;
                mReadByteBuffer = null;
                mReadByteBuffer = new byte[256];
            }
        }
    }

    /**
     * Starts admin registration by sending command 25 under the default key. parseData then takes
     * the session key from the reply, generates new admin and unlock passwords and sends command
     * 86. On a successful 86 reply it reports the passwords and key through innerAddAdminCallback.
     */
    @Override
    public void addLockAdmin(boolean b, String s, byte[] bytes, InnerAddAdminCallback innerAddAdminCallback) {
        mAddAdminCallback = innerAddAdminCallback;
        // 0 marks the add-admin flow. parseData's empty-data branch treats any operation code
        // other than 3, 4 and 5 as this flow.
        mOperateCommand = 0;
        mEncryptKeyBytes = ZeusConstant.DEFAULT_AES_KEY;
        // The IV is the same array as the key. getAESKey sends command 25 encrypted under this
        // default pair, and a successful reply replaces both.
        mEncryptIVBytes = mEncryptKeyBytes;
        getAESKey(lockVersion_V4, "");
    }

    /**
     * Starts an admin unlock by sending command 65 to verify adminPassword. On a successful reply,
     * parseData derives a one-time password from the lock's 4-byte reply and adminUnlockKey, then
     * sends command 71. The result reaches Callback asynchronously, together with the unlock name
     * byte from the 71 reply.
     */
    @Override
    public void adminUnlock(String adminPassword, String adminUnlockKey, int unlockType, byte[] encryptKey,
                            InnerAdminUnlockCallback Callback) {
        int passwordType = 0;
        // Maps unlockType to a password type for checkAdmin: 0 or 2 give 0, 1 or 3 give 1, and any
        // other value keeps the initial 0. For example, unlockType 3 puts type 1 in the last byte
        // of the check-admin payload.
        if (unlockType == 0 || unlockType == 2) {
            passwordType = 0;
        } else if (unlockType == 1 || unlockType == 3) {
            passwordType = 1;
        }


        mAdminUnlockCallback = Callback;
        // 3 routes the 65 and 71 replies, and their error codes, to the admin-unlock callback.
        mOperateCommand = 3;
        mAdminPs = adminPassword;
        // Kept for the 65 reply, where Long.valueOf(mUnlockKey) feeds CommandUtils.getUnlockPwd.
        // adminUnlockKey must therefore be decimal text that fits in a long.
        mUnlockKey = adminUnlockKey;
        // The caller's key serves as both key and IV for this session. If getData then yields no
        // data for the reply, parseData reports -12 to Callback.
        mEncryptKeyBytes = encryptKey;
        mEncryptIVBytes = mEncryptKeyBytes;
        checkAdmin(lockVersion_V4, adminPassword.getBytes(), passwordType);
        if (DBG) Log.i(TAG, "adminUnlock: admin unlock");
    }

    /**
     * Starts a user unlock by sending command 85 with the validity window. After a successful
     * reply, parseData derives the unlock password from the lock's reply and userPassword, then
     * sends command 71. The 71 result goes to userUnlockCallback.
     */
    @Override
    public void userUnlock(String userPassword, long startTime, long endTime, int state, byte[] encryptKey,
                           InnerUserUnlockCallback userUnlockCallback) {
        // A zero start or end time means no limit on that side and is replaced by the fixed
        // calendar instant set in the constructor. Any other value is taken as epoch milliseconds.
        if (startTime == 0) {
            startTime = mPermanentStartCalendar.getTimeInMillis();
        }

        if (endTime == 0) {
            endTime = mPermanentEndcalendar.getTimeInMillis();
        }


        mUserUnlockCallback = userUnlockCallback;
        // 4 routes the 85 and 71 replies, and their error codes, to the user-unlock callback.
        mOperateCommand = 4;
        // The user password goes into the mUnlockKey slot because the 85 reply handler reads
        // mUnlockKey. It must therefore be decimal text accepted by Long.valueOf.
        mUnlockKey = userPassword;

        mEncryptKeyBytes = encryptKey;
        mEncryptIVBytes = mEncryptKeyBytes;
        // Both times are formatted as yyMMddHHmm, which drops the seconds; a time of 14:05:59
        // contributes 1405 as its last four digits. checkUserTime joins the two 10-character
        // strings into one 20-character string, with unlock name 0.
        checkUserTime(ZeusTools.getDateString(new Date(startTime), "yyMMddHHmm"),
                ZeusTools.getDateString(new Date(endTime), "yyMMddHHmm"), 0);
    }

    /**
     * Sets the lock clock after proving admin rights: sends command 65 with lockPassword. When
     * parseData sees a successful 65 reply under operation 5, it sends command 67 with the current
     * time. The 67 result goes to calibrateTimeCallback. Unlike adminUnlock, unlockType is passed
     * to checkAdmin without mapping.
     */
    @Override
    public void calibrateTime(String lockPassword, int unlockType, byte[] encryptKey,
                              InnerCalibrateTimeCallback calibrateTimeCallback) {
        mCalibrateTimeCallback = calibrateTimeCallback;
        // 5 makes a successful 65 reply lead into calibrateTime() rather than an unlock, and
        // routes failures to calibrateTimeCallback.
        mOperateCommand = 5;
        mAdminPs = lockPassword;
        mEncryptKeyBytes = encryptKey;
        mEncryptIVBytes = mEncryptKeyBytes;
        checkAdmin(lockVersion_V4, lockPassword.getBytes(), unlockType);
        if (DBG) Log.i(TAG, "adminUnlock: admin unlock");
    }

    @Override
    public void factoryCalibrateTime(String lockPassword, int unlockType, byte[] encryptKey,
                                     InnerCalibrateTimeCallback calibrateTimeCallback) {

    }

    /**
     * Sends command 71 with a 5-byte payload: the bytes ZeusTools.integerToByte gives for the
     * decimal password, copied from offset 0, and unlockType in byte 4. It is called only from
     * parseData after a successful 65 reply.
     */
    private void AdminUnlock(LockVersion lockVersion, String password, byte unlockType) {
        Command command = new Command(lockVersion);
        command.setCommand((byte) 71);
        byte[] data = new byte[5];
        // Integer.valueOf throws NumberFormatException unless password is decimal text within int
        // range. The converted array must be at most 4 bytes long to leave byte 4 for unlockType.
        byte[] passwordByte = ZeusTools.integerToByte(Integer.valueOf(password));

        System.arraycopy(passwordByte, 0, data, 0, passwordByte.length);
        data[4] = unlockType;

        command.setData(2, data, mEncryptKeyBytes, mEncryptIVBytes);
        sendCommand(command.buildCommand());
    }

    /**
     * Builds the same 71 frame as AdminUnlock. It is reached from parseData after a successful 85
     * time check, so the 71 reply is routed to the user callback by operation code 4.
     */
    private void userUnlock(LockVersion lockVersion, String password, byte unlockType) {
        Command command = new Command(lockVersion);
        command.setCommand((byte) 71);
        byte[] data = new byte[5];
        byte[] passwordByte = ZeusTools.integerToByte(Integer.valueOf(password));

        System.arraycopy(passwordByte, 0, data, 0, passwordByte.length);
        data[4] = unlockType;

        command.setData(2, data, mEncryptKeyBytes, mEncryptIVBytes);
        sendCommand(command.buildCommand());
    }

    /**
     * Sends command 25 with randomString's bytes as payload, encrypted with the current key and
     * IV. addLockAdmin passes an empty string, so the payload is empty and the default key is in
     * effect.
     */
    private void getAESKey(LockVersion lockVersion, String randomString) {
        if (DBG) Log.i(TAG, "getAESKey");
        Command command = new Command(lockVersion);
        command.setCommand((byte) 25);

        command.setData(2, randomString.getBytes(), mEncryptKeyBytes, mEncryptIVBytes);
        sendCommand(command.buildCommand());
    }

    /**
     * Sends command 86 with a 14-byte payload: the admin password as one digit value per byte,
     * right-aligned in bytes 0 to 9, then the 4 bytes integerToByte gives for the unlock key in
     * bytes 10 to 13. It is encrypted with the session key just taken from the 25 reply.
     */
    private void addAdmin(LockVersion lockVersion, String password, String unlockKey) {
        Command command = new Command(lockVersion);
        byte[] passwordByte = new byte[14];
        command.setCommand((byte) 86);

        // Walks the password from its last character and the buffer from index 9 backwards, so a
        // password shorter than 10 characters leaves leading zeros. For example, "123" puts 1, 2
        // and 3 in bytes 7, 8 and 9. More than 10 characters would drive j below zero and throw.
        for (int i = password.length() - 1, j = 9; i >= 0; i--, j--) {
            passwordByte[j] = (byte) (password.charAt(i) - '0');
        }

        for (int i = 9; i >= 0; i--) {
            if (passwordByte[i] == 0) {
                passwordByte[i] = 0;
            } else {
                break;
            }
        }

        // Long.valueOf requires unlockKey to be decimal text. The (int) cast keeps only the low 32
        // bits, so a 10-digit value above 2147483647 is sent in its wrapped 32-bit form.
        long unlockKeyByte = Long.valueOf(unlockKey);
        System.arraycopy(ZeusTools.integerToByte((int) unlockKeyByte), 0, passwordByte, 10, 4);
        if (DBG) Log.i(TAG, "password length:" + password.length());
        if (DBG) Log.i(TAG, "unlock length:" + unlockKey.length());

        command.setData(2, passwordByte, mEncryptKeyBytes, mEncryptIVBytes);
        byte[] sendData = command.buildCommand();
        sendCommand(sendData);
    }

    /**
     * Sends command 65 with a 13-byte payload: the password as right-aligned digit values in bytes
     * 0 to 9, then unlockType as three big-endian bytes in 10 to 12. Each byte of the password is
     * stored as its value minus '0', so digits become 0 to 9, and at most 10 of them fit.
     */
    private void checkAdmin(LockVersion lockVersion, byte[] password, int unlockType) {
        if (DBG) Log.i(TAG, "checkAdmin: 校验管理员身份");
        Command command = new Command(lockVersion);

        byte[] data = new byte[13];
        command.setCommand((byte) 65);

        for (int i = password.length - 1, j = 9; i >= 0; i--, j--) {
            data[j] = (byte) (password[i] - '0');
        }

        for (int i = 9; i >= 0; i--) {
            if (data[i] == 0) {
                data[i] = 0;
            } else {
                break;
            }
        }

        // Takes bits 16 to 23, 8 to 15 and 0 to 7 of unlockType, and any higher bits are dropped.
        // For example, 1 becomes 00 00 01 and 0x010203 becomes 01 02 03.
        data[10] = (byte) (unlockType >> 16);
        data[11] = (byte) (unlockType >> 8);
        data[12] = (byte) unlockType;
        command.setData(2, data, mEncryptKeyBytes, mEncryptIVBytes);
        sendCommand(command.buildCommand());
    }

    /**
     * Sends command 85 with a 13-byte payload: the first 10 bytes of ZeusUtils.convertTimeToBytes
     * applied to the 20-digit start-plus-end string, then unlockName as three big-endian bytes.
     * convertTimeToBytes must return at least 10 bytes or the copy throws.
     */
    private void checkUserTime(String startTime, String endTime, int unlockName) {
        if (DBG) Log.i(TAG, "checkUserTime: check User time");
        Command command = new Command(lockVersion_V4);
        command.setCommand((byte) 85);
        byte[] data = new byte[13];
        byte[] timeData = ZeusUtils.convertTimeToBytes(startTime + endTime);
        System.arraycopy(timeData, 0, data, 0, 10);
        data[10] = (byte) ((unlockName >> 16) & 0xff);
        data[11] = (byte) ((unlockName >> 8) & 0xff);
        data[12] = (byte) (unlockName & 0xff);
        command.setData(2, data, mEncryptKeyBytes, mEncryptIVBytes);
        byte[] sendData = command.buildCommand();
        sendCommand(sendData);
    }

    /**
     * Appends the CR LF terminator, splits the frame into chunks of at most 20 bytes and writes
     * the first chunk; the rest wait in dataQueue for appendSendData. For example, a 33-byte
     * command becomes 35 bytes and two chunks of 20 and 15.
     */
    private void sendCommand(byte[] data) {

        // A fresh queue per command means any chunks of a previous command that appendSendData has
        // not yet sent are discarded.
        dataQueue = new LinkedList<byte[]>();
        byte commandByte = data[3];

        int len = data.length;
        byte[] sendBuffer = new byte[data.length + 2];
        System.arraycopy(data, 0, sendBuffer, 0, len);
        // The terminator is added after the built command and counts towards the chunk sizes.
        sendBuffer[len++] = 0x0D;
        sendBuffer[len++] = 0x0A;
        int restLen = len;
        int off = 0;
        //queue中的一个数组存不完，多个数据每次减去20个字节
        while (restLen > 0) {
            len = Math.min(restLen, 20);
            byte[] tp = new byte[len];
            System.arraycopy(sendBuffer, off, tp, 0, len);
            dataQueue.add(tp);
            restLen -= 20;
            off += 20;
        }

        // Only the first chunk is written here, because Android's BluetoothGatt handles one
        // outstanding characteristic write at a time. The remaining chunks are sent by
        // appendSendData.
        if (mWriteCharacteristic != null) {
            mWriteCharacteristic.setValue(dataQueue.poll());
        }

        if (mBluetoothGatt != null) {
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        }
        Log.i(TAG, "sendCommand: 发送数据完成");
    }

    /**
     * Writes the next queued chunk of the current command through the given characteristic, one
     * per call, and does nothing once the queue is empty. A command longer than 18 bytes (20 with
     * CR LF) reaches the lock in full only if this runs once per remaining chunk. It must not run
     * before the first sendCommand, while dataQueue is null.
     */
    public void appendSendData(BluetoothGattCharacteristic characteristic) {
        int size = dataQueue.size();
        if (size > 0) {
            characteristic.setValue(dataQueue.poll());
            if (mBluetoothGatt != null) {
                mBluetoothGatt.writeCharacteristic(characteristic);
            }
        }
    }

    /**
     * Decodes one complete frame and advances or finishes the current flow. The outer command is
     * 25 for the key reply and 84 for the generic reply. In the decrypted data, byte 0 echoes the
     * request command and byte 1 is 1 on success. Byte 2 holds an error code on failure or the
     * first payload byte on success. Frames with other outer commands are ignored.
     */
    private void parseData(byte[] data) {
        Command command = new Command(data);
        // A bad checksum reports -11 to the add-admin callback if one is set. It then falls
        // through to the empty-data handling below with data set to null.
        if (!command.isChecksumValid()) {
            if ( mAddAdminCallback != null){
                mAddAdminCallback.addAdminCallback(-11, GetErrorStringUtils.getErrorMsg(-11), mAdminPs, mUnlockKey, mEncryptKeyBytes, "", -1);
            }
            Log.i(TAG, "parseData: LOCK_CRC_CHECK_FAIL");
            data = null;
        } else {
            data = command.getData(mEncryptKeyBytes, mEncryptIVBytes);
        }

        // Null or empty data, from a checksum failure or from getData, reports -12 to the callback
        // of the flow in mOperateCommand. In the add-admin flow, that callback gets -12 only when
        // the checksum was valid, so after a checksum failure it receives just the -11 above.
        if (data == null || data.length == 0) {
            if (mOperateCommand == 3) {
                if (mAdminUnlockCallback != null) {
                    mAdminUnlockCallback.adminUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), -1);
                }
            } else if (mOperateCommand == 4) {
                if (mUserUnlockCallback != null) {
                    mUserUnlockCallback.userUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), -1);
                }
            } else if (mOperateCommand == 5) {
                if (mCalibrateTimeCallback != null) {
                    mCalibrateTimeCallback.calibrateTime(-12, GetErrorStringUtils.getErrorMsg(-12));
                }
            } else if ( mAddAdminCallback != null && command.isChecksumValid()){
                mAddAdminCallback.addAdminCallback(-12, GetErrorStringUtils.getErrorMsg(-12), mAdminPs, mUnlockKey, mEncryptKeyBytes, "", -1);
            }
            Log.i(TAG, "parseData: KEY_INVALID");
        } else {
            if (DBG) Log.i(TAG, "反馈指令: " +(char)data[0]);
            if (DBG) Log.i(TAG, "成功失败: "+data[1]);
            if (DBG) Log.i(TAG, "反馈data: " +Arrays.toString(data));
            // Key reply: it is acted on only when the echoed byte is also 25.
            if (command.getCommand() == 25) {
                if (data[0] == 25) {
                    if (data[1] == 1) {
                        Log.i(TAG, "parseData: get AES key success");
                        //这里的data 前两个字节是指令 后面的是AES，如果指令和成功失败的码被去掉，生成的AES会出现偏差
                        mEncryptKeyBytes = Arrays.copyOfRange(data, 2, data.length);
                        mEncryptIVBytes = Arrays.copyOfRange(data, 2, data.length);
                        // Generates 10-byte admin and unlock passwords and keeps them as strings,
                        // so the success callback can return them. addAdmin subtracts '0' from
                        // each admin character and parses the unlock key with Long.valueOf.
                        byte[] admin = ZeusUtils.generateDynamicPassword(10);
                        byte[] unlock = ZeusUtils.generateDynamicPassword(10);
                        mAdminPs = new String(admin);
                        mUnlockKey = new String(unlock);
                        addAdmin(lockVersion_V4, mAdminPs, mUnlockKey);
                    } else if (data[2] == 0x07) {
                        if ( mAddAdminCallback != null){
                            mAddAdminCallback.addAdminCallback(-13, GetErrorStringUtils.getErrorMsg(-13), mAdminPs, mUnlockKey, mEncryptKeyBytes, "", -1);
                        }
                        Log.i(TAG, "parseData: LOCK_IS_NOT_SETTING_MODE");
                    } else if (data[2] == 0x01) {//其他错误
                        if ( mAddAdminCallback != null){
                            mAddAdminCallback.addAdminCallback(-14, GetErrorStringUtils.getErrorMsg(-14), mAdminPs, mUnlockKey, mEncryptKeyBytes, "", -1);
                        }
                        Log.i(TAG, "parseData: LOCK_GET_AESKEY_FAILED");
                    }
                }
            } else if (command.getCommand() == 84) {
                if (data[1] == 1) {
                    switch (data[0]) {
                        case 65:
                            Log.i(TAG, "parseData: check admin success");
                            //校验管理员指令成功
                            if (mOperateCommand == 3) {
                                // Everything after the two status bytes is the lock's key
                                // material. Only exactly 4 bytes are converted with
                                // fourBytesToLong; any other length falls back to 0. For example,
                                // data 65 01 a b c d gives length 4 and keyLong from a b c d.
                                int length = data.length - 2;
                                byte[] unlockCtyptKey = new byte[length];
                                System.arraycopy(data, 2, unlockCtyptKey, 0, length);
                                String password = "";
                                if (length == 4) {
                                    long keyLong = ZeusTools.fourBytesToLong(unlockCtyptKey);
                                    password = CommandUtils.getUnlockPwd(keyLong,
                                            Long.valueOf(mUnlockKey));
                                } else {
                                    password = CommandUtils.getUnlockPwd(0L,
                                            Long.valueOf(mUnlockKey));
                                }
                                // The derived password is sent as the second step with type 0, so
                                // the final result arrives as a 71 reply routed by operation code
                                // 3.
                                AdminUnlock(lockVersion_V4, password, (byte) 0);
                            }else if (mOperateCommand == 5) {
                                // For calibration, a passed admin check leads straight to sending
                                // the current time.
                                calibrateTime();
                            }
                            break;
                        case 86:
                            //添加管理员成功
                            if ( mAddAdminCallback != null){
                                mAddAdminCallback.addAdminCallback(0x00, GetErrorStringUtils.getErrorMsg(0x00), mAdminPs, mUnlockKey, mEncryptKeyBytes, "", -1);
                            }
                            Log.i(TAG, "parseData: Add admin success");
                            break;
                        case 71:
                            Log.i(TAG, "parseData: unlock success");
                            // The unlock name is 0xFF when the reply has no byte after the status
                            // pair; otherwise it is data[2].
                            byte unlockName = (byte) 0xFF;
                            if (data.length > 2) {
                                unlockName = (byte) data[2];
                            }
                            //管理员开门成功
                            if (mOperateCommand == 3) {
                                if (mAdminUnlockCallback != null) {
                                    mAdminUnlockCallback.adminUnlockCallback(0x00, GetErrorStringUtils.getErrorMsg(0x00), unlockName);
                                }
                            //普通用户开门成功
                            } else if (mOperateCommand == 4) {
                                if (mUserUnlockCallback != null) {
                                    mUserUnlockCallback.userUnlockCallback(0x00, GetErrorStringUtils.getErrorMsg(0x00), unlockName);
                                }
                            }
                            break;
                        case 67:
                            Log.i(TAG, "parseData: calibrate time success");
                            //校正时间成功
                            if (mCalibrateTimeCallback != null) {
                                mCalibrateTimeCallback.calibrateTime(0x00, GetErrorStringUtils.getErrorMsg(0x00));
                            }
                            break;
                        case 85:
                            Log.i(TAG, "parseData: 普通用户校验时间成功");
                            // A passed time check (85) in the user flow derives the unlock
                            // password the same way as the 65 branch, with mUnlockKey holding the
                            // user password, and sends it as command 71.
                            if (mOperateCommand == 4) {
                                int length = data.length - 2;
                                byte[] unlockCtyptKey = new byte[length];
                                System.arraycopy(data, 2, unlockCtyptKey, 0, length);
                                String password = "";
                                if (length == 4) {
                                    long keyLong = ZeusTools.fourBytesToLong(unlockCtyptKey);
                                    password = CommandUtils.getUnlockPwd(keyLong,
                                            Long.valueOf(mUnlockKey));
                                } else {
                                    password = CommandUtils.getUnlockPwd(0L,
                                            Long.valueOf(mUnlockKey));
                                }
                                userUnlock(lockVersion_V4, password, (byte) 0);
                            }
                            break;
                    }
                } else  {
                    //失败Case
                    switch (data[0]) {
                        case 65:
                            // Only the flows that sent 65, admin unlock and calibration, receive
                            // -15; the operation code picks which callback gets it.
                            if (data[2] == 0x03) {
                                if (mOperateCommand == 3 && mAdminUnlockCallback != null) {
                                    mAdminUnlockCallback.adminUnlockCallback(-15, GetErrorStringUtils.getErrorMsg(-15), -1);
                                }
                                if (mOperateCommand == 5 && mCalibrateTimeCallback != null) {
                                    mCalibrateTimeCallback.calibrateTime(-15, GetErrorStringUtils.getErrorMsg(-15));
                                }
                            }
                            break;
                        case 71:
                            if (data[2] == 0x08) {
                                if (mOperateCommand == 4 && mUserUnlockCallback != null) {
                                    mUserUnlockCallback.userUnlockCallback(-17, GetErrorStringUtils.getErrorMsg(-17), -1);
                                }
                            }else if (data[2] == 0x0a) {
                                if (mOperateCommand == 4 && mUserUnlockCallback != null) {
                                    mUserUnlockCallback.userUnlockCallback(-18, GetErrorStringUtils.getErrorMsg(-18), -1);
                                }
                                if (mOperateCommand == 3 && mAdminUnlockCallback != null) {
                                    mAdminUnlockCallback.adminUnlockCallback(-18, GetErrorStringUtils.getErrorMsg(-18), -1);
                                }
                            }
                            break;
                        case 85:
                            if (data[2] == 0x0e) {
                                if (mUserUnlockCallback != null) {
                                    mUserUnlockCallback.userUnlockCallback(-16, GetErrorStringUtils.getErrorMsg(-16), -1);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sends command 67 whose payload is ZeusUtils.convertTimeToBytes of the current time as a
     * yyMMddHHmm string, so seconds are not sent. It is encrypted with the key the caller gave
     * calibrateTime.
     */
    private void calibrateTime() {
        if (DBG) Log.i(TAG, "calibrateTime: calibrate time");
        Command command = new Command(lockVersion_V4);
        byte[] sendBytes = ZeusUtils.convertTimeToBytes(ZeusTools.getDateString(new Date(), "yyMMddHHmm"));
        command.setCommand((byte) 67);
        command.setData(2, sendBytes, mEncryptKeyBytes, mEncryptIVBytes);
        sendCommand(command.buildCommand());
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void getKeyCount(byte[] keyByte, InnerGetKeyCountCallback innerGetKeyCountCallback) {

    }

    @Override
    public void getLockInfo(byte[] keyByte, InnerGetLockInfoCallback callback) {

    }

    @Override
    public void getLockLog(long lockKey, byte[] keyByte, InnerGetLockLogCallback callback) {

    }

    @Override
    public void getLockLogOverview(byte[] keyByte, InnerGetLockLogOverviewCallback callback) {

    }

    @Override
    public void getLockState(byte[] keyByte, InnerGetLockStateCallback callback) {

    }

    @Override
    public void getKeyInfo(int keyType, int start, int length, byte[] keyByte, InnerGetKeyInfoCallback callback) {

    }

    @Override
    public void updateTime(int timeZone, byte[] keyByte, InnerUpdateTimeCallback callback) {

    }

    @Override
    public void addCard(byte[] adminPassword, byte[] keyData, InnerAddCardCallback callback) {

    }

    @Override
    public void addCardV2(byte type,byte[] adminPassword, byte[] keyData, InnerAddCardCallback callback) {

    }

    @Override
    public void clearCard(byte[] keyData, InnerClearCardCallback callback) {

    }

    @Override
    public void clearCardV2(int type,byte[] keyData, InnerClearCardCallback callback) {

    }

    @Override
    public void addCardNotify(InnerAddCardNotifyCallback callback) {

    }

    @Override
    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callback) {

    }

    @Override
    public void changePassword(int passwordType, String oldPassword, String newPassword, byte[] keyData, InnerChangePasswordCallback callback) {

    }

    @Override
    public void deleteKey(int keyType, int keyIndex, byte[] keyData, InnerDeleteKeyCallback callback) {

    }

    @Override
    public void addLockPassword(boolean needCheck, boolean needReading, boolean pattern, String password, byte[] keyData, InnerAddLockPasswordCallback callback) {

    }

    @Override
    public void updateTime10S(byte[] keyByte,  InnerUpdateTimeCallback callback) {

    }

    @Override
    public void updateTime240S(byte[] keyByte,  InnerUpdateTimeCallback callback) {

    }

    @Override
    public void reset(byte[] keyByte, InnerResetCallback callback) {

    }

    @Override
    public void enableGatewaySearch(int timeOut, byte[] keyByte, InnerEnableGatewaySearchCallback callback) {

    }

    @Override
    public void enableAddGateway(int timeOut, byte[] keyByte, InnerEnableAddGatewayCallback callback) {

    }

    @Override
    public void messageConfirm(byte[] keyByte, InnerMessageConfirmCallback callback) {

    }

    @Override
    public void cardStatus(byte[] keyByte, InnerCardStatusCallback callback) {

    }

    @Override
    public void openLockDuration100MS(long duration, byte[] keyByte, InnerOpenLockDurationTimeCallback callback) {

    }

    @Override
    public void openLockDuration1S(long duration, byte[] keyByte, InnerOpenLockDurationTimeCallback callback) {

    }

    @Override
    public void getFirmwareVersion(byte[] keyByte, InnerFirmwareVersionCallback callback) {

    }

    @Override
    public void changeElectronicLock(boolean enable, byte[] keyByte, InnerChangeElectronicLockCallback callback) {

    }

    @Override
    public void changeNormalOpen(boolean enable, byte[] keyByte, InnerChangeNormalOpenCallback callback) {

    }

    @Override
    public void changeAntiLockAlarm(boolean enable, byte[] keyByte, InnerChangeAntiLockAlarmCallback callback) {

    }

    @Override
    public void readGroupId(byte[] keyByte, InnerReadGroupIdCallback callback) {

    }

    @Override
    public void setGroupId(int groupId, byte[] keyData, InnerGroupIdCallback callback) {

    }

    @Override
    public void readFirstSectorNumber(byte[] keyByte, InnerFirstSectorNumberCallback callback) {

    }

    @Override
    public void setFirstSectorNumber(int firstSectorNumber, byte[] keyByte, InnerFirstSectorNumberCallback callback) {

    }

    @Override
    public void readCardV2(int cardType, int start, int length, byte[] keyByte, InnerReadCardCallback callback) {

    }

    @Override
    public void locationCode(int length, byte[] keyByte, InnerLocationCodeCallback callback) {

    }

    @Override
    public void directFloorTest(int floor, String userId, byte[] keyByte, InnerDirectFloorTestCallback callback) {

    }

    @Override
    public void getLiftControllerStatus(byte[] keyByte, InnerGetLiftControllerStatusCallback callback) {

    }

    @Override
    public void readLiftControllerRSSIThreshold(byte[] keyByte, InnerLiftControllerRSSIThresholdCallback callback) {

    }

    @Override
    public void setLiftControllerRSSIThreshold(int threshold, byte[] keyByte, InnerLiftControllerRSSIThresholdCallback callback) {

    }

    @Override
    public void setLiftControllerOpenDuration(int time, byte[] keyByte, InnerOpenFloorDurationCallback callback) {

    }

    @Override
    public void readLiftControllerOpenDuration(byte[] keyByte, InnerOpenFloorDurationCallback callback) {

    }

    @Override
    public void startLiftController(byte[] keyByte, InnerStartLiftControllerCallback callback) {

    }

    @Override
    public void stopLiftController(byte[] keyByte, InnerStopLiftControllerCallback callback) {

    }

    @Override
    public void getLiftControllerId(byte[] keyByte, InnerGetLiftControllerIdCallback callback) {

    }

    @Override
    public void setLiftControllerId(int newId, byte[] keyByte, InnerLiftControllerSetIdCallback callback) {

    }

    @Override
    public void readDeviceGroupId(byte[] keyByte, InnerReadDeviceGroupCallback callback) {

    }

    @Override
    public void setDeviceGroupId(int deviceGroupId, byte[] keyByte, InnerDeviceGroupIdCallback callback) {

    }

    @Override
    public void setLiftControllerFloors(int floors, int floorSpace, byte[] keyByte, InnerOnLiftControllerFloorsCallback callback) {

    }

    @Override
    public void operateLiftControllerExecutionMode(int timeout, int floor, byte[] keyByte, InnerLiftControllerExecutionModeCallback callback) {

    }

    @Override
    public void readLiftControllerTime(int timeout, byte[] keyByte, InnerReadLiftControllerTimeCallback callback) {

    }

    @Override
    public void setDiscoverLiftCallerRssiThreshold(int rssiThreshold, byte[] keyByte, InnerDiscoverLiftCallerRssiThresholdCallback callback) {

    }

    @Override
    public void setDiscoverRemoteControlRssiThreshold(int rssiThreshold, byte[] keyByte, InnerDiscoverRemoteControlRssiThresholdCallback callback) {

    }

    @Override
    public void setDisconnectLiftCallerRssiThreshold(int rssiThreshold, byte[] keyByte, InnerDisconnectLiftCallerRssiThresholdCallback callback) {

    }

    @Override
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] keyByte, InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {

    }

    @Override
    public void setDisconnectRemoteControlRssiThreshold(int rssiThreshold, byte[] keyByte, InnerDisconnectRemoteControlRssiThresholdCallback callback) {

    }

    @Override
    public void setLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] keyByte, InnerLiftControllerReadingHeadRssiThresholdCallback callback) {

    }

    @Override
    public void setRemoteControlUserid(int userid, byte[] keyByte, InnerSetRemoteControlUseridCallback callback) {

    }

    @Override
    public void readRemoteControlUserid(byte[] keyByte, InnerReadRemoteControlUseridCallback callback) {

    }

    @Override
    public void setRemoteControlLiftKeys(List< RmeoteControlLiftKeyBean > rmeoteControlLiftKeyBeans, byte[] keyByte, InnerSetRemoteControlLiftKeysCallback callback) {

    }

    @Override
    public void readRemoteControlLiftKeys(byte[] keyByte, InnerReadRemoteControlLiftKeysCallback callback) {

    }

    @Override
    public void setRemoteControlEntranceKeys(List< RemoteControlEntranceKeyBean > remoteControlEntranceKeyBeans, byte[] keyByte, InnerSetRemoteControlEntranceKeysCallback callback) {

    }

    @Override
    public void readRemoteControlEntranceKeys(byte[] keyByte, InnerReadRemoteControlEntranceKeysCallback callback) {

    }

    @Override
    public void setLiftControllerDirectSuccessDuration(int directSuccessDuration, byte[] keyData, InnerDirectSuccessDurationCallback callback) {

    }

    @Override
    public void readLiftControllerDirectSuccessDuration(byte[] keyData, InnerDirectSuccessDurationCallback callback) {

    }

    @Override
    public void changeOpenTone(boolean enable, byte[] keyData, InnerChangeOpenToneCallback callback) {

    }

    @Override
    public void changeLockUseState(int changeValue, byte[] keyData, InnerChangeLockUseStateCallback callback) {

    }

    @Override
    public void changeAddCardMode(boolean isAddRemoteMode, boolean isAddMobileMode, boolean isAddIdCardMode, boolean isAddBlueToothMode, byte[] keyData, InnerChangeAddCardModeCallback callback) {

    }

    @Override
    public void restoreFactorySetting(byte[] keyData, InnerRestoreFactorySettingCallback callback) {

    }

    @Override
    public void changeAddFingerprintManagement(boolean isAddSettingKeyMode, boolean isAddJudgeAdminKeyMode, boolean isAddChangeAdminPasswordMode, boolean isAddChangeAdminKeyMode, byte[] keyData, InnerChangeAddFingerprintManagementCallback callback) {

    }

    @Override
    public void clearCardEncrypt(int cardType, byte[] card, InnerClearCardEncryptCallback callback) {

    }

    @Override
    public void initCard(int base25, byte[] adminPs, InnerInitCardCallback innerInitCardCallback) {

    }

    @Override
    public void initCardPartly(int sectorNum, int base25, byte[] adminPs, InnerInitCardCallback innerInitCardCallback) {

    }

    @Override
    public void requestEntryCardReaderMode(byte[] keyData, InnerRequestEntryCardReaderModeCallback callback) {

    }

    @Override
    public void respondEntryCardReaderMode(byte[] keyData, InnerRespondEntryReaderModeCardCallback callback) {

    }

    @Override
    public void addGatewayLog(InnerAddGatewayLogCallback innerAddGatewayLogCallback) {

    }

    @Override
    public void addBlacklist(int type, int index, byte[] keyData, InnerBlacklistCallback callback) {

    }

    @Override
    public void deleteBlacklist(int type, int index, byte[] keyData, InnerBlacklistCallback callback) {

    }

    @Override
    public void clearBlacklist(byte[] keyData, InnerBlacklistCallback callback) {

    }
}
