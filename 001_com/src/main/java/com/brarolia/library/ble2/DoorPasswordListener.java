package com.brarolia.library.ble2;

public interface DoorPasswordListener {
    void onDoorPassword(int status, String error, String password);
}
