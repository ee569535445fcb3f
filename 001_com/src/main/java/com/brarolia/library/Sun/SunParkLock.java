/*
 * Drives a Bluetooth parking lock through a step-by-step exchange of packets. Each public
 * operation either sends the raise or lower command at once, when a session key is already held,
 * or first sends a permission check and stores the wanted operation in mMinorCommandType.
 * parseResponse takes each notification and dispatches on mCommandType, the step whose reply is
 * expected. After a passed check it stores the key, sets isAuthFinish and sends the pending
 * command. Later replies are decrypted with that key, verified and reported through the matching
 * callback. A single inherited mCommandType holds the expected step, so the code tracks one
 * exchange at a time.
 */
package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.ParkProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.middle.InnerAdminOperateParkLockCallback;
import com.brarolia.library.middle.InnerCalibrateTimeCallback;
import com.brarolia.library.middle.InnerGetBatteryCallback;
import com.brarolia.library.middle.InnerUserOperateParkLockCallback;
import com.brarolia.library.utils.GetErrorStringUtils;

/**
 * 停车锁产品实现类
 */

public class SunParkLock extends SunLock implements ParkProduct {
    private static final String TAG = "SunParkLock";
    /**
     * DBG is a constant true, so every raw reply and every decrypted payload is hex-printed and
     * every step is logged.
     */
    private final boolean DBG = true;

    /**
     * Stays set until the next admin operation replaces it; it reports check failures for minor
     * codes 113/114 and the results of steps 15 and 16.
     */
    private InnerAdminOperateParkLockCallback mInnerAdminOperateParkLockCallback;
    /**
     * Stays set until the next user operation replaces it; it reports check failures for minor
     * codes 111/112 and the results of steps 13 and 14.
     */
    private InnerUserOperateParkLockCallback mInnerUserOperateParkLockCallback;

