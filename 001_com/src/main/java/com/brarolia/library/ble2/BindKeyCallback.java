/*
 * Second step of the bind-key administrator flow: takes the key data that addAdmin returns and, on
 * status 0, registers the administrator on the server. The request carries the lock version, the
 * Bluetooth address and name, and the key bytes as hex. AddAdminResponseCallback handles the
 * reply. A nonzero status goes straight to the caller with empty ids.
 */
package com.brarolia.library.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brarolia.library.network.HttpApi;
import com.brarolia.library.utils.ByteUtils2;

public class BindKeyCallback implements KeyDataCallback {
    public final AddAdminCallback addAdmin;

    public BindKeyCallback(AddAdminCallback addAdminCallback) {
        addAdmin = addAdminCallback;
    }

    @Override
    public void onKeyData(int status, String message, String keyId, String roomId, byte[] keyData, String keyName, int keyType) {
        if (status == 0) {
            BluetoothDevice mBluetoothDevice = addAdmin.device.getBluetoothDevice();
            HttpApi apiClient = BleManager.getHttpClient(addAdmin.bleManager);
            Context context = BleManager.getContext(addAdmin.bleManager);
            String adminId = addAdmin.adminId;
            String adminPassword = addAdmin.adminPassword;
            String lockVersion = addAdmin.device.getLockVersion();
            String address = mBluetoothDevice.getAddress();
            String name = mBluetoothDevice.getName();
            String mccVersion = "StandardVersion_0";
            String keyDataHex = ByteUtils2.bytesToHex(keyData);
            apiClient.addSunProtocolAdministrator(context, adminId, adminPassword, lockVersion, roomId, keyId, address, name, mccVersion, keyDataHex, "", "", 0L, 0, 0, keyType, new AddAdminResponseCallback(this));
        } else if (addAdmin.callback != null) {
            addAdmin.callback.onAddAdminCallback(status, message, "", "");
        }
    }
}
