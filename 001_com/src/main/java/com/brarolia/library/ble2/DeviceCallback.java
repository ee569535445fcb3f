package com.brarolia.library.ble2;

public interface DeviceCallback {
}
