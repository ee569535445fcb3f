package com.brarolia.library.gatt;

import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.VolumeCallback;

/**
 * The park lock on the 1910 service. Its frames carry one user command (0x40 then 0x51), which
 * moves the arm from where it stands, so raising and lowering both run the user unlock flow.
 */
public class KeyLockGattClient extends LockGattClient {

    public void sendLongCommand(String password, long startTime, long endTime, int level, byte[] key,
                                final VolumeCallback callback) {
        unlock(password, startTime, endTime, level, key, new PositionCallback() {
            @Override
            public void onPosition(int errorCode, String message, int position) {
                callback.onVolume(errorCode, message, position);
            }
        });
    }

    public void sendTimedCommand(String password, long startTime, long endTime, int level, byte[] key,
                                 VolumeCallback callback) {
        sendLongCommand(password, startTime, endTime, level, key, callback);
    }
}
