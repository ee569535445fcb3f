// Stand-in for utilcode's PathUtils: the app's external cache and download directories.
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getExternalAppCachePath() {
        File dir = Utils.getApp().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static String getExternalAppDownloadPath() {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
