/*
 * Converts a Config.EC value to and from a JSON string column for greenDAO using Gson. An empty or
 * null column reads back as null, and a null property is written as an empty string.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Config;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EcJsonConverter implements PropertyConverter<Config.EC, String> {

    @Override
    public Config.EC convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Config.EC.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Config.EC entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}
