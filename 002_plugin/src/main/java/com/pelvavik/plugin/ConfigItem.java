/*
 * Holds one config entry. getPayload drops the first 8 characters of rawData unless characters 2
 * to 7 start with StringConstants.textR, and returns "" for text of 8 characters or fewer.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import org.json.JSONArray;

public class ConfigItem {

    public JSONArray ck;
    public JSONArray cv;

    public String rawData;
    public String version;


    public String getPayload(){

        if (!TextUtils.isEmpty(rawData) && rawData.length() > 8) {
            if (rawData.substring(2, 8).startsWith(StringConstants.textR)) {
                return rawData;
            }
            return rawData.substring(8);
        }
        return "";
    }

}
