/*
 * Holds one page of a record listing: a PaginationBean describing the page and a list of
 * RecordBean entries. RecordBean nests KeyInfoDictBean, which has its own empty ConfigBean and
 * FeaturesBean, and RecordBean also nests the empty CountsBean and SettingsBean. Every accessor
 * reads or writes a field directly, with no validation or derived values, so pagination numbers
 * and list contents are exactly what the filler set. Several RecordBean fields are typed Object
 * and accept any value.
 */
package com.syvevan.mvp.mine.bean;

import java.util.List;

public class LongDoorBean {

    /**
     * May be null if never set, so callers reading page numbers should check it before calling its
     * getters.
     */
    private PaginationBean pagination;
    /**
     * Stored by reference, so the list passed to setRecord is the one getRecord returns, and later
     * edits through either are shared. It may be null rather than empty.
     */
    private List<RecordBean> record;

    public PaginationBean getPagination() {
        return pagination;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * Holds four independent Integer values. Nothing derives total_page from total and per_page:
     * with total 45 and per_page 20, total_page is whatever was set, not a computed 3. The page
     * value is also kept as given, with no range check against total_page.
     */
    public static class PaginationBean {

        private Integer total_page;
        private Integer total;
        private Integer per_page;
        private Integer page;

        public Integer getTotal_page() {
            return total_page;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getPer_page() {
            return per_page;
        }

        public Integer getPage() {
            return page;
        }

        public void setTotal_page(Integer total_page) {
            this.total_page = total_page;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setPer_page(Integer per_page) {
            this.per_page = per_page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }
    }

    /**
     * Describes one entry of the listing. String, Integer and nested-bean fields sit beside five
     * Object fields, and those five can hold any type or null.
     */
    public static class RecordBean {

        private String name;
        private String status_text;
        private String key_type;
        private String created_at;
        /**
         * Object-typed, like open_key_id, authority, lock_pwd and protocol_version. Callers must
         * test the runtime type before casting, or a ClassCastException follows.
         */
        private Object aes_key;
        private KeyInfoDictBean key_info_dict;
        private CountsBean counts;
        private Object open_key_id;
        private SettingsBean settings;
        /**
         * Integer, so an unset version is null, and unboxing it throws NullPointerException.
         */
        private Integer version;
        private String status;
        private String id;
        private Object authority;
        private Object lock_pwd;
        /**
         * Object here, while KeyInfoDictBean.protocol_version is a String, so code moving the
         * value between the two must convert it; nothing keeps the two equal.
         */
        private Object protocol_version;

        public String getName() {
            return name;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getKey_type() {
            return key_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getAes_key() {
            return aes_key;
        }

        public KeyInfoDictBean getKey_info_dict() {
            return key_info_dict;
        }

        public CountsBean getCounts() {
            return counts;
        }

        public Object getOpen_key_id() {
            return open_key_id;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public Integer getVersion() {
            return version;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public Object getAuthority() {
            return authority;
        }

        public Object getLock_pwd() {
            return lock_pwd;
        }

        public Object getProtocol_version() {
            return protocol_version;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setKey_type(String key_type) {
            this.key_type = key_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setAes_key(Object aes_key) {
            this.aes_key = aes_key;
        }

        public void setKey_info_dict(KeyInfoDictBean key_info_dict) {
            this.key_info_dict = key_info_dict;
        }

        public void setCounts(CountsBean counts) {
            this.counts = counts;
        }

        public void setOpen_key_id(Object open_key_id) {
            this.open_key_id = open_key_id;
        }

        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAuthority(Object authority) {
            this.authority = authority;
        }

        public void setLock_pwd(Object lock_pwd) {
            this.lock_pwd = lock_pwd;
        }

        public void setProtocol_version(Object protocol_version) {
            this.protocol_version = protocol_version;
        }

        /**
         * Repeats most of CallElevatorListBean's device fields but lacks call_elevator, rssi,
         * sn_number, unit_id and floor. Its ConfigBean and FeaturesBean are separate empty
         * classes, so an instance of one cannot be assigned where the other type is expected.
         */
        public static class KeyInfoDictBean {

            /**
             * An Integer that may be null; no bounds are checked when it is set.
             */
            private Integer battery_level;
            private String battery_updated_at;
            private String bind_time;
            private String cipher_id;
            private ConfigBean config;
            private FeaturesBean features;
            private String id;
            private String mac_address;
            private String name;
            private String pattern;
            private String protocol_version;
            private String status;
            private String status_text;

            public Integer getBattery_level() {
                return battery_level;
            }

            public String getBattery_updated_at() {
                return battery_updated_at;
            }

            public String getBind_time() {
                return bind_time;
            }

            public String getCipher_id() {
                return cipher_id;
            }

            public ConfigBean getConfig() {
                return config;
            }

            public FeaturesBean getFeatures() {
                return features;
            }

            public String getId() {
                return id;
            }

            public String getMac_address() {
                return mac_address;
            }

            public String getName() {
                return name;
            }

            public String getPattern() {
                return pattern;
            }

            public String getProtocol_version() {
                return protocol_version;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setBattery_level(Integer battery_level) {
                this.battery_level = battery_level;
            }

            public void setBattery_updated_at(String battery_updated_at) {
                this.battery_updated_at = battery_updated_at;
            }

            public void setBind_time(String bind_time) {
                this.bind_time = bind_time;
            }

            public void setCipher_id(String cipher_id) {
                this.cipher_id = cipher_id;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public void setFeatures(FeaturesBean features) {
                this.features = features;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMac_address(String mac_address) {
                this.mac_address = mac_address;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPattern(String pattern) {
                this.pattern = pattern;
            }

            public void setProtocol_version(String protocol_version) {
                this.protocol_version = protocol_version;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            /**
             * Has no fields, unlike CallElevatorListBean.ConfigBean, which carries call_elevator.
             * Because the two share a simple name, using both together needs qualified names or
             * careful imports.
             */
            public static class ConfigBean {
            }

            /**
             * Has no fields, so an instance holds no data, and whether the reference is null is
             * the only difference a caller can observe.
             */
            public static class FeaturesBean {
            }
        }

        /**
         * Has no fields, so getCounts can only show whether an instance was set.
         */
        public static class CountsBean {
        }

        /**
         * Also has no fields, so getSettings returns either null or an instance with no data.
         */
        public static class SettingsBean {
        }
    }
}
