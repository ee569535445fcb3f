package com.quamenia.ad;

import com.brarolia.library.module.Device;

/**
 * A lift caller was found nearby: the main screen offers to call the lift up or down.
 */
public class LiftCallerEvent {
    public final Device device;

    public LiftCallerEvent(Device device) {
        this.device = device;
    }
}
