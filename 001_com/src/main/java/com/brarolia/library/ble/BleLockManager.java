package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.callback.*;
import com.brarolia.library.listener.GattResponseListener;
import com.brarolia.library.module.DeviceLog;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ResultCodes;
import com.brarolia.library.utils.StatusCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Turns each notification from the lock into at most one callback call. A command goes out in two
 * stages. First the identity reply is awaited under responseType 10. Once that reply checks out,
 * the command named by pendingCommand is sent, with its arguments read from fields at that moment,
 * and responseType is switched to the parser for its answer. There is only one responseType and
 * one pendingCommand, so only one command can be in flight at a time. Starting a second command
 * before the first is answered replaces the state the first one depends on.
 */
public class BleLockManager implements GattResponseListener {
  private int liftControllerThirdId;
  private AddKeyCallback addKeyCallback;
  private AccessCardParamsCallback accessCardParamsCallback;
  private int liftFloorsFirst;
  private AddPasswordCallback addPasswordCallback;
  private EleStatusCallback eleStatusCallback;
  private int locationCode;
  private int liftFloorsSecond;
  private MessageConfirmCallback messageConfirmCallback;
  private DeviceSnCallback deviceSnCallback;
  private long pendingTime;
  private int remoteControlUserId;
  private EnableAddGatewayCallback enableAddGatewayCallback;
  private SetDoorDeviceIpCallback setDoorDeviceIpCallback;
  private int pendingValue;
  private List<RemoteControlLiftKeyBean> remoteControlLiftKeys;
  private GatewaySearchCallback gatewaySearchCallback;
  private DoorDeviceIpCallback doorDeviceIpCallback;
  private int pendingExtra;
  private List<RemoteControlEntranceKeyBean> remoteControlEntranceKeys;
  private KeyChangeCallback keyChangeCallback;
  private DhcpStatusCallback dhcpStatusCallback;
  private int floorMode;
  private LockLogOverviewCallback lockLogOverviewCallback;
  private AccessLinkageFloorCallback accessLinkageFloorCallback;
  private int[] floorModeFloors;
  private LockLogCallback lockLogCallback;
  private int floorModeQuery;
  private LiftControllerIdCallback liftControllerIdCallback;
  private int openFloorIndex;
  private EnableLiftControllerCallback enableLiftControllerCallback;
  private long openFloorStartTime;
  private DisableLiftControllerCallback disableLiftControllerCallback;
  private long openFloorEndTime;
  private LiftControllerStateCallback liftControllerStateCallback;
  private int openFloorWeekdays;
  private DirectFloorTestCallback directFloorTestCallback;
  private String doorPassword;
  private LiftControllerRssiThresholdCallback liftControllerRssiThresholdCallback;
  private int accessCardType;
  private OpenFloorDurationCallback openFloorDurationCallback;
  private int keyCode;
  private int accessCardIndex;
  private DirectSuccessDurationCallback directSuccessDurationCallback;
  private int keyInfoStart;
  private int accessCardValue;
  private LiftControllerExecutionModeCallback liftControllerExecutionModeCallback;
  private int keyInfoCount;
  private int eleStatusQuery;
  private ReadLiftControllerTimeCallback readLiftControllerTimeCallback;
  private int lockUseState;
  private int dhcpMode;
  private FirmwareVersionCallback firmwareVersionCallback;
  private int keyType;
  private int[] doorIp;
  private BlacklistCallback blacklistCallback;
  private int[] doorSubnetMask;
  private SetGroupIdCallback setGroupIdCallback;
  private int initCardCount;
  private int[] doorGateway;
  private ReadGroupIdCallback readGroupIdCallback;
  private String lockPassword;
  private String linkageFloor;
  private SetDeviceGroupIdCallback setDeviceGroupIdCallback;
  private int disconnectTime;
  public BatteryCallback batteryCallback;
  private DeviceGroupIdCallback deviceGroupIdCallback;
  private String oldPassword;
  private RequestEntryCardCallback requestEntryCardCallback;
  private FirstSectorNumberCallback firstSectorNumberCallback;
  private String newPassword;
  private ResponseEntryCardCallback responseEntryCardCallback;
  private ClearCardKeysCallback clearCardKeysCallback;
  private int enableGatewayMode;
  private UpdateTimeCallback updateTimeCallback;
  private ReadCardCallback readCardCallback;
  private BluetoothGatt bluetoothGatt;
  private int gatewaySearchMode;
  private AddCardCallback addCardCallback;
  private LiftControllerSetIdCallback liftControllerSetIdCallback;
  public CalibrateTimeCallback calibrateTimeCallback;
  private int testFloorMode;
  private ClearCardCallback clearCardCallback;
  private DiscoverRemoteControlRssiCallback discoverRemoteControlRssiCallback;
  private int[] testFloors;
  private InitCardCallback initCardCallback;
  private DisconnectRemoteControlRssiCallback disconnectRemoteControlRssiCallback;
  private int rssiOperation;
  private ElectricityStatusCallback electricityStatusCallback;
  private DiscoverLiftCallerRssiCallback discoverLiftCallerRssiCallback;
  public BindCallback bindCallback;
  private int rssiThreshold;
  private OpenLockDurationCallback openLockDurationCallback;
  private DisconnectLiftCallerRssiCallback disconnectLiftCallerRssiCallback;
  public UserOpenLockCallback userOpenLockCallback;
  private int openFloorOperation;
  private SetBluetoothSignalCallback setBluetoothSignalCallback;
  private ReadingHeadRssiCallback readingHeadRssiCallback;
  public AdminOpenLockCallback adminOpenLockCallback;
  private int openFloorDuration;
  private ReadBluetoothSignalCallback readBluetoothSignalCallback;
  private DisconnectReadingHeadRssiCallback disconnectReadingHeadRssiCallback;
  /**
   * Selects the parser for the next fff2 notification. The value 10 means an identity reply is
   * awaited. After a successful identity check it holds the code of the command just sent. A value
   * with no case below makes fff2 notifications fall through without any callback.
   */
  public int responseType;
  private int directSuccessOperation;
  private RestartDeviceCallback restartDeviceCallback;
  private LiftControllerFloorsCallback liftControllerFloorsCallback;
  /**
   * Code of the command to run once identity is confirmed. It is read only in the identity step.
   * On success it picks which command to send. On failure it picks which callback hears about it.
   */
  public int pendingCommand;
  private int directSuccessDuration;
  private LocationCodeCallback locationCodeCallback;
  private SetRemoteControlUserIdCallback setRemoteControlUserIdCallback;
  private int executionOperation;
  private ResetCallback resetCallback;
  private ReadRemoteControlUserIdCallback readRemoteControlUserIdCallback;
  private int executionMode;
  private LockInfoCallback lockInfoCallback;
  private SetRemoteControlLiftKeysCallback setRemoteControlLiftKeysCallback;
  /**
   * When true, a successful bind is not reported at once. The two key-exchange steps (117 and 118)
   * run first, and the bind callback fires from the last of them.
   */
  private boolean needsKeyExchange;
  private int liftTimeQuery;
  private LockStateCallback lockStateCallback;
  private RemoteControlLiftKeysCallback remoteControlLiftKeysCallback;
  private int blacklistType;
  private NormalOpenCallback normalOpenCallback;
  private SetRemoteControlEntranceKeysCallback setRemoteControlEntranceKeysCallback;
  private long blacklistId;
  private ElectronicReverseLockCallback electronicReverseLockCallback;
  private RemoteControlEntranceKeysCallback remoteControlEntranceKeysCallback;
  private long groupId;
  private OpenToneCallback openToneCallback;
  private SetLiftControllerFloorModeCallback setLiftControllerFloorModeCallback;
  private int deviceGroupType;
  private LockUseStateCallback lockUseStateCallback;
  private LiftControllerFloorModeCallback liftControllerFloorModeCallback;
  private int deviceGroupQuery;
  private AntiLockAlarmCallback antiLockAlarmCallback;
  private ClearReadingHeadGroupIdCallback clearReadingHeadGroupIdCallback;
  private int deviceGroupId;
  private AddLockPasswordCallback addLockPasswordCallback;
  private DeviceLogOverviewCallback deviceLogOverviewCallback;
  private int cardSector;
  private AddCardModeCallback addCardModeCallback;
  private DeviceLogCallback deviceLogCallback;
  /**
   * Token from the first key-exchange reply. Step 118 combines it with exchangeKeySecond. It stays
   * null until step 117 succeeds.
   */
  private byte[] exchangeKeyFirst;
  private int firstSectorNumber;
  private FingerprintManagementCallback fingerprintManagementCallback;
  private DeleteDeviceLogCallback deleteDeviceLogCallback;
  private byte[] exchangeKeySecond;
  private int sectorCount;
  private DeleteKeyCallback deleteKeyCallback;
  private OpenFloorTimeQuantumCallback openFloorTimeQuantumCallback;
  /**
   * Token taken from the bind reply in step 11. Step 118 reports this token rather than one from
   * its own reply.
   */
  private byte[] adminToken;
  private byte cardWriteMode;
  private KeyCountCallback keyCountCallback;
  private OpenFloorPeriodCallback openFloorPeriodCallback;
  /**
   * Whole decrypted bind reply from step 11. Step 118 reads adminResponse[2] from it, so step 11
   * must have run earlier in the same session.
   */
  private byte[] adminResponse;
  private byte[] cardData;
  private KeyInfoCallback keyInfoCallback;
  private SetDoorPasswordCallback setDoorPasswordCallback;
  /**
   * First 12 bytes of the latest accepted key event from fff3: an added key, an added password or
   * a key change. Only those three paths write it.
   */
  private byte[] lastStatusPacket;
  private int cardBlockStart;
  private RestoreFactorySettingCallback restoreFactorySettingCallback;
  private DoorPasswordCallback doorPasswordCallback;
  private int cardBlockCount;
  private ChangePasswordCallback changePasswordCallback;
  private GeigerAccessCardCallback geigerAccessCardCallback;
  private final boolean logEnabled;
  private long openDuration;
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
  public PacketCipher cipher;
  /**
   * Replaced each time an identity reply passes. Every fff2 reply decrypted in this class uses it
   * as the key.
   */
  public byte[] sessionKey;
  public byte[] authKey;
  public byte[] deviceKey;
  public byte[] userKey;
  public byte[] tempKey;
  private boolean connecting;
  /**
   * Set by any identity reply, whether or not it passes. It shows that the lock answered, not that
   * it accepted.
   */
  public boolean identityResponded;

