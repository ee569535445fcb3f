package com.brarolia.library.api;

import com.brarolia.library.module.ISNfcV2Key;

public interface OnReadCardCallback {
    void onReadCardCallback(int status, String message, ISNfcV2Key value2);
}
