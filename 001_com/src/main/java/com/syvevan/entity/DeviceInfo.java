package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lock found nearby, and whether a key can be had by scanning it.
 */
@SuppressWarnings("unused")
public class DeviceInfo {
    private String id;
    private String name;
    private int type;
    @SerializedName("corp_name")
    private String corpName;
    @SerializedName("get_key_by_scan")
    private GetKeyByScan getKeyByScan;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCorpName() {
        return corpName;
    }

    public GetKeyByScan getGetKeyByScan() {
        return getKeyByScan;
    }

    /**
     * Whether a key is given to whoever scans the lock.
     */
    public static class GetKeyByScan {
        private boolean allowed;
        @SerializedName("request_needed")
        private boolean requestNeeded;
        @SerializedName("request_fields")
        private List<String> requestFields;

        public boolean isAllowed() {
            return allowed;
        }

        public boolean isRequestNeeded() {
            return requestNeeded;
        }

        public List<String> getRequestFields() {
            return requestFields;
        }
    }
}
