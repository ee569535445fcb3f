// Stand-in for the KS ad SDK's lost-bid report.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    public int winEcpm;
    public String adRequestId;
    public String adnName;
    public int adnMaterialType;
    public int isShow;
    public int isClick;

    public void setWinEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public void setAdnMaterialType(int adnMaterialType) {
        this.adnMaterialType = adnMaterialType;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
