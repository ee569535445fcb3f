package com.brarolia.library.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.ble2.AddPasswordCallback;
import com.brarolia.library.ble2.AntiLockAlarmCallback;
import com.brarolia.library.ble2.BytePairCallback;
import com.brarolia.library.ble2.ChangeCallback;
import com.brarolia.library.ble2.ChangePasswordCallback;
import com.brarolia.library.ble2.ClearCardCallback;
import com.brarolia.library.ble2.CommandResponse;
import com.brarolia.library.ble2.CommandStatus;
import com.brarolia.library.ble2.CountCallback;
import com.brarolia.library.ble2.DataCallback;
import com.brarolia.library.ble2.ElectronicLockCallback;
import com.brarolia.library.ble2.ErrorCallback;
import com.brarolia.library.ble2.EventCallback;
import com.brarolia.library.ble2.FlagCallback;
import com.brarolia.library.ble2.FourIntCallback;
import com.brarolia.library.ble2.IdCallback;
import com.brarolia.library.ble2.IntMessageCallback;
import com.brarolia.library.ble2.KeyCountCallback;
import com.brarolia.library.ble2.KeyInfoCallback;
import com.brarolia.library.ble2.LevelCallback;
import com.brarolia.library.ble2.LockCommandCallback;
import com.brarolia.library.ble2.LockEventCallback;
import com.brarolia.library.ble2.LockInfoCallback;
import com.brarolia.library.ble2.LoginCallback;
import com.brarolia.library.ble2.MessageCallback;
import com.brarolia.library.ble2.MessageConfirmCallback;
import com.brarolia.library.ble2.NormalOpenCallback;
import com.brarolia.library.ble2.OpenToneCallback;
import com.brarolia.library.ble2.PauseCallback;
import com.brarolia.library.ble2.ProgressCallback;
import com.brarolia.library.ble2.ReplyCallback;
import com.brarolia.library.ble2.ResetCallback;
import com.brarolia.library.ble2.ResponseCallback;
import com.brarolia.library.ble2.ResultCallback;
import com.brarolia.library.ble2.RetryCallback;
import com.brarolia.library.ble2.SettingCallback;
import com.brarolia.library.ble2.SimpleCallback;
import com.brarolia.library.ble2.StartCallback;
import com.brarolia.library.ble2.StateCallback;
import com.brarolia.library.ble2.StatusCallback;
import com.brarolia.library.ble2.ThreeStringCallback;
import com.brarolia.library.ble2.TimedKeyCallback;
import com.brarolia.library.api2.BleCommandSender;
import java.util.LinkedList;

/**
 * Sends lock commands through one GATT write characteristic. Most sendCommandNN methods follow one
 * flow: store the callback and arguments in fields, then send the command at once if authenticated
 * is true, or send an auth frame from builder.buildAuthCommand and set commandState2 to 10. Each
 * call overwrites its stored callback, so a second command of the same kind before a reply
 * replaces the first caller's callback.
 */
public class BleLockController implements BleCommandSender {

