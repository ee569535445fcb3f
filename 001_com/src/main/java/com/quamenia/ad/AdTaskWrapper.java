/*
 * Adapts a SplashTask, held only through a soft reference, to the AdTask contract. start attaches
 * this wrapper to the task and runs it on ThreadPoolManager's first pool. loadSplash turns an
 * AdConfig4 into a SplashAdResult and hands it to the task's listener. Every method first rereads
 * the reference and does nothing, or returns null, once the task has been cleared. fail calls
 * release before it notifies the listener.
 */
package com.quamenia.ad;

import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

public class AdTaskWrapper extends AdTask {
    /**
     * The soft reference lets the task be collected under memory pressure, so each method treats a
     * null get() as "task gone".
     */
    private final SoftReference<SplashTask> taskRef;

    public AdTaskWrapper(SplashTask task) {
        taskRef = new SoftReference<>(task);
    }

    @Override
    public void start() {
        SplashTask task = taskRef.get();
        if (task == null) return;
        // reset runs before attach and execute, so a repeated start call begins from AdTask's
        // reset state.
        reset();
        try {
            task.attach(this);
            // A RejectedExecutionException or IllegalStateException is reported to the listener as
            // a failure; the latter is also logged.
            task.executeOnExecutor(ThreadPoolManager.getInstance().getFirstPool(), new Void[0]);
        } catch (RejectedExecutionException e) {
            // This is the same code 3 that loadSplash reports when it has nothing to show.
            fail(3);
        } catch (IllegalStateException e) {
            Log.d("lance", "ignored:" + e.getMessage());
            fail(3);
        }
    }

    @Override
    public SplashConfig getConfig() {
        SplashTask task = taskRef.get();
        return task != null ? task.getAdConfig() : null;
    }

    @Override
    public void cancel() {
        SplashTask task = taskRef.get();
        if (task != null) task.cancel(true);
    }

    @Override
    public void fail(int error) {
        // release runs even when the task has already been cleared and nobody can be notified.
        release();
        SplashTask task = taskRef.get();
        if (task != null) task.getListener().fail(error);
    }

    @Override
    public void loadSplash(final AdConfig4 config) {
        SplashTask task = taskRef.get();
        if (task == null) return;
        boolean isValid = config.isValid();
        // Cached ads count only when the list is non-null and non-empty.
        boolean cacheEnable = getCachedAds() != null && !getCachedAds().isEmpty();
        Log.d("lance", isValid + "=====" + cacheEnable);
        // It fails only when both sources are missing. For example, an invalid config with one
        // cached ad still shows a splash built from config. This path calls the listener directly
        // rather than fail, so release is not run.
        if (!isValid && !cacheEnable) {
            task.getListener().fail(3);
            return;
        }
        // The result takes its title, description, clickability and image from config. Native ad
        // and extra info are null, source is empty, it never expires, and destroy does nothing.
        showSplash(new SplashAdResult() {
            @Override
            public com.beizi.ad.internal.k getAdType() {
                return com.beizi.ad.internal.k.SPLASHUNIFIED;
            }

            @Override
            public SplashAdView getExtraInfo() {
                return null;
            }

            @Override
            public com.beizi.ad.i getNativeAd() {
                return null;
            }

            @Override
            public String getSource() {
                return "";
            }

            @Override
            public String getTitle() {
                return config.getTitle();
            }

            @Override
            public String getDesc() {
                return config.getDesc();
            }

            @Override
            public boolean isClickable() {
                return config.isClickable();
            }

            @Override
            public com.quamenia.ad.AdConfig4 getAdConfig() {
                return config;
            }

            @Override
            public String getImageUrl() {
                return null == config ? null : config.getImageUrl();
            }

            @Override
            public void destroy() {
            }

            @Override
            public boolean isExpired() {
                return false;
            }
        });
    }

    /**
     * If the task has been cleared, the result is destroyed instead of shown.
     */
    public void showSplash(SplashAdResult ad) {
        SplashTask task = taskRef.get();
        if (task != null) task.getListener().showSplash(ad);
        else ad.destroy();
    }

    @Override
    public AdView getAdView() {
        // Always null, because the wrapper supplies no view of its own.
        return null;
    }
}
