/*
 * Receives a status, a message and a list of RemoteControlEntranceKeyBean items in one call.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.RemoteControlEntranceKeyBean;

import java.util.List;

public interface RemoteControlEntranceKeyListCallback {
    void onEntranceKeys(int status, String message, List<RemoteControlEntranceKeyBean> keys);
}
