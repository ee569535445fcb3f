/*
 * Runs lock-log, device-log, lift-controller, group and card operations over a Bluetooth GATT
 * link, and every operation follows one pattern. It stores the callback and arguments in fields.
 * If the session is authenticated it sends the request at once; otherwise it first enqueues an
 * authentication packet on writeCharacteristic. Each method ends by writing the shared fields
 * commandStep and targetCommand. In every method here, targetCommand equals the direct-send step
 * plus 100. Because these two fields and each callback slot hold one value, a later call replaces
 * the pending step, target and callback of an earlier one.
 */
package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.api.LockOperations;
import com.brarolia.library.ble2.AddCardV2Callback;
import com.brarolia.library.ble2.AddKeyCallback;
import com.brarolia.library.ble2.ClearCardCallback;
import com.brarolia.library.ble2.ClearCardEncryptCallback;
import com.brarolia.library.ble2.ClearKeysCallback;
import com.brarolia.library.ble2.CloseLiftControllerCallback;
import com.brarolia.library.ble2.ConnectCallback;
import com.brarolia.library.ble2.DeleteBlacklistCallback;
import com.brarolia.library.ble2.DeleteDeviceLogCallback;
import com.brarolia.library.ble2.DeleteKeyCallback;
import com.brarolia.library.ble2.DeviceInfoCallback;
import com.brarolia.library.ble2.DeviceLogCallback;
import com.brarolia.library.ble2.DeviceLogOverviewCallback;
import com.brarolia.library.ble2.DirectFloorSuccessDurationCallback;
import com.brarolia.library.ble2.DirectFloorTestCallback;
import com.brarolia.library.ble2.FirmwareVersionCallback;
import com.brarolia.library.ble2.FirstSectorNumberCallback;
import com.brarolia.library.ble2.KeyCountCallback;
import com.brarolia.library.ble2.KeyListCallback;
import com.brarolia.library.ble2.LiftControllerExecutionModeCallback;
import com.brarolia.library.ble2.LiftControllerIdCallback;
import com.brarolia.library.ble2.LiftControllerOpenDurationCallback;
import com.brarolia.library.ble2.LiftControllerRssiThresholdCallback;
import com.brarolia.library.ble2.LiftControllerStatusCallback;
import com.brarolia.library.ble2.LiftControllerTimeCallback;
import com.brarolia.library.ble2.LockInfoCallback;
import com.brarolia.library.ble2.LockLogCallback;
import com.brarolia.library.ble2.LockLogOverviewCallback;
import com.brarolia.library.ble2.LockStateCallback;
import com.brarolia.library.ble2.OpenLiftControllerCallback;
import com.brarolia.library.ble2.ParameterCallback;
import com.brarolia.library.ble2.QueryCallback;
import com.brarolia.library.ble2.ReadCardV2Callback;
import com.brarolia.library.ble2.ReadDeviceGroupCallback;
import com.brarolia.library.ble2.ReadGroupIdCallback;
import com.brarolia.library.ble2.ResetCallback;
import com.brarolia.library.ble2.SetDeviceGroupIdCallback;
import com.brarolia.library.ble2.SetGroupIdCallback;
import com.brarolia.library.ble2.StatusListener;
import com.brarolia.library.ble2.SyncTimeCallback;
import com.brarolia.library.ble2.UpgradeCallback;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Keeps per-operation callbacks and arguments as plain fields rather than per-request objects, so
 * each operation kind has exactly one slot, and the next call of the same kind overwrites it.
 */
