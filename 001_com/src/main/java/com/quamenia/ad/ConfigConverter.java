package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Config;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's Config as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class ConfigConverter implements PropertyConverter<Config, String> {

    @Override
    public Config convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, Config.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Config entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
