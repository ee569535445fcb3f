/*
 * Connects an AdFetchTask to the SplashLoaderBase flow. load() hands the task this loader and runs
 * it on ThreadPoolManager's first pool, and the task's outcome comes back through onError or
 * onAdConfig. A usable config becomes an AdRequest, and loadAd passes it to the task's listener.
 * The task is held only through a SoftReference, so once it has been collected every method does
 * nothing or returns null.
 */
package com.quamenia.ad;

import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

public class AdLoadTask2 extends SplashLoaderBase {

    /**
     * Soft so this loader does not keep the task alive; each method reads it again and checks for
     * null.
     */
    private final SoftReference<AdFetchTask> taskRef;

    public AdLoadTask2(AdFetchTask task) {
        super();
        taskRef = new SoftReference<>(task);
    }

    @Override
    public void load() {
        final AdFetchTask task = taskRef.get();
        if (task == null) return;
        // Base-class state is released before the new run, and the task gets this loader before it
        // executes so that its callbacks have a target.
        release();
        try {
            task.setLoader(this);
            // A rejected submission is dropped silently and an IllegalStateException is only
            // logged, so load() throws neither of them.
            task.executeOnExecutor(ThreadPoolManager.getInstance().getFirstPool());
        } catch (RejectedExecutionException e) {
        } catch (IllegalStateException e) {
            Log.d("ad_trace", "ignored:" + e.getMessage());
        }
    }

    @Override
    public AdProvider getAdProvider() {
        final AdFetchTask task = taskRef.get();
        return task != null ? task.getAdProvider() : null;
    }

    @Override
    public void cancel() {
        final AdFetchTask task = taskRef.get();
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Clears the base-class timeout before the failure is passed to the task's listener.
        clearTimeout();
        final AdFetchTask task = taskRef.get();
        if (task != null) {
            task.getListener().onLoadFailed(errorCode);
        }
    }

    @Override
    public void onAdConfig(final AdConfig4 config) {
        final AdFetchTask task = taskRef.get();
        if (task != null) {
            final boolean hasAdWrapper = config.hasAdWrapper();
            final boolean hasAdResult = getResultList() != null && !getResultList().isEmpty();
            Log.d("ad_trace",hasAdWrapper + "=====" + hasAdResult);
            // Code 3 is reported only when the config has no ad wrapper and the base class holds
            // no results; either one alone is enough to go on.
            if (!hasAdWrapper && !hasAdResult) {
                task.getListener().onLoadFailed(3);
            }else {
                // The request only relays the config: placement, app id, priority and creative id
                // come from it, while extra and native ad are null, bidding is off and the session
                // id is empty.
                loadAd(new AdRequest() {
                    @Override
                    public com.beizi.ad.i getNativeAd() {
                        return null;
                    }

                    @Override
                    public com.beizi.ad.internal.k getAdType() {
                        return com.beizi.ad.internal.k.NEW_SPLASH;
                    }

                    @Override
                    public String getPlacementId() {
                        return config.getPlacementId();
                    }

                    @Override
                    public String getAppId() {
                        return config.getAppId();
                    }

                    @Override
                    public boolean isPriority() {
                        return config.isPriority();
                    }

                    @Override
                    public AdExtra getExtra() {
                        return null;
                    }

                    @Override
                    public AdConfig4 getAdConfig() {
                        return config;
                    }

                    @Override
                    public String getCreativeId() {
                        return config == null ? null : config.getCreativeId();
                    }

                    @Override
                    public boolean isBidding() {
                        return false;
                    }

                    @Override
                    public String getSessionId() {
                        return "";
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }
    }

    public void loadAd(AdRequest request){
        final AdFetchTask task = taskRef.get();
        if (task != null) {
            task.getListener().onAdRequest(request);
        } else {
            // If the task is gone, the request's own onFailed is called instead; the request built
            // in onAdConfig leaves that method empty.
            request.onFailed();
        }
    }
    @Override
    public AdResult getAdResult() {
        return null;
    }
}
