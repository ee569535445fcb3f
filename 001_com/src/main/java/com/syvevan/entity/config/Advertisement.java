/*
 * Pairs an overall advertising flag with the per-slot AdPlacements. The flags are stored
 * independently, so a slot can report enabled while this flag is false. A missing "placements" key
 * leaves placements null.
 */
package com.syvevan.entity.config;

import com.google.gson.annotations.SerializedName;

public class Advertisement {
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("placements")
    private AdPlacements placements;

    public AdPlacements getPlacements() {
        return placements;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlacements(AdPlacements placements) {
        this.placements = placements;
    }

    @Override
    public String toString() {
        return "Advertisement{" +
                "enabled=" + enabled +
                ", placements=" + placements +
                '}';
    }
}
