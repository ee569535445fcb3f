package com.brarolia.library.api;

import com.brarolia.library.module.KeyInfo;
import java.util.List;

public interface OnGetKeyInfoCallback {
    void onGetKeyInfoCallback(int status, String message, int keyNumber, List<KeyInfo> infoList);
}
