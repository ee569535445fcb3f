/*
 * Single-method callback that delivers an integer result code and a message string.
 */
package com.brarolia.library.middle;

public interface InnerSetLiftControllerFloorModeCallback {
    void onResult(int resultCode, String message);
}
