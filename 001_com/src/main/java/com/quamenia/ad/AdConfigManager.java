package com.quamenia.ad;

/**
 * The name under which the property tab and the key-list banner read the app's ad switches; they
 * are the app config's (AppConfigManager).
 */
public class AdConfigManager extends AppConfigManager {
}
