// Stand-in for Glide's DiskCacheStrategy: the caching choices a request can name.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true);
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false);
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy(true);
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy(true);
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy(true);

    private final boolean cache;

    private DiskCacheStrategy(boolean cache) {
        this.cache = cache;
    }

    public boolean isCacheable() {
        return cache;
    }
}
