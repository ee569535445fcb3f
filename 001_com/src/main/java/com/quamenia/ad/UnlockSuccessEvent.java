package com.quamenia.ad;

import com.brarolia.library.module.Device;

/**
 * A lock was opened (or a parking lock moved): the lock, its battery level and what was done.
 */
public class UnlockSuccessEvent {
    public final Device device;
    private final int battery;
    private final String action;

    public UnlockSuccessEvent(int battery, Device device) {
        this(battery, device, "unlock");
    }

    public UnlockSuccessEvent(int battery, Device device, String action) {
        this.battery = battery;
        this.device = device;
        this.action = action;
    }

    public Device getDevice() {
        return device;
    }

    public String getMac() {
        return device.getLockMac();
    }

    public int getBattery() {
        return battery;
    }

    public String getAction() {
        return action;
    }
}
