/*
 * Caches a device id from a lazily created supplier and queries it only off the main thread. Once
 * a query has succeeded, getDeviceId returns the cache.
 */
package com.quamenia.ad;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

public class DeviceIdentifier2 {

    private static volatile String cachedId;
    private static volatile boolean cacheReady = false;
    private static DeviceIdSupplier provider;

    // Only queried off the main thread; returns null on the main thread.
    public synchronized static String fetchDeviceId(Context context) {
        if (context == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        if (provider == null) {
            provider = DeviceIdSupplierFactory.create();
        }
        if (provider != null) {
            try {
                String devId = provider.getId(context);
                if (!TextUtils.isEmpty(devId)) {
                    cachedId = devId;
                }
                // This is set even when the supplier returns an empty id, so getDeviceId stops
                // asking and returns the earlier cached value or null.
                cacheReady = true;
                return cachedId;
            } catch (Throwable th) {
            }
        }

        return null;
    }

    public static String getDeviceId(Context context) {
        if (cacheReady) {
            return cachedId;
        }
        return fetchDeviceId(context);
    }
}
