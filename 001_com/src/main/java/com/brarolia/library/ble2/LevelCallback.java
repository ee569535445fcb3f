/*
 * Its onLevel method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface LevelCallback {
    void onLevel(int code, String message);
}
