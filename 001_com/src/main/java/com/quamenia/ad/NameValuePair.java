/*
 * Mutable name/value pair whose two fields both start as empty strings, so the getters return ""
 * rather than null until a setter runs.
 */
package com.quamenia.ad;

/**
 * key-value 数据格式
 */
public class NameValuePair {
    private String name = "";

    private String value = "";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
