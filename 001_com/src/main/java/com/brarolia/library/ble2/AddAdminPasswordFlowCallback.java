/*
 * Starts the password variant of the administrator flow once the server returns a bind factory
 * key. The hex key becomes bytes and goes to the BLE service's addAdmin with true as its first
 * argument. AddAdminPasswordKeyCallback then reads this object's fields to register the
 * administrator on the server, and AddAdminPasswordResponseCallback reports the final result.
 * Failures are reported with the device and empty id strings.
 */
package com.brarolia.library.ble2;

import android.util.Log;

import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.api.callback.ResultCallback;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;

public class AddAdminPasswordFlowCallback implements ResultCallback<GetBindFactoryKeyResponse> {
    public final BleManager bleManager;
    public final Device device;
    public final String adminId;
    public final String adminPassword;
    /**
     * May be null; each step of the flow checks it before reporting, so a null callback drops
     * every result.
     */
    public final OnAddAdminPasswordCallback callback;

    public AddAdminPasswordFlowCallback(BleManager mBleManager, Device device, String adminId, String adminPassword, OnAddAdminPasswordCallback onAddAdminPasswordCallback) {
        this.bleManager = mBleManager;
        this.device = device;
        this.adminId = adminId;
        this.adminPassword = adminPassword;
        this.callback = onAddAdminPasswordCallback;
    }

    @Override
    public void onSuccess(GetBindFactoryKeyResponse response) {
        if (response.isSuccess()) {
            String keyStr = response.getData().getBindFactoryKey();
            Log.i("QWX", "获取服务器KEY");
            byte[] key = ByteUtils2.hexToBytes(keyStr);
            AddAdminPasswordKeyCallback keyCallback = new AddAdminPasswordKeyCallback(this);
            BleManager.getBleService(bleManager).addAdmin(true, "", key, keyCallback);
        } else if (callback != null) {
            callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
        }
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            // Request errors map to the fixed code -88, with the message ByteUtils gives for it.
            callback.onAddAdminPasswordCallback(-88, ByteUtils.getErrorMessage(-88), device, "", "", "");
        }
    }
}