	// ==================== 字段声明 ====================
	private FourIntCallback doorStatusCallback;
	private IntMessageCallback bluetoothCallback;
	private int addressCode;
	private MessageConfirmCallback confirmReceiver;
	private StartCallback gatewayAddCallback;
	private PauseCallback gatewaySearchCallback;
	private ThreeStringCallback gatewayLogListener;
	private int keyIndex;
	private int keyMode;
	private int keySlot;
	private int lockUseState;
	private int keyType;
	private int partialIndex;
	private String password;
	private int disconnectTime;
	private String oldPassword;
	private String newPassword;
	private EventCallback entryCardCallback;
	private int gatewayAddMode;
	private LoginCallback timeCallback;
	private BluetoothGatt gatt;
	private int gatewayIndex;
	private MessageCallback addCardCallback2;
	public LockCommandCallback lockCommandCallback;
	private ClearCardCallback clearCardCallback;
	public BluetoothGattCharacteristic writeCharacteristic;
	private ChangeCallback initCardCallback;
	private BytePairCallback cardStatusCallback;
	private StatusCallback statusCallback;
	private ResetCallback doorCallback;
	private DataCallback dataCallback;
	public TimedKeyCallback timedKeyCallback;
	private ErrorCallback durationSetCallback;
	private SettingCallback settingCallback;
	public LockEventCallback lockEventCallback;
	private IdCallback lockStateDetailCallback;
	private ResultCallback resultCallback;
	/**
	 * 10 means an auth frame was sent in place of the command. Any other value is the state of a
	 * command sent directly, from 22 to 100.
	 */
	public int commandState2;
	private RetryCallback liftReadingHeadRssiListener;
	private ResponseCallback responseCallback;
	/**
	 * Always the direct-path state plus 100 (22 gives 122, 100 gives 200). It is set on both
	 * paths, so it still names the requested command while commandState2 is 10. Keep this pairing
	 * when adding a command.
	 */
	public int replyCode;
	private LevelCallback locationCallback;
	private SimpleCallback resetCallback;
	private LockInfoCallback lockInfoCallback;
	private boolean busy;
	private int pendingIndex;
	private StateCallback lockStateCallback;
	private int pendingCount;
	private NormalOpenCallback normalOpenCallback;
	private ElectronicLockCallback electronicLockCallback;
	private OpenToneCallback openToneCallback;
	private CommandResponse confirmCallback;
	private AntiLockAlarmCallback antiLockAlarmCallback;
	private AddPasswordCallback addPasswordCallback;
	private CountCallback addCardCallback;
	private ReplyCallback replyCallback;

	// 数据缓冲区
	private byte[] data;
	private FlagCallback fingerprintCallback;
	private byte[] lastFrame;
	private CommandStatus deleteKeyCallback;
	private KeyCountCallback keyCountCallback;
	private KeyInfoCallback keyInfoCallback;
	private byte[] ackFrame;
	private ProgressCallback factoryResetCallback;
	private int writeIndex;
	private ChangePasswordCallback changePasswordCallback;
	private final boolean enabled;
	private long doorDurationMs;
	private int sendAttempt;
	private int retryCount;
	private boolean ready;
	private boolean electronicLock;
	private boolean openTone;
	private boolean antiLock;
	private boolean paired;
	private boolean fingerprintMode;
	private boolean writing;
	private boolean notifying;
	private boolean verifyFlag;
	private int cardIndex;
	private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> pendingWrites;

	// 构建器和配置
	public CommandBuilder builder;
	public byte[] key;
	public byte[] sessionKey;
	public byte[] sessionIv;
	public byte[] doorKey;
	public byte[] initCardBytes;
	// 为 true 时直接下发命令；否则先发送由 builder 生成的密钥帧，commandState2 置为 10
	public boolean authenticated;

