package com.brarolia.library.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brarolia.library.network.HttpApi;
import com.brarolia.library.utils.ByteUtils2;

/**
 * Second step of the password variant: registers the admin with the server using the lock's key
 * data.
 */
public class AddAdminPasswordKeyCallback implements KeyDataCallback {
    public final com.brarolia.library.ble2.AddAdminPasswordFlowCallback flow;

    public AddAdminPasswordKeyCallback(com.brarolia.library.ble2.AddAdminPasswordFlowCallback flow) {
        this.flow = flow;
    }


    @Override
    public void onKeyData(int status, String keyResponse, String roomId, String keyId, byte[] keyData, String keyName, int keyType) {
        if (status == 0) {
            // device must carry a BluetoothDevice, or reading its address throws.
            BluetoothDevice mBluetoothDevice = flow.device.getBluetoothDevice();
            HttpApi port = BleManager.getHttpClient(flow.bleManager);
            HttpApi apiClient = port;
            Context context = BleManager.getContext(flow.bleManager);
            HttpApi apiClient2 = apiClient;
            Context context2 = context;
            String adminId = flow.adminId;
            String adminId2 = adminId;
            String adminPassword = flow.adminPassword;
            String adminPassword2 = adminPassword;
            String lockVersion = flow.device.getLockVersion();
            String address = mBluetoothDevice.getAddress();
            String address2 = address;
            String name = mBluetoothDevice.getName();
            String name2 = name;
            String mccId = "StandardVersion_0";
            String keyData2 = ByteUtils2.bytesToHex(keyData);
            String keyName2 = keyName;

            // By position, the callback's fourth argument precedes its third, as in
            // BindKeyCallback; unlike there, keyName is sent and 2 precedes keyType instead of 0.
            apiClient2.addSunProtocolAdministrator(context2, adminId2, adminPassword2, lockVersion, keyId, roomId, address2, name2, mccId, keyData2, keyName2, "", 0L, 0, 2, keyType, new AddAdminPasswordResponseCallback(this));
        } else if (flow.callback != null) {
            // The lock's status and message reach the caller with the device and empty ids.
            flow.callback.onAddAdminPasswordCallback(status, keyResponse, flow.device, "", "", "");
        }
    }
}
