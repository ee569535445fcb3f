/*
 * Receives an error code, a message and an int mode in one call.
 */
package com.brarolia.library.ble2;

public interface LiftControllerModeListener {
    void liftControllerExecutionMode(int errorCode, String message, int mode);
}
