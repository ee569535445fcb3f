package com.brarolia.library.api;

import com.brarolia.library.module.LockLog;

public interface OnGetLockLogCallback {
    void onGetLockLogCallback(int code, String message, LockLog lockLog);
}
