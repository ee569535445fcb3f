package com.brarolia.library.ble;

import com.brarolia.library.ble2.PositionCallback;
import com.brarolia.library.ble2.VolumeCallback;

/**
 * The park lock on the Sun protocol: the door lock's open flow (authenticate, command, result),
 * with 01 01 lowering the arm and 01 02 raising it.
 */
public class KeyLockController extends BleLockController {
    private static final byte[] RAISE = CommandConstants.frame(0x01, 0x02);

    public void sendLongCommand(String password, long startTime, long endTime, int level, byte[] key,
                                VolumeCallback callback) {
        move(CommandConstants.FRAME_F, password, startTime, endTime, level, key, callback);
    }

    public void sendTimedCommand(String password, long startTime, long endTime, int level, byte[] key,
                                 VolumeCallback callback) {
        move(RAISE, password, startTime, endTime, level, key, callback);
    }

    private void move(byte[] frame, String password, long startTime, long endTime, int level, byte[] key,
                      final VolumeCallback callback) {
        openFrame = frame;
        unlock(password, startTime, endTime, level, key, new PositionCallback() {
            @Override
            public void onPosition(int errorCode, String message, int position) {
                callback.onVolume(errorCode, message, position);
            }
        });
    }
}
