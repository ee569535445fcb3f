package com.brarolia.library.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brarolia.library.network.HttpApi;
import com.brarolia.library.utils.ByteUtils2;

/**
 * Second step of adding an admin: after the lock returns key data, registers the admin with the
 * server.
 */
public class BindKeyCallback implements KeyDataCallback {
    public final AddAdminCallback addAdmin;

    public BindKeyCallback(AddAdminCallback addAdminCallback) {
        addAdmin = addAdminCallback;
    }

    @Override
    public void onKeyData(int status, String message, String keyId, String roomId, byte[] keyData, String keyName, int keyType) {
        if (status == 0) {
            // device must carry a BluetoothDevice; a null one throws when the address is read.
            BluetoothDevice mBluetoothDevice = addAdmin.device.getBluetoothDevice();
            HttpApi port = BleManager.getHttpClient(addAdmin.bleManager);
            HttpApi apiClient = port;
            Context context = BleManager.getContext(addAdmin.bleManager);
            HttpApi apiClient2 = apiClient;
            Context context2 = context;
            String adminId = addAdmin.adminId;
            String adminId2 = adminId;
            String adminPassword = addAdmin.adminPassword;
            String adminPassword2 = adminPassword;
            String lockVersion = addAdmin.device.getLockVersion();
            String address = mBluetoothDevice.getAddress();
            String address2 = address;
            String name = mBluetoothDevice.getName();
            String name2 = name;
            String mccVersion = "StandardVersion_0";
            String keyData2 = ByteUtils2.bytesToHex(keyData);
            // By position, the callback's fourth argument is sent before its third; the key name
            // is empty and 0 precedes keyType.
            apiClient2.addSunProtocolAdministrator(context2, adminId2, adminPassword2, lockVersion, roomId, keyId, address2, name2, mccVersion, keyData2, "", "", 0L, 0, 0, keyType, new AddAdminResponseCallback(this));
        } else if (addAdmin.callback != null) {
            addAdmin.callback.onAddAdminCallback(status, message, "", "");
        }
    }
}
