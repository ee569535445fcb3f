package com.quamenia.ad;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig5 {
    @JsonKey(key = "adUrl")
    private String adUrl;
    @JsonKey(key = "h5RedirectBlackList")
    private List<String> h5RedirectBlackList;
    @JsonKey(key = "version")
    private String version;

    /**
     * json must be a JSON object whose field key holds the config as a JSON string. A missing key
     * or any parse failure returns null.
     */
    public static AdConfig5 objectFromData(String json, String key) {
        try {
            return GsonHelper.fromJson(new JSONObject(json).getString(key), AdConfig5.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public List<String> getH5RedirectBlackList() {
        return this.h5RedirectBlackList;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setH5RedirectBlackList(List<String> h5RedirectBlackList) {
        this.h5RedirectBlackList = h5RedirectBlackList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Parses json directly as the config and returns null on any failure.
     */
    public static AdConfig5 objectFromData(String json) {
        try {
            return GsonHelper.fromJson(json, AdConfig5.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
