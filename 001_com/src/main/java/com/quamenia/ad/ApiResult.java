package com.quamenia.ad;

/**
 * The phone's Bluetooth state changed (status is a BluetoothAdapter.STATE_* value).
 */
public class ApiResult {
    public final int status;

    public ApiResult(int status) {
        this.status = status;
    }
}
