/*
 * Builds the path of a "video-cache" folder inside FileUtils2's cache directory; it does not
 * create the folder on disk.
 */
package com.quamenia.ad;

import android.content.Context;

import java.io.File;

/**
 * 视频缓存目录工具
 */
public final class VideoCacheUtils {

    /**
     * 返回视频缓存目录
     */
    public static File getVideoCacheDir(Context ctx) {
        File root = getCacheRoot(ctx, true);
        return new File(root, "video-cache");
    }

    /** 获取缓存根目录 */
    private static File getCacheRoot(Context ctx, boolean createIfNotExist) {
        return FileUtils2.getCacheDir(ctx);
    }
}
