/*
 * Its onProgress method receives only a code and a message string.
 */
package com.brarolia.library.ble2;

public interface ProgressCallback {
    void onProgress(int code, String message);
}
