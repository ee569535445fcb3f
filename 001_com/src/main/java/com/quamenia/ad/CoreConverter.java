package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Core;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's Core as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class CoreConverter implements PropertyConverter<Core, String> {

    @Override
    public Core convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, Core.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Core entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
