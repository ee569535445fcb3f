/*
 * Watches how much of a view is on screen and reports two thresholds. After the posted setup runs,
 * a check runs every 250 ms on the pool from ThreadPoolManager. The first time at least 10% of the
 * view's area is visible, it calls exposureCallback.show() once. The first time at least 50% is
 * visible, it stops the repeating check and posts callback.invoke() back to the view. The exposed
 * and finished flags carry state between runs, and release() cancels the check and drops every
 * reference.
 */
package com.quamenia.ad;

import android.graphics.Rect;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExposureTracker {

    private View view;
    private VoidCallback callback;
    private AdDisplayable exposureCallback;
    private ScheduledThreadPoolExecutor executor;
    private Runnable checkTask;
    private ScheduledFuture<?> checkFuture;
    private DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
    private Format format = new DecimalFormat("0.00", symbols);
    private boolean exposed = false;
    private boolean finished = false;

    public ExposureTracker(View view, VoidCallback callback, AdDisplayable exposureCallback) {
        this.view = view;
        this.callback = callback;
        this.exposureCallback = exposureCallback;
        this.startTracking();
    }

    /**
     * Compares the on-screen part of the view with its full laid-out size by cross-multiplying, so
     * no division is done; a hidden, detached, zero-sized or fully off-screen view, or any thrown
     * exception, gives false.
     */
    private boolean isVisibleEnough(int percents) {
        try {
            if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
                Rect visibleRect = new Rect();
                if (!view.getGlobalVisibleRect(visibleRect)) return false;
                int visibleArea = visibleRect.height() * visibleRect.width();
                int totalArea = (view.getHeight()) * (view.getWidth());
                if (totalArea <= 0) return false;
                // For a 100x200 view with a 100x30 strip visible: 3000*100=300000 against
                // 20000*10=200000 passes 10%, but against 20000*50=1000000 fails 50%.
                return visibleArea * 100 >= totalArea * percents;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void startTracking() {
        if (view == null) return;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view == null) return;
                checkTask = new Runnable() {
                    @Override
                    public void run() {
                        //曝光10%
                        if (exposed || isVisibleEnough(10)) {
                            if (!exposed && exposureCallback != null) {
                                exposed = true;
                                exposureCallback.show();
                            }
                        } else {
                            return;
                        }

                        // After the 50% callback has fired, finished makes any later run stop
                        // here.
                        if (finished) return;
                        if (isVisibleEnough(50)) {
                            finished = true;
                            if (executor != null) {
                                // cancel(false) lets a run in progress complete but stops further
                                // scheduling.
                                if (checkFuture != null)
                                    checkFuture.cancel(false);
                                executor = null;
                            }
                            if (view != null) {
                                // Posting makes the callback run on the view's thread rather than
                                // the pool thread.
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.invoke();
                                        }
                                    }
                                });
                            }
                        }
                    }
                };
                executor = ThreadPoolManager.getInstance().getScheduledPool();
                if (executor == null) return;
                // Zero initial delay; each next run starts 250 ms after the previous one ends.
                checkFuture = executor.scheduleWithFixedDelay(checkTask, 0L, 250L, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * May be called before the posted setup runs; that setup then sees a null view and schedules
     * nothing, and a running check sees a null view and gets false.
     */
    public void release() {
        try {
            if (checkFuture != null)
                checkFuture.cancel(false);
            exposureCallback = null;
            callback = null;
            view = null;
            executor = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
