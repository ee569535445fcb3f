/*
 * Plain holder for a static instance slot, a mode constant and a helper field.
 */
package com.quamenia.ad;

public class ConfigHolder {
    public static final String MODE = "r";
    public static volatile ConfigHolder instance = null;
    public ConfigHelper helper;
}