  /**
   * Handles a notification from the lock: fff2 carries encrypted command responses,
   * fff3 carries status packets the device sends on its own.
   */
  @Override
  public void onResponse(BluetoothGattCharacteristic characteristic, byte[] result) {
    // The raw packet is logged before any parsing, so every notification appears in the log even
    // when nothing below handles it.
    HexLogger.log("\u84dd\u7259\u8fd4\u56de", result);
    // The UUID is compared as a string. This relies on UUID.toString producing the lowercase,
    // hyphenated form written in the literal.
    if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
      // Only fff2 packets go through this state switch. fff3 packets are handled further down and
      // never look at responseType.
      switch (responseType) {
        case 10: {
          // identity check; on success the pending command is sent and its response awaited
          identityResponded = true;
          Log.i("SunLock", "parseResponse: \u6536\u5230\u9a8c\u8bc1\u8eab\u4efd\u7684\u56de\u8c03");
          // Computed before the length test so the same value can be passed to the failure
          // callbacks below.
          int checkResult = cipher.checkIdentity(result);
          // Both conditions are required. A reply of any other length takes the failure branch,
          // and checkResult is passed on as the code.
          if (result.length == 20 && checkResult == 0) {
            // Taken before the command is sent. The send methods and every reply parser below
            // depend on this session key.
            sessionKey = cipher.extractSessionKey(result);
            // Most codes map to a responseType by subtracting 100, e.g. 131 becomes 31 and 1105
            // becomes 1005. The exceptions are 110 → 11, 115 → 17, 116 → 18 and 1701 → 701. The
            // bind command cannot use 10, because 10 is the identity state. Adding a command means
            // adding a case here, a failure case in the switch below, and a parser case under the
            // matching responseType.
            switch (pendingCommand) {
              // Bind. Its reply is handled in case 11, which may chain into the key exchange.
              case 110:
                sendAddAdmin();
                responseType = 11;
                break;
              case 1701:
                sendSetLiftControllerThirdId(liftControllerThirdId);
                responseType = 701;
                break;
              // Here responseType is set before the send; in the other cases it is set right
              // after. In every case it must hold the new value by the time the reply notification
              // is handled.
              case 115:
                responseType = 17;
                sendCalibrateTime();
                break;
              case 116:
                sendGetBattery();
                responseType = 18;
                break;
              // 119 and 120 send the same open command. They differ only in the responseType,
              // which decides whether adminOpenLockCallback or userOpenLockCallback receives the
              // result.
              case 119:
                sendOpenLock();
                responseType = 19;
                break;
              case 120:
                sendOpenLock();
                responseType = 20;
                break;
              case 121:
                sendRequestEntryCard();
                responseType = 21;
                break;
              case 122:
                sendResponseEntryCard();
                responseType = 22;
                break;
              case 125:
                sendAddCard();
                responseType = 25;
                break;
              case 126:
                sendClearCard();
                responseType = 26;
                break;
              // 127, 128 and 197 all use openDuration but call different send methods. Their
              // replies carry different headers (7/5, 7/7 and 7/17), yet all of them report
              // through openLockDurationCallback.
              case 127:
                sendOpenLockDuration1S(openDuration);
                responseType = 27;
                break;
              case 128:
                sendOpenLockDuration100Ms(openDuration);
                responseType = 28;
                break;
              case 129:
                sendLocationCode(locationCode);
                responseType = 29;
                break;
              case 130:
                sendReset();
                responseType = 30;
                break;
              case 131:
                sendGetLockInfo();
                responseType = 31;
                break;
              case 132:
                sendGetLockState();
                responseType = 32;
                break;
              case 133:
                sendChangeNormalOpen(normalOpenEnabled);
                responseType = 33;
                break;
              case 134:
                sendChangeElectronicReverseLock(reverseLockEnabled);
                responseType = 34;
                break;
              case 135:
                sendChangeOpenTone(openToneEnabled);
                responseType = 35;
                break;
              case 136:
                sendChangeLockUseState(lockUseState);
                responseType = 36;
                break;
              case 137:
                sendAddLockPassword(keyOptionAdmin, keyOptionTimed, keyOptionOnce, lockPassword);
                responseType = 37;
                break;
              case 138:
                sendChangeAddCardMode(addCardMode, keyOptionAdmin, keyOptionTimed, keyOptionOnce);
                responseType = 38;
                break;
              case 139:
                sendChangeAddFingerprintMode(addFingerprintMode, keyOptionAdmin, keyOptionTimed, keyOptionOnce);
                responseType = 39;
                break;
              case 140:
                sendDeleteKey(keyType, keyCode);
                responseType = 40;
                break;
              case 141:
                sendGetKeyCount();
                responseType = 41;
                break;
              case 142:
                sendGetKeyInfo(keyCode, keyInfoStart, keyInfoCount);
                responseType = 42;
                break;
              case 143:
                sendRestoreFactorySetting();
                responseType = 43;
                break;
              case 144:
                sendMessageConfirm();
                responseType = 44;
                break;
              case 145:
                sendUpdateTime(disconnectTime);
                responseType = 45;
                break;
              case 146:
                sendChangePassword(keyType, oldPassword, newPassword);
                responseType = 46;
                break;
              case 147:
                sendChangeAntiLockAlarm(antiLockAlarmEnabled);
                responseType = 47;
                break;
              case 148:
                sendEnableAddGateway(enableGatewayMode);
                responseType = 48;
                break;
              case 149:
                sendGatewaySearch(gatewaySearchMode);
                responseType = 49;
                break;
              case 150:
                sendGetLockLog();
                responseType = 50;
                break;
              case 151:
                sendGetLockLogOverview();
                responseType = 51;
                break;
              case 160:
                sendInitCard(initCardSector);
                responseType = 60;
                break;
              case 161:
                sendInitCardPartly(initCardSector, initCardCount);
                responseType = 61;
                break;
              case 162:
                sendSetFirstSectorNumber(firstSectorNumber, sectorCount);
                responseType = 62;
                break;
              case 163:
                sendReadFirstSectorNumber();
                responseType = 63;
                break;
              case 164:
                sendAddCard2(cardWriteMode, cardData);
                responseType = 64;
                break;
              case 165:
                sendReadCard2(cardSector, cardBlockStart, cardBlockCount);
                responseType = 65;
                break;
              case 166:
                sendClearCard2(cardSector);
                responseType = 66;
                break;
              case 167:
                sendClearCardKeys(cardSector);
                responseType = 67;
                break;
              case 170:
                sendGetLiftControllerId();
                responseType = 70;
                break;
              // One send method serves 171, 172 and 173, told apart by the constant passed: 1, 0
              // and 2 respectively. Only the reply to 173 hands a state byte to its callback.
              case 171:
                sendSetLiftControllerState(1);
                responseType = 71;
                break;
              case 172:
                sendSetLiftControllerState(0);
                responseType = 72;
                break;
              case 173:
                sendSetLiftControllerState(2);
                responseType = 73;
                break;
              case 174:
                sendDirectFloorTest(testFloorMode, testFloors);
                responseType = 74;
                break;
              case 175:
                sendLiftControllerRssiThreshold(rssiOperation, rssiThreshold);
                responseType = 75;
                break;
              case 176:
                sendOpenFloorDuration(openFloorOperation, openFloorDuration);
                responseType = 76;
                break;
              case 177:
                sendDirectSuccessDuration(directSuccessOperation, directSuccessDuration);
                responseType = 77;
                break;
              case 178:
                sendLiftControllerExecutionMode(executionOperation, executionMode);
                responseType = 78;
                break;
              case 179:
                sendReadLiftControllerTime(liftTimeQuery);
                responseType = 79;
                break;
              case 180:
                sendGetFirmwareVersion();
                responseType = 80;
                break;
              case 181:
                sendAddBlacklist(blacklistType, blacklistId);
                responseType = 81;
                break;
              case 182:
                sendDeleteBlacklist(blacklistType, blacklistId);
                responseType = 82;
                break;
              case 183:
                sendClearBlacklist();
                responseType = 83;
                break;
              case 190:
                sendSetGroupId(groupId);
                responseType = 90;
                break;
              case 191:
                sendReadGroupId();
                responseType = 91;
                break;
              case 192:
                sendSetDeviceGroupId(deviceGroupType, deviceGroupId);
                responseType = 92;
                break;
              case 193:
                sendGetDeviceGroupId(deviceGroupQuery);
                responseType = 93;
                break;
              case 194:
                sendGetDeviceLog();
                responseType = 94;
                break;
              case 195:
                sendGetDeviceLogOverview();
                responseType = 95;
                break;
              case 196:
                sendDeleteDeviceLog();
                responseType = 96;
                break;
              case 197:
                sendOpenLockDuration(openDuration);
                responseType = 97;
                break;
              case 198:
                sendSetBluetoothSignal(bluetoothSignal);
                responseType = 98;
                break;
              case 199:
                sendReadBluetoothSignal(deviceOption);
                responseType = 99;
                break;
              case 200:
                sendRestartDevice(deviceOption);
                responseType = 100;
                break;
              case 1100:
                sendDiscoverRemoteControlRssiThreshold(rssiThreshold);
                responseType = 1000;
                break;
              case 1101:
                sendDisconnectRemoteControlRssiThreshold(rssiThreshold);
                responseType = 1001;
                break;
              case 1102:
                sendDiscoverLiftCallerRssiThreshold(rssiThreshold);
                responseType = 1002;
                break;
              case 1103:
                sendDisconnectLiftCallerRssiThreshold(rssiThreshold);
                responseType = 1003;
                break;
              case 1104:
                sendReadingHeadRssiThreshold(rssiThreshold);
                responseType = 1004;
                break;
              case 1105:
                sendDisconnectReadingHeadRssiThreshold(rssiThreshold);
                responseType = 1005;
                break;
              case 1106:
                sendSetLiftControllerFloors(liftFloorsFirst, liftFloorsSecond);
                responseType = 1006;
                break;
              case 1107:
                sendSetRemoteControlUserId(remoteControlUserId);
                responseType = 1007;
                break;
              case 1108:
                sendReadRemoteControlUserId();
                responseType = 1008;
                break;
              case 1109:
                sendSetRemoteControlLiftKeys(remoteControlLiftKeys);
                responseType = 1009;
                break;
              case 1110:
                sendReadRemoteControlLiftKeys();
                responseType = 1010;
                break;
              case 1111:
                sendSetRemoteControlEntranceKeys(remoteControlEntranceKeys);
                responseType = 1011;
                break;
              case 1112:
                sendReadRemoteControlEntranceKeys();
                responseType = 1012;
                break;
              case 1113:
                sendSetLiftControllerFloorMode(floorMode, floorModeFloors);
                responseType = 1013;
                break;
              case 1114:
                sendGetLiftControllerFloorMode(floorModeQuery);
                responseType = 1014;
                break;
              case 1115:
                sendClearReadingHeadGroupId();
                responseType = 1015;
                break;
              case 1116:
                sendSetOpenFloorTimeQuantum(openFloorIndex, openFloorWeekdays, openFloorStartTime, openFloorEndTime);
                responseType = 1016;
                break;
              case 1117:
                sendSetOpenFloorPeriod(openFloorIndex, openFloorWeekdays);
                responseType = 1017;
                break;
              case 1118:
                sendSetDoorPassword(doorPassword);
                responseType = 1018;
                break;
              case 1119:
                sendGetDoorPassword();
                responseType = 1019;
                break;
              case 1120:
                sendGeigerAccessCard();
                responseType = 1020;
                break;
              case 1121:
                sendSetAccessCardParams(accessCardType, accessCardIndex, accessCardValue);
                responseType = 1021;
                break;
              case 1122:
                sendGetEleStatus(eleStatusQuery);
                responseType = 1022;
                break;
              case 1123:
                sendGetDeviceSn();
                responseType = 1023;
                break;
              case 1124:
                sendSetDoorDeviceIp(dhcpMode, doorIp, doorSubnetMask, doorGateway);
                responseType = 1024;
                break;
              case 1125:
                sendGetDoorDeviceIp();
                responseType = 1025;
                break;
              case 1126:
                sendGetDoorDhcpStatus();
                responseType = 1026;
                break;
              case 1127:
                sendAccessLinkageFloor(linkageFloor);
                responseType = 1027;
                break;
              // An unknown pendingCommand sends nothing and leaves responseType at 10, so the next
              // fff2 packet is again treated as an identity reply.
              default:
                break;
            }
          } else {
            Log.i("SunLock", "parseResponse: \u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25");
            // identity check failed: report the error to the callback of the pending command
            switch (pendingCommand) {
              // Failure callbacks receive checkResult as the code. Their data arguments get
              // placeholders (-1, 0, 0L, null or ""), which never carry device data.
              case 110:
                if (bindCallback != null) {
                  bindCallback.onBind(checkResult, ResultCodes.getMessage(checkResult), "", "", null, "", -1);
                }
                break;
              case 1701:
                if (liftControllerSetIdCallback != null) {
                  liftControllerSetIdCallback.onLiftControllerSetIdCallback(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 115:
                if (calibrateTimeCallback != null) {
                  calibrateTimeCallback.calibrateTime(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 116:
                if (batteryCallback != null) {
                  batteryCallback.onBattery(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 119:
                if (adminOpenLockCallback != null) {
                  adminOpenLockCallback.onOpenLock(checkResult, ResultCodes.getMessage(checkResult), 0);
                }
                break;
              case 120:
                if (userOpenLockCallback != null) {
                  userOpenLockCallback.onOpenLock(checkResult, ResultCodes.getMessage(checkResult), 0);
                }
                break;
              case 121:
                if (requestEntryCardCallback != null) {
                  requestEntryCardCallback.onRequestEntryCard(checkResult, ResultCodes.getMessage(checkResult), null);
                }
                break;
              case 122:
                if (responseEntryCardCallback != null) {
                  responseEntryCardCallback.onResponseEntryCard(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 125:
                if (addCardCallback != null) {
                  addCardCallback.onAddCard(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 126:
                if (clearCardCallback != null) {
                  clearCardCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              // Three commands share one callback, so the callback alone cannot tell which of them
              // failed.
              case 127:
              case 128:
              case 197:
                if (openLockDurationCallback != null) {
                  openLockDurationCallback.onOpenLockDuration(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 129:
                if (locationCodeCallback != null) {
                  locationCodeCallback.onLocationCode(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 130:
                if (resetCallback != null) {
                  resetCallback.onReset(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 131:
                if (lockInfoCallback != null) {
                  lockInfoCallback.onLockInfo(checkResult, ResultCodes.getMessage(checkResult), 0, null, null, 0);
                }
                break;
              case 132:
                if (lockStateCallback != null) {
                  lockStateCallback.onLockState(checkResult, ResultCodes.getMessage(checkResult), 0, 0, 0, 0);
                }
                break;
              case 133:
                if (normalOpenCallback != null) {
                  normalOpenCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 134:
                if (electronicReverseLockCallback != null) {
                  electronicReverseLockCallback.onElectronicReverseLock(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 135:
                if (openToneCallback != null) {
                  openToneCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 136:
                if (lockUseStateCallback != null) {
                  lockUseStateCallback.onLockUseState(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 137:
                if (addLockPasswordCallback != null) {
                  addLockPasswordCallback.onAddLockPassword(checkResult, ResultCodes.getMessage(checkResult), 0);
                }
                break;
              case 138:
                if (addCardModeCallback != null) {
                  addCardModeCallback.onAddCardMode(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 139:
                if (fingerprintManagementCallback != null) {
                  fingerprintManagementCallback.onFingerprintManagement(checkResult, ResultCodes.getMessage(checkResult), 0);
                }
                break;
              case 140:
                if (deleteKeyCallback != null) {
                  deleteKeyCallback.onDeleteKey(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 141:
                if (keyCountCallback != null) {
                  keyCountCallback.getKeyCountCallback(checkResult, ResultCodes.getMessage(checkResult), 0, 0, 0);
                }
                break;
              case 142:
                if (keyInfoCallback != null) {
                  keyInfoCallback.onKeyInfo(checkResult, ResultCodes.getMessage(checkResult), 0, null);
                }
                break;
              case 143:
                if (restoreFactorySettingCallback != null) {
                  restoreFactorySettingCallback.onRestoreFactorySetting(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 144:
                if (messageConfirmCallback != null) {
                  messageConfirmCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 145:
                if (updateTimeCallback != null) {
                  updateTimeCallback.onUpdateTime(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 146:
                if (changePasswordCallback != null) {
                  changePasswordCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 147:
                if (antiLockAlarmCallback != null) {
                  antiLockAlarmCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 148:
                if (enableAddGatewayCallback != null) {
                  enableAddGatewayCallback.onEnableAddGateway(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 149:
                if (gatewaySearchCallback != null) {
                  gatewaySearchCallback.onGatewaySearch(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 150:
                if (lockLogCallback != null) {
                  lockLogCallback.onLockLog(checkResult, ResultCodes.getMessage(checkResult), null);
                }
                break;
              case 151:
                if (lockLogOverviewCallback != null) {
                  lockLogOverviewCallback.onLockLogOverview(checkResult, ResultCodes.getMessage(checkResult), 0L, 0L);
                }
                break;
              // Full and partial card initialisation share initCardCallback.
              case 160:
              case 161:
                if (initCardCallback != null) {
                  initCardCallback.onInitCard(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              // Setting and reading the first sector number share one callback; both numbers are
              // -1 here.
              case 162:
              case 163:
                if (firstSectorNumberCallback != null) {
                  firstSectorNumberCallback.onFirstSectorNumber(checkResult, ResultCodes.getMessage(checkResult), -1, -1);
                }
                break;
              // Reports through the same addCardCallback as 125.
              case 164:
                if (addCardCallback != null) {
                  addCardCallback.onAddCard(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 165:
                if (readCardCallback != null) {
                  readCardCallback.onReadCard(checkResult, ResultCodes.getMessage(checkResult), null);
                }
                break;
              // Reports through the same clearCardCallback as 126.
              case 166:
                if (clearCardCallback != null) {
                  clearCardCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 167:
                if (clearCardKeysCallback != null) {
                  clearCardKeysCallback.onClearCardKeys(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 170:
                if (liftControllerIdCallback != null) {
                  liftControllerIdCallback.onLiftControllerId(checkResult, ResultCodes.getMessage(checkResult), "");
                }
                break;
              case 171:
                if (enableLiftControllerCallback != null) {
                  enableLiftControllerCallback.onEnableLiftController(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 172:
                if (disableLiftControllerCallback != null) {
                  disableLiftControllerCallback.onDisableLiftController(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 173:
                if (liftControllerStateCallback != null) {
                  liftControllerStateCallback.onLiftControllerState(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 174:
                if (directFloorTestCallback != null) {
                  directFloorTestCallback.onDirectFloorTest(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 175:
                if (liftControllerRssiThresholdCallback != null) {
                  liftControllerRssiThresholdCallback.onRssiThreshold(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 176:
                if (openFloorDurationCallback != null) {
                  openFloorDurationCallback.onOpenFloorDuration(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 177:
                if (directSuccessDurationCallback != null) {
                  directSuccessDurationCallback.onDirectSuccessDuration(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 178:
                if (liftControllerExecutionModeCallback != null) {
                  liftControllerExecutionModeCallback.liftControllerExecutionMode(checkResult,
                      ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 179:
                if (readLiftControllerTimeCallback != null) {
                  readLiftControllerTimeCallback.readLiftControllerTime(checkResult,
                      ResultCodes.getMessage(checkResult), -1, -1L);
                }
                break;
              case 180:
                if (firmwareVersionCallback != null) {
                  firmwareVersionCallback.getFirmwareVersion(checkResult, ResultCodes.getMessage(checkResult), "");
                }
                break;
              // Adding, deleting and clearing blacklist entries all report through
              // blacklistCallback.
              case 181:
              case 182:
              case 183:
                if (blacklistCallback != null) {
                  blacklistCallback.onBlacklist(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 190:
                if (setGroupIdCallback != null) {
                  setGroupIdCallback.onSetGroupId(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 191:
                if (readGroupIdCallback != null) {
                  readGroupIdCallback.onReadGroupId(checkResult, ResultCodes.getMessage(checkResult), -1L);
                }
                break;
              case 192:
                if (setDeviceGroupIdCallback != null) {
                  setDeviceGroupIdCallback.onSetDeviceGroupId(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 193:
                if (deviceGroupIdCallback != null) {
                  deviceGroupIdCallback.onDeviceGroupId(checkResult, ResultCodes.getMessage(checkResult), -1, -1);
                }
                break;
              case 198:
                if (setBluetoothSignalCallback != null) {
                  setBluetoothSignalCallback.onSetBluetoothSignal(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 199:
                if (readBluetoothSignalCallback != null) {
                  readBluetoothSignalCallback.onReadBluetoothSignal(checkResult, 0, ResultCodes.getMessage(checkResult));
                }
                break;
              case 200:
                if (restartDeviceCallback != null) {
                  restartDeviceCallback.onRestartDevice(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1100:
                if (discoverRemoteControlRssiCallback != null) {
                  discoverRemoteControlRssiCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1101:
                if (disconnectRemoteControlRssiCallback != null) {
                  disconnectRemoteControlRssiCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1102:
                if (discoverLiftCallerRssiCallback != null) {
                  discoverLiftCallerRssiCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1103:
                if (disconnectLiftCallerRssiCallback != null) {
                  disconnectLiftCallerRssiCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1104:
                if (readingHeadRssiCallback != null) {
                  readingHeadRssiCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1105:
                if (disconnectReadingHeadRssiCallback != null) {
                  disconnectReadingHeadRssiCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1106:
                if (liftControllerFloorsCallback != null) {
                  liftControllerFloorsCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1107:
                if (setRemoteControlUserIdCallback != null) {
                  setRemoteControlUserIdCallback.onSetUserId(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1108:
                if (readRemoteControlUserIdCallback != null) {
                  readRemoteControlUserIdCallback.onReadUserId(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 1109:
                if (setRemoteControlLiftKeysCallback != null) {
                  setRemoteControlLiftKeysCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1110:
                if (remoteControlLiftKeysCallback != null) {
                  remoteControlLiftKeysCallback.onLiftKeys(checkResult, ResultCodes.getMessage(checkResult), null);
                }
                break;
              case 1111:
                if (setRemoteControlEntranceKeysCallback != null) {
                  setRemoteControlEntranceKeysCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1112:
                if (remoteControlEntranceKeysCallback != null) {
                  remoteControlEntranceKeysCallback.onEntranceKeys(checkResult, ResultCodes.getMessage(checkResult), null);
                }
                break;
              case 1113:
                if (setLiftControllerFloorModeCallback != null) {
                  setLiftControllerFloorModeCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1114:
                if (liftControllerFloorModeCallback != null) {
                  liftControllerFloorModeCallback.onFloorMode(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 1115:
                if (clearReadingHeadGroupIdCallback != null) {
                  clearReadingHeadGroupIdCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1116:
                if (openFloorTimeQuantumCallback != null) {
                  openFloorTimeQuantumCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1117:
                if (openFloorPeriodCallback != null) {
                  openFloorPeriodCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1118:
                if (setDoorPasswordCallback != null) {
                  setDoorPasswordCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              // The third argument is a fixed placeholder string, not a password read from the
              // device.
              case 1119:
                if (doorPasswordCallback != null) {
                  doorPasswordCallback.onDoorPassword(checkResult, ResultCodes.getMessage(checkResult), "\u7a7a");
                }
                break;
              case 1120:
                if (geigerAccessCardCallback != null) {
                  geigerAccessCardCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1121:
                if (accessCardParamsCallback != null) {
                  accessCardParamsCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1122:
                if (eleStatusCallback != null) {
                  eleStatusCallback.onEleStatus(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 1123:
                if (deviceSnCallback != null) {
                  deviceSnCallback.onDeviceSn(checkResult, ResultCodes.getMessage(checkResult), "");
                }
                break;
              case 1124:
                if (setDoorDeviceIpCallback != null) {
                  setDoorDeviceIpCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              case 1125:
                if (doorDeviceIpCallback != null) {
                  doorDeviceIpCallback.onDoorDeviceIp(checkResult, ResultCodes.getMessage(checkResult), null, null, null);
                }
                break;
              case 1126:
                if (dhcpStatusCallback != null) {
                  dhcpStatusCallback.onDhcpStatus(checkResult, ResultCodes.getMessage(checkResult), -1);
                }
                break;
              case 1127:
                if (accessLinkageFloorCallback != null) {
                  accessLinkageFloorCallback.onResult(checkResult, ResultCodes.getMessage(checkResult));
                }
                break;
              // Any other pendingCommand gets no callback on an identity failure.
              default:
                break;
            }
          }
          break;
        }
        // Bind reply. It is accepted only if verify passes and the header is 2/1. A failed verify
        // reports -115 through reportBindError, while a different header reports nothing.
        case 11: {
          Log.i("SunLock", "parseResponse: \u6536\u5230\u6dfb\u52a0\u7ba1\u7406\u5458\u4e4b\u540e\u7684\u56de\u8c03");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check \u6210\u529f");
            if (decrypted[0] == 2 && decrypted[1] == 1) {
              // The third byte decides the outcome. Values up to 16 count as success. The same
              // byte goes to the bind callback as its last argument, directly or later from
              // adminResponse in step 118. Larger values report -100.
              if (decrypted[2] <= 16) {
                Log.i("SunLock", "\u7ed1\u5b9a\u6210\u529f");
                // With key exchange, the bind callback is deferred to step 118. Without it, the
                // callback fires here with an empty exchange-key string.
                if (needsKeyExchange) {
                  sendKeyExchangeStart();
                  adminToken = cipher.extractToken(result, decrypted);
                  adminResponse = decrypted;
                  responseType = 117;
                } else {
                  if (bindCallback != null) {
                    bindCallback.onBind(0, ResultCodes.getMessage(0), "", "", cipher.extractToken(result, decrypted), "",
                        decrypted[2]);
                  }
                  // Bind is reported before the clock is calibrated; the callback does not wait
                  // for the calibration reply.
                  sendCalibrateTime();
                }
              } else {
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
          // Unlike step 11, a failed verify here is dropped with no callback. Only a header other
          // than 5/1 reports -117.
          if (cipher.verify(result, decrypted)) {
            if (decrypted[0] == 5 && decrypted[1] == 1) {
              exchangeKeyFirst = cipher.extractToken(result, decrypted);
              sendKeyExchangeConfirm();
              responseType = 118;
            } else {
              reportBindError(-117);
            }
          }
          break;
        }
        case 118: {
          // second step of the key exchange; the combined key is handed to the bind callback
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          // Header 5/2 ends the exchange. This step needs exchangeKeyFirst from step 117, and
          // adminToken and adminResponse from step 11. Without those earlier steps in the same
          // session they are unset here.
          if (cipher.verify(result, decrypted)) {
            if (decrypted[0] == 5 && decrypted[1] == 2) {
              exchangeKeySecond = cipher.extractToken(result, decrypted);
              // The exchange key reaches the caller as the hex string of both halves combined. It
              // comes together with the token and the third byte saved from the bind reply.
              if (bindCallback != null) {
                bindCallback.onBind(0, ResultCodes.getMessage(0), "", "", adminToken,
                    ByteUtils.bytesToHex(cipher.combine(exchangeKeyFirst, exchangeKeySecond)), adminResponse[2]);
              }
            } else {
              reportBindError(-117);
            }
          }
          break;
        }
        // From here on, each case parses the reply to one command in the same way. The packet is
        // decrypted with sessionKey, verified against the raw packet and checked against two
        // header bytes. Byte 2 is then read as the status. 0 means success; any other value goes
        // through toErrorCode to the callback. A failed verify or a different header produces no
        // callback, so a caller waiting on that command hears nothing. This case answers 1701 with
        // header 11/25.
        case 701: {
          Log.i("SunLock", "setLiftControllerThirdId:\u8bbe\u7f6e\u7b2c\u4e09\u65b9\u68af\u63a7ID");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check64 \u6210\u529f");
            if (decrypted[0] == 11 && decrypted[1] == 25) {
              if (decrypted[2] == 0) {
                if (liftControllerSetIdCallback != null) {
                  liftControllerSetIdCallback.onLiftControllerSetIdCallback(0, ResultCodes.getMessage(0));
                }
              } else if (liftControllerSetIdCallback != null) {
                liftControllerSetIdCallback.onLiftControllerSetIdCallback(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            if (decrypted[0] == 3 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (calibrateTimeCallback != null) {
                  calibrateTimeCallback.calibrateTime(0, ResultCodes.getMessage(0));
                }
              } else if (calibrateTimeCallback != null) {
                calibrateTimeCallback.calibrateTime(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  batteryCallback.onBattery(0, ResultCodes.getMessage(0), decrypted[3]);
                }
              } else if (batteryCallback != null) {
                batteryCallback.onBattery(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
            // Both open-lock replies share header 1/1. Only responseType decides which callback
            // gets the result. The third argument is always 0 here.
            if (decrypted[0] == 1 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (adminOpenLockCallback != null) {
                  adminOpenLockCallback.onOpenLock(0, ResultCodes.getMessage(0), 0);
                }
              } else if (adminOpenLockCallback != null) {
                adminOpenLockCallback.onOpenLock(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0);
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
            if (decrypted[0] == 1 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (userOpenLockCallback != null) {
                  userOpenLockCallback.onOpenLock(0, ResultCodes.getMessage(0), 0);
                }
              } else if (userOpenLockCallback != null) {
                userOpenLockCallback.onOpenLock(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0);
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
            // The token from this reply is passed on only on success; a failure passes null.
            if (decrypted[0] == 8 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                if (requestEntryCardCallback != null) {
                  requestEntryCardCallback.onRequestEntryCard(0, ResultCodes.getMessage(0),
                      cipher.extractToken(result, decrypted));
                }
              } else if (requestEntryCardCallback != null) {
                requestEntryCardCallback.onRequestEntryCard(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), null);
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
                  responseEntryCardCallback.onResponseEntryCard(0, ResultCodes.getMessage(0));
                }
              } else if (responseEntryCardCallback != null) {
                responseEntryCardCallback.onResponseEntryCard(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        // The identity step above never sets 23 or 24, so these two cases are not reached from it.
        // They share header 7/4 and updateTimeCallback with case 45.
        case 23: {
          Log.i("SunLock", "parseResponse: \u4fee\u653910s\u65f6\u95f4");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check9 \u6210\u529f");
            if (decrypted[0] == 7 && decrypted[1] == 4) {
              if (decrypted[2] == 0) {
                if (updateTimeCallback != null) {
                  updateTimeCallback.onUpdateTime(0, ResultCodes.getMessage(0));
                }
              } else if (updateTimeCallback != null) {
                updateTimeCallback.onUpdateTime(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (updateTimeCallback != null) {
                  updateTimeCallback.onUpdateTime(0, ResultCodes.getMessage(0));
                }
              } else if (updateTimeCallback != null) {
                updateTimeCallback.onUpdateTime(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            if (decrypted[0] == 8 && decrypted[1] == 7) {
              if (decrypted[2] == 0) {
                if (addCardCallback != null) {
                  addCardCallback.onAddCard(0, ResultCodes.getMessage(0));
                }
              } else if (addCardCallback != null) {
                addCardCallback.onAddCard(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  clearCardCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (clearCardCallback != null) {
                clearCardCallback.onResult(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            if (decrypted[0] == 7 && decrypted[1] == 5) {
              if (decrypted[2] == 0) {
                if (openLockDurationCallback != null) {
                  openLockDurationCallback.onOpenLockDuration(0, ResultCodes.getMessage(0));
                }
              } else if (openLockDurationCallback != null) {
                openLockDurationCallback.onOpenLockDuration(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (openLockDurationCallback != null) {
                  openLockDurationCallback.onOpenLockDuration(0, ResultCodes.getMessage(0));
                }
              } else if (openLockDurationCallback != null) {
                openLockDurationCallback.onOpenLockDuration(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            if (decrypted[0] == 7 && decrypted[1] == 8) {
              if (decrypted[2] == 0) {
                if (locationCodeCallback != null) {
                  locationCodeCallback.onLocationCode(0, ResultCodes.getMessage(0));
                }
              } else if (locationCodeCallback != null) {
                locationCodeCallback.onLocationCode(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  resetCallback.onReset(0, ResultCodes.getMessage(0));
                }
              } else if (resetCallback != null) {
                resetCallback.onReset(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            // -11 is the signed byte value of 0xF5. Cases 31 to 47 use it as the first header
            // byte, except 45.
            if (decrypted[0] == -11 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                // Byte layout: bytes 3–4 hold the vendor code, 5–6 the hardware version, 7–8 the
                // software version and byte 9 the device type. The two-byte buffer is reused for
                // each two-byte field.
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
                // Drops the trailing dot. An empty digit string would make this substring throw,
                // because the end index would be -1.
                hardwareVersion = hardwareVersion.substring(0, hardwareVersion.length() - 1);
                System.arraycopy(decrypted, 7, tempBytes, 0, 2);
                String softwareDigits = ByteUtils.toHexString(tempBytes);
                String softwareVersion = "";
                for (int i = 0; i < softwareDigits.length(); i++) {
                  softwareVersion = softwareVersion + softwareDigits.charAt(i) + ".";
                }
                softwareVersion = softwareVersion.substring(0, softwareVersion.length() - 1);
                // Masked so the type arrives as 0–255 instead of a signed byte.
                int deviceType = decrypted[9] & 0xff;
                if (lockInfoCallback != null) {
                  lockInfoCallback.onLockInfo(0, ResultCodes.getMessage(0), vendorCode, hardwareVersion,
                      softwareVersion, deviceType);
                }
              } else if (lockInfoCallback != null) {
                lockInfoCallback.onLockInfo(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                // Bytes 3–6 hold battery, lock state, normal-open and add-card, each masked to
                // 0–255.
                int batteryLevel = decrypted[3] & 0xff;
                int lockState = decrypted[4] & 0xff;
                int normalOpen = decrypted[5] & 0xff;
                int addCard = decrypted[6] & 0xff;
                if (lockStateCallback != null) {
                  lockStateCallback.onLockState(0, ResultCodes.getMessage(0), batteryLevel, lockState, normalOpen,
                      addCard);
                }
              } else if (lockStateCallback != null) {
                lockStateCallback.onLockState(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                  normalOpenCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (normalOpenCallback != null) {
                normalOpenCallback.onResult(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (electronicReverseLockCallback != null) {
                  electronicReverseLockCallback.onElectronicReverseLock(0, ResultCodes.getMessage(0));
                }
              } else if (electronicReverseLockCallback != null) {
                electronicReverseLockCallback.onElectronicReverseLock(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  openToneCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (openToneCallback != null) {
                openToneCallback.onResult(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  lockUseStateCallback.onLockUseState(0, ResultCodes.getMessage(0));
                }
              } else if (lockUseStateCallback != null) {
                lockUseStateCallback.onLockUseState(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (addLockPasswordCallback != null) {
                  int privatePwdSpace = decrypted[3] & 0xff;
                  addLockPasswordCallback.onAddLockPassword(0, ResultCodes.getMessage(0), privatePwdSpace);
                }
              } else if (addLockPasswordCallback != null) {
                addLockPasswordCallback.onAddLockPassword(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0);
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
                if (addCardModeCallback != null) {
                  addCardModeCallback.onAddCardMode(0, ResultCodes.getMessage(0));
                }
              } else if (addCardModeCallback != null) {
                addCardModeCallback.onAddCardMode(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                int privatePwdSpace = decrypted[3] & 0xff;
                if (fingerprintManagementCallback != null) {
                  fingerprintManagementCallback.onFingerprintManagement(0, ResultCodes.getMessage(0), privatePwdSpace);
                }
              } else if (fingerprintManagementCallback != null) {
                fingerprintManagementCallback.onFingerprintManagement(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0);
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
                  deleteKeyCallback.onDeleteKey(0, ResultCodes.getMessage(0));
                }
              } else if (deleteKeyCallback != null) {
                deleteKeyCallback.onDeleteKey(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // Bytes 3, 4 and 5 hold the fingerprint, card and private-password counts, each
                // 0–255.
                int fingerprintCount = decrypted[3] & 0xff;
                int cardCount = decrypted[4] & 0xff;
                int privatePwdCount = decrypted[5] & 0xff;
                if (keyCountCallback != null) {
                  keyCountCallback.getKeyCountCallback(0, ResultCodes.getMessage(0), fingerprintCount, cardCount,
                      privatePwdCount);
                }
              } else if (keyCountCallback != null) {
                keyCountCallback.getKeyCountCallback(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0, 0, 0);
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
                // Key entries come from cipher.extractKeyData, not from decrypted. The first byte
                // of that array is the number of keys the device holds.
                byte[] keyBytes = cipher.extractKeyData(result, decrypted);
                HexLogger.log("\u94a5\u5319\u8be6\u60c5\u89e3\u6790\u540e==", keyBytes);
                int length = keyBytes[0] & 0xff;
                // pairs of (key code, key property), at most the requested count
                byte[] bytes3;
                // Never more pairs than requested. With keyInfoCount 5 and a count byte of 3,
                // bytes 1–6 give three pairs; with keyInfoCount 2, bytes 1–4 give two. If the
                // range runs past keyBytes, Arrays.copyOfRange pads with zeros, and those become
                // pairs of code 0 and property 0.
                if (keyInfoCount > length) {
                  bytes3 = Arrays.copyOfRange(keyBytes, 1, length * 2 + 1);
                } else {
                  bytes3 = Arrays.copyOfRange(keyBytes, 1, keyInfoCount * 2 + 1);
                }
                HexLogger.log("\u67e5\u8be2\u94a5\u5319\u8fd4\u56de==", bytes3);
                List<KeyInfo> keyInfos = new ArrayList<>();
                int currentKeyCode = 0;
                // An even index holds a key code and the following odd index holds its property.
                // An entry is added only at the odd index, so each KeyInfo created at an even
                // index is discarded.
                for (int i = 0; i < bytes3.length; i++) {
                  KeyInfo keyInfo = new KeyInfo();
                  if (i % 2 == 0) {
                    currentKeyCode = bytes3[i] & 0xff;
                  } else {
                    int keyProperty = bytes3[i] & 0xff;
                    keyInfo.setKeyCode(currentKeyCode);
                    keyInfo.setKeyProperty(keyProperty);
                    keyInfos.add(keyInfo);
                  }
                }
                if (keyInfoCallback != null) {
                  // The second argument is the device's count byte, which can exceed
                  // keyInfos.size() when fewer keys were requested.
                  keyInfoCallback.onKeyInfo(0, ResultCodes.getMessage(0), length, keyInfos);
                }
              } else if (keyInfoCallback != null) {
                keyInfoCallback.onKeyInfo(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])), 0,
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
                if (restoreFactorySettingCallback != null) {
                  restoreFactorySettingCallback.onRestoreFactorySetting(0, ResultCodes.getMessage(0));
                }
              } else if (restoreFactorySettingCallback != null) {
                restoreFactorySettingCallback.onRestoreFactorySetting(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (messageConfirmCallback != null) {
                  messageConfirmCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (messageConfirmCallback != null) {
                messageConfirmCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (updateTimeCallback != null) {
                  updateTimeCallback.onUpdateTime(0, ResultCodes.getMessage(0));
                }
              } else if (updateTimeCallback != null) {
                updateTimeCallback.onUpdateTime(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  changePasswordCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (changePasswordCallback != null) {
                changePasswordCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  antiLockAlarmCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (antiLockAlarmCallback != null) {
                antiLockAlarmCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (enableAddGatewayCallback != null) {
                  enableAddGatewayCallback.onEnableAddGateway(0, ResultCodes.getMessage(0));
                }
              } else if (enableAddGatewayCallback != null) {
                enableAddGatewayCallback.onEnableAddGateway(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  gatewaySearchCallback.onGatewaySearch(0, ResultCodes.getMessage(0));
                }
              } else if (gatewaySearchCallback != null) {
                gatewaySearchCallback.onGatewaySearch(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            // -9 is the signed byte value of 0xF7. Cases 50 (record, 0xF7/1) and 51 (overview,
            // 0xF7/0) share it.
            if (decrypted[0] == -9 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                // A log record is longer than the decrypted part, so raw bytes 16–19 of the packet
                // are appended to it. The offsets below index into this combined array: type at 3,
                // time at 4–7, type-specific fields from 8. A packet shorter than 16 bytes makes
                // copyOfRange throw; one of 16–19 bytes is padded with zeros.
                byte[] data = cipher.combine(decrypted, Arrays.copyOfRange(result, 16, 20));
                LockLog lockLog = new LockLog();
                lockLog.logType = ByteUtils.toInt(new byte[]{data[3]});
                byte[] logTime = new byte[4];
                System.arraycopy(data, 4, logTime, 0, 4);
                lockLog.logTime = ByteUtils.toLong(logTime);
                // the remaining fields depend on the log type
                if (data[3] == 0) {
                  lockLog.keyCode = ByteUtils.toInt(new byte[]{data[8]});
                  lockLog.keyType = ByteUtils.toInt(new byte[]{data[9]});
                  lockLog.battery = ByteUtils.toInt(new byte[]{data[10]});
                  lockLog.privatePwdLength = ByteUtils.toInt(new byte[]{data[11]});
                  byte[] privatePwd = new byte[6];
                  System.arraycopy(data, 12, privatePwd, 0, 6);
                  String pwdStr = new String(privatePwd);
                  int privatePwdLength = lockLog.privatePwdLength;
                  // A length under 12 trims the six-byte password field to that length. A length
                  // of 12 or more keeps all six bytes. new String decodes with the platform
                  // default charset.
                  if (privatePwdLength < 12) {
                    lockLog.privatePwd = pwdStr.substring(0, privatePwdLength);
                  } else {
                    lockLog.privatePwd = pwdStr;
                  }
                } else if (data[3] == 1) {
                  // Type 1 carries only an error code, in byte 8.
                  lockLog.errorCode = ByteUtils.toInt(new byte[]{data[8]});
                } else if (data[3] == 2) {
                  // Type 2 has the type 0 layout except byte 10, which holds a key operation
                  // instead of battery. Log types other than 0, 1 and 2 leave every field after
                  // logTime at its default.
                  lockLog.keyCode = ByteUtils.toInt(new byte[]{data[8]});
                  lockLog.keyType = ByteUtils.toInt(new byte[]{data[9]});
                  lockLog.keyOperation = ByteUtils.toInt(new byte[]{data[10]});
                  lockLog.privatePwdLength = ByteUtils.toInt(new byte[]{data[11]});
                  byte[] privatePwd = new byte[6];
                  System.arraycopy(data, 12, privatePwd, 0, 6);
                  String pwdStr = new String(privatePwd);
                  int privatePwdLength = lockLog.privatePwdLength;
                  if (privatePwdLength < 12) {
                    lockLog.privatePwd = pwdStr.substring(0, privatePwdLength);
                  } else {
                    lockLog.privatePwd = pwdStr;
                  }
                }
                if (lockLogCallback != null) {
                  lockLogCallback.onLockLog(0, ResultCodes.getMessage(0), lockLog);
                }
              } else if (lockLogCallback != null) {
                lockLogCallback.onLockLog(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                // Total log count is read from bytes 3–6 and the current read log id from bytes
                // 7–10, each as four bytes into a long.
                byte[] totalLogCount = new byte[4];
                System.arraycopy(decrypted, 3, totalLogCount, 0, 4);
                long totalCount = ByteUtils.toLong(totalLogCount);
                byte[] currentReadLogId = new byte[4];
                System.arraycopy(decrypted, 7, currentReadLogId, 0, 4);
                long currentId = ByteUtils.toLong(currentReadLogId);
                if (lockLogOverviewCallback != null) {
                  lockLogOverviewCallback.onLockLogOverview(0, ResultCodes.getMessage(0), totalCount, currentId);
                }
              } else if (lockLogOverviewCallback != null) {
                lockLogOverviewCallback.onLockLogOverview(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0L, 0L);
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
                  initCardCallback.onInitCard(0, ResultCodes.getMessage(0));
                }
              } else if (initCardCallback != null) {
                initCardCallback.onInitCard(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  initCardCallback.onInitCard(0, ResultCodes.getMessage(0));
                }
              } else if (initCardCallback != null) {
                initCardCallback.onInitCard(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  // The set reply carries only the first sector number, in byte 3; the second
                  // value is -1. The read reply in case 63 fills both values, from bytes 3 and 4.
                  firstSectorNumberCallback.onFirstSectorNumber(0, ResultCodes.getMessage(0), decrypted[3] & 0xff, -1);
                }
              } else if (firstSectorNumberCallback != null) {
                firstSectorNumberCallback.onFirstSectorNumber(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1, -1);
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
                  firstSectorNumberCallback.onFirstSectorNumber(0, ResultCodes.getMessage(0), decrypted[3] & 0xff,
                      decrypted[4] & 0xff);
                }
              } else if (firstSectorNumberCallback != null) {
                firstSectorNumberCallback.onFirstSectorNumber(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1, -1);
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
                if (addCardCallback != null) {
                  addCardCallback.onAddCard(0, ResultCodes.getMessage(0));
                }
              } else if (addCardCallback != null) {
                addCardCallback.onAddCard(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // Card data is the 12 bytes at 3–14 of the decrypted reply.
                byte[] card = new byte[12];
                System.arraycopy(decrypted, 3, card, 0, 12);
                if (readCardCallback != null) {
                  readCardCallback.onReadCard(0, ResultCodes.getMessage(0), card);
                }
              } else if (readCardCallback != null) {
                readCardCallback.onReadCard(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                  clearCardCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (clearCardCallback != null) {
                clearCardCallback.onResult(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
              }
            }
          }
          break;
        }
        // Clear-card-keys reply. Its header is 8/23, distinct from 8/22 in case 66.
        case 67: {
          Log.i("SunLock", "clearCard2:\u6e05\u7a7a\u5361\u5185\u94a5\u5319");
          byte[] decrypted = cipher.decrypt(result, sessionKey);
          HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
          if (cipher.verify(result, decrypted)) {
            Log.i("SunLock", "check59 \u6210\u529f");
            if (decrypted[0] == 8 && decrypted[1] == 23) {
              if (decrypted[2] == 0) {
                if (clearCardKeysCallback != null) {
                  clearCardKeysCallback.onClearCardKeys(0, ResultCodes.getMessage(0));
                }
              } else if (clearCardKeysCallback != null) {
                clearCardKeysCallback.onClearCardKeys(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // A three-byte id at 3–5, handed to the caller as a decimal string.
                byte[] idBytes = new byte[3];
                System.arraycopy(decrypted, 3, idBytes, 0, 3);
                String liftControllerId = String.valueOf(ByteUtils.toInt(idBytes));
                if (liftControllerIdCallback != null) {
                  liftControllerIdCallback.onLiftControllerId(0, ResultCodes.getMessage(0), liftControllerId);
                }
              } else if (liftControllerIdCallback != null) {
                liftControllerIdCallback.onLiftControllerId(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), "");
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
            // Header 11/2 is shared by cases 71, 72, 73 and 1022; only responseType tells them
            // apart.
            if (decrypted[0] == 11 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                if (enableLiftControllerCallback != null) {
                  enableLiftControllerCallback.onEnableLiftController(0, ResultCodes.getMessage(0));
                }
              } else if (enableLiftControllerCallback != null) {
                enableLiftControllerCallback.onEnableLiftController(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (disableLiftControllerCallback != null) {
                  disableLiftControllerCallback.onDisableLiftController(0, ResultCodes.getMessage(0));
                }
              } else if (disableLiftControllerCallback != null) {
                disableLiftControllerCallback.onDisableLiftController(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (liftControllerStateCallback != null) {
                  liftControllerStateCallback.onLiftControllerState(0, ResultCodes.getMessage(0), decrypted[3]);
                }
              } else if (liftControllerStateCallback != null) {
                liftControllerStateCallback.onLiftControllerState(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                  directFloorTestCallback.onDirectFloorTest(0, ResultCodes.getMessage(0));
                }
              } else if (directFloorTestCallback != null) {
                directFloorTestCallback.onDirectFloorTest(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // Byte 3, masked to 0–255, is the value reported. The same applies to the duration
                // and mode replies that follow.
                int rssi = decrypted[3] & 0xff;
                if (liftControllerRssiThresholdCallback != null) {
                  liftControllerRssiThresholdCallback.onRssiThreshold(0, ResultCodes.getMessage(0), rssi);
                }
              } else if (liftControllerRssiThresholdCallback != null) {
                liftControllerRssiThresholdCallback.onRssiThreshold(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                int duration = decrypted[3] & 0xff;
                if (openFloorDurationCallback != null) {
                  openFloorDurationCallback.onOpenFloorDuration(0, ResultCodes.getMessage(0), duration);
                }
              } else if (openFloorDurationCallback != null) {
                openFloorDurationCallback.onOpenFloorDuration(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                if (directSuccessDurationCallback != null) {
                  directSuccessDurationCallback.onDirectSuccessDuration(0, ResultCodes.getMessage(0), duration);
                }
              } else if (directSuccessDurationCallback != null) {
                directSuccessDurationCallback.onDirectSuccessDuration(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                int mode = decrypted[3] & 0xff;
                if (liftControllerExecutionModeCallback != null) {
                  liftControllerExecutionModeCallback.liftControllerExecutionMode(0, ResultCodes.getMessage(0), mode);
                }
              } else if (liftControllerExecutionModeCallback != null) {
                liftControllerExecutionModeCallback.liftControllerExecutionMode(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                // Byte 3 is the time type. Bytes 4–7 hold the device seconds counter, which is
                // shifted to Unix seconds, e.g. a counter of 0 becomes 946656000 and 3600 becomes
                // 946659600.
                int timeType = decrypted[3] & 0xff;
                byte[] timeBytes = new byte[4];
                System.arraycopy(decrypted, 4, timeBytes, 0, 4);
                // device time counts seconds from 2000-01-01 00:00 (UTC+8)
                long time = ByteUtils.toLong(timeBytes) + 946656000L;
                if (readLiftControllerTimeCallback != null) {
                  readLiftControllerTimeCallback.readLiftControllerTime(0, ResultCodes.getMessage(0), timeType, time);
                }
              } else if (readLiftControllerTimeCallback != null) {
                readLiftControllerTimeCallback.readLiftControllerTime(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1, -1L);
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
                // Four version bytes at 3–6 are formatted by ByteUtils.toVersionString.
                byte[] versionBytes = new byte[4];
                System.arraycopy(decrypted, 3, versionBytes, 0, 4);
                String firmwareVersion = ByteUtils.toVersionString(versionBytes);
                if (firmwareVersionCallback != null) {
                  firmwareVersionCallback.getFirmwareVersion(0, ResultCodes.getMessage(0), firmwareVersion);
                }
              } else if (firmwareVersionCallback != null) {
                firmwareVersionCallback.getFirmwareVersion(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), "");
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
            // Adding, deleting and clearing blacklist entries answer with 7/14, 7/15 and 7/16 and
            // share blacklistCallback.
            if (decrypted[0] == 7 && decrypted[1] == 14) {
              if (decrypted[2] == 0) {
                if (blacklistCallback != null) {
                  blacklistCallback.onBlacklist(0, ResultCodes.getMessage(0));
                }
              } else if (blacklistCallback != null) {
                blacklistCallback.onBlacklist(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  blacklistCallback.onBlacklist(0, ResultCodes.getMessage(0));
                }
              } else if (blacklistCallback != null) {
                blacklistCallback.onBlacklist(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  blacklistCallback.onBlacklist(0, ResultCodes.getMessage(0));
                }
              } else if (blacklistCallback != null) {
                blacklistCallback.onBlacklist(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                  setGroupIdCallback.onSetGroupId(0, ResultCodes.getMessage(0));
                }
              } else if (setGroupIdCallback != null) {
                setGroupIdCallback.onSetGroupId(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // The group id is four bytes at 3–6, read into a long.
                byte[] idBytes = new byte[4];
                System.arraycopy(decrypted, 3, idBytes, 0, 4);
                long communityId = ByteUtils.toLong(idBytes);
                if (readGroupIdCallback != null) {
                  readGroupIdCallback.onReadGroupId(0, ResultCodes.getMessage(0), communityId);
                }
              } else if (readGroupIdCallback != null) {
                readGroupIdCallback.onReadGroupId(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1L);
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
                  setDeviceGroupIdCallback.onSetDeviceGroupId(0, ResultCodes.getMessage(0));
                }
              } else if (setDeviceGroupIdCallback != null) {
                setDeviceGroupIdCallback.onSetDeviceGroupId(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // Byte 3 is the device group type and bytes 4–5 the id. The type goes to the
                // callback as a signed byte.
                byte[] idBytes = new byte[2];
                System.arraycopy(decrypted, 4, idBytes, 0, 2);
                int groupIdValue = ByteUtils.toInt(idBytes);
                if (deviceGroupIdCallback != null) {
                  deviceGroupIdCallback.onDeviceGroupId(0, ResultCodes.getMessage(0), decrypted[3], groupIdValue);
                }
              } else if (deviceGroupIdCallback != null) {
                deviceGroupIdCallback.onDeviceGroupId(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1, -1);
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
            // Device-log replies use family 6: 6/1 for the overview, 6/2 for a record and 6/3 for
            // delete.
            if (decrypted[0] == 6 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                // Raw bytes 16–19 are appended here just as for the lock log. Device type is at 3,
                // log type at 4 and time at 5–8 of the combined array.
                byte[] data = cipher.combine(decrypted, Arrays.copyOfRange(result, 16, 20));
                DeviceLog deviceLog = new DeviceLog();
                deviceLog.deviceType = ByteUtils.toInt(new byte[]{data[3]});
                deviceLog.logType = ByteUtils.toInt(new byte[]{data[4]});
                byte[] logTime = new byte[4];
                System.arraycopy(data, 5, logTime, 0, 4);
                deviceLog.logTime = ByteUtils.toLong(logTime);
                // A user id (bytes 9–12) is present only for log type 2; other types leave uId at
                // its default.
                if (data[4] == 2) {
                  byte[] uId = new byte[4];
                  System.arraycopy(data, 9, uId, 0, 4);
                  deviceLog.uId = ByteUtils.toUserId(uId);
                }
                if (deviceLogCallback != null) {
                  deviceLogCallback.onDeviceLog(0, ResultCodes.getMessage(0), deviceLog);
                }
              } else if (deviceLogCallback != null) {
                deviceLogCallback.onDeviceLog(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                byte[] logCount = new byte[2];
                // A two-byte count at 3–4.
                System.arraycopy(decrypted, 3, logCount, 0, 2);
                int count = ByteUtils.toInt(logCount);
                if (deviceLogOverviewCallback != null) {
                  deviceLogOverviewCallback.onDeviceLogOverview(0, ResultCodes.getMessage(0), count);
                }
              } else if (deviceLogOverviewCallback != null) {
                deviceLogOverviewCallback.onDeviceLogOverview(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), 0);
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
            Log.i("SunLock", "" + (int) decrypted[0]);
            Log.i("SunLock", "" + (int) decrypted[1]);
            Log.i("SunLock", "" + (int) decrypted[2]);
            if (decrypted[0] == 6 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (deleteDeviceLogCallback != null) {
                  deleteDeviceLogCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (deleteDeviceLogCallback != null) {
                deleteDeviceLogCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (openLockDurationCallback != null) {
                  openLockDurationCallback.onOpenLockDuration(0, ResultCodes.getMessage(0));
                }
              } else if (openLockDurationCallback != null) {
                openLockDurationCallback.onOpenLockDuration(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (setBluetoothSignalCallback != null) {
                  setBluetoothSignalCallback.onSetBluetoothSignal(0, ResultCodes.getMessage(0));
                }
              } else if (setBluetoothSignalCallback != null) {
                setBluetoothSignalCallback.onSetBluetoothSignal(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            if (decrypted[0] == 7 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                // Byte 3, masked to 0–255. The callback takes the code, then the signal, then the
                // message.
                int signal = decrypted[3] & 0xff;
                if (readBluetoothSignalCallback != null) {
                  readBluetoothSignalCallback.onReadBluetoothSignal(0, signal, ResultCodes.getMessage(0));
                }
              } else if (readBluetoothSignalCallback != null) {
                readBluetoothSignalCallback.onReadBluetoothSignal(toErrorCode(decrypted[2]), 0,
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            if (decrypted[0] == 7 && decrypted[1] == 19) {
              if (decrypted[2] == 0) {
                if (restartDeviceCallback != null) {
                  restartDeviceCallback.onRestartDevice(0, ResultCodes.getMessage(0));
                }
              } else if (restartDeviceCallback != null) {
                restartDeviceCallback.onRestartDevice(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            // Replies 1000 to 1005 use headers 11/18 to 11/23, one per threshold command.
            if (decrypted[0] == 11 && decrypted[1] == 18) {
              if (decrypted[2] == 0) {
                if (discoverRemoteControlRssiCallback != null) {
                  discoverRemoteControlRssiCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (discoverRemoteControlRssiCallback != null) {
                discoverRemoteControlRssiCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (disconnectRemoteControlRssiCallback != null) {
                  disconnectRemoteControlRssiCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (disconnectRemoteControlRssiCallback != null) {
                disconnectRemoteControlRssiCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (discoverLiftCallerRssiCallback != null) {
                  discoverLiftCallerRssiCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (discoverLiftCallerRssiCallback != null) {
                discoverLiftCallerRssiCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (disconnectLiftCallerRssiCallback != null) {
                  disconnectLiftCallerRssiCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (disconnectLiftCallerRssiCallback != null) {
                disconnectLiftCallerRssiCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (readingHeadRssiCallback != null) {
                  readingHeadRssiCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (readingHeadRssiCallback != null) {
                readingHeadRssiCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (disconnectReadingHeadRssiCallback != null) {
                  disconnectReadingHeadRssiCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (disconnectReadingHeadRssiCallback != null) {
                disconnectReadingHeadRssiCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (liftControllerFloorsCallback != null) {
                  liftControllerFloorsCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (liftControllerFloorsCallback != null) {
                liftControllerFloorsCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            // Remote-control replies use family 13, with 13/1 to 13/6 for cases 1007 to 1012.
            if (decrypted[0] == 13 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (setRemoteControlUserIdCallback != null) {
                  setRemoteControlUserIdCallback.onSetUserId(0, ResultCodes.getMessage(0));
                }
              } else if (setRemoteControlUserIdCallback != null) {
                setRemoteControlUserIdCallback.onSetUserId(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // The user id is four bytes at 3–6, read into an int.
                byte[] idBytes = new byte[4];
                System.arraycopy(decrypted, 3, idBytes, 0, 4);
                int userId = ByteUtils.toInt(idBytes);
                if (readRemoteControlUserIdCallback != null) {
                  readRemoteControlUserIdCallback.onReadUserId(0, ResultCodes.getMessage(0), userId);
                }
              } else if (readRemoteControlUserIdCallback != null) {
                readRemoteControlUserIdCallback.onReadUserId(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                if (setRemoteControlLiftKeysCallback != null) {
                  setRemoteControlLiftKeysCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (setRemoteControlLiftKeysCallback != null) {
                setRemoteControlLiftKeysCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // A 16-byte reply holds at most (16 − 4) / 3 = 4 keys. So a count byte of 10
                // yields 4 keys, and a negative count byte yields none.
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
                if (remoteControlLiftKeysCallback != null) {
                  remoteControlLiftKeysCallback.onLiftKeys(0, ResultCodes.getMessage(0), keys);
                }
              } else if (remoteControlLiftKeysCallback != null) {
                remoteControlLiftKeysCallback.onLiftKeys(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), null);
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
                if (setRemoteControlEntranceKeysCallback != null) {
                  setRemoteControlEntranceKeysCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (setRemoteControlEntranceKeysCallback != null) {
                setRemoteControlEntranceKeysCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // The count is bounded as for the lift keys: at least 0, and no more than fit in
                // the reply at three bytes per key.
                int count = Math.min(Math.max(decrypted[3], 0), (decrypted.length - 4) / 3);
                int length = count * 3;
                byte[] keyData = new byte[length];
                System.arraycopy(decrypted, 4, keyData, 0, length);
                List<RemoteControlEntranceKeyBean> keys = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                  RemoteControlEntranceKeyBean bean = new RemoteControlEntranceKeyBean();
                  bean.setDeviceNumber(keyData[i]);
                  keys.add(bean);
                }
                if (remoteControlEntranceKeysCallback != null) {
                  remoteControlEntranceKeysCallback.onEntranceKeys(0, ResultCodes.getMessage(0), keys);
                }
              } else if (remoteControlEntranceKeysCallback != null) {
                remoteControlEntranceKeysCallback.onEntranceKeys(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), null);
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
                if (setLiftControllerFloorModeCallback != null) {
                  setLiftControllerFloorModeCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (setLiftControllerFloorModeCallback != null) {
                setLiftControllerFloorModeCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                byte mode = decrypted[3];
                if (liftControllerFloorModeCallback != null) {
                  liftControllerFloorModeCallback.onFloorMode(0, ResultCodes.getMessage(0), mode);
                }
              } else if (liftControllerFloorModeCallback != null) {
                liftControllerFloorModeCallback.onFloorMode(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), -1);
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
                if (clearReadingHeadGroupIdCallback != null) {
                  clearReadingHeadGroupIdCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (clearReadingHeadGroupIdCallback != null) {
                clearReadingHeadGroupIdCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (openFloorTimeQuantumCallback != null) {
                  openFloorTimeQuantumCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (openFloorTimeQuantumCallback != null) {
                openFloorTimeQuantumCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (openFloorPeriodCallback != null) {
                  openFloorPeriodCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (openFloorPeriodCallback != null) {
                openFloorPeriodCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
            // and 5/2); responseType keeps them apart.
            if (decrypted[0] == 5 && decrypted[1] == 3) {
              if (decrypted[2] == 0) {
                if (setDoorPasswordCallback != null) {
                  setDoorPasswordCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (setDoorPasswordCallback != null) {
                setDoorPasswordCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // Six password bytes at 3–8 are turned into a string by ByteUtils.toDigitString. A
                // failure passes a fixed placeholder string instead.
                byte[] passwordBytes = new byte[6];
                System.arraycopy(decrypted, 3, passwordBytes, 0, 6);
                String password = ByteUtils.toDigitString(passwordBytes);
                if (doorPasswordCallback != null) {
                  doorPasswordCallback.onDoorPassword(0, ResultCodes.getMessage(0), password);
                }
              } else if (doorPasswordCallback != null) {
                doorPasswordCallback.onDoorPassword(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), "\u7a7a");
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
                if (geigerAccessCardCallback != null) {
                  geigerAccessCardCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (geigerAccessCardCallback != null) {
                geigerAccessCardCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                if (accessCardParamsCallback != null) {
                  accessCardParamsCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (accessCardParamsCallback != null) {
                accessCardParamsCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                byte status = decrypted[3];
                if (eleStatusCallback != null) {
                  eleStatusCallback.onEleStatus(0, ResultCodes.getMessage(0), status);
                }
              } else if (eleStatusCallback != null) {
                eleStatusCallback.onEleStatus(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                // The serial number is four bytes at 3–6, formatted by ByteUtils.toSerialString.
                byte[] snBytes = new byte[4];
                System.arraycopy(decrypted, 3, snBytes, 0, 4);
                String serialNumber = ByteUtils.toSerialString(snBytes);
                if (deviceSnCallback != null) {
                  deviceSnCallback.onDeviceSn(0, ResultCodes.getMessage(0), serialNumber);
                }
              } else if (deviceSnCallback != null) {
                deviceSnCallback.onDeviceSn(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
            // Door network replies use family 14.
            if (decrypted[0] == 14 && decrypted[1] == 1) {
              if (decrypted[2] == 0) {
                if (setDoorDeviceIpCallback != null) {
                  setDoorDeviceIpCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (setDoorDeviceIpCallback != null) {
                setDoorDeviceIpCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
                // Three four-byte fields: address at 3–6, mask at 7–10 and gateway at 11–14. The
                // reply must hold at least 15 bytes.
                byte[] ipBytes = new byte[4];
                System.arraycopy(decrypted, 3, ipBytes, 0, 4);
                int[] ip = ByteUtils.toIntArray(ipBytes);
                byte[] maskBytes = new byte[4];
                System.arraycopy(decrypted, 7, maskBytes, 0, 4);
                int[] mask = ByteUtils.toIntArray(maskBytes);
                byte[] gatewayBytes = new byte[4];
                System.arraycopy(decrypted, 11, gatewayBytes, 0, 4);
                int[] gateway = ByteUtils.toIntArray(gatewayBytes);
                if (doorDeviceIpCallback != null) {
                  doorDeviceIpCallback.onDoorDeviceIp(0, ResultCodes.getMessage(0), ip, mask, gateway);
                }
              } else if (doorDeviceIpCallback != null) {
                doorDeviceIpCallback.onDoorDeviceIp(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])), null, null, null);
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
            // Header 14/2 is the same as in case 1025. responseType decides that a DHCP status is
            // read from byte 3 here.
            if (decrypted[0] == 14 && decrypted[1] == 2) {
              if (decrypted[2] == 0) {
                byte status = decrypted[3];
                if (dhcpStatusCallback != null) {
                  dhcpStatusCallback.onDhcpStatus(0, ResultCodes.getMessage(0), status);
                }
              } else if (dhcpStatusCallback != null) {
                dhcpStatusCallback.onDhcpStatus(toErrorCode(decrypted[2]), ResultCodes.getMessage(toErrorCode(decrypted[2])),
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
                if (accessLinkageFloorCallback != null) {
                  accessLinkageFloorCallback.onResult(0, ResultCodes.getMessage(0));
                }
              } else if (accessLinkageFloorCallback != null) {
                accessLinkageFloorCallback.onResult(toErrorCode(decrypted[2]),
                    ResultCodes.getMessage(toErrorCode(decrypted[2])));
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
      // on responseType, so they can arrive while a command is in flight.
      HexLogger.log("\u84dd\u7259\u8fd4\u56de--status", result);
      // Only 20-byte packets are handled; any other length is logged and dropped.
      if (result.length == 20) {
        byte packetType = result[0];
        // The first byte selects the family: 8 for electricity status, -11 (0xF5) for key events.
        // Any other value is ignored.
        if (packetType != -11) {
          if (packetType == 8) {
            // Only subtype 4 with status 0 is decoded below. Any other family-8 packet goes to the
            // error report further down, with byte 2 as the status.
            if (result[1] == 4 && result[2] == 0) {
              // Subtypes 0 to 5 map to status codes -11, -12, -13, -26, -27 and -28. Other
              // subtypes give no callback.
              switch (result[3]) {
                case 0:
                  if (electricityStatusCallback != null) {
                    electricityStatusCallback.onStatus(-11, StatusCodes.getMessage(-11), 0, 0, null, null);
                  }
                  break;
                case 1:
                  if (electricityStatusCallback != null) {
                    electricityStatusCallback.onStatus(-12, StatusCodes.getMessage(-12), 0, 0, null, null);
                  }
                  break;
                case 2:
                  if (electricityStatusCallback != null) {
                    electricityStatusCallback.onStatus(-13, StatusCodes.getMessage(-13), 0, 0, null, null);
                  }
                  break;
                case 3: {
                  // The log serial number is in bytes 4–7 and the operation type in byte 8.
                  byte[] logSnBytes = new byte[4];
                  System.arraycopy(result, 4, logSnBytes, 0, 4);
                  int logSn = ByteUtils.toInt(logSnBytes);
                  int operateType = result[8] & 0xff;
                  if (electricityStatusCallback != null) {
                    electricityStatusCallback.onStatus(-26, StatusCodes.getMessage(-26), logSn, operateType, null, null);
                  }
                  break;
                }
                case 4: {
                  // Fault information is the two raw bytes 4–5.
                  byte[] faultInfoBytes = Arrays.copyOfRange(result, 4, 6);
                  if (electricityStatusCallback != null) {
                    electricityStatusCallback.onStatus(-27, StatusCodes.getMessage(-27), 0, 0, null, faultInfoBytes);
                  }
                  break;
                }
                case 5: {
                  // Same serial and operation fields as subtype 3, plus two raw two-byte fields at
                  // 9–10 and 11–12.
                  int logSn = ByteUtils.toInt(Arrays.copyOfRange(result, 4, 8));
                  int operateType = result[8] & 0xff;
                  byte[] firstBytes = Arrays.copyOfRange(result, 9, 11);
                  byte[] secondBytes = Arrays.copyOfRange(result, 11, 13);
                  if (electricityStatusCallback != null) {
                    electricityStatusCallback.onStatus(-28, StatusCodes.getMessage(-28), logSn, operateType, firstBytes,
                        secondBytes);
                  }
                  break;
                }
                default:
                  break;
              }
            } else if (electricityStatusCallback != null) {
              // Takes its message from ResultCodes, not StatusCodes.
              electricityStatusCallback.onStatus(toErrorCode(result[2]), ResultCodes.getMessage(toErrorCode(result[2])), 0,
                  0, null, null);
            }
          }
        } else {
          // The three checks on byte 1 are separate ifs, but byte 1 can match only one of 15, 16
          // and 21.
          if (result[1] == 15) {
            if (result[2] == 0) {
              // Key id (byte 4) and key type (byte 5) are read for every subtype. Failures pass -1
              // for the id but still report the type.
              int keyId = result[4] & 0xff;
              int addKeyType = result[5] & 0xff;
              // Subtype 0 reports the added key; subtypes 1 to 3 map to -14, -15 and -16. Other
              // subtypes give no callback.
              switch (result[3]) {
                case 0:
                  // Saved before the callback, so the stored packet is already current when the
                  // caller reacts.
                  lastStatusPacket = Arrays.copyOfRange(result, 0, 12);
                  if (addKeyCallback != null) {
                    addKeyCallback.onAddKey(0, StatusCodes.getMessage(0), keyId, addKeyType);
                  }
                  break;
                case 1:
                  if (addKeyCallback != null) {
                    addKeyCallback.onAddKey(-14, StatusCodes.getMessage(-14), -1, addKeyType);
                  }
                  break;
                case 2:
                  if (addKeyCallback != null) {
                    addKeyCallback.onAddKey(-15, StatusCodes.getMessage(-15), -1, addKeyType);
                  }
                  break;
                case 3:
                  if (addKeyCallback != null) {
                    addKeyCallback.onAddKey(-16, StatusCodes.getMessage(-16), -1, addKeyType);
                  }
                  break;
                default:
                  break;
              }
            } else if (addKeyCallback != null) {
              addKeyCallback.onAddKey(toErrorCode(result[2]), ResultCodes.getMessage(toErrorCode(result[2])), 0, 0);
            }
          }
          if (result[1] == 16) {
            if (result[2] == 0) {
              int passwordIndex = result[4] & 0xff;
              // Subtype 0 reports the password index from byte 4. Subtypes 1 to 5 map to -17
              // through -21, and 6 maps to -25.
              switch (result[3]) {
                case 0:
                  lastStatusPacket = Arrays.copyOfRange(result, 0, 12);
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(0, ResultCodes.getMessage(0), passwordIndex);
                  }
                  break;
                case 1:
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(-17, StatusCodes.getMessage(-17), -1);
                  }
                  break;
                case 2:
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(-18, StatusCodes.getMessage(-18), -1);
                  }
                  break;
                case 3:
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(-19, StatusCodes.getMessage(-19), -1);
                  }
                  break;
                case 4:
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(-20, StatusCodes.getMessage(-20), -1);
                  }
                  break;
                case 5:
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(-21, StatusCodes.getMessage(-21), -1);
                  }
                  break;
                case 6:
                  if (addPasswordCallback != null) {
                    addPasswordCallback.onResult(-25, StatusCodes.getMessage(-25), -1);
                  }
                  break;
                default:
                  break;
              }
            } else if (addPasswordCallback != null) {
              addPasswordCallback.onResult(toErrorCode(result[2]), ResultCodes.getMessage(toErrorCode(result[2])), 0);
            }
          }
          // Key-change events are handled only with status 0; any other status gives no callback.
          // Events 15 and 16 report a nonzero status instead.
          if (result[1] == 21 && result[2] == 0) {
            lastStatusPacket = Arrays.copyOfRange(result, 0, 12);
            // The six-byte buffer is reused: added-key data comes from bytes 4–9 and deleted-key
            // data from 12–17, each as a hex string.
            byte[] tempBytes = new byte[6];
            System.arraycopy(result, 4, tempBytes, 0, 6);
            String addData = ByteUtils.toHexString(tempBytes);
            System.arraycopy(result, 12, tempBytes, 0, 6);
            String deleteData = ByteUtils.toHexString(tempBytes);
            // Subtypes 1 to 3 map to -22, -23 and -24 and still pass both data strings. Other
            // subtypes give no callback, though lastStatusPacket has already been replaced.
            switch (result[3]) {
              case 0:
                if (keyChangeCallback != null) {
                  keyChangeCallback.onKeyChange(0, ResultCodes.getMessage(0), addData, deleteData);
                }
                break;
              case 1:
                if (keyChangeCallback != null) {
                  keyChangeCallback.onKeyChange(-22, ResultCodes.getMessage(-22), addData, deleteData);
                }
                break;
              case 2:
                if (keyChangeCallback != null) {
                  keyChangeCallback.onKeyChange(-23, ResultCodes.getMessage(-23), addData, deleteData);
                }
                break;
              case 3:
                if (keyChangeCallback != null) {
                  keyChangeCallback.onKeyChange(-24, ResultCodes.getMessage(-24), addData, deleteData);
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
}
