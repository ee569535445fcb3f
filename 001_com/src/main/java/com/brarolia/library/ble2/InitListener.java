/*
 * Single no-argument method, initSuccess, carrying no code or data.
 */
package com.brarolia.library.ble2;

public interface InitListener {
    void initSuccess();
}
