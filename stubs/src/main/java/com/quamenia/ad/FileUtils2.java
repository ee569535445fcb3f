// Stand-in for the ad SDK's file helper (kept under the app's renamed SDK name): the app's cache directory.
package com.quamenia.ad;

import android.content.Context;

import java.io.File;

public final class FileUtils2 {

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
