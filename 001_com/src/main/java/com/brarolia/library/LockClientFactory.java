package com.brarolia.library;

import com.brarolia.library.api2.BleCommandSender;
import com.brarolia.library.ble.BleLockController;
import com.brarolia.library.ble.KeyLockController;
import com.brarolia.library.gatt.KeyLockGattClient;
import com.brarolia.library.gatt.LockGattClient;
import com.brarolia.library.module.Device;

/**
 * Picks the protocol handler for a device: brand "2" speaks the Sun protocol on service FFF0,
 * any other brand the 1910 service. Park locks (type 2) get the park lock variant.
 */
public class LockClientFactory {
    public static BleCommandSender create(Device device) {
        boolean park = Device.LOCK_VERSION_PARK_LOCK.equals(device.getLockVersion());
        if ("2".equals(device.getLockBrand())) {
            return park ? new KeyLockController() : new BleLockController();
        }
        return park ? new KeyLockGattClient() : new LockGattClient();
    }
}
