package com.brarolia.library.ble2;

public interface GroupIdListener {
    void onGroupId(int status, String error, long groupId);
}