    /**
     * Admin lower: 15 is the step for the lower reply, 10 the step for the permission-check reply,
     * and 113 tells parseResponse to lower after a passed check.
     */
    @Override
    public void adminParkUnlock(String password, String adminIdentity, int entranceGuardMode, byte[] macAddress, InnerAdminOperateParkLockCallback innerOperateParkLockCallback) {
        mInnerAdminOperateParkLockCallback = innerOperateParkLockCallback;
        // With a key from an earlier check the command goes out directly; otherwise the permission
        // check is sent with the given address bytes and role value 2.
        if (isAuthFinish) {
            mCommandType = 15;
            unlockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(macAddress, (byte) 2), mWriteCharacteristic);
        }
        // Set after sending on both paths; parseResponse reads it only while handling step 10, to
        // pick the command that follows authentication.
        mMinorCommandType = 113;
    }

    /**
     * Admin raise: same shape as adminParkUnlock, but uses lockPark, step 16 and minor code 114.
     */
    @Override
    public void adminParkLock(String password, String adminIdentity, int entranceGuardMode, byte[] macAddress, InnerAdminOperateParkLockCallback innerOperateParkLockCallback) {
        mInnerAdminOperateParkLockCallback = innerOperateParkLockCallback;
        if (isAuthFinish) {
            lockPark();
            mCommandType = 16;
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(macAddress, (byte) 2), mWriteCharacteristic);
        }
        mMinorCommandType = 114;
    }

    /**
     * User lower: sends directly as step 13 when authenticated, else checks permission first;
     * minor code 111 selects unlockPark after the check.
     */
    @Override
    public void userParkUnLock(String password, long startTime, long endTime, int entranceGuardMode, byte[] macAddress, InnerUserOperateParkLockCallback innerUserOperateParkLockCallback) {
        mInnerUserOperateParkLockCallback = innerUserOperateParkLockCallback;
        if (isAuthFinish) {
            mCommandType = 13;
            unlockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(macAddress, (byte) 2), mWriteCharacteristic);
        }
        mMinorCommandType = 111;
    }

    /**
     * User raise: step 14 and minor code 112, which selects lockPark after a passed check.
     */
    @Override
    public void userParkLock(String password, long startTime, long endTime, int entranceGuardMode, byte[] macAddress, InnerUserOperateParkLockCallback innerUserOperateParkLockCallback) {
        mInnerUserOperateParkLockCallback = innerUserOperateParkLockCallback;
        if (isAuthFinish) {
            mCommandType = 14;
            lockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(macAddress, (byte) 2), mWriteCharacteristic);
        }
        mMinorCommandType = 112;
    }

    /**
     * Handles one notification: filters by characteristic, then acts on the step set by the last
     * send, either chaining the next command or reporting the result through a callback.
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (DBG)
            SunUtils.printHexString("蓝牙返回", value);
        String str = characteristic.getUuid().toString();

        // Notifications from any other characteristic are only hex-printed and otherwise ignored.
        if (str.equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            switch (mCommandType) {

                case 10://验证身份
                    // Cleared first so that any failed check leaves the session unauthenticated
                    // and later operations check permission again.
                    isAuthFinish = false;
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到验证身份的回调");
                    int result = mCommandUtils.isAccessConfirm(value);
                    // A pass needs both a 20-byte reply and result 0; the session key is then
                    // parsed from this same packet and used for every later command.
                    if (value.length == 20 && result == 0) {//第一条命令，认证通过，发送第二条命令
                        mTypeAesKey = mCommandUtils.parseAesKey(value);
                        isAuthFinish = true;
                        // Minor code to next step: 110→11 add admin, 111→13, 112→14, 113→15,
                        // 114→16, 115→17 calibrate time, 116→18 battery; any other value leaves
                        // mCommandType at 10.
                        switch (mMinorCommandType) {
                            case 110:
                                byte[] data1 = mCommandUtils.createCommandData(SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey);
                                sendBytes(data1, mWriteCharacteristic);
                                mCommandType = 11;
                                break;

                            case 111:
                                unlockPark();
                                mCommandType = 13;
                                break;

                            case 112:
                                lockPark();
                                mCommandType = 14;
                                break;
                            case 113:
                                unlockPark();
                                mCommandType = 15;
                                break;

                            case 114:
                                lockPark();
                                mCommandType = 16;
                                break;

                            case 115:
                                mCommandType = 17;
                                calibrateTime();
                                break;

                            case 116:
                                getBattery();
                                mCommandType = 18;
                                break;


                        }
                    } else {
                        // On a failed check the add-admin flow and the park operations waiting
                        // here get a callback.
                        if (mMinorCommandType == 110) {
                            if (mInnerAddAdminCallback != null)
                                mInnerAddAdminCallback.addAdminCallback(result, GetErrorStringUtils.getErrorMsg(result), "", "", null, "", -1);
                        } else if (mMinorCommandType == 111 || mMinorCommandType == 112) {
                            if (mInnerUserOperateParkLockCallback != null)
                                mInnerUserOperateParkLockCallback.userOperateParkUnlock(result, GetErrorStringUtils.getErrorMsg(result), 0);
                        } else if (mMinorCommandType == 113 || mMinorCommandType == 114) {
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(result, GetErrorStringUtils.getErrorMsg(result), 0);
                        }

                    }
                    break;


                // Add-admin reply: the payload is decrypted with the session key and checked
                // against the raw packet; a valid reply starts with bytes 2, 1.
                case 11://添加管理员回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到添加管理员之后的回调");
                    byte[] bytes2 = mCommandUtils.parseCommandData(value,
                            mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        if (bytes2[0] == 2 &&
                            bytes2[1] == 1) {
                            // Byte 2 up to 0x10 counts as bound and is passed back as the last
                            // argument, e.g. 0x05 reports 5 together with the key taken from the
                            // reply; 0x11 reports -100 instead.
                            if (bytes2[2] <= 0x10) {//绑定成功
                                if (mInnerAddAdminCallback != null)
                                    mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "", "", mCommandUtils.getAesKey(value, bytes2), "", bytes2[2]);
                                if (DBG)
                                    Log.i(TAG, "绑定成功");
                                // On success a time calibration is sent straight away.
                                calibrateTime();
                            } else {
                                sendErrorCallback(-100);
                                if (DBG)
                                    Log.i(TAG, "绑定失败");
                            }
                        }
                    } else {
                        // A payload that fails checkData is reported as -115.
                        sendErrorCallback(-115);
                    }
                    break;

                // Time calibration reply: header bytes 3, 1; byte 2 of zero is success, and any
                // other value is mapped through getErrorCode. A failed checkData or other header
                // gives no callback.
                case 17://校时回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到校验时间的回调,手动调用校准");
                    bytes2 = mCommandUtils.parseCommandData(value,
                            mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        if (bytes2[0] == 3 &&
                            bytes2[1] == 1) {
                            if (bytes2[2] == 0) {//校时成功
                                if (mInnerCalibrateTimeCallback != null)
                                    mInnerCalibrateTimeCallback.calibrateTime(0, GetErrorStringUtils.getErrorMsg(0));
                            } else {
                                if (mInnerCalibrateTimeCallback != null)
                                    mInnerCalibrateTimeCallback.calibrateTime(getErrorCode(bytes2[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes2[2])));
                            }
                        }
                    }
                    break;

                // Battery reply: header bytes 1, 4; on success byte 3 is passed as the battery
                // value, on error -1 is passed.
                case 18://获取电量回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到校验时间的回调,获取电量");
                    bytes2 = mCommandUtils.parseCommandData(value,
                            mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        // A byte is signed in Java, so a byte 3 above 0x7F reaches the callback as
                        // a negative number.
                        if (bytes2[0] == 1 &&
                            bytes2[1] == 4) {
                            if (bytes2[2] == 0) {//获取电量成功
                                if (mInnerGetBatteryCallback != null)
                                    mInnerGetBatteryCallback.getBattery(0, GetErrorStringUtils.getErrorMsg(0), bytes2[3]);
                            } else {
                                if (mInnerGetBatteryCallback != null)
                                    mInnerGetBatteryCallback.getBattery(getErrorCode(bytes2[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes2[2])), -1);
                            }
                        }
                    }
                    break;


                // Admin lower reply: header 1, 1 as in step 13, but reported through the admin
                // callback; the last argument is always 0.
                case 15://管理员降锁回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到管理员开锁地锁的回调");
                    bytes2 = mCommandUtils.parseCommandData(value, mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        if (bytes2[0] == 1 &&
                            bytes2[1] == 1) {
                            if (bytes2[2] == 0) {//降锁成功
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), 0);
                            } else {
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(getErrorCode(bytes2[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes2[2])), 0);
                            }
                        }
                    }
                    break;

                // Admin raise reply: header 1, 2; results also go through adminOperateParkUnlock,
                // the single admin method.
                case 16://管理员升锁回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到管理员关闭地锁的回调");
                    bytes2 = mCommandUtils.parseCommandData(value,
                            mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        if (bytes2[0] == 1 &&
                            bytes2[1] == 2) {
                            if (bytes2[2] == 0) {//升锁成功
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), 0);
                            } else {
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(getErrorCode(bytes2[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes2[2])), 0);
                            }
                        }
                    }

                    break;

                // User lower reply: header 1, 1; byte 2 of zero is success, any other value goes
                // through getErrorCode, e.g. a nonzero code yields getErrorCode of that byte and
                // its message.
                case 13://普通用户降锁回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到普通用户开锁地锁的回调");
                    bytes2 = mCommandUtils.parseCommandData(value, mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        if (bytes2[0] == 1 &&
                            bytes2[1] == 1) {
                            if (bytes2[2] == 0) {//降锁成功
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), 0);
                            } else {
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(getErrorCode(bytes2[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes2[2])), 0);
                            }
                        }
                    }
                    break;

                // User raise reply: header 1, 2, reported through userOperateParkUnlock just like
                // lowering.
                case 14://普通用户升锁回调
                    if (DBG)
                        Log.i(TAG, "parseResponse: " + "收到普通用户关闭地锁的回调");
                    bytes2 = mCommandUtils.parseCommandData(value,
                            mTypeAesKey);
                    if (DBG)
                        SunUtils.printHexString("蓝牙返回--解析后", bytes2);
                    if (mCommandUtils.checkData(value, bytes2)) {
                        if (DBG)
                            Log.i(TAG, "check 成功");
                        if (bytes2[0] == 1 &&
                            bytes2[1] == 2) {
                            if (bytes2[2] == 0) {//升锁成功
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), 0);
                            } else {
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(getErrorCode(bytes2[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes2[2])), 0);
                            }
                        }
                    }
                    break;


            }


        }
    }

    /**
     * Encrypts the lower command with the current session key and writes it; mTypeAesKey must
     * already be set by a passed check.
     */
    private void unlockPark() {
        byte[] bytes1 = mCommandUtils.createCommandData(SunConstant.COMMAND_DOWN_PARK, mTypeAesKey);
        sendBytes(bytes1, mWriteCharacteristic);
    }

    /**
     * Encrypts the raise command with the session key and writes it to the same write
     * characteristic.
     */
    private void lockPark() {
        byte[] bytes1 = mCommandUtils.createCommandData(SunConstant.COMMAND_UP_PARK, mTypeAesKey);
        sendBytes(bytes1, mWriteCharacteristic);
    }

}
