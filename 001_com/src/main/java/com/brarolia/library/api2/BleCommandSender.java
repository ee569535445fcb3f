package com.brarolia.library.api2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.ble2.AckCallback;
import com.brarolia.library.ble2.ByteDataCallback;
import com.brarolia.library.ble2.ChangeCallback;
import com.brarolia.library.ble2.ChangePasswordCallback;
import com.brarolia.library.ble2.ClearBlacklistListener;
import com.brarolia.library.ble2.ClearCallback;
import com.brarolia.library.ble2.ClearCardCallback;
import com.brarolia.library.ble2.CodeCallback;
import com.brarolia.library.ble2.CodeValueCallback;
import com.brarolia.library.ble2.CommandResponse;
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
import com.brarolia.library.ble2.EventCallback;
import com.brarolia.library.ble2.ErrorCallback;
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
import com.brarolia.library.ble2.IntResultCallback;
import com.brarolia.library.ble2.KeyCountCallback;
import com.brarolia.library.ble2.KeyDataCallback;
import com.brarolia.library.ble2.KeyInfoCallback;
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
import com.brarolia.library.ble2.NormalOpenCallback;
import com.brarolia.library.ble2.OpenToneCallback;
import com.brarolia.library.ble2.OperationCallback;
import com.brarolia.library.ble2.OptionCallback;
import com.brarolia.library.ble2.PacketBuffer;
import com.brarolia.library.ble2.PauseCallback;
import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.ProgressCallback;
import com.brarolia.library.ble2.RangeCallback;
import com.brarolia.library.ble2.ReadyCallback;
import com.brarolia.library.ble2.ReplyCallback;
import com.brarolia.library.ble2.ResetCallback;
import com.brarolia.library.ble2.RetryCallback;
import com.brarolia.library.ble2.SaveCallback;
import com.brarolia.library.ble2.ScanCallback2;
import com.brarolia.library.ble2.SettingCallback;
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
import com.brarolia.library.ble2.TimeRangeCallback;
import com.brarolia.library.ble2.TimeoutCallback;
import com.brarolia.library.ble2.ToggleCallback;
import com.brarolia.library.ble2.UpdateCallback;
import com.brarolia.library.ble2.BleWriter;
import com.brarolia.library.ble2.AntiLockAlarmCallback;
import com.brarolia.library.ble2.CancelCallback;
import com.brarolia.library.ble2.AddPasswordCallback;
import com.brarolia.library.ble2.ParamCallback;
import com.brarolia.library.ble2.CommandAckCallback;
import com.brarolia.library.ble2.LiftControllerSetIdsListener;
import com.brarolia.library.ble2.FeatureParamCallback;
import com.brarolia.library.ble2.BlacklistTypeListener;
import com.brarolia.library.ble2.IntArrayResultCallback;
import com.brarolia.library.ble2.ReadyStateCallback;
import com.brarolia.library.ble2.ModeResultCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RemoteControlLiftKeyBean;

import java.util.List;

/**
 * Almost every overload differs only in the callback's static type, which selects the command. The
 * leading values are positional and often share a type, so two swapped ints still compile. A bare
 * null callback is ambiguous and will not compile; cast it to the intended callback type.
 */
