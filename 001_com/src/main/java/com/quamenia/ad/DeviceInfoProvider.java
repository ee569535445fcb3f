/*
 * Default device-info source for subclasses to override: both permission checks return true, and
 * both identifier getters return empty strings.
 */
package com.quamenia.ad;

public abstract class DeviceInfoProvider {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
