/*
 * Callback that receives a Throwable through onError.
 */
package com.zm.fda.crash;

public interface ErrorCallback {

    void onError(Throwable ex);
}
