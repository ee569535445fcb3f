package com.quamenia.ad;

import com.brarolia.library.module.Device;

/**
 * A parking lock the user holds a key for is in range.
 */
public class FoundParkEvent {
    public final Device device;

    public FoundParkEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
