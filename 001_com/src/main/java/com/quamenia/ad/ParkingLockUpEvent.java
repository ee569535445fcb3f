package com.quamenia.ad;

/**
 * The user asked to raise the parking lock with this MAC address.
 */
public class ParkingLockUpEvent {
    public final String macAddress;

    public ParkingLockUpEvent(String macAddress) {
        this.macAddress = macAddress;
    }
}
