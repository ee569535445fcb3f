/*
 * Holds one user record together with the keys attached to it, as plain mutable data. Every field
 * is private and is read or replaced only through its own getter and setter, with no validation,
 * defaults or derived values. The nested types form a tree: this record holds a list of key
 * entries, each key entry holds one key-info record, and that record points to feature and config
 * records, while settings and counts hang off each key entry. Nothing here computes anything, so
 * correctness rests on whoever fills the fields.
 */
package com.syvevan.mvp.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding, removing or retyping a field changes it and makes instances serialized earlier fail to
 * deserialize. Every nested type also implements Serializable, which is required because
 * serializing this object walks into them.
 */
public class UserKeyCaseBean implements Serializable {

    /**
     * Identifiers, names, times and status values are kept as strings and never parsed here, so
     * any format check or conversion to dates or numbers has to happen in the caller.
     */
    private String id;
    private String user;
    private String name;
    private String phone;
    private String type;
    private String type_text;
    private String key_type;
    /**
     * Numeric and flag fields use wrapper types, so each stays null until set; assigning a
     * getter's result to an int or boolean unboxes it and throws NullPointerException when the
     * field was never filled.
     */
    private Integer user_type;
    private Integer number;
    private String send_user;
    private String send_time;
    private String status;
    private String status_text;
    private String start_time;
    private String end_time;
    private String gender;
    private String gender_text;
    /**
     * These Boolean getters use the get prefix rather than is, which is the JavaBeans convention
     * for the wrapper Boolean, so the property names are is_case and is_commonly exactly as
     * written.
     */
    private Boolean is_case;
    private Boolean is_commonly;
    /**
     * Declared as Object, these accept a value of any type; callers must cast to read them, and
     * serializing the bean succeeds only if whatever object is stored here is itself serializable.
     */
    private Object user_floor;
    private Object unit_dict;
    private Boolean sound;
    private Boolean shock;
    /**
     * Unlike the other flags this is a primitive boolean, so it is false by default and can never
     * be null; its accessors are named isChe and setChe, which under JavaBeans naming gives a
     * property called che rather than isChe.
     */
    private boolean isChe;

    public boolean isChe() {
        return isChe;
    }

    public void setChe(boolean che) {
        isChe = che;
    }

    /**
     * Declared apart from the other fields but handled the same way: wrapper Integers that stay
     * null until their setters run.
     */
    private Integer key_count;
    private Integer key_range;

    public Integer getKey_count() {
        return key_count;
    }

    public void setKey_count(Integer key_count) {
        this.key_count = key_count;
    }

    public Integer getKey_range() {
        return key_range;
    }