public class BleLockController implements LockOperations {
    private int commandIndex;
    /**
     * Time argument of getLockLog. It is stored before the branch because the unauthenticated path
     * passes it nowhere else.
     */
    private long lockLogTime;
    private int deviceLogIndex;
    private int deleteDeviceLogIndex;
    private LockLogOverviewCallback lockLogOverviewCallback;
    private LockLogCallback lockLogCallback;
    private LiftControllerIdCallback liftControllerIdCallback;
    private OpenLiftControllerCallback openLiftControllerCallback;
    private CloseLiftControllerCallback closeLiftControllerCallback;
    private LiftControllerStatusCallback liftControllerStatusCallback;
    private DirectFloorTestCallback directFloorTestCallback;
    /**
     * Shared by readLiftControllerRSSIThreshold and setLiftControllerRSSIThreshold;
     * rssiThresholdMode tells the two apart.
     */
    private LiftControllerRssiThresholdCallback rssiThresholdCallback;
    private LiftControllerOpenDurationCallback openDurationCallback;
    private DirectFloorSuccessDurationCallback successDurationCallback;
    private LiftControllerExecutionModeCallback executionModeCallback;
    private LiftControllerTimeCallback liftControllerTimeCallback;
    private FirmwareVersionCallback firmwareVersionCallback;
    private DeleteBlacklistCallback deleteBlacklistCallback;
    private SetGroupIdCallback setGroupIdCallback;
    private ReadGroupIdCallback readGroupIdCallback;
    private SetDeviceGroupIdCallback setDeviceGroupIdCallback;
    private ReadDeviceGroupCallback readDeviceGroupCallback;
    /**
     * Shared by setFirstSectorNumber and readFirstSectorNumber, so a read started before a set
     * completes replaces the set's callback.
     */
    private FirstSectorNumberCallback firstSectorNumberCallback;
    private ClearCardEncryptCallback clearCardEncryptCallback;
    private int parameterIndex;
    private ReadCardV2Callback readCardV2Callback;
    private BluetoothGatt gatt;
    private AddCardV2Callback addCardV2Callback;
    public ConnectCallback connectCallback;
    private int directFloor;
    private ClearCardCallback clearCardCallback;
    /**
     * Every authentication packet in these methods is enqueued to this characteristic, which is
     * passed to enqueueWrite without any check here.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Holds the caller's array by reference, since only the reference is assigned, so later
     * changes to that array show up here.
     */
    private int[] directFloors;
    private DeviceInfoCallback deviceInfoCallback;
    /**
     * 1 when the threshold is being read, 0 when it is being set; both cases use the same step
     * 0x4b.
     */
    private int rssiThresholdMode;
    private int rssiThreshold;
    private SyncTimeCallback syncTimeCallback;
    public AddKeyCallback addKeyCallback;
    /**
     * 1 for reading the open duration, 0 for setting it together with openDuration.
     */
    private int openDurationMode;
    private UpgradeCallback upgradeCallback;
    public StatusListener statusListener;
    private int openDuration;
    // Step to run next; 10 means the authentication packet has been sent first.
    public int commandStep;
    /**
     * 1 for reading the success duration, 0 for setting it together with successDuration.
     */
    private int successDurationMode;
    private ParameterCallback parameterCallback;
    // Command to run once the current step has finished.
    public int targetCommand;
    private int successDuration;
    private int directExecutionMode;
    private int openExecutionMode;
    private LockInfoCallback lockInfoCallback;
    private boolean connected;
    private int liftControllerTimeIndex;
    private LockStateCallback lockStateCallback;
    private int blacklistType;
    private long blacklistId;
    private long groupId;
    private int deviceGroupIndex;
    private int readDeviceGroupIndex;
    private DeleteKeyCallback deleteKeyCallback;
    private int deviceGroupId;
    private DeviceLogOverviewCallback deviceLogOverviewCallback;
    /**
     * Written by readCardV2, clearCard2 and clearCardEncrypt alike, so it holds the index from
     * whichever of them ran last.
     */
    private int cardIndex;
    private QueryCallback queryCallback;
    private DeviceLogCallback deviceLogCallback;
    private int firstSector;
    private DeleteDeviceLogCallback deleteDeviceLogCallback;
    private byte[] receivedBytes;
    private int secondSector;
    private byte[] sendBuffer;
    /**
     * Sector and data from addCardV2; cardData is the caller's array reference, not a copy.
     */
    private byte cardSector;
    private KeyListCallback keyListCallback;
    private byte[] cardData;
    private KeyCountCallback keyCountCallback;
    private byte[] responseBytes;
    private int cardReadStart;
    private ResetCallback resetCallback;
    private int cardReadCount;
    private ClearKeysCallback clearKeysCallback;
    private final boolean enabled;
    private int retryCount;
    private int sendAttempt;
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> pendingWrites;
    /**
     * Builds the authentication packet from the lock id and a key-type byte. Log and group methods
     * pass 3 for the default key and 1 otherwise; all other methods always pass 1.
     */
    public PacketBuilder packetBuilder;
    public byte[] authKey;
    public byte[] authData;
    private boolean busy;
    // True once the session is authenticated and commands can be sent directly.
    public boolean authenticated;

