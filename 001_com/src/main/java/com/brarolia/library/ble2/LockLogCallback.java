/*
 * Delivers an integer code, a message and one LockLog object.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.LockLog;

public interface LockLogCallback {
    void onLockLog(int code, String message, LockLog lockLog);
}