    public void setKey_range(Integer key_range) {
        this.key_range = key_range;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getKey_type() {
        return key_type;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender_text() {
        return gender_text;
    }

    public void setGender_text(String gender_text) {
        this.gender_text = gender_text;
    }

    public Boolean getIs_case() {
        return is_case;
    }

    public void setIs_case(Boolean is_case) {
        this.is_case = is_case;
    }

    public Boolean getIs_commonly() {
        return is_commonly;
    }

    public void setIs_commonly(Boolean is_commonly) {
        this.is_commonly = is_commonly;
    }

    public Object getUser_floor() {
        return user_floor;
    }

    public void setUser_floor(Object user_floor) {
        this.user_floor = user_floor;
    }

    public Object getUnit_dict() {
        return unit_dict;
    }

    public void setUnit_dict(Object unit_dict) {
        this.unit_dict = unit_dict;
    }

    public Boolean getSound() {
        return sound;
    }

    public void setSound(Boolean sound) {
        this.sound = sound;
    }

    public Boolean getShock() {
        return shock;
    }

    public void setShock(Boolean shock) {
        this.shock = shock;
    }

    /**
     * The getter returns and the setter stores this same list reference, not a copy, so changes a
     * caller makes to the list are visible through the bean; the field is null until setKeys is
     * called.
     */
    private List<KeysBean> keys;

    public List<KeysBean> getKeys() {
        return keys;
    }

    public void setKeys(List<KeysBean> keys) {
        this.keys = keys;
    }

    /**
     * Static nested, so an instance keeps no hidden reference to an enclosing UserKeyCaseBean and
     * can be created, kept and serialized on its own; the same holds for each type nested inside
     * it.
     */
    public static class KeysBean implements Serializable {

        private String id;
        private String name;
        private String authority;
        private Integer version;
        private KeyInfoDictBean key_info_dict;
        private Integer open_key_id;
        /**
         * Typed Object here, while the field of the same name in KeyInfoDictBean is a String; code
         * copying one into the other must convert or cast explicitly.
         */
        private Object protocol_version;
        private SettingsBean settings;
        private String aes_key;
        private String password;
        private String lock_pwd;
        private String status;
        private String status_text;
        private String created_at;
        private String key_type;
        /**
         * Settings and counts point to nested types that declare no fields, so an instance records
         * only whether the object is present, not any values inside it.
         */
        private CountsBean counts;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthority() {
            return authority;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }

        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public KeyInfoDictBean getKey_info_dict() {
            return key_info_dict;
        }

        public void setKey_info_dict(KeyInfoDictBean key_info_dict) {
            this.key_info_dict = key_info_dict;
        }

        public Integer getOpen_key_id() {
            return open_key_id;
        }

        public void setOpen_key_id(Integer open_key_id) {
            this.open_key_id = open_key_id;
        }

        public Object getProtocol_version() {
            return protocol_version;
        }

        public void setProtocol_version(Object protocol_version) {
            this.protocol_version = protocol_version;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public String getAes_key() {
            return aes_key;
        }

        public void setAes_key(String aes_key) {
            this.aes_key = aes_key;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getLock_pwd() {
            return lock_pwd;
        }

        public void setLock_pwd(String lock_pwd) {
            this.lock_pwd = lock_pwd;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getKey_type() {
            return key_type;
        }

        public void setKey_type(String key_type) {
            this.key_type = key_type;
        }

        public CountsBean getCounts() {
            return counts;
        }

        public void setCounts(CountsBean counts) {
            this.counts = counts;
        }

        /**
         * The key-info record referenced from each key entry; like its siblings it only stores
         * values, and the two types nested at its end are empty.
         */
        public static class KeyInfoDictBean implements Serializable {

            private String id;
            private String name;
            private String mac_address;
            private String cipher_id;
            private String unit_id;
            private String bind_time;
            private String pattern;
            private String protocol_version;
            /**
             * Kept as a nullable Integer with no range check, so any integer, including a negative
             * one, is stored and returned as given.
             */
            private Integer battery_level;
            private String battery_updated_at;
            private FeaturesBean features;
            private ConfigBean config;
            private String status;
            private String status_text;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMac_address() {
                return mac_address;
            }

            public void setMac_address(String mac_address) {
                this.mac_address = mac_address;
            }

            public String getCipher_id() {
                return cipher_id;
            }

            public void setCipher_id(String cipher_id) {
                this.cipher_id = cipher_id;
            }

            public String getUnit_id() {
                return unit_id;
            }

            public void setUnit_id(String unit_id) {
                this.unit_id = unit_id;
            }

            public String getBind_time() {
                return bind_time;
            }

            public void setBind_time(String bind_time) {
                this.bind_time = bind_time;
            }

            public String getPattern() {
                return pattern;
            }

            public void setPattern(String pattern) {
                this.pattern = pattern;
            }

            public String getProtocol_version() {
                return protocol_version;
            }

            public void setProtocol_version(String protocol_version) {
                this.protocol_version = protocol_version;
            }

            public Integer getBattery_level() {
                return battery_level;
            }

            public void setBattery_level(Integer battery_level) {
                this.battery_level = battery_level;
            }

            public String getBattery_updated_at() {
                return battery_updated_at;
            }

            public void setBattery_updated_at(String battery_updated_at) {
                this.battery_updated_at = battery_updated_at;
            }

            public FeaturesBean getFeatures() {
                return features;
            }

            public void setFeatures(FeaturesBean features) {
                this.features = features;
            }

            public ConfigBean getConfig() {
                return config;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            /**
             * FeaturesBean and ConfigBean have no fields, so an instance of either carries no
             * values.
             */
            public static class FeaturesBean implements Serializable {
            }

            public static class ConfigBean implements Serializable {
            }
        }

        public static class SettingsBean implements Serializable {
        }

        public static class CountsBean implements Serializable {
        }
    }
}
