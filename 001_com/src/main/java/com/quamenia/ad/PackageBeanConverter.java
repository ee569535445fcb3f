package com.quamenia.ad;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.PackageBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a key's PackageBean as JSON text in its column; null is saved as an empty string and reads back as null.
 */
public class PackageBeanConverter implements PropertyConverter<PackageBean, String> {

    @Override
    public PackageBean convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, PackageBean.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(PackageBean entityProperty) {
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return "";
    }
}
