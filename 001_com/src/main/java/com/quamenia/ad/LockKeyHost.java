package com.quamenia.ad;

import com.brarolia.library.module.Device;

/**
 * A lock screen's host: whether the lock is connected now and the device it is connected through.
 */
public interface LockKeyHost {
    boolean getConnectDeviceFlag();

    Device getDevice();
}
