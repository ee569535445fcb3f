/*
 * Groups the three named AdPlacement slots parsed from the "placements" object. Any slot is null
 * when its key is absent, so callers must check it before reading enabled or positionId. toString
 * nests each slot's own toString and prints "null" for a missing one.
 */
package com.syvevan.entity.config;

import com.google.gson.annotations.SerializedName;

public class AdPlacements {
    @SerializedName("splash")
    private AdPlacement splash;
    @SerializedName("zhixingTopBanner")
    private AdPlacement zhixingTopBanner;
    @SerializedName("shenghuoTopBanner")
    private AdPlacement shenghuoTopBanner;

    public AdPlacement getShenghuoTopBanner() {
        return shenghuoTopBanner;
    }

    public AdPlacement getSplash() {
        return splash;
    }

    public AdPlacement getZhixingTopBanner() {
        return zhixingTopBanner;
    }

    public void setShenghuoTopBanner(AdPlacement shenghuoTopBanner) {
        this.shenghuoTopBanner = shenghuoTopBanner;
    }

    public void setSplash(AdPlacement splash) {
        this.splash = splash;
    }

    public void setZhixingTopBanner(AdPlacement zhixingTopBanner) {
        this.zhixingTopBanner = zhixingTopBanner;
    }

    @Override
    public String toString() {
        return "AdPlacements{" +
                "splash=" + splash +
                ", zhixingTopBanner=" + zhixingTopBanner +
                ", shenghuoTopBanner=" + shenghuoTopBanner +
                '}';
    }
}
