/*
 * Third step of entering card reader mode: receives bytes from requestCardReaderModeKey and, on
 * status 0, passes them to BleManager.getCardReaderModeKey. That call also gets the card number
 * and room id from the originating TimeCalibrationCallback. CardReaderModeKeyAdapter forwards its
 * result to the entry callback.
 */
package com.brarolia.library.ble2;

import android.util.Log;

public class CardReaderKeyUploadCallback implements ByteDataCallback {
    public final com.brarolia.library.ble2.TimeUpdateCallback timeUpdate;

    public CardReaderKeyUploadCallback(com.brarolia.library.ble2.TimeUpdateCallback timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    @Override
    public void onByteData(int status, String message, byte[] data) {
        // A nonzero status ends the chain and is reported to entryCallback.
        if (status == 0) {
            Log.i("okhttp:请求进入发卡模式key:", "status为0");
            BleManager bleManager = timeUpdate.calibration.bleManager;
            // The bytes are stored on the manager before getCardKeyHex is read from it, and both
            // the hex key and the raw bytes go to the next call.
            BleManager.setCardKeyBytes(bleManager, data);
            String key = BleManager.getCardKeyHex(bleManager);
            bleManager.getCardReaderModeKey(timeUpdate.calibration.cardNo,
                    timeUpdate.calibration.roomId,
                    key,
                    data,
                    new com.brarolia.library.ble2.CardReaderModeKeyAdapter(this));
        } else {
            Log.i("okhttp:请求进入发卡模式:", "status为" + status);
            if (timeUpdate.calibration.entryCallback != null) {
                timeUpdate.calibration.entryCallback.onEntryCardReaderModeCallback(status, message);
            }
        }
    }
}
