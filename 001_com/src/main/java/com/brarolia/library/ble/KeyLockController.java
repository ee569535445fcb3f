package com.brarolia.library.ble;

import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.VolumeCallback;

/**
 * The park lock on the Sun protocol. Raising and lowering the arm go through the door lock's
 * open flow: authenticate, then the open command, then the result with the battery level.
 */
public class KeyLockController extends BleLockController {

    public void sendLongCommand(String password, long startTime, long endTime, int level, byte[] key,
                                final VolumeCallback callback) {
        sendCommand56(password, startTime, endTime, level, key, new PositionCallback() {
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
