package com.brarolia.library.api;

import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import java.util.List;

public interface OnReadRemoteControlEntranceKeysCallback {
    void onReadRemoteControlEntranceKeysCallback(int status, String message, List<RemoteControlEntranceKeyBean> remoteControlEntranceKeyBeanList);
}
