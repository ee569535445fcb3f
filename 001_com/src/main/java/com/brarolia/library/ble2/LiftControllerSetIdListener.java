/*
 * Receives an error code and a message, with no further result data.
 */
package com.brarolia.library.ble2;

public interface LiftControllerSetIdListener {
    void onLiftControllerSetIdCallback(int errorCode, String message);
}
