package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvevan.entity.PackageKey;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a key's list of package keys as JSON text; null is saved as an empty string and reads back as null.
 */
public class KeysConverter implements PropertyConverter<List<PackageKey>, String> {

    @Override
    public List<PackageKey> convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<PackageKey>>() {}.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<PackageKey> entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
