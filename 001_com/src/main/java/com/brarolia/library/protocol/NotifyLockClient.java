package com.brarolia.library.protocol;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.gatt.LockGattClient;

/**
 * A 1910 lock that notifies on one characteristic only, so its connection completes after a
 * single subscription. Writes finish as for LockGattClient.
 */
public class NotifyLockClient extends LockGattClient {
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        onWriteComplete();
    }
}
