/*
 * Supplies DiskCache with a "volley" directory under the app's cache directory, building the File
 * on first request and reusing it afterwards.
 */
package com.quamenia.ad;

import android.content.Context;

import java.io.File;

public final class CacheDirProvider implements DiskCache.CacheDirSupplier {
    public final Context context;
    public File cacheDir;

    public CacheDirProvider(final Context context) {
        this.context = context;
        this.cacheDir = null;
    }

    @Override
    public File getCacheDir() {
        if (this.cacheDir == null)
            this.cacheDir = new File(this.context.getCacheDir(), "volley");
        return this.cacheDir;
    }
}
