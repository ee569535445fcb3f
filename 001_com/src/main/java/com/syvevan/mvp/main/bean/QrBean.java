/*
 * Wraps a single record_id string, which stays null until set.
 */
package com.syvevan.mvp.main.bean;

public class QrBean {

    private String record_id;

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