    /**
     * Asks for the lock log overview. When authenticated, the request goes out now and the step
     * becomes 0x33 (51). Otherwise the authentication packet goes out and the step becomes 10.
     * Either way targetCommand ends as 0x97 (151), which is 51 + 100.
     */
    @Override
    public void getLockLogOverview(byte[] lockId, LockLogOverviewCallback callback) {
        Log.i("SunLock", "getLockLogOverview:\u83b7\u53d6\u9501\u65e5\u5fd7\u6982\u89c8");
        lockLogOverviewCallback = callback;
        if (authenticated) {
            sendLockLogOverviewRequest();
            commandStep = 0x33;
        } else {
            // Arrays.equals compares contents element by element, and two null arrays count as
            // equal. So key type 3 is used only for an id matching BleConstants.defaultKey
            // exactly; any other id, including one of a different length, gives 1.
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] sendData = packetBuilder.build(lockId, (byte) keyType);
            // In this branch only the authentication packet is written and the log request itself
            // is not sent, which is why the callback is stored first.
            enqueueWrite(sendData, writeCharacteristic);
            // Every method's unauthenticated path uses step 10, so the operation still waiting is
            // identified only by targetCommand.
            commandStep = 10;
        }

        // Assigned after both branches, so the same target holds whether or not authentication
        // comes first.
        targetCommand = 0x97;
    }

    @Override
    public void getLockLog(long time, byte[] lockId, LockLogCallback callback){
        Log.i("SunLock", "getLockLog:\u83b7\u53d6\u9501\u65e5\u5fd7");
        lockLogCallback = callback;
        lockLogTime = time;
        if (authenticated) {
            sendLockLogRequest();
            commandStep = 50;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] sendData = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 150;
    }

    @Override
    public void getDeviceLogOverview(byte[] lockId, DeviceLogOverviewCallback callback){
        Log.i("SunLock", "getDeviceLogOverview:\u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u6982\u89c8");
        deviceLogOverviewCallback = callback;
        if (authenticated) {
            sendDeviceLogOverviewRequest();
            commandStep = 95;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] sendData = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 195;
    }

    @Override
    public void getDeviceLog(int logIndex, byte[] lockId, DeviceLogCallback callback){
        Log.i("SunLock", "getDeviceLog:\u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7");
        deviceLogCallback = callback;
        deviceLogIndex = logIndex;
        if (authenticated) {
            sendDeviceLogRequest();
            commandStep = 94;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] sendData = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 194;
    }

    @Override
    public void deleteDeviceLog(int logIndex, byte[] lockId, DeleteDeviceLogCallback callback){
        Log.i("SunLock", "deleteDeviceLog:\u5220\u9664\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7");
        deleteDeviceLogCallback = callback;
        deleteDeviceLogIndex = logIndex;
        if (authenticated) {
            sendDeleteDeviceLogRequest();
            commandStep = 96;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] sendData = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 196;
    }

    @Override
    public void getLiftControllerId(byte[] lockId, LiftControllerIdCallback listener) {
        Log.i("SunLock", "getLiftControllerId:\u8bfb\u53d6\u7b2c\u4e09\u65b9\u68af\u63a7\u7684ID");
        liftControllerIdCallback = listener;
        if (authenticated) {
            sendLiftControllerIdRequest();
            commandStep = 0x46;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xaa;
    }

    @Override
    public void closeLiftController(byte[] lockId, CloseLiftControllerCallback callback) {
        Log.i("SunLock", "closeLiftController:\u505c\u7528\u68af\u63a7");
        closeLiftControllerCallback = callback;
        if (authenticated) {
            sendLiftControllerSwitch(0);
            commandStep = 0x48;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xac;
    }

    @Override
    public void openLiftController(byte[] lockId, OpenLiftControllerCallback callback) {
        Log.i("SunLock", "openLiftController:\u542f\u7528\u68af\u63a7");
        openLiftControllerCallback = callback;
        if (authenticated) {
            sendLiftControllerSwitch(1);
            commandStep = 0x47;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xab;
    }

    @Override
    public void getLiftControllerStatus(byte[] lockId, LiftControllerStatusCallback callback) {
        Log.i("SunLock", "getLiftControllerStatus:\u8bfb\u53d6\u68af\u63a7\u5f53\u524d\u72b6\u6001");
        liftControllerStatusCallback = callback;
        if (authenticated) {
            sendLiftControllerSwitch(2);
            commandStep = 0x49;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xad;
    }

    @Override
    public void directFloorTest(int floor, int[] floors, byte[] lockId, DirectFloorTestCallback callback) {
        Log.i("SunLock", "directFloorTest:\u76f4\u8fbe\u547d\u4ee4\uff08\u6d4b\u8bd5\uff09");
        directFloorTestCallback = callback;
        directFloor = floor;
        directFloors = floors;
        if (authenticated) {
            sendDirectFloorTest(floor, floors);
            commandStep = 0x4a;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xae;
    }

    @Override
    public void readLiftControllerRSSIThreshold(byte[] lockId, LiftControllerRssiThresholdCallback callback) {
        Log.i("SunLock", "readLiftControllerRSSIThreshold:\u8bfb\u53d6\u68af\u63a7\u626b\u63cf\u5e7f\u64ad\u9608\u503c");
        rssiThresholdCallback = callback;
        rssiThresholdMode = 1;
        if (authenticated) {
            sendLiftControllerRssiThreshold(1, -1);
            commandStep = 0x4b;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xaf;
    }

    @Override
    public void setLiftControllerRSSIThreshold(int threshold, byte[] lockId, LiftControllerRssiThresholdCallback callback) {
        Log.i("SunLock", "setLiftControllerRSSIThreshold:\u8bbe\u7f6e\u68af\u63a7\u626b\u63cf\u5e7f\u64ad\u9608\u503c");
        rssiThresholdCallback = callback;
        rssiThresholdMode = 0;
        rssiThreshold = threshold;
        if (authenticated) {
            sendLiftControllerRssiThreshold(0, threshold);
            commandStep = 0x4b;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xaf;
    }

    @Override
    public void readLiftControllerOpenDuration(byte[] lockId, LiftControllerOpenDurationCallback callback) {
        Log.i("SunLock",
                "readLiftControllerOpenDuration:\u8bfb\u53d6\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        openDurationCallback = callback;
        openDurationMode = 1;
        if (authenticated) {
            sendLiftControllerOpenDuration(1, -1);
            commandStep = 0x4c;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xb0;
    }

    @Override
    public void setLiftControllerOpenDuration(int duration, byte[] lockId, LiftControllerOpenDurationCallback callback) {
        Log.i("SunLock",
                "setLiftControllerOpenDuration:\u8bbe\u7f6e\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        openDurationCallback = callback;
        openDurationMode = 0;
        openDuration = duration;
        if (authenticated) {
            sendLiftControllerOpenDuration(0, duration);
            commandStep = 0x4c;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xb0;
    }

    @Override
    public void readDirectFloorSuccessDuration(byte[] lockId, DirectFloorSuccessDurationCallback callback) {
        Log.i("SunLock",
                "readDirectFloorSuccessDuration:\u8bfb\u53d6\u697c\u5c42\u6267\u2f8f\u6210\u529f\u540e\u2f34\u64ad\u7684\u65f6\u2ed3");
        successDurationCallback = callback;
        successDurationMode = 1;
        if (authenticated) {
            sendDirectFloorSuccessDuration(1, -1);
            commandStep = 0x4d;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xb1;
    }

    @Override
    public void setDirectFloorSuccessDuration(int time, byte[] lockId, DirectFloorSuccessDurationCallback callback) {
        Log.i("SunLock",
                "setDirectFloorSuccessDuration:\u8bbe\u7f6e\u697c\u5c42\u6267\u2f8f\u6210\u529f\u540e\u2f34\u64ad\u7684\u65f6\u2ed3");
        successDurationCallback = callback;
        successDurationMode = 0;
        successDuration = time;
        if (authenticated) {
            sendDirectFloorSuccessDuration(0, time);
            commandStep = 0x4d;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xb1;
    }

    @Override
    public void setLiftControllerExecutionMode(int directMode, int openMode, byte[] lockId, LiftControllerExecutionModeCallback callback) {
        Log.i("SunLock",
                "setLiftControllerExecutionMode:\u8bbe\u7f6e\u68af\u63a7\u76f4\u8fbe\u548c\u5f00\u653e\u6267\u884c\u6a21\u5f0f");
        executionModeCallback = callback;
        directExecutionMode = directMode;
        openExecutionMode = openMode;
        if (authenticated) {
            sendLiftControllerExecutionMode(directMode, openMode);
            commandStep = 0x4e;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }


        targetCommand = 0xb2;
    }

    @Override
    public void readLiftControllerTime(int index, byte[] lockId, LiftControllerTimeCallback callback) {
        Log.i("SunLock", "readLiftControllerTime:\u68af\u63a7\u65f6\u95f4\u8bfb\u53d6");
        liftControllerTimeCallback = callback;
        liftControllerTimeIndex = index;
        if (authenticated) {
            sendLiftControllerTimeRequest(index);
            commandStep = 0x4f;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
           enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xb3;
    }

    @Override
    public void getFirmwareVersion(byte[] lockId, FirmwareVersionCallback callback) {
        Log.i("SunLock", "getFirmwareVersion:\u83b7\u53d6\u56fa\u4ef6\u7248\u672c\u53f7");
        firmwareVersionCallback = callback;
        if (authenticated) {
            sendFirmwareVersionRequest();
            commandStep = 0x50;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xb4;
    }

    @Override
    public void setGroupId(long id, byte[] lockId, SetGroupIdCallback callback) {
        Log.i("SunLock", "setGroupId:\u8bbe\u7f6e\u5c0f\u533aID");
        setGroupIdCallback = callback;
        groupId = id;
        if (authenticated) {
            sendGroupId(id);
            commandStep = 0x5a;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] sendData = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(sendData, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 0xbe;
    }

    @Override
    public void readGroupId(byte[] lockId, ReadGroupIdCallback callback) {
        Log.i("SunLock", "readGroupId:\u8bfb\u53d6\u5c0f\u533aID");
        readGroupIdCallback = callback;
        if (authenticated) {
            sendGroupIdRequest();
            commandStep = 0x5b;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] b = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xbf;
    }

    @Override
    public void setDeviceGroupId(int index, int value, byte[] lockId, SetDeviceGroupIdCallback callback) {
        Log.i("SunLock", "setDeviceGroupId:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bbe\u7f6e\u8bbe\u5907\u7ec4ID");
        setDeviceGroupIdCallback = callback;
        deviceGroupIndex = index;
        deviceGroupId = value;
        if (authenticated) {
            sendDeviceGroupId(index, value);
            commandStep = 92;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] cmdBytes = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(cmdBytes, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 0xc0;
    }

    @Override
    public void readDeviceGroup(int index, byte[] lockId, ReadDeviceGroupCallback callback) {
        Log.i("SunLock", "readDeviceGroup:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bfb\u53d6\u8bbe\u5907\u7ec4ID");
        readDeviceGroupCallback = callback;
        readDeviceGroupIndex = index;
        if (authenticated) {
            sendDeviceGroupRequest(index);
            commandStep = 0x5d;
        } else {
            int keyType = Arrays.equals(lockId, BleConstants.defaultKey) ? 3 : 1;
            byte[] mappedData = packetBuilder.build(lockId, (byte) keyType);
            enqueueWrite(mappedData, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xc1;
    }

    @Override
    public void setFirstSectorNumber(int first, int second, byte[] lockId, FirstSectorNumberCallback callback) {
        Log.i("SunLock",
                "setFirstSectorNumber:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bbe\u7f6e\u6247\u533a\u53f7 \uff08\u4e24\u4e2a\uff09");
        firstSectorNumberCallback = callback;
        firstSector = first;
        secondSector = second;
        if (authenticated) {
            sendFirstSectorNumber(first, second);
            commandStep = 0x3e;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xa2;
    }

    @Override
    public void readFirstSectorNumber(byte[] lockId, FirstSectorNumberCallback callback) {
        Log.i("SunLock",
                "readFirstSectorNumber:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bfb\u53d6\u6247\u533a\u53f7  \uff08\u4e24\u4e2a\uff09");
        firstSectorNumberCallback = callback;
        if (authenticated) {
            sendFirstSectorNumberRequest();
            commandStep = 0x3f;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xa3;
    }

    @Override
    public void addCardV2(byte sector, byte[] data, byte[] lockId, AddCardV2Callback callback) {
        Log.i("SunLock", "addCardV2:\u5199\u5165\u6247\u533a\u5185\u5bb9");
        addCardV2Callback = callback;
        cardSector = sector;
        cardData = data;
        if (authenticated) {
            sendCardV2Data(sector, data);
            commandStep = 64;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xa4;
    }

    @Override
    public void readCardV2(int index, int start, int count, byte[] lockId, ReadCardV2Callback callback) {
        Log.i("SunLock", "readCardV2:\u5199\u5165\u6247\u533a\u5185\u5bb9");
        readCardV2Callback = callback;
        cardIndex = index;
        cardReadStart = start;
        cardReadCount = count;
        if (authenticated) {
            sendReadCardV2(index, start, count);
            commandStep = 65;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }


        targetCommand = 0xa5;
    }

    @Override
    public void clearCard2(int index, byte[] lockId, ClearCardCallback callback) {
        Log.i("SunLock", "clearCard2:\u6e05\u7a7a\u5361\u5185\u94a5\u5319");
        clearCardCallback = callback;
        cardIndex = index;
        if (authenticated) {
            sendClearCard(index);
            commandStep = 66;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xa6;
    }

    @Override
    public void clearCardEncrypt(int index, byte[] lockId, ClearCardEncryptCallback callback) {
        Log.i("SunLock", "clearCardEncrypt:\u6e05\u7a7a\u5361\u52a0\u5bc6");
        clearCardEncryptCallback = callback;
        cardIndex = index;
        if (authenticated) {
            sendClearCardEncrypt(index);
            commandStep = 67;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }

        targetCommand = 0xa7;
    }

    @Override
    public void deleteBlacklist(int type, long id, byte[] lockId, DeleteBlacklistCallback callback) {
        Log.i("SunLock", "deleteBlacklist:\u5220\u9664\u9ed1\u540d\u5355");
        deleteBlacklistCallback = callback;
        blacklistType = type;
        blacklistId = id;
        if (authenticated) {
            sendDeleteBlacklist(type, id);
            commandStep = 82;
        } else {
            byte[] b = packetBuilder.build(lockId, (byte) 1);
            enqueueWrite(b, writeCharacteristic);
            commandStep = 10;
        }
        targetCommand = 0xb6;
    }
}
