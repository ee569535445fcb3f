/*
 * Runs the same chain as the plain factory-key add-admin flow, for an admin that also gets a
 * password. The server's hex bind key goes to the lock through addAdmin with its first argument
 * true, and the lock's reply is then registered with the server. It differs by forwarding the
 * password from the lock and by passing 2 where the plain flow passes 0. Every outcome is reported
 * once to the caller's callback together with the device: -88 for network errors, the server's
 * code and message for server failures, and the Bluetooth status otherwise. The fourth callback
 * argument is always an empty string.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.ToolsUtils;

/**
 * 出厂钥匙添加管理员-密码
 */
class FactoryKeyAddAdminPasswordCallback implements ApiCallback<GetBindFactoryKeyResponse> {
    final Device device;
    final MiddleLayer layer;
    final OnAddAdminPasswordCallback callback;
    final String appKey;
    final String token;

    FactoryKeyAddAdminPasswordCallback(MiddleLayer layer, Device device, String appKey, String token, OnAddAdminPasswordCallback callback) {
        this.device = device;
        this.layer = layer;
        this.appKey = appKey;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            // The device is passed back on every outcome, including this -88 network error, while
            // the text fields stay empty.
            callback.onAddAdminPasswordCallback(-88, GetErrorStringUtils.getErrorMsg(-88), device, "", "", "");
        }
    }

    @Override
    public void callback(GetBindFactoryKeyResponse response) {
        if (response.isSuccess()) {
            String bindKey = response.getData().getBindFactoryKey();
            // Logs under tag LYC through android.util.Log directly, so unlike LogUtils it is not
            // switched off by that class's isDebug flag.
            Log.i("LYC", "获取服务器KEY");
            byte[] keyBytes = ToolsUtils.hex2Bytes(bindKey);
            layer.mBleService.addAdmin(true, "", keyBytes, new InnerAddAdminCallback() {
                @Override
                public void addAdminCallback(int status, String message, String aesKey, String userId, byte[] bindKey, String password, int resetFlag) {
                    // On status 0 the lock supplies the user id, AES key, bind key, password and
                    // reset flag used by the server registration below; any other status is
                    // reported as is.
                    if (status == 0) {
                        final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                        // The password from the lock goes in the slot the plain flow leaves empty,
                        // and the lock's bind key bytes are re-encoded as hex text.
                        layer.mApi.addAdministratorForSunProtocol(layer.mContext, appKey, token, device.getLockVersion(), userId, aesKey, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                "StandardVersion_0",
                                ToolsUtils.convertAesKeyBytesToHexDivider(bindKey), password, "", 0L, 0, 2, resetFlag, new ApiCallback<AddAdministratorSunProtocolResponse>() {

                                    @Override
                                    public void onError(Throwable e) {
                                        if (callback != null) {
                                            callback.onAddAdminPasswordCallback(-88, GetErrorStringUtils.getErrorMsg(-88), device, "", "", "");
                                        }
                                    }

                                    @Override
                                    public void callback(AddAdministratorSunProtocolResponse response) {
                                        if (response.isSuccess()) {
                                            if (callback != null) {
                                                AddAdministratorSunProtocolResponse.DataBean dataBean = response.getData();
                                                // Success hands back the server's room id and key id
                                                // with code 0; the fourth argument stays empty here
                                                // too.
                                                callback.onAddAdminPasswordCallback(0, response.getMsg(), device, "", dataBean.getRoomId(), dataBean.getKeyId());
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
                                            }
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            callback.onAddAdminPasswordCallback(status, message, device, "", "", "");
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                // The bind-key request itself failed on the server side, so no Bluetooth command
                // was sent.
                callback.onAddAdminPasswordCallback(response.getCode(), response.getMsg(), device, "", "", "");
            }
        }
    }
}
