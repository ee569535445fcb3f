/*
 * Turns Bluetooth LE scan data into Device objects that describe a lock or controller and can be
 * passed between components as a Parcelable. newInstance creates the object, and parseDevice first
 * classifies it from the advertised name prefix and fixed offsets of the advertisement bytes. For
 * six-character names starting with "IS" it then decodes the manufacturer payload bit by bit,
 * overriding the name-based values. AdvertisingDataVersion fills DeviceFeatures from that payload,
 * and ScanRespondDataVersion fills floor and elevator data from the scan-response payload. A
 * ScanResult whose name starts with "ISU" takes a separate path that skips parseDevice entirely.
 */
package com.brarolia.library.module;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarolia.library.utils.ByteConverter;
import com.brarolia.library.utils.ByteUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Device implements Parcelable {
    public static final String UNKNOWN_PROTOCOL_VERSION = "UNKNOWN_PROTOCOL_VERSION";
    public static final String UNKNOWN_LOCK_VERSION_VERSION = "UNKNOWN_LOCK_VERSION_VERSION";
    /**
     * Lock-type codes stored in mLockVersion. Codes 0 to 9 and 11 match the low-nibble type values
     * decoded in parseDevice, where 0x0b maps to "11". Code "10" is set only by the ScanResult
     * factory for "ISU" names.
     */
    public static final String LOCK_VERSION_DOOR = "0";
    public static final String LOCK_VERSION_ENTRANCE = "1";
    public static final String LOCK_VERSION_PARK_LOCK = "2";
    public static final String LOCK_VERSION_BARRIER = "3";
    public static final String LOCK_VERSION_LIFE_CONTROLLER = "4";
    public static final String LOCK_VERSION_CARDREADER = "5";
    public static final String LOCK_VERSION_HELMINTH = "6";
    public static final String LOCK_VERSION_MODULE = "7";
    public static final String LOCK_VERSION_REMOTE_CONTROLLER = "8";
    public static final String LOCK_VERSION_GATEWAY = "9";
    //通用性锁
    public static final String LOCK_VERSION_UNIVERSAL = "10";
    public static final String LOCK_VERSION_TECHNICAL_MODULE = "11";

    public static final String BROADCAST_NO_PASSWORD = "1";
    public static final String NO_BROADCAST_NO_PASSWORD = "0";

    /**
     * Brand codes. getBrand returns only DEFAULT, OTHER or SUN, so BRAND_UNKNOWN survives only
     * until parseDevice overwrites it.
     */
    public static final String BRAND_DEFAULT = "0";
    public static final String BRAND_OTHER = "1";
    public static final String BRAND_SUN = "2";
    public static final String BRAND_UNKNOWN = "-1";

    //当UNIVERSAL_DEVICE_TYPE 为该值时，对象是升降呼梯按钮 .
    public static final int UNIVERSAL_DEVICE_LIFT_CALLER = 10;
    /**
     * Tri-state and lock-state codes used by the int flag fields: -1 is unknown, 0/1 mean no/yes,
     * and 2/3 describe the park-lock position.
     */
    public static final int UNIVERSAL_DEVICE_UNKNOWN = -1;
    public static final int UNKNOWN = -1;
    public static final int NO = 0;
    public static final int YES = 1;
    public static final int UNLOCK = 2;
    public static final int LOCK = 3;
    /**
     * Name prefixes compared against the first three characters of the device name. ADV_SUN
     * together with a name length of exactly 6 selects the manufacturer-payload layout.
     */
    private static final String ADV_MARK = "ISD";
    private static final String ADV_CONTROLLER = "ISL";
    private static final String ADV_REMOTE_CONTROLLER = "ISR";
    private static final String ADV_BARRIER = "ISC";
    private static final String ADV_MODULE = "ISM";
    private static final String ADV_GATEWAY = "ISG";
    private static final String ADV_UNIVERSAL = "ISU";
    private static final String ADV_SUN = "IS";
    /**
     * Bit 3 of payload byte 1, which holds the general-discovery flag.
     */
    private static byte ADV_STATE_GEN_ADV_BIT = 0x08;

    /**
     * Function bits tested against byte 3 of the manufacturer payload.
     */
    private static byte ADV_FUNCTION_BLE_BIT = 0x01;
    private static byte ADV_FUNCTION_NFC_BIT = 0x02;
    private static byte ADV_FUNCTION_PWD_BIT = 0x04;
    private static byte ADV_FUNCTION_GATEWAY_BIT = 0x08;
    private static byte ADV_FUNCTION_HAVE_REMOTE = 0x10;
    private static byte ADV_FUNCTION_GHAVE_WECHAT = 0x20;
    /**
     * State bits tested against byte 1 of the manufacturer payload.
     */
    private static byte ADV_STATE_EXIST_FACTORY_BIT = 0x01;//bit0
    private static byte ADV_STATE_EXIST_ADMIN_BIT = 0x02;//bit1
    private static byte ADV_STATE_ADD_ADMIN_BIT = 0x04; //bit2
    private static byte ADV_STATE_PLOCK_UP_BIT = 0x10;//bit4
    private static byte ADV_STATE_CLOCK_SET_BIT = 0x20;//bit5
    private static byte ADV_STATE_EXIST_PASSWORD_BIT = 0x40;//bit6
    /**
     * 0x80 does not fit a signed byte, so the cast stores -128. Both operands are promoted to int,
     * so a payload byte of 0x80 gives (-128 & -128) == -128 and the test still holds.
     */
    private static byte ADV_STATE_DOUBLE_LOCK_BIT = (byte) 0x80;//bit7
    /* 故障标志 */
    private static byte ADV_STATE_EXIST_ERROR_BIT = 0x01;//bit0
    /**
     * Remaining fault and status bits tested against byte 2 of the manufacturer payload.
     */
    private static byte ADV_STATE_LOW_POWER_BIT = 0x02;//bit1
    private static byte ADV_STATE_TRIGGERED_BIT = 0x04;//bit2
    private static byte ADV_STATE_TO_BUSINESS_BIT = 0x08;//bit3
    private static byte ADV_STATE_TO_SWIPING = 0x10;//bit4
    private static byte ADV_STATE_TO_WECHAT = 0x20;//bit5
    /**
     * Set only by the universal-lock path and by unparceling. getLockMac does not read it.
     */
    private String mLockMac;
    /**
     * Advertised manufacturer payload. Only newInstance(ScanResult) assigns it, and the payload
     * layout in parseDevice requires a length of 12 or 15.
     */
    private byte[] mManufacturerSpecificData;
    /**
     * Scan-response payload. Bytes 0 to 7 carry the ID, bytes 8 and 9 the random value, and bytes
     * 10 onward the floor bitmap and elevator data.
     */
    private byte[] mRespondManufacturerSpecificData;
    private String mLockBrand;
    private BluetoothDevice mBluetoothDevice;
    private String mCipherId;
    private String mLockVersion;
    private int mIsGeneralDiscovered;
    private int mIsPassword;
    /* UNKNOWN: 0xFF NO: 0x00 YES: 0x01 */
    private int mIsHaveAdmin;
    /* UNKNOWN: -1 UNLOCK: 2 LOCK: 3 */
    private int mParkLockState;
    /* UNKNOWN: 0xFF NO: 0x00 YES: 0x01 */
    private int mIsNeedSettingTime;
    /* UNKNOWN: 0xFF NO: 0x00 YES: 0x01 */
    private int mIsSettingMode;
    private String mProtocolVersion;
    private boolean isExistFactory;
    private boolean isDoubleLock;
    private boolean isInitPsd;
    private boolean isFunctionBLE;
    private boolean isFunctionNFC;
    private boolean isFunctionPsd;
    private boolean isFunctionGateway;
    private boolean isHaveRemote;
    /**
     * High nibble of payload byte 0, ranging from 0 to 15. It selects the layout read by
     * AdvertisingDataVersion and ScanRespondDataVersion.
     */
    private int mAdvSpace;
    private boolean isExitError;
    private boolean isLowPower;
    private boolean isTriggered;
    private boolean isBusinessLock;
    private boolean isInitSwiping;
    private boolean isOpenWechat;
    private boolean isHaveWechat;
    private int mRssi;
    private DeviceFeatures mDeviceFeatures;
    /**
     * Two bytes copied from offsets 8 and 9 of the response payload.
     */
    private byte[] mRandom;
    /**
     * One-based floor numbers taken from the positions of '1' characters in the response bitmap.
     */
    private int[] mExecutedFloor;
    private boolean isCommonAccess; // 是否在通用区
    /**
     * The five elevator fields are filled only by the adv-space-1 response layout and otherwise
     * stay 0.
     */
    private int elevatorState;
    private int elevatorDirection;
    private int elevatorCurrentFloor;
    private int elevatorFloorSrate;
    private int elevatorStatusFlag;
    private int mUniversalDeviceType = UNIVERSAL_DEVICE_UNKNOWN;

    /**
     * Instances come only from the newInstance overloads or from CREATOR.
     */
    private Device() {
    }

    /**
     * The DeviceFeatures object must exist before parsing, because parseDevice and
     * AdvertisingDataVersion write into it. advertisData must be non-null, since its length is
     * read first. This overload never sets mManufacturerSpecificData, so a six-character name
     * starting with "IS" makes parseDevice return null here.
     */
    public static Device newInstance(final BluetoothDevice bluetoothDevice, byte[] advertisData) {
        Device device = new Device();
        device.mDeviceFeatures = new DeviceFeatures();
        return parseDevice(device, bluetoothDevice, advertisData);
    }

    /**
     * Runs in two stages: a name-prefix classification, then, for six-character "IS" names only, a
     * manufacturer-payload decode that overwrites most fields. The result is null only when that
     * second stage finds a payload or response that is missing or too short.
     */
    private static Device parseDevice(final Device device, BluetoothDevice bluetoothDevice, byte[] advertisData) {
        //默认为未知
        device.mParkLockState = -1;
        device.mLockBrand = BRAND_UNKNOWN;
        // Byte 9 equal to 0 means an admin exists, and -1 (0xFF) means none. Any other value, or a
        // record too short, leaves the flag UNKNOWN.
        if (advertisData.length >= 11 && advertisData[9] == 0) {
            device.mIsHaveAdmin = YES;
        } else if (advertisData.length > 11 && advertisData[9] == -1) {
            device.mIsHaveAdmin = NO;
        } else {
            device.mIsHaveAdmin = UNKNOWN;
        }

        // Byte 10 follows the same encoding for setting mode: 0 gives YES and -1 gives NO.
        if (advertisData.length >= 11 && advertisData[10] == 0) {
            device.mIsSettingMode = YES;
        } else if (advertisData.length > 11 && advertisData[10] == -1) {
            device.mIsSettingMode = NO;
        } else {
            device.mIsSettingMode = UNKNOWN;
        }
        // Byte 20 must equal 2 for byte 21 to count. Byte 21 equal to 0 stores 0 and equal to -1
        // stores 1; anything else stores -1.
        if (advertisData.length >= 22 && advertisData[20] == 2 && advertisData[21] == 0) {
            device.mIsNeedSettingTime = 0;
        } else if (advertisData.length >= 22 && advertisData[20] == 2 && advertisData[21] == -1) {
            device.mIsNeedSettingTime = 1;
        } else {
            device.mIsNeedSettingTime = -1;
        }
        device.mProtocolVersion = UNKNOWN_PROTOCOL_VERSION;
        // getName may return null. isEmpty covers that, and the length check keeps substring(0, 3)
        // in getDeviceName within range.
        String deviceName = bluetoothDevice.getName();
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 3) {
            // Door-lock names must be exactly 11 characters, which also guarantees the charAt(8),
            // charAt(9) and six-character prefix reads below.
            if (getDeviceName(deviceName).startsWith("ISD") && deviceName.length() == 11) {
                device.mLockVersion = LOCK_VERSION_DOOR;
                // 名称最后一位表示一般发现与密码标志
                char first = deviceName.charAt(deviceName.length() - 1);
                // The last digit works as two bits: bit 0 is general discovery and bit 1 is
                // password. '4' to '7' repeat '0' to '3'. For example, '6' (binary 110) gives NO
                // discovery and YES password. Other characters leave both fields at their default
                // of 0, which is NO.
                switch (first) {
                    case '0':
                        device.mIsGeneralDiscovered = NO;
                        device.mIsPassword = NO;
                        break;
                    case '1':
                        device.mIsGeneralDiscovered = YES;
                        device.mIsPassword = NO;
                        break;
                    case '2':
                        // A name with "2D" at positions 8 and 9 and ending in '2' is treated as
                        // having no password.
                        if (deviceName.charAt(8) == '2' && deviceName.charAt(9) == 'D') {
                            device.mIsGeneralDiscovered = NO;
                            device.mIsPassword = NO;
                        } else {
                            device.mIsGeneralDiscovered = NO;
                            device.mIsPassword = YES;
                        }
                        break;
                    case '3':
                        device.mIsGeneralDiscovered = YES;
                        device.mIsPassword = YES;
                        break;
                    case '4':
                        device.mIsGeneralDiscovered = NO;
                        device.mIsPassword = NO;
                        break;
                    case '5':
                        device.mIsGeneralDiscovered = YES;
                        device.mIsPassword = NO;
                        break;
                    case '6':
                        device.mIsGeneralDiscovered = NO;
                        device.mIsPassword = YES;
                        break;
                    case '7':
                        device.mIsGeneralDiscovered = YES;
                        device.mIsPassword = YES;
                        break;
                    default:
                        break;
                }

                // For "ISD4" names, byte 14 overrides the need-setting-time value chosen above. 0
                // stores 0, -1 stores 1, and other values keep the earlier result.
                if (getSixCharPrefix(deviceName).startsWith("ISD4")) {
                    if (advertisData.length > 14 && advertisData[14] == 0) {
                        device.mIsNeedSettingTime = 0;
                    } else if (advertisData.length > 14 && advertisData[14] == -1) {
                        device.mIsNeedSettingTime = 1;
                    }
                    // Only password-capable names get a psdVersion. Digit 2 to 4 at position 5
                    // gives 0, and 5 or 6 gives 1. Other digits leave the default, and a non-digit
                    // there makes Integer.parseInt throw NumberFormatException.
                    if (device.mIsPassword == 1) {
                        device.mDeviceFeatures.hasPsdFunction = true;
                        if (Integer.parseInt(String.valueOf(deviceName.charAt(5))) >= 2 && Integer.parseInt(String.valueOf(deviceName.charAt(5))) <= 4) {
                            device.mDeviceFeatures.psdVersion = 0;
                        } else if (Integer.parseInt(String.valueOf(deviceName.charAt(5))) >= 5 && Integer.parseInt(String.valueOf(deviceName.charAt(5))) <= 6) {
                            device.mDeviceFeatures.psdVersion = 1;
                        }
                    }
                }
            } else if (getDeviceName(deviceName).startsWith("ISE")) {
                //入户门
                device.mLockVersion = LOCK_VERSION_ENTRANCE;
                // A last character of '0' or '1' becomes the protocol version. Any other character
                // keeps UNKNOWN_PROTOCOL_VERSION. The ISH and IST branches below use the same
                // rule.
                if (deviceName.charAt(deviceName.length() - 1) == '0') {
                    device.mProtocolVersion = "0";
                } else if (deviceName.charAt(deviceName.length() - 1) == '1') {
                    device.mProtocolVersion = "1";
                }
            } else if (getDeviceName(deviceName).startsWith("ISH")) {
                //蠕虫
                device.mLockVersion = LOCK_VERSION_HELMINTH;
                if (deviceName.charAt(deviceName.length() - 1) == '0') {
                    device.mProtocolVersion = "0";
                } else if (deviceName.charAt(deviceName.length() - 1) == '1') {
                    device.mProtocolVersion = "1";
                }
            } else if (getDeviceName(deviceName).startsWith("IST")) {
                //技术模块
                device.mLockVersion = LOCK_VERSION_TECHNICAL_MODULE;
                if (deviceName.charAt(deviceName.length() - 1) == '0') {
                    device.mProtocolVersion = "0";
                } else if (deviceName.charAt(deviceName.length() - 1) == '1') {
                    device.mProtocolVersion = "1";
                }
            } else if (getDeviceName(deviceName).startsWith("ISP")) {
                //停车锁
                device.mLockVersion = LOCK_VERSION_PARK_LOCK;
                // Byte 22 equal to 0 means UNLOCK and -1 means LOCK. Otherwise the state keeps the
                // -1 set at the start.
                if (advertisData.length > 22
                        && advertisData[22] == 0) {
                    device.mParkLockState = UNLOCK;

                } else if (advertisData.length > 22
                        && advertisData[22] == -1) {
                    device.mParkLockState = LOCK;
                }
            } else if (getDeviceName(deviceName).startsWith(ADV_CONTROLLER)) {
                //人生操控板
                device.mLockVersion = LOCK_VERSION_LIFE_CONTROLLER;
            } else if (getDeviceName(deviceName).startsWith(ADV_BARRIER)) {
                // The "ISC" prefix maps to the card-reader code. The barrier code is reachable
                // only through payload type 3.
                device.mLockVersion = LOCK_VERSION_CARDREADER;
            } else if (getDeviceName(deviceName).startsWith(ADV_MODULE)) {
                //模块
                device.mLockVersion = LOCK_VERSION_MODULE;
            } else if (getDeviceName(deviceName).startsWith(ADV_REMOTE_CONTROLLER)) {
                //遥控器
                device.mLockVersion = LOCK_VERSION_REMOTE_CONTROLLER;
            } else if (getDeviceName(deviceName).startsWith(ADV_GATEWAY)) {
                //网关
                device.mLockVersion = LOCK_VERSION_GATEWAY;
            } else if (deviceName.charAt(0) == 'B'
                    && deviceName.charAt(1) == 'L'
                    && deviceName.charAt(2) == 'E') {

                device.mLockVersion = LOCK_VERSION_DOOR;
            } else {
                //未知设备类型
                device.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
            }
        }
        // Assigned for every name. When the name is null or at most three characters, mLockVersion
        // stays null.
        device.mBluetoothDevice = bluetoothDevice;
        device.mLockBrand = getBrand(deviceName);

        // For six-character "IS" names the manufacturer payload decides everything. A payload that
        // is missing or whose length is neither 12 nor 15 makes the whole parse return null.
        if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith(ADV_SUN) && deviceName.length() == 6) {
            if (device.mManufacturerSpecificData != null
                    && (device.mManufacturerSpecificData.length == 15
                    || device.mManufacturerSpecificData.length == 12)) {
                // The low nibble of byte 0 is the device type. For example, byte 0x1B gives type
                // 0x0B (technical module), protocol "StandardVersion_1" and mAdvSpace 1.
                byte type = (byte) (device.mManufacturerSpecificData[0] & 0x0f);
                if (type == 0) {
                    device.mLockVersion = LOCK_VERSION_DOOR;
                } else if (type == 1) {
                    device.mLockVersion = LOCK_VERSION_ENTRANCE;
                } else if (type == 2) {
                    device.mLockVersion = LOCK_VERSION_PARK_LOCK;
                } else if (type == 3) {
                    device.mLockVersion = LOCK_VERSION_BARRIER;
                } else if (type == 4) {
                    device.mLockVersion = LOCK_VERSION_LIFE_CONTROLLER;
                } else if (type == 5) {
                    device.mLockVersion = LOCK_VERSION_CARDREADER;
                } else if (type == 6) {
                    device.mLockVersion = LOCK_VERSION_HELMINTH;
                } else if (type == 7) {
                    device.mLockVersion = LOCK_VERSION_MODULE;
                } else if (type == 8) {
                    device.mLockVersion = LOCK_VERSION_REMOTE_CONTROLLER;
                } else if (type == 9) {
                    device.mLockVersion = LOCK_VERSION_GATEWAY;
                } else if (type == 0x0b) {
                    device.mLockVersion = LOCK_VERSION_TECHNICAL_MODULE;
                } else {
                    device.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
                }
                // The byte is sign-extended by >> 4, so the 0x0f mask is needed. For 0xF3 (-13),
                // -13 >> 4 is -1, and masking gives 15, not -1.
                device.mProtocolVersion = "StandardVersion_" + ((byte) ((device.mManufacturerSpecificData[0] >> 4) & 0x0f));
                device.mAdvSpace = (byte) ((device.mManufacturerSpecificData[0] >> 4) & 0x0f);

                byte[] advData = device.mManufacturerSpecificData;
                device.isExistFactory = ((advData[1] & ADV_STATE_EXIST_FACTORY_BIT) == ADV_STATE_EXIST_FACTORY_BIT);
                // Several flags have inverted senses. A set clock bit means NO time setting is
                // needed, a clear password bit means isInitPsd is true, and a set up bit means
                // LOCK.
                device.mIsHaveAdmin = ((advData[1] & ADV_STATE_EXIST_ADMIN_BIT) == ADV_STATE_EXIST_ADMIN_BIT) ? YES : NO;
                device.mIsSettingMode = ((advData[1] & ADV_STATE_ADD_ADMIN_BIT) == ADV_STATE_ADD_ADMIN_BIT) ? YES : NO;
                device.mIsGeneralDiscovered = ((advData[1] & ADV_STATE_GEN_ADV_BIT) == ADV_STATE_GEN_ADV_BIT) ? YES : NO;
                device.mParkLockState = ((advData[1] & ADV_STATE_PLOCK_UP_BIT) == ADV_STATE_PLOCK_UP_BIT) ? LOCK : UNLOCK;
                device.mIsNeedSettingTime = ((advData[1] & ADV_STATE_CLOCK_SET_BIT) == ADV_STATE_CLOCK_SET_BIT) ? NO : YES;
                device.isInitPsd = ((advData[1] & ADV_STATE_EXIST_PASSWORD_BIT) != ADV_STATE_EXIST_PASSWORD_BIT);
                device.isDoubleLock = ((advData[1] & ADV_STATE_DOUBLE_LOCK_BIT) == ADV_STATE_DOUBLE_LOCK_BIT);
                device.isExitError = ((advData[2] & ADV_STATE_EXIST_ERROR_BIT) == ADV_STATE_EXIST_ERROR_BIT);
                device.isLowPower = ((advData[2] & ADV_STATE_LOW_POWER_BIT) == ADV_STATE_LOW_POWER_BIT);
                device.isTriggered = ((advData[2] & ADV_STATE_TRIGGERED_BIT) == ADV_STATE_TRIGGERED_BIT);
                device.isBusinessLock = ((advData[2] & ADV_STATE_TO_BUSINESS_BIT) == ADV_STATE_TO_BUSINESS_BIT);
                device.isInitSwiping = ((advData[2] & ADV_STATE_TO_SWIPING) == ADV_STATE_TO_SWIPING);
                device.isOpenWechat = ((advData[2] & ADV_STATE_TO_WECHAT) == ADV_STATE_TO_WECHAT);
                device.isFunctionBLE = ((advData[3] & ADV_FUNCTION_BLE_BIT) == ADV_FUNCTION_BLE_BIT);
                device.isFunctionNFC = ((advData[3] & ADV_FUNCTION_NFC_BIT) == ADV_FUNCTION_NFC_BIT);
                device.isFunctionPsd = ((advData[3] & ADV_FUNCTION_PWD_BIT) == ADV_FUNCTION_PWD_BIT);
                device.isFunctionGateway = ((advData[3] & ADV_FUNCTION_GATEWAY_BIT) == ADV_FUNCTION_GATEWAY_BIT);
                device.isHaveRemote = ((advData[3] & ADV_FUNCTION_HAVE_REMOTE) == ADV_FUNCTION_HAVE_REMOTE);
                device.isHaveWechat = ((advData[3] & ADV_FUNCTION_GHAVE_WECHAT) == ADV_FUNCTION_GHAVE_WECHAT);
                // This must follow the byte-3 decode and the mAdvSpace assignment, because
                // AdvertisingDataVersion reads both.
                AdvertisingDataVersion(device);

                // A response shorter than 8 bytes discards the device, even though its
                // advertisement decoded fully.
                if (device.mRespondManufacturerSpecificData == null || device.mRespondManufacturerSpecificData.length < 8) {
                    return null;
                }
                //前两个字节为0且后两个字节不为0时，ID是反的
                byte[] bluetoothAddress1 = Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 0, 2);
                byte[] bluetoothAddress2 = Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 6, 8);
                // For example, a response starting 00 00 A1 A2 A3 A4 A5 A6 yields the ID built
                // from A6 A5 A4 A3 A2 A1. If either of bytes 6 and 7 is zero, bytes 0 to 5 are
                // used unchanged.
                if (bluetoothAddress1[0] == 0 && bluetoothAddress1[1] == 0 && bluetoothAddress2[0] != 0 && bluetoothAddress2[1] != 0) {
                    //取响应包后6个字节,并且需要反转
                    byte[] reverseTemp = Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 2, 8);
                    byte[] reverseBle = new byte[6];
                    int count = 0;
                    // Copies the six bytes in reverse order into reverseBle.
                    for (int i = reverseTemp.length - 1; i >= 0; i--) {
                        reverseBle[count] = reverseTemp[i];
                        count++;
                    }
                    device.mCipherId = ByteUtils2.bytesToString(reverseBle);
                } else {
                    //取响应包0开始总共取6个字节代表ID
                    device.mCipherId = ByteUtils2.bytesToString(Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 0, 6));
                }
                // The random value and floor data need at least 16 response bytes. Floor data is
                // read only for life controllers (code "4"). mLockVersion is non-null here because
                // the type chain always assigns it.
                if (device.mRespondManufacturerSpecificData != null && device.mRespondManufacturerSpecificData.length >= 16) {
                    device.mRandom = Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 8, 10);
                    if (device.mLockVersion.equals("4")) {
                        ScanRespondDataVersion(device);
                    }
                }
                return device;
            }
            return null;
        }
        return device;
    }

    /**
     * 获取设备的MAC
     */
    public String getLockMac() {
        // Reads the address from the BluetoothDevice rather than the mLockMac field, and returns
        // an empty string when no device is held.
        if (mBluetoothDevice != null) {
            return mBluetoothDevice.getAddress();
        }
        return "";
    }

    /**
     * Returns the first three characters. Callers guarantee the name is longer than three
     * characters.
     */
    private static String getDeviceName(String deviceName) {
        return deviceName.substring(0, 3);
    }

    /**
     * Throws StringIndexOutOfBoundsException for names shorter than six characters. Its only
     * caller has already required length 11.
     */
    private static String getSixCharPrefix(String deviceName) {
        return deviceName.substring(0, 6);
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * 获取设备的芯片ID号
     *
     * @return 设备连接定位ID
     */
    public String getCipherId() {
        // Null unless the manufacturer-payload path succeeded or the value came from a parcel.
        return mCipherId;
    }

    /**
     * 获取设备的锁型号
     *
     * @return 设备型号
     */
    public String getLockVersion() {
        // Null when the name was empty or at most three characters, or when the ScanResult had no
        // scan record.
        return mLockVersion;
    }

    /**
     * Stays -1 unless an "ISU" scan record is at least 21 bytes long and the high nibble of its
     * byte 6 is 0.
     */
    public int getUniversalDeviceType() {
        return mUniversalDeviceType;
    }

    /**
     * 获取设备协议版本
     *
     * @return 找不到协议版本号返回 UNKNOWN_PROTOCOL_VERSION
     */
    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    /**
     * 是否含有内置管理员
     *
     * @return 0： 没有 1：有 -1：未知
     */
    public int isHaveAdmin() {
        return mIsHaveAdmin;
    }

    /**
     * Returns the same field as isExistFactory.
     */
    public boolean getExistFactory() {
        return isExistFactory;
    }

    public boolean isExistFactory() {
        return isExistFactory;
    }

    public boolean isExitError() {
        return isExitError;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public boolean isTriggered() {
        return isTriggered;
    }

    public boolean isBusinessLock() {
        return isBusinessLock;
    }

    public boolean isInitSwiping() {
        return isInitSwiping;
    }

    public boolean isOpenWechat() {
        return isOpenWechat;
    }

    /**
     * True when the password bit in payload byte 1 is clear.
     */
    public boolean isInitPsd() {
        return isInitPsd;
    }

    public boolean isDoubleLock() {
        return isDoubleLock;
    }

    public boolean isHaveWechat() {
        return isHaveWechat;
    }

    public boolean isHaveRemote() {
        return isHaveRemote;
    }

    /**
     * Value from 0 to 15, taken from the high nibble of payload byte 0. It is 0 when that path did
     * not run.
     */
    public int getAdvSpace() {
        return mAdvSpace;
    }

    public DeviceFeatures getDeviceFeatures() {
        return mDeviceFeatures;
    }

    /**
     * 是否需要设置时间
     */
    public int isNeedSettingTime() {
        // The name and offset path stores 0, 1 or -1. The payload path stores YES (1) when the
        // clock bit is clear and NO (0) when it is set.
        return mIsNeedSettingTime;
    }

    /**
     * Returns the stored array itself, which is null when the response was shorter than 16 bytes.
     */
    public byte[] getRandom() {
        return mRandom;
    }

    public String getLockBrand() {
        return mLockBrand;
    }

    /**
     * 是否为设置模式
     *
     * @return 0： 否 1：是 -1：未知
     */
    public int isSettingMode() {
        return mIsSettingMode;
    }

    /**
     * YES or NO from the door-lock name digit. It is 0 for all other devices.
     */
    public int getIsPassword() {
        return mIsPassword;
    }

    /**
     * 获取锁(升降)状态
     *
     * @return 2：UNLOCK 3：LOCK -1： 未知
     */
    public int getParkLockState() {
        return mParkLockState;
    }

    /**
     * Returns the same field as getIsGeneralDiscovered.
     */
    public int getIsGeneralDiscoverd() {
        return mIsGeneralDiscovered;
    }

    public int getIsGeneralDiscovered(){
        return mIsGeneralDiscovered;
    }

    /**
     * Returns the stored array itself, which is null unless a life-controller response was
     * decoded.
     */
    public int[] getExecutedFloor() {
        return mExecutedFloor;
    }

    /**
     * 是否在通用区内
     */
    public boolean isCommonAccess() {
        return isCommonAccess;
    }

    /**
     * Overrides the bit decoded from the response. The value is carried through the parcel.
     */
    public void setCommonAccess(boolean commonAccess) {
        isCommonAccess = commonAccess;
    }

    public int getElevatorState() {
        return elevatorState;
    }

    public int getElevatorDirection() {
        return elevatorDirection;
    }

    public int getElevatorCurrentFloor() {
        return elevatorCurrentFloor;
    }

    public int getElevatorFloorSrate() {
        return elevatorFloorSrate;
    }

    public int getElevatorStatusFlag() {
        return elevatorStatusFlag;
    }

    @Override
    public String toString() {
        // Calls getAddress directly, so mBluetoothDevice must be non-null.
        return "MAC: " + mBluetoothDevice.getAddress() + " LockVersion " + mLockVersion + " IsHaveAdmin" +
                mIsHaveAdmin + " IsNeedSettingTime " + isNeedSettingTime() + " IsSettingMode " + mIsSettingMode +
                " mParkLockState " + mParkLockState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly, because Parcel fields have no
        // names. The payload arrays, mDeviceFeatures and the boolean status flags other than
        // isCommonAccess are not written, so after unparceling they hold defaults and
        // getDeviceFeatures returns null.
        dest.writeString(this.mLockVersion);
        dest.writeParcelable(this.mBluetoothDevice, 0);
        dest.writeString(this.mCipherId);
        dest.writeInt(this.mIsGeneralDiscovered);
        dest.writeInt(this.mIsHaveAdmin);
        dest.writeInt(this.mIsNeedSettingTime);
        dest.writeInt(this.mIsPassword);
        dest.writeInt(this.mIsSettingMode);
        dest.writeString(this.mLockBrand);
        dest.writeString(this.mLockMac);
        dest.writeInt(this.mParkLockState);
        dest.writeString(this.mProtocolVersion);
        dest.writeInt(this.mAdvSpace);
        dest.writeInt(this.mRssi);
        dest.writeByteArray(this.mRandom);
        dest.writeIntArray(this.mExecutedFloor);
        dest.writeByte(this.isCommonAccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.elevatorState);
        dest.writeInt(this.elevatorDirection);
        dest.writeInt(this.elevatorCurrentFloor);
        dest.writeInt(this.elevatorFloorSrate);
        dest.writeInt(this.elevatorStatusFlag);
        dest.writeInt(this.mUniversalDeviceType);
    }

    /**
     * Rebuilds a Device through the private constructor, reading fields in the order writeToParcel
     * wrote them.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            Device temp = new Device();
            temp.mLockVersion = source.readString();
            // Reads the BluetoothDevice with the current thread's context class loader.
            temp.mBluetoothDevice = source.readParcelable(Thread.currentThread().getContextClassLoader());
            temp.mCipherId = source.readString();
            temp.mIsGeneralDiscovered = source.readInt();
            temp.mIsHaveAdmin = source.readInt();
            temp.mIsNeedSettingTime = source.readInt();
            temp.mIsPassword = source.readInt();
            temp.mIsSettingMode = source.readInt();
            temp.mLockBrand = source.readString();
            temp.mLockMac = source.readString();
            temp.mParkLockState = source.readInt();
            temp.mProtocolVersion = source.readString();
            temp.mAdvSpace = source.readInt();
            temp.mRssi = source.readInt();
            // createByteArray and createIntArray return null when a null array was written, so
            // absent random or floor data round-trips as null.
            temp.mRandom = source.createByteArray();
            temp.mExecutedFloor = source.createIntArray();
            // Decodes the 1/0 byte written for isCommonAccess.
            temp.isCommonAccess = source.readByte() != 0;
            temp.elevatorState = source.readInt();
            temp.elevatorDirection = source.readInt();
            temp.elevatorCurrentFloor = source.readInt();
            temp.elevatorFloorSrate = source.readInt();
            temp.elevatorStatusFlag = source.readInt();
            temp.mUniversalDeviceType = source.readInt();
            return temp;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    private static String bytesToStrings(SparseArray<byte[]> values) {
        if (values == null) {
            return "null";
        }
        int size = values.size();
        if (size == 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            buffer.append(values.keyAt(i));
            buffer.append("=");
            buffer.append(Arrays.toString(values.valueAt(i)));
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Names with fewer than two bytes are OTHER. Exactly six characters starting with "IS" is SUN,
     * and any other name starting with "IS" is DEFAULT. For example, "ISD123" is SUN, an
     * 11-character "ISD…" name is DEFAULT, and "BLE…" is OTHER.
     */
    private static String getBrand(String deviceName) {
        String brand;
        if (TextUtils.isEmpty(deviceName) || deviceName.getBytes().length < 2) {
            brand = BRAND_OTHER;
        } else if (deviceName.startsWith(ADV_SUN) && deviceName.length() == 6) {
            brand = BRAND_SUN;
        } else if (ADV_MARK.charAt(0) == deviceName.charAt(0) && ADV_MARK.charAt(1) == deviceName.charAt(1)) {
            brand = BRAND_DEFAULT;
        } else {
            brand = BRAND_OTHER;
        }
        return brand;
    }

    //扫描广播头应答包
    private static void ScanRespondDataVersion(Device device) {
        if (device.mAdvSpace == 0) {
            String s = ByteUtils2.bytesToBinaryString(Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 10, 16));
            char[] floorChar = s.toCharArray();
            List<Integer> intList = new ArrayList<Integer>();
            for (int j = 0; j < floorChar.length; j++) {
                // Position 47 of the binary string is the common-access flag, not a floor. Any
                // other '1' at position j adds floor j + 1, so '1's at positions 0 and 2 give
                // floors 1 and 3.
                if (j == 47) {
                    device.isCommonAccess = (floorChar[j] == '1');
                } else {
                    if (floorChar[j] == '1') {
                        intList.add(j);
                    }
                }
            }
            device.mExecutedFloor = new int[intList.size()];
            for (int j = 0; j < intList.size(); ++j) {
                device.mExecutedFloor[j] = intList.get(j) + 1;
            }
        } else if (device.mAdvSpace == 1) {
            if (device.mRespondManufacturerSpecificData.length >= 24
                    && (device.mRespondManufacturerSpecificData[10] & 0xFF) == 1) {
                String s = ByteUtils2.bytesToBinaryString(Arrays.copyOfRange(device.mRespondManufacturerSpecificData, 11, 19));
                char[] floorChar = s.toCharArray();
                List<Integer> intList = new ArrayList<Integer>();
                for (int j = 0; j < floorChar.length; j++) {
                    // Position 63 is the common-access flag in this wider bitmap. Other positions
                    // map to floors as in layout 0.
                    if (j == 63) {
                        device.isCommonAccess = (floorChar[j] == '1');
                    } else {
                        if (floorChar[j] == '1') {
                            intList.add(j);
                        }
                    }
                }
                device.mExecutedFloor = new int[intList.size()];
                for (int j = 0; j < intList.size(); ++j) {
                    device.mExecutedFloor[j] = intList.get(j) + 1;
                }
                // The elevator fields are read as unsigned through & 0xFF, so 0xFF becomes 255
                // rather than -1.
                device.elevatorState = (device.mRespondManufacturerSpecificData[19] & 0xFF);
                device.elevatorDirection = (device.mRespondManufacturerSpecificData[20] & 0xFF);
                device.elevatorCurrentFloor = (device.mRespondManufacturerSpecificData[21] & 0xFF);
                device.elevatorFloorSrate = (device.mRespondManufacturerSpecificData[22] & 0xFF);
                device.elevatorStatusFlag = (device.mRespondManufacturerSpecificData[23] & 0xFF);
            }
        }
    }

    //从广播数据中解析各功能版本
    private static void AdvertisingDataVersion(Device device) {
        // Only adv space 0 carries version nibbles. The 12- or 15-byte length check in parseDevice
        // keeps bytes 4 and 5 in range.
        if (device.mAdvSpace == 0) {
            if (device.isFunctionNFC == true) {
                byte nfctemp = (byte) ((device.mManufacturerSpecificData[4] >> 4) & 0x0f);
                device.mDeviceFeatures.hasNfcFunction = true;
                device.mDeviceFeatures.nfcVersion = nfctemp;
            }
            if (device.isFunctionPsd == true) {
                byte psdtemp = (byte) (device.mManufacturerSpecificData[5] & 0x0f);
                device.mDeviceFeatures.hasPsdFunction = true;
                // Offset by 2, so this path yields psd versions 2 to 17, while the "ISD4" name
                // path yields 0 or 1. For example, byte 5 = 0x31 gives psdVersion 3 and
                // gatewayVersion 3.
                device.mDeviceFeatures.psdVersion = (byte) (psdtemp + 2);
            }
            if (device.isFunctionGateway == true) {
                byte gatewaytemp = (byte) ((device.mManufacturerSpecificData[5] >> 4) & 0x0f);
                device.mDeviceFeatures.hasGatewayFunction = true;
                device.mDeviceFeatures.gatewayVersion = gatewaytemp;
            }
        }
    }

    /**
     * The RSSI is stored only when parsing produced a device.
     */
    public static Device newInstance(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        Device device = newInstance(bluetoothDevice, scanRecord);
        if (device != null) {
            device.mRssi = rssi;
        }
        return device;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Device newInstance(final ScanResult mScanResult) {
        Device device = new Device();
        device.mDeviceFeatures = new DeviceFeatures();
        device.mRssi = mScanResult.getRssi();
        if (mScanResult.getScanRecord() != null) {
            // Names starting with "ISU" skip parseDevice, so the cipher ID, random value and
            // status flags keep their defaults.
            if (mScanResult.getScanRecord().getDeviceName() != null
                    && mScanResult.getScanRecord().getDeviceName().startsWith(ADV_UNIVERSAL)) {
                //通用锁
                device.mLockVersion = LOCK_VERSION_UNIVERSAL;
                device.mBluetoothDevice = mScanResult.getDevice();
                device.mLockMac = mScanResult.getDevice().getAddress();
                device.mLockBrand = getBrand(mScanResult.getScanRecord().getDeviceName());
                byte[] bytes = mScanResult.getScanRecord().getBytes();
                // The high nibble of byte 6 must be 0. byte 7 is stored signed as the universal
                // device type. Bytes 6 and 7 fill the last two slots of a four-byte buffer whose
                // first two stay zero, and ByteConverter converts that buffer into the
                // manufacturer ID used for the lookup.
                if (bytes.length >= 21 && (bytes[6] >> 4) == 0) {
                    device.mUniversalDeviceType = bytes[7];
                    byte[] bytesTemp = new byte[4];
                    System.arraycopy(bytes, 6, bytesTemp, 2, 2);
                    int manufacturerId = ByteConverter.bytesToInt(bytesTemp, 0);
                    device.mManufacturerSpecificData = mScanResult.getScanRecord().getManufacturerSpecificData(manufacturerId);
                }
                // The response payload is looked up under one ID and then the other. Both lookups
                // may return null.
                if (mScanResult.getScanRecord().getManufacturerSpecificData(0x4954) != null) {
                    device.mRespondManufacturerSpecificData = mScanResult.getScanRecord().getManufacturerSpecificData(0x4954);
                } else {
                    device.mRespondManufacturerSpecificData = mScanResult.getScanRecord().getManufacturerSpecificData(0x5449);
                }
            } else {
                device.mManufacturerSpecificData = mScanResult.getScanRecord().getManufacturerSpecificData(0x4953);
                if (mScanResult.getScanRecord().getManufacturerSpecificData(0x4954) != null) {
                    device.mRespondManufacturerSpecificData = mScanResult.getScanRecord().getManufacturerSpecificData(0x4954);
                } else {
                    device.mRespondManufacturerSpecificData = mScanResult.getScanRecord().getManufacturerSpecificData(0x5449);
                }
                // The raw scan record, not a manufacturer payload, is passed as advertisData, so
                // the offsets checked at the top of parseDevice index into the whole record. When
                // parsing returns null, this method returns null as well.
                if (parseDevice(device, mScanResult.getDevice(), mScanResult.getScanRecord().getBytes()) == null) {
                    return null;
                }
            }
        }
        return device;
    }
}
