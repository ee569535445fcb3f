/*
 * Describes one ad slot read by Gson: an on/off flag and a position id. Gson builds it through the
 * empty constructor, so a missing key leaves enabled false and positionId null.
 */
package com.syvevan.entity.config;

import com.google.gson.annotations.SerializedName;

public class AdPlacement {
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("positionId")
    private String positionId;

    public AdPlacement() {
    }

    public AdPlacement(boolean enabled, String positionId) {
        this.enabled = enabled;
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public String toString() {
        return "AdPlacement{" +
                "enabled=" + enabled +
                ", positionId='" + positionId + '\'' +
                '}';
    }
}
