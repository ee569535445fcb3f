/*
 * Holds one eagerly created instance of AdSingletonBase's default subclass, returned by
 * getInstance.
 */
package com.quamenia.ad;

public final class DefaultAdSingleton extends AdSingletonBase {
    private static final DefaultAdSingleton INSTANCE = new DefaultAdSingleton();
    private DefaultAdSingleton() {
        // singleton
    }
    public static AdSingletonBase getInstance() {
        return INSTANCE;
    }
}
