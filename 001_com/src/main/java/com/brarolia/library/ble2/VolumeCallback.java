/*
 * Delivers an integer code, a message and an int volume.
 */
package com.brarolia.library.ble2;

public interface VolumeCallback {
    void onVolume(int code, String message, int volume);
}
