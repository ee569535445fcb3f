package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Settings;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's Settings as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class SettingsConverter implements PropertyConverter<Settings, String> {

    @Override
    public Settings convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, Settings.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Settings entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
