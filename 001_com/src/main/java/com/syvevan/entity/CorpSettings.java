package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A community's bulletin and the extra services (by codename) its key detail page offers.
 */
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

    public static class Bulletin {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class AdditionalServices {
        private String codename;

        public String getCodename() {
            return codename;
        }
    }
}
