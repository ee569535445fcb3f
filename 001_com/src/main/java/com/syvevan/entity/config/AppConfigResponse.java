/*
 * Wraps a config reply shaped as code, message and value. isSuccess counts only code 200 as
 * success, so a reply with no "code" key, which leaves code at 0, reads as a failure. value is
 * null whenever the "value" key is absent, whatever the code is.
 */
package com.syvevan.entity.config;

import com.google.gson.annotations.SerializedName;

public class AppConfigResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("value")
    private AppConfigValue value;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AppConfigValue getValue() {
        return value;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValue(AppConfigValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AppConfigResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", value=" + value +
                '}';
    }
}
