package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Role;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's Role as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class RoleConverter implements PropertyConverter<Role, String> {

    @Override
    public Role convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, Role.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Role entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