	// ==================== BleCommandSender 接口实现 ====================
	@Override
	public void sendCommand79(byte[] sessionKey, EventCallback callback) {
		// The session key is stored before branching, so the field holds it whether the entry-card
		// response goes out now or the auth frame goes first.
		Log.i("SunLock", "respondEntryCard: 验证发卡模式");
		this.entryCardCallback = callback;
		this.sessionKey = sessionKey;
		if (this.authenticated) {
			this.sendEntryCardResponse();
			this.commandState2 = 22;
		} else {
			// Auth type 2 is used here. sendCommand49, 22, 38, 19, 32 and 78 use type 1 instead,
			// and sendCommand77 and 62 may use 3.
			byte[] data = this.builder.buildAuthCommand(sessionKey, (byte) 2);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 122;
	}

	/**
	 * Builds a 15-byte plain frame. Bytes 0 and 1 are fixed at 7 and 21, bytes 2 to 4 take the low
	 * 8 bits of p1 to p3 (300 becomes 44), and bytes 5 to 14 stay zero. The frame is encrypted
	 * with key and sent even when authenticated is false, and commandState2 and replyCode are left
	 * unchanged.
	 */
	public void sendSettingBytes(int p1, int p2, int p3) {
		byte[] d = new byte[15];
		d[0] = 7;
		d[1] = 21;
		d[2] = (byte) p1;
		d[3] = (byte) p2;
		d[4] = (byte) p3;
		byte[] encrypted = this.builder.encrypt(d, this.key);
		this.sendCommand(encrypted, this.writeCharacteristic);
	}

	/**
	 * Shares timeCallback with sendCommand36, so whichever of the two runs last receives the
	 * reply. The sessionIv argument is used only for the auth frame and is not stored in the field
	 * of the same name.
	 */
	@Override
	public void sendCommand93(byte[] sessionIv, LoginCallback callback) {
		Log.i("SunLock", "updateTime240S:修改时间240s");
		this.timeCallback = callback;
		if (this.authenticated) {
			this.sendTimeUpdate240();
			this.commandState2 = 24;
		} else {
			byte[] data = this.builder.buildAuthCommand(sessionIv, (byte) 2);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 124;
	}

	@Override
	public void sendCommand24(int cardIndex, byte[] cardBytes, ChangeCallback callback) {
		Log.i("SunLock", "initCard: 初始化卡");
		this.initCardCallback = callback;
		this.cardIndex = cardIndex;
		this.initCardBytes = cardBytes;
		if (this.authenticated) {
			this.setCardId(cardIndex);
			this.commandState2 = 60;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardBytes, (byte) 2);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 160;
	}

	/**
	 * The field cardIndex receives authType, and partialIndex receives the cardIndex argument.
	 * Code that reads these fields later sees that mapping, not the parameter names.
	 */
	@Override
	public void sendCommand08(int authType, int cardIndex, byte[] cardBytes, ChangeCallback callback) {
		Log.i("SunLock", "initCard: 部分初始化卡");
		this.initCardCallback = callback;
		this.cardIndex = authType;
		this.initCardBytes = cardBytes;
		this.partialIndex = cardIndex;
		if (this.authenticated) {
			this.setPasscode(authType, cardIndex);
			this.commandState2 = 61;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardBytes, (byte) 2);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 161;
	}

	/**
	 * cardBytes is stored in sessionIv, but the auth frame is built from cardIv, so the two arrays
	 * are not interchangeable.
	 */
	@Override
	public void sendCommand103(byte[] cardBytes, byte[] cardIv, MessageCallback callback) {
		Log.i("SunLock", "addCard:发卡");
		this.addCardCallback2 = callback;
		this.sessionIv = cardBytes;
		if (this.authenticated) {
			this.setAuthData();
			this.commandState2 = 25;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardIv, (byte) 2);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 125;
	}

	@Override
	public void sendCommand96(byte[] cardBytes, ClearCardCallback callback) {
		Log.i("SunLock", "clearCard:清空卡");
		this.clearCardCallback = callback;
		if (this.authenticated) {
			this.sendClearCard();
			this.commandState2 = 26;
		} else {
			byte[] data = this.builder.buildAuthCommand(cardBytes, (byte) 2);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 126;
	}

	/**
	 * Only records the callback. Nothing is written to the lock, and commandState2 and replyCode
	 * keep their previous values.
	 */
	@Override
	public void sendCommand85(byte[] cardBytes, BytePairCallback callback) {
		Log.i("SunLock", "cardStatus:卡状态");
		this.cardStatusCallback = callback;
	}

	@Override
	public void sendCommand49(long durationMs, byte[] doorKey, ResetCallback callback) {
		Log.i("SunLock", "openLockDuration100mS:开锁持续时间100ms");
		this.doorCallback = callback;
		this.doorKey = doorKey;
		this.doorDurationMs = durationMs;
		if (this.authenticated) {
			this.setCardExpire(durationMs);
			this.commandState2 = 28;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 128;
	}

	/**
	 * The duration argument is kept in sendAttempt.
	 */
	@Override
	public void sendCommand22(int duration, byte[] doorKey, ErrorCallback callback) {
		Log.i("SunLock", "setBluetoothSignal:设置蓝牙信号强度");
		this.durationSetCallback = callback;
		this.doorKey = doorKey;
		this.sendAttempt = duration;
		if (this.authenticated) {
			this.setMode(duration);
			this.commandState2 = 98;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 198;
	}

	/**
	 * sendCommand38 and sendCommand19 both store into retryCount, so a later call of either
	 * replaces the value the other set.
	 */
	@Override
	public void sendCommand38(int retryCount, byte[] doorKey, IdCallback callback) {
		Log.i("SunLock", "readBluetoothSignal:读取蓝牙信号强度");
		this.lockStateDetailCallback = callback;
		this.doorKey = doorKey;
		this.retryCount = retryCount;
		if (this.authenticated) {
			this.readSignalStrength(retryCount);
			this.commandState2 = 99;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 199;
	}

	@Override
	public void sendCommand19(int timeout, byte[] doorKey, RetryCallback callback) {
		Log.i("SunLock", "restartDevice:重启设备");
		this.liftReadingHeadRssiListener = callback;
		this.doorKey = doorKey;
		this.retryCount = timeout;
		if (this.authenticated) {
			this.restartDevice(timeout);
			this.commandState2 = 100;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 200;
	}

	/**
	 * Unlike the other type-1 commands, doorKey is not stored here. Only the address code and the
	 * callback are kept.
	 */
	@Override
	public void sendCommand32(int code, byte[] doorKey, LevelCallback callback) {
		Log.i("SunLock", "locationCode:修改地址编号");
		this.addressCode = code;
		this.locationCallback = callback;
		if (this.authenticated) {
			this.setTimeValue(code);
			this.commandState2 = 29;
		} else {
			byte[] data = this.builder.buildAuthCommand(doorKey, (byte) 1);
			this.sendCommand(data, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 129;
	}

	@Override
	public void sendCommand78(byte[] data, SimpleCallback callback) {
		Log.i("SunLock", "reset:重启");
		this.resetCallback = callback;
		if (this.authenticated) {
			this.sendReset();
			this.commandState2 = 30;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 1);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 130;
	}

	@Override
	public void sendCommand77(byte[] data, LockInfoCallback callback) {
		Log.i("SunLock", "getLockInfo:获取锁设备信息");
		this.lockInfoCallback = callback;
		if (this.authenticated) {
			this.sendGetLockInfo();
			this.commandState2 = 31;
		} else {
			// Type 3 is chosen only when data is the KeyConstants.DEFAULT_KEY array itself. equals
			// on a byte array compares references, so a copy with the same contents gets type 1. A
			// null data throws NullPointerException here.
			byte encryptionType = 1;
			if (data.equals(KeyConstants.DEFAULT_KEY)) {
				encryptionType = 3;
			}
			byte[] encrypted = this.builder.buildAuthCommand(data, encryptionType);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 131;
	}

	@Override
	public void sendCommand81(byte[] data, StateCallback callback) {
		Log.i("SunLock", "getLockState:获取锁设备状态");
		this.lockStateCallback = callback;
		if (this.authenticated) {
			this.sendGetLockState();
			this.commandState2 = 32;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 132;
	}

	@Override
	public void sendCommand67(boolean enabled, byte[] data, NormalOpenCallback callback) {
		Log.i("SunLock", "changeNormalOpen:激活/取消常开");
		this.ready = enabled;
		this.normalOpenCallback = callback;
		if (this.authenticated) {
			this.setAutoLock(enabled);
			this.commandState2 = 33;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 133;
	}

	@Override
	public void sendCommand66(boolean enabled, byte[] data, ElectronicLockCallback callback) {
		Log.i("SunLock", "changeElectronicReverseLock:激活/取消app电子锁定");
		this.electronicLock = enabled;
		this.electronicLockCallback = callback;
		if (this.authenticated) {
			this.setDoorAlarm(enabled);
			this.commandState2 = 34;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 134;
	}

	@Override
	public void sendCommand68(boolean enabled, byte[] data, OpenToneCallback callback) {
		Log.i("SunLock", "changeOpenTone:设置开锁提示音");
		this.openTone = enabled;
		this.openToneCallback = callback;
		if (this.authenticated) {
			this.setBooleanOption(enabled);
			this.commandState2 = 35;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 135;
	}

	@Override
	public void sendCommand34(int state, byte[] data, CommandResponse callback) {
		Log.i("SunLock", "changeLockUseState:修改锁的使用状态");
		this.lockUseState = state;
		this.confirmCallback = callback;
		if (this.authenticated) {
			this.setFloorWhitelist(state);
			this.commandState2 = 36;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 136;
	}

	@Override
	public void sendCommand65(boolean enabled, byte[] data, AntiLockAlarmCallback callback) {
		Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
		this.antiLock = enabled;
		this.antiLockAlarmCallback = callback;
		if (this.authenticated) {
			this.setEnabledState(enabled);
			this.commandState2 = 47;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 147;
	}

	/**
	 * writing, notifying and verifyFlag are shared with sendCommand63 and sendCommand64, so each
	 * of these calls overwrites the flags the others set.
	 */
	@Override
	public void sendCommand62(boolean enabled, boolean add, boolean verify, String passcode, byte[] data, AddPasswordCallback callback) {
		Log.i("SunLock", "addLockPassword:添加密码");
		this.writing = enabled;
		this.notifying = add;
		this.verifyFlag = verify;
		this.password = passcode;
		this.addPasswordCallback = callback;
		if (this.authenticated) {
			this.setPasswordWithFlags(enabled, add, verify, passcode);
			this.commandState2 = 37;
		} else {
			// When enabled is true the auth type is 1 or 3, chosen the same way as in
			// sendCommand77. When enabled is false it is always 2.
			if (enabled) {
				byte encryptionType = 1;
				if (data.equals(KeyConstants.DEFAULT_KEY)) {
					encryptionType = 3;
				}
				byte[] encrypted = this.builder.buildAuthCommand(data, encryptionType);
				this.sendCommand(encrypted, this.writeCharacteristic);
			} else {
				byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
				this.sendCommand(encrypted, this.writeCharacteristic);
			}
			this.commandState2 = 10;
		}
		this.replyCode = 137;
	}

	@Override
	public void sendCommand63(boolean paired, boolean writing, boolean notifying, boolean verifyFlag, byte[] data, CountCallback callback) {
		Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
		this.paired = paired;
		this.writing = writing;
		this.notifying = notifying;
		this.verifyFlag = verifyFlag;
		this.addCardCallback = callback;
		if (this.authenticated) {
			this.setFloorBits(paired, writing, notifying, verifyFlag);
			this.commandState2 = 38;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 138;
	}

	/**
	 * magnetic and imsi go into writing and notifying, the same fields sendCommand63 uses for its
	 * own flags.
	 */
	@Override
	public void sendCommand64(boolean fingerprint, boolean magnetic, boolean imsi, boolean verifyFlag, byte[] data, FlagCallback callback) {
		Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
		this.fingerprintMode = fingerprint;
		this.writing = magnetic;
		this.notifying = imsi;
		this.verifyFlag = verifyFlag;
		this.fingerprintCallback = callback;
		if (this.authenticated) {
			this.setOptions(fingerprint, magnetic, imsi, verifyFlag);
			this.commandState2 = 39;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 139;
	}

	@Override
	public void sendCommand13(int keyType, int keyIndex, byte[] data, CommandStatus callback) {
		Log.i("SunLock", "deleteKey:删除钥匙");
		this.keyType = keyType;
		this.keyIndex = keyIndex;
		this.deleteKeyCallback = callback;
		if (this.authenticated) {
			this.setPair(keyType, keyIndex);
			this.commandState2 = 40;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 140;
	}

	@Override
	public void sendCommand102(byte[] data, KeyCountCallback callback) {
		Log.i("SunLock", "getKeyCount:获取钥匙数量");
		this.keyCountCallback = callback;
		if (this.authenticated) {
			this.requestLockState();
			this.commandState2 = 41;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 141;
	}

	/**
	 * keyCount is kept in keyIndex and keyType in keyMode, whereas sendCommand13 stores its
	 * keyType in keyType.
	 */
	@Override
	public void sendCommand03(int keyCount, int keyType, int keySlot, byte[] data, KeyInfoCallback callback) {
		Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
		this.keyIndex = keyCount;
		this.keyMode = keyType;
		this.keySlot = keySlot;
		this.keyInfoCallback = callback;
		if (this.authenticated) {
			this.setTriple(keyCount, keyType, keySlot);
			this.commandState2 = 42;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 142;
	}

	@Override
	public void sendCommand82(byte[] data, ProgressCallback callback) {
		Log.i("SunLock", "restoreFactorySetting:恢复出厂设置");
		this.factoryResetCallback = callback;
		if (this.authenticated) {
			this.sendRestoreFactory();
			this.commandState2 = 43;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 143;
	}

	@Override
	public void sendCommand15(int keyType, String oldPassword, String newPassword, byte[] data, ChangePasswordCallback callback) {
		Log.i("SunLock", "changePassword:修改密码");
		this.keyType = keyType;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.changePasswordCallback = callback;
		if (this.authenticated) {
			this.changePassword(keyType, oldPassword, newPassword);
			this.commandState2 = 46;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 146;
	}

	/**
	 * Only records the callback. Nothing is written and no state changes.
	 */
	@Override
	public void sendCommand53(FourIntCallback callback) {
		Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
		this.doorStatusCallback = callback;
	}

	/**
	 * Only records the callback. Nothing is written and no state changes.
	 */
	@Override
	public void sendCommand52(IntMessageCallback callback) {
		Log.i("SunLock", "addCardNotify:添加卡通知");
		this.bluetoothCallback = callback;
	}

	@Override
	public void sendCommand88(byte[] data, MessageConfirmCallback callback) {
		Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
		this.confirmReceiver = callback;
		if (this.authenticated) {
			this.sendDataBlock();
			this.commandState2 = 44;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 144;
	}

	@Override
	public void sendCommand36(int time, byte[] data, LoginCallback callback) {
		Log.i("SunLock", "updateTime:修改断开连接时间");
		this.disconnectTime = time;
		this.timeCallback = callback;
		if (this.authenticated) {
			this.sendUpdateDisconnectTime(time);
			this.commandState2 = 45;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 145;
	}

	@Override
	public void sendCommand27(int code, byte[] data, StartCallback callback) {
		Log.i("SunLock", "enableAddGateway:使设备进入可被网关添加模式");
		this.gatewayAddMode = code;
		this.gatewayAddCallback = callback;
		if (this.authenticated) {
			this.enableGatewayAdd(code);
			this.commandState2 = 48;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 148;
	}

	@Override
	public void sendCommand29(int code, byte[] data, PauseCallback callback) {
		Log.i("SunLock", "enableGatewaySearch:使网关进入搜索状态");
		this.gatewayIndex = code;
		this.gatewaySearchCallback = callback;
		if (this.authenticated) {
			this.enableGatewaySearch(code);
			this.commandState2 = 49;
		} else {
			byte[] encrypted = this.builder.buildAuthCommand(data, (byte) 2);
			this.sendCommand(encrypted, this.writeCharacteristic);
			this.commandState2 = 10;
		}
		this.replyCode = 149;
	}

	/**
	 * Only records the callback. Nothing is written and no state changes.
	 */
	@Override
	public void sendCommand54(ThreeStringCallback callback) {
		Log.i("SunLock", "addGatewayLog:网关绑定日志");
		this.gatewayLogListener = callback;
	}
}
