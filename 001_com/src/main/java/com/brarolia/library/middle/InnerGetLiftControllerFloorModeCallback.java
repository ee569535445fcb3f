/*
 * Single-method callback that delivers a result code, a message and an integer mode value.
 */
package com.brarolia.library.middle;

public interface InnerGetLiftControllerFloorModeCallback {
    void onResult(int resultCode, String message,int mode);
}
