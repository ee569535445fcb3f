package com.quamenia.ad;

import com.brarolia.library.module.Device;
import com.syvevan.entity.Config;

import java.util.List;

/**
 * A lift controller was found for a lift key: the main screen lets the user pick one of the key's
 * floors and advertises it.
 */
public class SelectFloorSendEvent {
    public final String KeyCaseId;
    public final Device device;
    public final String floorDeviceName;
    public final List<Config.Floor> floors;
    public final String keyId;
    public final String keyType;

    public SelectFloorSendEvent(String keyCaseId, Device device, String floorDeviceName, List<Config.Floor> floors,
                                String keyId, String keyType) {
        this.KeyCaseId = keyCaseId;
        this.device = device;
        this.floorDeviceName = floorDeviceName;
        this.floors = floors;
        this.keyId = keyId;
        this.keyType = keyType;
    }
}
