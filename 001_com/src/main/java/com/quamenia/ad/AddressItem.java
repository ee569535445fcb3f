package com.quamenia.ad;

/**
 * An item the address selector lists by its name.
 */
public interface AddressItem {
    String getCityName();
}
