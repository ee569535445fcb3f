// Stand-in for the AG (milavex) ad SDK's privacy controller (kept under the app's renamed SDK name).
package com.quamenia.ad;

public abstract class CustomController2 {

    public String getOaid() {
        return null;
    }

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }
}
