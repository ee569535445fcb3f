/*
 * Places a DiskLruCache2 in a subdirectory of the app's cache directory, named by the argument or
 * a fixed default. A null name uses the cache directory itself, and a missing cache directory
 * yields null.
 */
package com.quamenia.ad;

import android.content.Context;

import java.io.File;

public final class ImageDiskCache extends DiskLruCache2 {
    public ImageDiskCache(final Context context) {
        this(context, "image_manager_disk_cache");
    }

    public ImageDiskCache(final Context context, final String directoryName) {
        super(new DiskLruCache2.CacheDirProvider() {
            @Override
            public final File getDirectory() {
                // Resolved each time the provider is asked, not when the cache is constructed.
                File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                if (directoryName != null) {
                    return new File(cacheDir, directoryName);
                }
                return cacheDir;
            }
        });
    }
}
