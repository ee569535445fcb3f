package com.brarolia.library.api;

import com.brarolia.library.module.RemoteControlLiftKeyBean;
import java.util.List;

public interface OnReadRemoteControlLiftKeysCallback {
    void onReadRemoteControlLiftKeysCallback(int status, String message, List<RemoteControlLiftKeyBean> rmeoteControlLiftKeyBeanList);
}
