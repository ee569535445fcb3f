/*
 * TimeingDeviceBean pairs a library Device with the Key it belongs to in one Serializable holder,
 * with plain getters and setters and no logic of its own.
 */
package com.syvevan.entity;

import com.brarolia.library.module.Device;

import java.io.Serializable;

public class TimeingDeviceBean implements Serializable {

    private Device device;
    private Key key;

    public Device getDevice() {
        return device;
    }

    public Key getKey() {
        return key;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setKey(Key key) {
        this.key = key;
    }
}
