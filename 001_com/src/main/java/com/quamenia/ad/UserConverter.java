package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.User;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's User as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class UserConverter implements PropertyConverter<User, String> {

    @Override
    public User convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, User.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(User entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
