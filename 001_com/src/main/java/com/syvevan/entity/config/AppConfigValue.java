/*
 * Carries the config payload: an interval in seconds and the Advertisement block. Gson builds it
 * through the implicit no-arg constructor, so the 600 initializer stays when
 * "silentMsgSendIntervalSec" is absent. A value of 30 in the JSON replaces it with 30, and a
 * missing "advertisement" key leaves that field null.
 */
package com.syvevan.entity.config;

import com.google.gson.annotations.SerializedName;

public class AppConfigValue {
    @SerializedName("silentMsgSendIntervalSec")
    private int silentMsgSendIntervalSec = 600;
    @SerializedName("advertisement")
    private Advertisement advertisement;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public int getSilentMsgSendIntervalSec() {
        return silentMsgSendIntervalSec;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setSilentMsgSendIntervalSec(int silentMsgSendIntervalSec) {
        this.silentMsgSendIntervalSec = silentMsgSendIntervalSec;
    }

    @Override
    public String toString() {
        return "AppConfigValue{" +
                "silentMsgSendIntervalSec=" + silentMsgSendIntervalSec +
                ", advertisement=" + advertisement +
                '}';
    }
}