public interface BleCommandSender {
    void release();
    /**
     * offset is a byte, and Java does not narrow an int literal in a method call, so callers must
     * write e.g. (byte) 3. MessageCallback also has a form without offset.
     */
    void sendCommand(byte offset, byte[] key, byte[] response, MessageCallback callback);
    void sendCommand(int requestCode, int option, int status, byte[] response, KeyListCallback callback);
    void sendCommand(int requestCode, int deviceId, int paramId, byte[] response, ClearCallback callback);
    void sendCommand(int channel, int request, int param1, byte[] response, DataCallback callback);
    void sendCommand(int channel, int request, long value, long param, byte[] response, CancelCallback callback);
    void sendCommand(int index, int type, byte[] response, StatusCallback callback);
    /**
     * ChangeCallback has two overloads, this one with status and position and one with a single
     * subCommand; the argument count selects between them.
     */
    void sendCommand(int status, int position, byte[] response, ChangeCallback callback);
    void sendCommand(int mode, int rssi, byte[] response, LiftControllerModeListener callback);
    void sendCommand(int index, int flags, byte[] response, FailureCallback callback);
    void sendCommand(int type, int key, byte[] response, RangeCallback callback);
    void sendCommand(int id, int length, byte[] response, SaveCallback callback);
    void sendCommand(int requestCode, int flags, byte[] response, ParamCallback callback);
    /**
     * Same parameter list as sendSecondaryCommand(int, long, byte[], ClearBlacklistListener); only
     * the method name tells the two apart, so calling the wrong one compiles cleanly.
     */
    void sendCommand(int flags, long timeout, byte[] response, ClearBlacklistListener callback);
    void sendCommand(int step, String text, String name, byte[] response, ChangePasswordCallback callback);
    void sendCommand(int requestCode, byte[] response, CountCallback callback);
    void sendCommand(int requestCode, byte[] response, IntCodeCallback callback);
    void sendCommand(int state, byte[] response, DisconnectLiftCallerRssiListener callback);
    void sendCommand(int type, byte[] response, SignalCallback callback);
    void sendCommand(int flag, byte[] response, CompletionCallback callback);
    void sendCommand(int code, byte[] response, ConfirmCallback callback);
    void sendCommand(int index, byte[] response, ErrorCallback callback);
    void sendCommand(int status, byte[] response, SuccessCallback callback);
    void sendCommand(int subCommand, byte[] response, ChangeCallback callback);
    void sendCommand(int errorCode, byte[] response, AckCallback callback);
    void sendCommand(int reason, byte[] response, CodeValueCallback callback);
    void sendCommand(int requestId, byte[] response, StartCallback callback);
    void sendCommand(int messageId, byte[] response, IndexCallback callback);
    void sendCommand(int taskId, byte[] response, PauseCallback callback);
    void sendCommand(int retryToken, byte[] response, RetryCallback callback);
    void sendCommand(int index, byte[] response, LiftControllerSetIdListener callback);
    void sendCommand(int index, byte[] response, LevelCallback callback);
    void sendCommand(int value, byte[] response, OptionCallback callback);
    void sendCommand(int index, byte[] response, CommandResponse callback);
    void sendCommand(int index, byte[] response, SpeedCallback callback);
    void sendCommand(int option, byte[] response, LoginCallback callback);
    void sendCommand(int deviceId, byte[] response, DeviceLogCallback callback);
    void sendCommand(int id, byte[] response, IdCallback callback);
    void sendCommand(int mode, byte[] response, ClearCardCallback callback);
    void sendCommand(int length, byte[] response, PacketBuffer callback);
    void sendCommand(int flags, byte[] response, CountdownCallback callback);
    void sendCommand(int id, byte[] response, DeleteDeviceLogCallback callback);
    void sendCommand(int featureId, byte[] response, FeatureParamCallback callback);
    void sendCommand(int length, int[] values, byte[] response, IntArrayCallback callback);
    void sendCommand(int count, int[] indices, byte[] response, LiftControllerSetIdsListener callback);
    /**
     * startIndex is followed by three int arrays; arrays of the same type can be swapped without a
     * compile error.
     */
    void sendCommand(int startIndex, int[] lengths, int[] values, int[] positions, byte[] response, ReplyCallback callback);
    void sendCommand(long offset, byte[] response, LockLogCallback callback);
    void sendCommand(long offset, byte[] response, StateCallback callback);
    /**
     * sendSecondaryCommand and sendTertiaryCommand take the identical (long, byte[],
     * ResetCallback) list. Java cannot overload on that, so the name alone chooses among the
     * three.
     */
    void sendCommand(long offset, byte[] response, ResetCallback callback);
    void setBluetoothGatt(BluetoothGatt gatt);
    void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value);
    /**
     * setCallback is overloaded by callback type like sendCommand, so a null argument needs a
     * cast.
     */
    void setCallback(IntMessageCallback callback);
    void setCallback(FourIntCallback callback);
    void setCallback(ThreeStringCallback callback);
    /**
     * Signature identical to sendSecondaryCommand(String, int, byte[], BlacklistTypeListener);
     * choose by name.
     */
    void sendCommand(String requestType, int flags, byte[] response, BlacklistTypeListener callback);
    void sendCommand(String requestType, long userId, long timestamp, int flags, byte[] response, PositionCallback callback);
    void sendCommand(String requestType, byte[] response, OperationCallback callback);
    void sendCommand(String requestType, byte[] response, DoneCallback callback);
    /**
     * Both list overloads erase to (List, byte[], callback). They coexist only because
     * TimeoutCallback and UpdateCallback differ; giving them the same callback type would be a
     * compile error.
     */
    void sendCommand(List<RemoteControlEntranceKeyBean> keyList, byte[] response, TimeoutCallback callback);
    void sendCommand(List<RemoteControlLiftKeyBean> remoteKeyList, byte[] response, UpdateCallback callback);
    void sendCommand(boolean connectFlag, String requestType, byte[] response, KeyDataCallback callback);
    /**
     * These are positional booleans, so a swapped pair still compiles; check the order against the
     * parameter names.
     */
    void sendCommand(boolean primaryFlag, boolean autoLock, boolean secondaryFlag, String token, byte[] response, AddPasswordCallback callback);
    /**
     * This and the next overload both take four booleans and a byte[]; StopCallback or
     * FlagCallback alone decides which runs.
     */
    void sendCommand(boolean tilt, boolean alwaysOpen, boolean passageMode, boolean autoLock, byte[] response, StopCallback callback);
    void sendCommand(boolean octave, boolean unlockByCard, boolean firstFour, boolean mode, byte[] response, FlagCallback callback);
    void sendCommand(boolean mode, byte[] response, AntiLockAlarmCallback callback);
    void sendCommand(boolean enabled, byte[] response, BleWriter callback);
    void sendCommand(boolean enabled, byte[] response, NormalOpenCallback callback);
    void sendCommand(boolean passageMode, byte[] response, OpenToneCallback callback);
    void sendCommand(byte[] response, CommandAckCallback callback);
    void sendCommand(byte[] response, FirmwareVersionCallback callback);
    void sendCommand(byte[] response, ReadyCallback callback);
    void sendCommand(byte[] response, StringResultCallback callback);
    void sendCommand(byte[] response, IntResultCallback callback);
    void sendCommand(byte[] response, CodeCallback callback);
    void sendCommand(byte[] response, ByteDataCallback callback);
    /**
     * IntCodeCallback also has a form with a leading int requestCode; omitting the int selects
     * this one.
     */
    void sendCommand(byte[] response, IntCodeCallback callback);
    void sendCommand(byte[] response, KeyInfoCallback callback);
    void sendCommand(byte[] response, SimpleCallback callback);
    void sendCommand(byte[] response, EventCallback callback);
    void sendCommand(byte[] response, TimeRangeCallback callback);
    void sendCommand(byte[] response, SixIntCallback callback);
    void sendCommand(byte[] response, ProgressCallback callback);
    void sendCommand(byte[] response, ClearBlacklistListener callback);
    void sendCommand(byte[] response, IndexCallback callback);
    void sendCommand(byte[] response, MessageConfirmCallback callback);
    void sendCommand(byte[] response, FinishCallback callback);
    void sendCommand(byte[] response, RangeCallback callback);
    void sendCommand(byte[] response, ModeCallback callback);
    void sendCommand(byte[] response, ModeResultCallback callback);
    void sendCommand(byte[] response, LoadCallback callback);
    void sendCommand(byte[] response, ToggleCallback callback);
    void sendCommand(byte[] response, SpeedCallback callback);
    /**
     * Same list as sendSecondaryCommand(byte[], LoginCallback), and LoginCallback also has an
     * int-option form, so three entry points share this callback type.
     */
    void sendCommand(byte[] response, LoginCallback callback);
    void sendCommand(byte[] response, IntArrayResultCallback callback);
    void sendCommand(byte[] response, PositionCallback callback);
    void sendCommand(byte[] response, ClearCardCallback callback);
    void sendCommand(byte[] response, ScanCallback2 callback);
    void sendCommand(byte[] response, DelayCallback callback);
    void sendCommand(byte[] response, ReadyStateCallback callback);
    void sendCommand(byte[] response, DoorPasswordListener callback);
    void sendCommand(byte[] response, SettingCallback callback);
    void sendCommand(byte[] response, KeyCountCallback callback);
    void sendCommand(byte[] key, byte[] response, MessageCallback callback);
    /**
     * Secondary forms exist where a sendCommand with the same parameter types already exists; the
     * name, not the arguments, picks the variant.
     */
    void sendSecondaryCommand(int flags, long timeout, byte[] response, ClearBlacklistListener callback);
    void sendSecondaryCommand(long userId, byte[] response, ResetCallback callback);
    void sendSecondaryCommand(String requestType, int flags, byte[] response, BlacklistTypeListener callback);
    void sendSecondaryCommand(byte[] response, LoginCallback callback);
    void sendTertiaryCommand(long userId, byte[] response, ResetCallback callback);
}
