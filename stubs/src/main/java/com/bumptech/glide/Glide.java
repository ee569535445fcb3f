// Stand-in for Glide: entry point handing out request managers, with the loader thread pool and memory cache.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static volatile Glide sGlide;

    final Context applicationContext;
    final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-loader");
        t.setDaemon(true);
        return t;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final LruCache<String, Bitmap> memoryCache = new LruCache<>(64);

    private Glide(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Glide get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Glide glide = sGlide;
        if (glide == null || glide.applicationContext != app) {
            synchronized (Glide.class) {
                glide = sGlide;
                if (glide == null || glide.applicationContext != app) {
                    glide = new Glide(app);
                    sGlide = glide;
                }
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    /** Results that arrive after the fragment left its activity are dropped. */
    public static RequestManager with(Fragment fragment) {
        Context context = fragment.getContext() != null ? fragment.getContext() : fragment.getActivity();
        RequestManager manager = new RequestManager(get(context), context);
        manager.fragment = fragment;
        return manager;
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }
}
