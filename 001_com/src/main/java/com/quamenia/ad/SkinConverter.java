package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Skin;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's Skin as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class SkinConverter implements PropertyConverter<Skin, String> {

    @Override
    public Skin convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, Skin.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Skin entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
