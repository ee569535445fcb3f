/*
 * Serves a material file from a per-type disk cache keyed by cacheKey, or prepares a download for
 * it when the cache has no usable file. start checks the cache through getCachedFile, then either
 * reports the hit or builds a download task that writes to cache/<image|video>/<cacheKey>. A
 * finished download reaches writeToCache, which copies the file into a cache entry, deletes the
 * downloaded file and reports the cached copy. The diskCache field is shared by these steps:
 * getCachedFile and writeToCache open it, and closeQuietly closes it. Every result goes through
 * dispatchResult, which posts to the main thread only for type 1.
 */
package com.pelvavik.plugin;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载素材文件并写入磁盘缓存
 */
public class CacheFileLoader extends AbstractDownloadListener {

    /**
     * Chooses the cache that CacheManager.open returns and the download subdirectory: 2 maps to
     * "image" and 1 to "video"; 1 also makes results post to the main thread.
     */
    public int type;
    public String url;
    /**
     * Used both as the disk cache entry key and as the file name of the download target.
     */
    public String cacheKey;
    /**
     * A non-null callback must also implement MaterialDownloader.ResultCallback, because
     * dispatchResult casts to it and the cast throws otherwise.
     */
    public DownloadCallback callback;
    /**
     * Each getCachedFile call replaces it; writeToCache reuses it unless it is null or its
     * journalWriter is null.
     */
    public DiskCache diskCache = null;

    public interface DownloadCallback {

    }

    public CacheFileLoader(int type, String url, String cacheKey) {
        this.type = type;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    /**
     * 返回已缓存的文件, 没有时返回 null
     */
    public File getCachedFile() {
        // Any exception from opening, reading or indexing the snapshot is thrown before file is
        // assigned, so the catch returns null.
        File file = null;
        DiskCache.Snapshot snapshot = null;
        try {
            diskCache = CacheManager.open(AppContext.context, type);
            snapshot = diskCache.get(cacheKey);
            if (snapshot != null) {
                file = snapshot.files[0];
            }
            if (snapshot == null || file == null) {
                return file;
            }
        } catch (Exception e) {
            return file;
        }
        // Only a hit reaches this point, so the snapshot and cache are closed before the file is
        // returned.
        closeQuietly(diskCache, snapshot);
        return file;
    }

    /**
     * Closes the snapshot and the cache quietly. Ignores nulls, or exceptions during close.
     */
    public final void closeQuietly(DiskCache cache, DiskCache.Snapshot snapshot) {
        // The snapshot is closed before the cache it came from.
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {

            }
        }
        // The journalWriter check runs under the cache's own lock, so a cache that is already
        // closed is not closed a second time.
        try {
            if (cache != null) {
                boolean closed;
                // the cache counts as closed once its journal writer is gone
                synchronized (cache) {
                    closed = cache.journalWriter == null;
                }
                if (!closed) {
                    cache.close();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 分发结果也分线程
     */
    public final void dispatchResult(final boolean success, final File file) {
        // video results are delivered on the main thread
        if (type == 1) {
            // The final parameters are captured, but callback is read when the Runnable runs, so a
            // callback replaced in the meantime gets the result.
            AppContext.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        ((MaterialDownloader.ResultCallback) callback).onResult(success, type, cacheKey, file);
                    }
                }
            });
        } else {
            // Types other than 1 are delivered at once on the calling thread.
            if (callback != null) {
                ((MaterialDownloader.ResultCallback) callback).onResult(success, type, cacheKey, file);
            }
        }
    }

    // 开启下载投递
    public void start(DownloadCallback callback) {
        // Stored before the cache check so that a hit reported by dispatchResult reaches this
        // callback.
        this.callback = callback;
        File cacheFile = getCachedFile();
        // A cache entry whose file is no longer on disk is treated as a miss and goes on to the
        // download path.
        if (cacheFile != null && cacheFile.exists()) {
            dispatchResult(true, cacheFile);
        } else {
            String targetFilePath = null;
            String parentName = null;
            if (type == 2) parentName = "image";
            else if (type == 1) parentName = "video";
            if (parentName != null) {
                targetFilePath = CacheManager.getDirectory(AppContext.context, "cache", parentName).getPath() + "/" + cacheKey;
            }
            File sourceFile = new File(targetFilePath);
            MaterialDownloadTask task = new MaterialDownloadTask(url, Uri.fromFile(sourceFile), 0, 4096, 16384, 65536, 2000,
                    false, 64, null, null, false, false, null, null, null);
            // A task that is already RUNNING gets no new listener and no result from this call.
            if (AppContext.getTaskStatus(task) != TaskStatus.RUNNING) {
                DownloadManager.getInstance();
                // A task that is already COMPLETED is copied into the cache at once; any other
                // status registers this loader as the task's listener.
                if (AppContext.getTaskStatus(task) == TaskStatus.COMPLETED) {
                    writeToCache(true, task.getTargetFile());
                } else {
                    task.setListener(this);
                }
            }
        }
    }

    // 连接的进度回调
    @Override
    public void onProgress(final int percent, final long diskCacheOffset, final long current) {
        // Progress is moved onto the main thread by posting a ProgressNotifier that carries the
        // same three values.
        AppContext.mainHandler().post(new ProgressNotifier(this, percent, diskCacheOffset, current));
    }

    /**
     * Copies the finished download into the cache entry and reports the cached file, not the
     * download target.
     */
    @Override
    public void writeToCache(final boolean success, final File response) {
        if (success) {
            InputStream inputStream = null;
            DiskCache.Snapshot snapshot = null;
            try {
                // The cache is reopened when it is missing or has been closed, for example by the
                // closeQuietly in an earlier writeToCache call.
                if (diskCache == null) {
                    diskCache = CacheManager.open(AppContext.context, type);
                } else {
                    // reopen the cache if it has been closed
                    boolean closed;
                    synchronized (diskCache) {
                        closed = diskCache.journalWriter == null;
                    }
                    if (closed) {
                        diskCache = CacheManager.open(AppContext.context, type);
                    }
                }
                DiskCache.Editor editor = diskCache.edit(cacheKey);
                inputStream = new FileInputStream(response);
                // Copies in 1024-byte chunks: a 2500-byte file is read as 1024, 1024 and 452
                // bytes, then read returns -1.
                byte[] data = new byte[1024];
                int length;
                // copy data from read to cache
                OutputStream outputStream = editor.newOutputStream(0);
                while ((length = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, length);
                }
                // The entry is committed and the cache flushed before get, so that the snapshot
                // can see the new entry.
                editor.commit();
                diskCache.flush();
                // 返回缓存快照
                snapshot = diskCache.get(cacheKey);
                if (snapshot != null) {
                    dispatchResult(true, snapshot.files[0]);
                } else {
                    dispatchResult(false, null);
                }
                // The downloaded file is deleted only after the entry is written; if any step
                // throws, the file stays on disk.
                response.delete();
            } catch (Exception e) {
                dispatchResult(false, null);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ioe) {

                    }
                }
                // Runs on success and on failure, so the next writeToCache call finds a closed
                // cache and reopens it.
                closeQuietly(diskCache, snapshot);
            }
        } else {
            // A failed download is reported without opening the cache.
            dispatchResult(false, null);
        }
    }

}
