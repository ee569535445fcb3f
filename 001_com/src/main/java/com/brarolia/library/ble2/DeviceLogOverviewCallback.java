/*
 * Its onScan method receives a code, a message and an int type.
 */
package com.brarolia.library.ble2;

public interface DeviceLogOverviewCallback {
    void onScan(int code, String message, int type);
}
