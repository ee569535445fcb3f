/*
 * Turns a URL into a local file path by checking, in order, an in-memory LruCache, then a
 * non-empty file in the cache directory named from the URL's last path segment, then a download on
 * a pool of four threads. One shared instance is created lazily with double-checked locking. Both
 * load overloads report through FileCallback2. The first posts download results through the
 * handler, and the second lets the caller choose handler delivery or the calling thread. After
 * every download attempt, success or failure, the worker asks FileUtils2 to clean the cache
 * directory.
 */
package com.quamenia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LruCache;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageCache {
    /**
     * volatile is what makes the double-checked locking in initInstance publish a fully built
     * object to other threads.
     */
    private static volatile PageCache instance;
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Keys are URLs and values are file paths; with the default sizeOf of 1 per entry, the limit
     * is 1,048,576 entries, not bytes.
     */
    private LruCache<String, String> cache = new LruCache<>(1024 * 1024);

    /**
     * The no-argument Handler binds to the Looper of the thread that first creates the singleton,
     * and posted callbacks run there.
     */
    private Handler handler = new Handler();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    private static PageCache initInstance() {
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache();
                }
            }
        }
        return instance;
    }

    public static PageCache getInstance() {
        return initInstance();
    }

    // 判断线程
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Close failures are swallowed so that one stream failing to close does not stop the others in
     * download's finally block from closing.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Downloads url into the cache directory, under the name that its last path segment gives, and
     * returns the file's path. The streams and the connection are closed however it ends, and a
     * download that fails part way leaves no file behind.
     */
    private static String download(Context context, String url) throws IOException {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bInput = null;
        File file = null;
        boolean complete = false;
        try {
            //获得连接
            conn = (HttpURLConnection) new URL(url).openConnection();
            //得到输入流
            inputStream = conn.getInputStream();
            //创建保存路径
            String substring = url.substring(url.lastIndexOf("/") + 1);
            file = new File(FileUtils2.getCacheDir(context), FileNameUtils.toFileName(substring));
            fileOutputStream = new FileOutputStream(file);
            bInput = new BufferedInputStream(inputStream);//输入流
            byte[] buffer = new byte[1024];//缓冲器
            int size = -1;//缓冲内容
            while ((size = bInput.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, size);
            }
            complete = true;
            return file.getAbsolutePath();
        } finally {
            closeQuietly(bInput);
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
            if (conn != null) {
                conn.disconnect();
            }
            if (!complete && file != null) {
                file.delete();
            }
        }
    }


    /**
     * An empty URL returns without calling either callback method. Cache and disk hits call
     * onSuccess synchronously on the caller's thread.
     */
    public void load(Context context, String url,FileCallback2 callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path;
        path = cache.get(url);
        if (!TextUtils.isEmpty(path)) {
            callback.onSuccess(path);
            return;
        }

        File file;
        // For a URL ending in "/ads/banner.png", the segment is "banner.png"; a URL with no "/"
        // gives lastIndexOf -1, so the whole URL is used.
        String substring = url.substring(url.lastIndexOf("/") + 1);
        file = new File(FileUtils2.getCacheDir(context), FileNameUtils.toFileName(substring));
        // A zero-length file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        if (!TextUtils.isEmpty(path)) {
            // 缓存进缓存
            cache.put(url, path);
            callback.onSuccess(path);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = download(context, url);

                    getHandler(PageCache.this).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path);
                        }
                    });

                    // The path is cached only when download returns normally; a failure leaves no
                    // entry, so the next load tries again.
                    getCache(PageCache.this).put(url, path);
                } catch (Exception e) {
                    getHandler(PageCache.this).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });

                }

                FileUtils2.cleanCacheDir(context);
            }
        });
    }

    /**
     * When isMainThread is true, results go to the handler's thread unless the caller is already
     * on the main thread; when false, the callback runs on whichever thread produced the result.
     */
    public void load(Context context, String url,boolean isMainThread,FileCallback2 callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path;
        path = cache.get(url);
        if (!TextUtils.isEmpty(path)) {
            if (isMainThread) {
                if (isMainThread()) {
                    // 在主线程 直接更新UI
                    callback.onSuccess(path);
                } else {
                    // 如果在子线程，通过handler切换到主线程更新界面
                    if (handler != null) {
                        // A copy is taken so the posted Runnable captures a value that is not
                        // reassigned later.
                        String finalPath = path;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(finalPath);
                            }
                        });
                    }
                }
            } else {
                callback.onSuccess(path);
            }

            return;
        }

        File file;
        String substring = url.substring(url.lastIndexOf("/") + 1);
        file = new File(FileUtils2.getCacheDir(context), FileNameUtils.toFileName(substring));
        if (file.exists() && file.length() > 0) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        if (!TextUtils.isEmpty(path)) {
            // 缓存进缓存
            cache.put(url, path);
            if (isMainThread) {
                if (isMainThread()) {
                    // 在主线程 直接更新UI
                    callback.onSuccess(path);
                } else {
                    // 如果在子线程，通过handler切换到主线程更新界面
                    if (handler != null) {
                        String finalPath = path;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(finalPath);
                            }
                        });
                    }
                }
            } else {
                callback.onSuccess(path);
            }
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = download(context, url);
                    // In this overload, isMainThread only affects the success path; onError below
                    // is called directly on the worker thread.
                    if (isMainThread) {
                        if (getHandler(PageCache.this) != null) {
                            getHandler(PageCache.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(path);
                                }
                            });
                        }
                    } else {
                        // 在子线程 直接更新UI
                        callback.onSuccess(path);
                    }

                    getCache(PageCache.this).put(url, path);
                } catch (Exception e) {
                    callback.onError();
                }

                FileUtils2.cleanCacheDir(context);
            }
        });
    }

    /**
     * Lets the anonymous Runnables reach the handler and cache through the instance they were
     * created in.
     */
    public static Handler getHandler(PageCache adCache) {
        return adCache.handler;
    }

    public static LruCache getCache(PageCache cacheBitmap) {
        return cacheBitmap.cache;
    }

    /**
     * Receives the local file path on success, or an error signal without details.
     */
    public interface FileCallback2 {
        void onSuccess(String path);

        void onError();
    }
}
