/*
 * Second step of entering card reader mode: once changeTimeout reports status 0, it requests the
 * card reader mode key from the BLE service. CardReaderKeyUploadCallback handles the reply,
 * reaching the shared manager and entry callback through the calibration field.
 */
package com.brarolia.library.ble2;

import android.util.Log;

import com.brarolia.library.utils.ByteUtils2;

public class TimeUpdateCallback implements LoginCallback {
    public final TimeCalibrationCallback calibration;

    public TimeUpdateCallback(TimeCalibrationCallback calibration) {
        this.calibration = calibration;
    }

    @Override
    public void onLogin(int status, String message) {
        if (status == 0) {
            Log.i("okhttp:更改10s:", "status为0");
            // The access key is read from the manager as hex and converted back to bytes for this
            // request.
            BleManager.getBleService(calibration.bleManager).requestCardReaderModeKey(
                    ByteUtils2.hexToBytes(BleManager.getAccessKeyHex(calibration.bleManager)),
                    new com.brarolia.library.ble2.CardReaderKeyUploadCallback(this));
        } else {
            // A failure ends the chain and is reported to entryCallback.
            Log.i("okhttp:更改10s:", "status为" + status);
            if (calibration.entryCallback != null) {
                calibration.entryCallback.onEntryCardReaderModeCallback(status, message);
            }
        }
    }
}
