package com.quamenia.ad;

/**
 * The setting that points the app's backend hosts elsewhere (the backend stand-in): when the system
 * property "backend.url" holds a base such as http://127.0.0.1:8090, it replaces the scheme and host of
 * each default URL; unset, the defaults stand.
 */
public final class BackendHost {
    public static final String SETTING = "backend.url";

    private BackendHost() {
    }

    public static String of(String url) {
        String base = System.getProperty(SETTING);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int end = url.indexOf('/', url.indexOf("://") + 3);
        return base + (end < 0 ? "" : url.substring(end));
    }
}
