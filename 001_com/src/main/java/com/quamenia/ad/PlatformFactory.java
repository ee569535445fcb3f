/*
 * Creates a Context-backed data cache, or a no-op cache when no context is given.
 */
package com.quamenia.ad;

import android.content.Context;

public class PlatformFactory {

    public static DataCache create(Context context) {
        return new ContextDataCache(context);
    }

    public static DataCache create() {
        return new NoOpCache();
    }
}
