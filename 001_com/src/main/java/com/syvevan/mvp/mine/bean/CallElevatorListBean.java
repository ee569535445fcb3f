/*
 * Holds one entry of a call-elevator device list as plain data: top-level device fields, a nested
 * ConfigBean, an empty FeaturesBean and a list of FloorBean entries. Nothing is computed or
 * validated, and every accessor reads or writes its field directly, so values stay exactly as set,
 * including null. Wrapper types such as Integer and Boolean let an absent value be null, so
 * callers that unbox them must check first.
 */
package com.syvevan.mvp.mine.bean;

import java.util.List;

public class CallElevatorListBean {

    /**
     * Integer rather than int, so an unset level stays null; unboxing it, as in int x =
     * getBattery_level(), then throws NullPointerException.
     */
    private Integer battery_level;
    private String battery_updated_at;
    private String bind_time;
    /**
     * Separate from config.call_elevator; no code here keeps the two in step, so one can be true
     * while the other is false or null.
     */
    private Boolean call_elevator;
    private String cipher_id;
    private ConfigBean config;
    private FeaturesBean features;
    private String id;
    private String mac_address;
    private String name;
    private String pattern;
    private String protocol_version;
    /**
     * Typed as Object, so it can hold a number, a string or null; callers must check the runtime
     * type before casting.
     */
    private Object rssi;
    private String sn_number;
    private String status;
    private String status_text;
    private String unit_id;
    /**
     * Held by reference: setFloor stores the caller's list and getFloor returns that same object,
     * so changes made through either one are shared.
     */
    private List<FloorBean> floor;

    public Integer getBattery_level() {
        return battery_level;
    }

    public String getBattery_updated_at() {
        return battery_updated_at;
    }

    public String getBind_time() {
        return bind_time;
    }

    public Boolean getCall_elevator() {
        return call_elevator;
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

    public Object getRssi() {
        return rssi;
    }

    public String getSn_number() {
        return sn_number;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getUnit_id() {
        return unit_id;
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

    public void setCall_elevator(Boolean call_elevator) {
        this.call_elevator = call_elevator;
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

    public void setRssi(Object rssi) {
        this.rssi = rssi;
    }

    public void setSn_number(String sn_number) {
        this.sn_number = sn_number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    public void setFloor(List<FloorBean> floor) {
        this.floor = floor;
    }

    /**
     * Its only field is call_elevator, a Boolean that may be null as well as true or false.
     */
    public static class ConfigBean {

        private Boolean call_elevator;

        public Boolean getCall_elevator() {
            return call_elevator;
        }

        public void setCall_elevator(Boolean call_elevator) {
            this.call_elevator = call_elevator;
        }
    }

    /**
     * Has no fields, so it carries no data.
     */
    public static class FeaturesBean {
    }

    /**
     * Pairs a name string with an Integer numbers value; either may be null when unset.
     */
    public static class FloorBean {

        private String name;
        private Integer numbers;

        public String getName() {
            return name;
        }

        public Integer getNumbers() {
            return numbers;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumbers(Integer numbers) {
            this.numbers = numbers;
        }
    }
}
