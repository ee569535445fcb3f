/*
 * Receives either a BluetoothDevice or a connection error status and message.
 */
package com.brarolia.library.ble2;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDeviceListener {
    void onBluetoothDevice(BluetoothDevice mBluetoothDevice);
    void connectError(int status, String message);
}
