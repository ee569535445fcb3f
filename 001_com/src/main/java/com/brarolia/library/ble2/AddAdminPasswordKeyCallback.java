/*
 * Second step of the password administrator flow: receives the key data that addAdmin returns and,
 * on status 0, registers the administrator through addSunProtocolAdministrator. The device address
 * and name come from the flow's BluetoothDevice, the key bytes are sent as hex, and
 * AddAdminPasswordResponseCallback handles the server's answer. A nonzero status and its message
 * go straight to the caller's callback.
 */
package com.brarolia.library.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brarolia.library.network.HttpApi;
import com.brarolia.library.utils.ByteUtils2;

public class AddAdminPasswordKeyCallback implements KeyDataCallback {
    public final com.brarolia.library.ble2.AddAdminPasswordFlowCallback flow;

    public AddAdminPasswordKeyCallback(com.brarolia.library.ble2.AddAdminPasswordFlowCallback flow) {
        this.flow = flow;
    }


    @Override
    public void onKeyData(int status, String keyResponse, String roomId, String keyId, byte[] keyData, String keyName, int keyType) {
        if (status == 0) {
            // The address and name are read without a null check, so the device must already hold
            // a BluetoothDevice here.
            BluetoothDevice mBluetoothDevice = flow.device.getBluetoothDevice();
            HttpApi apiClient = BleManager.getHttpClient(flow.bleManager);
            Context context = BleManager.getContext(flow.bleManager);
            String adminId = flow.adminId;
            String adminPassword = flow.adminPassword;
            String lockVersion = flow.device.getLockVersion();
            String address = mBluetoothDevice.getAddress();
            String name = mBluetoothDevice.getName();
            String mccId = "StandardVersion_0";
            String keyDataHex = ByteUtils2.bytesToHex(keyData);

            // keyId goes before roomId; this variant sends keyName and the literal 2 where
            // BindKeyCallback sends an empty name and 0.
            apiClient.addSunProtocolAdministrator(context, adminId, adminPassword, lockVersion, keyId, roomId, address, name, mccId, keyDataHex, keyName, "", 0L, 0, 2, keyType, new AddAdminPasswordResponseCallback(this));
        } else if (flow.callback != null) {
            flow.callback.onAddAdminPasswordCallback(status, keyResponse, flow.device, "", "", "");
        }
    }
}
