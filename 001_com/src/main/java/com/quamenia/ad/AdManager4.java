package com.quamenia.ad;

import android.content.Context;

/**
 * Entry of the app's own ad SDK: the application context, the request queue and the ad config
 * that CacheLoader reads from disk and then fetches from the ad server.
 */
public class AdManager4 {

    private static volatile AdManager4 instance;

    public final AdRequestQueue requestQueue = new AdRequestQueue();
    public volatile AppConfig2 config;
    public Context context;
    /** The running config loader; null once the config has been fetched. */
    public CacheLoader loader;
    private boolean started;

    public static AdManager4 getInstance() {
        if (instance == null) {
            synchronized (AdManager4.class) {
                if (instance == null) {
                    instance = new AdManager4();
                }
            }
        }
        return instance;
    }

    public static AdManager4 getAppContext() {
        return getInstance();
    }

    public static String getServerUrl() {
        return BackendHost.of("https://adserver.example");
    }

    /**
     * Keeps the application context and starts loading the ad config of appId; later calls do
     * nothing.
     */
    public synchronized void init(Context context, String appId) {
        if (started) {
            return;
        }
        started = true;
        this.context = context.getApplicationContext();
        loader = new CacheLoader(this, appId);
        loader.start();
    }
}
