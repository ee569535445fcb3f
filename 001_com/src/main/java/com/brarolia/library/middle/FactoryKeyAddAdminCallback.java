/*
 * Handles the server reply that carries a factory bind key and continues adding an administrator
 * to a lock. On success the hex key is turned into bytes and sent over Bluetooth with addAdmin.
 * When the lock accepts, the returned user id, AES key, bind key and reset flag are registered
 * with the server, together with the device's Bluetooth address and name. Each stage reports to
 * the caller's callback once and stops there: network errors as -88, server failures with the
 * server's code and message, and Bluetooth failures with their status.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;

import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.ToolsUtils;

/**
 * 出厂钥匙添加管理员
 */
class FactoryKeyAddAdminCallback implements ApiCallback<GetBindFactoryKeyResponse> {
    final Device device;
    final MiddleLayer layer;
    final OnAddAdminCallback2 callback;
    final String appKey;
    final String token;

    FactoryKeyAddAdminCallback(MiddleLayer layer, Device device, String appKey, String token, OnAddAdminCallback2 callback) {
        this.device = device;
        this.layer = layer;
        this.appKey = appKey;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            // A transport error on the bind-key request is mapped to code -88, with its text from
            // GetErrorStringUtils; room id and key id are left empty.
            callback.onAddAdminCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
        }
    }

    @Override
    public void callback(GetBindFactoryKeyResponse response) {
        if (response.isSuccess()) {
            String bindKey = response.getData().getBindFactoryKey();
            // The server sends the bind key as a hex string, and hex2Bytes turns it into the raw
            // bytes passed to addAdmin.
            byte[] keyBytes = ToolsUtils.hex2Bytes(bindKey);
            layer.mBleService.addAdmin(false, "", keyBytes, new InnerAddAdminCallback() {
                @Override
                public void addAdminCallback(int status, String message, String aesKey, String userId, byte[] bindKey, String password, int resetFlag) {
                    if (status == 0) {
                        // device.getBluetoothDevice() must be non-null here, since its address and
                        // name are read right away for the server request.
                        final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                        // The lock's byte bind key is sent back as hex text via
                        // convertAesKeyBytesToHexDivider; the password and the other trailing
                        // fields are empty or zero in this flow.
                        layer.mApi.addAdministratorForSunProtocol(layer.mContext, appKey, token, device.getLockVersion(), userId, aesKey, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                "StandardVersion_0",
                                ToolsUtils.convertAesKeyBytesToHexDivider(bindKey), "", "", 0L, 0, 0, resetFlag, new ApiCallback<AddAdministratorSunProtocolResponse>() {

                                    @Override
                                    public void onError(Throwable e) {
                                        if (callback != null) {
                                            callback.onAddAdminCallback(-88, GetErrorStringUtils.getErrorMsg(-88), "", "");
                                        }
                                    }

                                    @Override
                                    public void callback(AddAdministratorSunProtocolResponse response) {
                                        if (response.isSuccess()) {
                                            if (callback != null) {
                                                AddAdministratorSunProtocolResponse.DataBean dataBean = response.getData();
                                                // Success returns code 0 with the server's message
                                                // plus the new room id and key id from the response
                                                // data.
                                                callback.onAddAdminCallback(0, response.getMsg(), dataBean.getRoomId(), dataBean.getKeyId());
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
                                            }
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            // The lock refused or the Bluetooth step failed, so no server
                            // registration is attempted and the lock's status and message go
                            // straight to the caller.
                            callback.onAddAdminCallback(status, message, "", "");
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                // The bind-key request failed on the server side, so no Bluetooth command is sent.
                callback.onAddAdminCallback(response.getCode(), response.getMsg(), "", "");
            }
        }
    }
}
