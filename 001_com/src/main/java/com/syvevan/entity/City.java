package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import com.quamenia.ad.AddressItem;

/**
 * A province, city or district of the address selector.
 */
public class City implements AddressItem {
    private int id;
    @SerializedName("name")
    private String cityName;

    public int getId() {
        return id;
    }

    @Override
    public String getCityName() {
        return cityName;
    }
}
