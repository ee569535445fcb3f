/*
 * Handles the server reply carrying a bind factory key and starts adding an administrator over
 * Bluetooth. The hex key becomes bytes and goes to the BLE service's addAdmin, whose result goes
 * to BindKeyCallback. That callback reads this object's fields to register the administrator on
 * the server. A failed reply ends the flow with empty room and key ids.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.api.callback.ResultCallback;
import com.brarolia.library.utils.ByteUtils;
import com.brarolia.library.utils.ByteUtils2;

public class AddAdminCallback implements ResultCallback<GetBindFactoryKeyResponse> {
    /**
     * BindKeyCallback and AddAdminResponseCallback read these fields later in the flow; a null
     * callback means no outcome is reported.
     */
    public final BleManager bleManager;
    public final Device device;
    public final String adminId;
    public final String adminPassword;
    public final OnAddAdminCallback2 callback;

    public AddAdminCallback(BleManager manager, Device device, String adminId, String adminPassword, OnAddAdminCallback2 callback) {
        this.bleManager = manager;
        this.device = device;
        this.adminId = adminId;
        this.adminPassword = adminPassword;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GetBindFactoryKeyResponse response) {
        if (response.isSuccess()) {
            String key = response.getData().getBindFactoryKey();
            byte[] keyBytes = ByteUtils2.hexToBytes(key);
            BleManager.getBleService(bleManager).addAdmin(false, "", keyBytes, new BindKeyCallback(this));
        } else if (callback != null) {
            callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
        }
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            // A request error maps to the fixed code -88, with its message looked up from
            // ByteUtils.
            callback.onAddAdminCallback(-88, ByteUtils.getErrorMessage(-88), "", "");
        }
    }
}
