/*
 * Delivers a media file for a cache key. load checks a disk cache opened through
 * AdHelper.openDiskCache and reports a hit at once; on a miss it builds a DownloadRequest aimed at
 * a file under the cache's image or video directory, then either completes at once or enqueues
 * itself as the request's listener. onComplete copies the finished download into the disk cache
 * under cacheKey, reports the cached file and deletes the downloaded copy. Results reach the
 * listener through dispatchResult. diskCache is shared between these steps: getCachedFile sets it,
 * and onComplete reopens it when it is missing or closed.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class DownloadTask extends AbstractDownloadListener {

    /**
     * Type 2 selects the "image" subdirectory and type 1 selects "video". Type 1 also makes
     * dispatchResult post to the main handler, and the type is passed to openDiskCache.
     */
    public int type;
    public String url;
    public String cacheKey;
    public RequestQueueHolder diskCache = null;
    public DownloadListener listener;

    public DownloadTask(int type, String downloadUrl, String cacheKey) {
        this.type = type;
        this.url = downloadUrl;
        this.cacheKey = cacheKey;
    }

    public interface DownloadListener {
    }

    @Override
    public void onProgress(int taskId, long progress, long totalSize) {
        // Progress is posted to the main handler as a ProgressRunnable instead of being handled on
        // the calling thread.
        AppContext.getMainHandler().post(new ProgressRunnable(this, taskId, progress, totalSize));
    }

    /**
     * Notify listener with result, posting through the AppContext handler when type == 1.
     */
    public final void dispatchResult(final boolean flag, final File file) {
        if (type == 1) {
            final DownloadTask wrapper = this;
            // The runnable reads wrapper.listener when it runs, not when it is posted, so it
            // notifies whichever listener is set at that moment.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = wrapper.listener;
                    if (listener != null) {
                        ((MediaLoader.LoadCallback) listener).onResult(flag, wrapper.type, wrapper.cacheKey, file);
                    }
                }
            });
        } else {
            DownloadListener listener = this.listener;
            if (listener != null) {
                ((MediaLoader.LoadCallback) listener).onResult(flag, this.type, this.cacheKey, file);
            }
        }
    }

    /**
     * 1. Check the disk cache → if found: dispatchResult(true, file)
     * 2. Build DownloadRequest → check AppContext.getStatus(request)
     * 3. Complete directly or enqueue the request with this listener
     */
    public void load(DownloadListener cb) {
        // The listener is stored before the cache lookup so that a cache hit can report to it
        // straight away.
        this.listener = cb;

        // Step 1: Check disk cache first
        File cached = getCachedFile();
        if (cached != null && cached.exists()) {
            dispatchResult(true, cached);
            return;
        }

        // Step 2: Build DownloadRequest
        Context ctx = AppGlobals.context;
        String subDir = null;
        if (this.type == 2) {
            subDir = "image";
        } else if (this.type == 1) {
            subDir = "video";
        }
        // Only types 1 and 2 produce a path. Example: type 2 with cacheKey "abc" gives the image
        // cache directory's path followed by "/abc".
        String path = subDir != null ? AdHelper.resolveDir(ctx, "cache", subDir).getPath() + "/" + this.cacheKey : null;
        Uri destination = Uri.fromFile(new File(path));
        DownloadRequest request = new DownloadRequest(this.url, destination, 0, 4096, 16384, 65536, 2000, false, 64, null, null, false, false, null, null, null);

        // Step 3: start unless already running
        TaskStatus status = AppContext.getStatus(request);
        // If the request is already running, this call returns without enqueuing anything and
        // without reporting a result.
        if (status != TaskStatus.RUNNING) {
            DownloadSettings.getInstance();
            // The status is read a second time after DownloadSettings.getInstance(). A completed
            // request goes straight to onComplete with its target file, so the file is still
            // copied into the disk cache.
            if (AppContext.getStatus(request) == TaskStatus.COMPLETED) {
                File dest = request.getTargetFile();
                onComplete(true, dest);
            } else {
                request.enqueue(this);
            }
        }
    }

    /**
     * Closes the snapshot first and then the cache. The cache is skipped when its journalWriter is
     * already null, and that field is read while holding the cache's lock. Exceptions from either
     * step are ignored.
     */
    public final void closeResources(RequestQueueHolder diskLruCache, RequestQueueHolder.CacheEntry snapshot) {
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
            }
        }
        try {
            if (diskLruCache != null) {
                boolean closed = false;
                synchronized (diskLruCache) {
                    // A missing journal writer means the cache is already closed
                    if (diskLruCache.journalWriter == null) {
                        closed = true;
                    }
                }
                if (!closed) {
                    diskLruCache.close();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On success the downloaded file is copied into the disk cache under cacheKey,
     * the cached file is reported and the download is deleted.
     */
    @Override
    public void onComplete(boolean flag, File file) {
        Looper.getMainLooper();
        Looper.myLooper();

        if (flag) {
            RequestQueueHolder.CacheEntry snapshot = null;
            FileInputStream inputStream = null;
            try {
                RequestQueueHolder cache = this.diskCache;
                // Starts as true so that a null diskCache is treated like a closed one and
                // reopened.
                boolean closed = true;
                if (cache != null) {
                    synchronized (cache) {
                        closed = cache.journalWriter == null;
                    }
                }
                if (closed) {
                    this.diskCache = AdHelper.openDiskCache(AppGlobals.context, this.type);
                }

                // The download is copied in 1024-byte chunks into value index 0 of the entry being
                // edited for cacheKey.
                RequestQueueHolder.CacheEditor editor = this.diskCache.edit(this.cacheKey);
                inputStream = new FileInputStream(file);
                byte[] buf = new byte[1024];
                OutputStream out = editor.newOutputStream(0);
                int n;
                while ((n = inputStream.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The edit is committed and the cache flushed before get, so the lookup sees the
                // new entry and reports the cache's copy rather than the download.
                editor.commit();
                this.diskCache.flush();
                snapshot = this.diskCache.get(this.cacheKey);

                if (snapshot != null) {
                    dispatchResult(true, snapshot.files[0]);
                } else {
                    dispatchResult(false, null);
                }
                // The downloaded file is deleted once the copy is committed, whether or not the
                // snapshot is found. When an exception is thrown it is left in place.
                file.delete();
            } catch (Exception e) {
                dispatchResult(false, null);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The cache is closed on success as well, so a later getCachedFile or onComplete
                // opens it again.
                closeResources(this.diskCache, snapshot);
            }
        } else {
            dispatchResult(false, null);
        }
    }

    /**
     * Each call opens the disk cache anew and stores it in diskCache. The cache and snapshot are
     * closed only on a hit; after a miss the cache stays open for onComplete to reuse. Returns
     * null on a miss or on any exception.
     */
    public File getCachedFile() {
        RequestQueueHolder.CacheEntry snapshot = null;
        File file = null;
        try {
            this.diskCache = AdHelper.openDiskCache(AppGlobals.context, this.type);
            snapshot = this.diskCache.get(this.cacheKey);
            if (snapshot != null) {
                file = snapshot.files[0];
                file.getPath();
            }
        } catch (Exception e) {
        } finally {
            if (snapshot != null && file != null) {
                closeResources(diskCache, snapshot);
            }
        }
        return file;
    }
}
