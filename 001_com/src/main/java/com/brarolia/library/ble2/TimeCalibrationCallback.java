package com.brarolia.library.ble2;

import android.util.Log;

import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.utils.ByteUtils2;

/**
 * First step of entering card reader mode: after the time check succeeds, the 10 s setting is changed,
 * then the card reader mode key is requested.
 */
public class TimeCalibrationCallback implements TimeCalibrationListener {
    public final BleManager bleManager;
    public final String cardNo;
    public final String roomId;
    public final OnEntryCardReaderModeCallback entryCallback;

    public TimeCalibrationCallback(BleManager mBleManager, String adminId2, String roomId2,
                            OnEntryCardReaderModeCallback callback) {
        bleManager = mBleManager;
        // The second constructor argument is kept as cardNo, which is later passed first to
        // getCardReaderModeKey.
        cardNo = adminId2;
        roomId = roomId2;
        entryCallback = callback;
    }

    @Override
    public void calibrateTime(int status, String message) {
        if (status == 0) {
            Log.i("okhttp:校验时间:", "status为0");
            // Passing this lets later steps reach bleManager, cardNo, roomId and entryCallback
            // through the chain.
            BleManager.getBleService(bleManager).changeTimeout(
                    ByteUtils2.hexToBytes(BleManager.getAccessKeyHex(bleManager)),
                    new com.brarolia.library.ble2.TimeUpdateCallback(this));
        } else {
            // A failure ends the chain and is reported to entryCallback.
            Log.i("okhttp:校验时间:", "status为" + status);
            if (entryCallback != null) {
                entryCallback.onEntryCardReaderModeCallback(status, message);
            }
        }
    }
}
