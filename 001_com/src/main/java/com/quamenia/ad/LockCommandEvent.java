package com.quamenia.ad;

import com.brarolia.library.module.Device;

/**
 * The lock settings screen's connection news: state 1 connected (with the device), 2 disconnected.
 */
public class LockCommandEvent {
    private final int state;
    private final Device device;

    public LockCommandEvent(int state, Device device) {
        this.state = state;
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public Device getDevice() {
        return device;
    }
}
