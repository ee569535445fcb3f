package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Lock;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's Lock as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class LockConverter implements PropertyConverter<Lock, String> {

    @Override
    public Lock convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, Lock.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Lock entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
