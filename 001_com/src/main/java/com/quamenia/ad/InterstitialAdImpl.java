/*
 * Adds an ad type and a load id to the base ad info, keeping the type as text.
 */
package com.quamenia.ad;

public abstract class InterstitialAdImpl extends BaseAdInfo {

    private String adType;
    private String loadId;

    public int getAd_type() {
        try {
            // Null or non-numeric text makes parseInt throw, so the type falls back to 1.
            return Integer.parseInt(adType);
        } catch (Exception e) {
            return 1;
        }
    }

    public String getLoad_id() {
        return loadId;
    }

    public void setAd_type(String ad_type) {
        this.adType = ad_type;
    }

    public void setLoad_id(String load_id) {
        this.loadId = load_id;
    }
}
