/*
 * Describes a user's verification state: whether a record exists, a title type with its display
 * text, the community, and a list of buildings. CommunityDTO and BuildDataDTO are nested
 * Serializable classes, so the whole tree serializes along with the outer bean. Field names are
 * snake_case to match their keys.
 */
package com.syvevan.mvp.main.bean;

import java.io.Serializable;
import java.util.List;

public class QrUserAuthenicationBean implements Serializable {

    /**
     * The accessor pair is isIs_exists and setIs_exists, built from the field name with another is
     * prefix added.
     */
    private boolean is_exists;
    private String title_type;
    private String title_type_text;
    private CommunityDTO community;
    /**
     * Null until set; the bean never creates an empty list on its own.
     */
    private List<BuildDataDTO> build_data;

    public List<BuildDataDTO> getBuild_data() {
        return build_data;
    }

    public CommunityDTO getCommunity() {
        return community;
    }

    public String getTitle_type() {
        return title_type;
    }

    public String getTitle_type_text() {
        return title_type_text;
    }

    public boolean isIs_exists() {
        return is_exists;
    }

    public void setBuild_data(List<BuildDataDTO> build_data) {
        this.build_data = build_data;
    }

    public void setCommunity(CommunityDTO community) {
        this.community = community;
    }

    public void setIs_exists(boolean is_exists) {
        this.is_exists = is_exists;
    }

    public void setTitle_type(String title_type) {
        this.title_type = title_type;
    }

    public void setTitle_type_text(String title_type_text) {
        this.title_type_text = title_type_text;
    }

    /**
     * Holds the community's name, ids, address parts and tenant id.
     */
    public static class CommunityDTO implements Serializable {

        private String name;
        private String corp_id;
        private String id;
        private String address;
        private String province;
        private String city;
        private String county;
        /**
         * numbers and community_id have no getters or setters, so only reflection-based mapping
         * such as Gson can fill them, and other classes can't read them through this API.
         */
        private long numbers;
        private long community_id;
        private String tenant_id;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCorp_id() {
            return corp_id;
        }

        public String getCounty() {
            return county;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getTenant_id() {
            return tenant_id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCorp_id(String corp_id) {
            this.corp_id = corp_id;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setTenant_id(String tenant_id) {
            this.tenant_id = tenant_id;
        }
    }

    public static class BuildDataDTO implements Serializable {

        private String name;
        private String id;
        private String build_type;
        /**
         * A primitive boolean, false until setChe is called or a matching key is mapped.
         */
        private boolean isChe;

        public String getBuild_type() {
            return build_type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChe() {
            return isChe;
        }

        public void setBuild_type(String build_type) {
            this.build_type = build_type;
        }

        public void setChe(boolean che) {
            isChe = che;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
