// Stand-in for the LY ad SDK's API (CustomController), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.config.controller;

import java.util.List;

/**
 * The app's answers to what the ad SDK may read from the device; the app overrides the ones it
 * wants to change.
 */
public abstract class CustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public FusionLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public boolean isCanReadInstalledPackages() {
        return true;
    }

    public boolean isCanUseStoragePermission() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public String getIp() {
        return null;
    }

    public boolean isCanUseSensorManager() {
        return true;
    }
}
