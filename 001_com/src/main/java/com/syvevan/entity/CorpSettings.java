package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The property company's settings for a community: its bulletin and extra services.
 */
@SuppressWarnings("unused")
public class CorpSettings {
    private Bulletin bulletin;
    @SerializedName("additional_services")
    private List<AdditionalServices> additionalServices;

    public Bulletin getBulletin() {
        return bulletin;
    }

    public List<AdditionalServices> getAdditionalServices() {
        return additionalServices;
    }

    /**
     * An extra service of the property company.
     */
    public static class AdditionalServices {
        private String codename;

        public String getCodename() {
            return codename;
        }
    }
}
