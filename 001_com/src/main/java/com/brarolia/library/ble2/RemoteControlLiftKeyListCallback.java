/*
 * Receives a status, a message and a list of RemoteControlLiftKeyBean items in one call.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.RemoteControlLiftKeyBean;

import java.util.List;

public interface RemoteControlLiftKeyListCallback {
    void onLiftKeys(int status, String message, List<RemoteControlLiftKeyBean> keys);
}
