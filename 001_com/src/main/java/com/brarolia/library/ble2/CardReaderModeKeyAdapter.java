/*
 * Last link of the card reader mode chain: passes OnGetCardReaderModeKeyCallback results to the
 * OnEntryCardReaderModeCallback held by TimeCalibrationCallback, reached through
 * upload.timeUpdate.calibration.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnGetCardReaderModeKeyCallback;

public class CardReaderModeKeyAdapter implements OnGetCardReaderModeKeyCallback {
    public final com.brarolia.library.ble2.CardReaderKeyUploadCallback upload;

    public CardReaderModeKeyAdapter(com.brarolia.library.ble2.CardReaderKeyUploadCallback upload) {
        this.upload = upload;
    }

    @Override
    public void onGetCardReaderModeKeyCallback(int status, String message) {
        // Every result, zero or not, is passed on to entryCallback.
        OnEntryCardReaderModeCallback entryCardReaderModeCallback = upload.timeUpdate.calibration.entryCallback;

        // A null entry callback means the result is dropped.
        if (entryCardReaderModeCallback != null) {
            entryCardReaderModeCallback.onEntryCardReaderModeCallback(status, message);
        }
    }
}
