/*
 * Receives a status and a message; TimeCalibrationCallback implements it to begin card reader
 * entry.
 */
package com.brarolia.library.ble2;

public interface TimeCalibrationListener {
    void calibrateTime(int status, String message);
}
