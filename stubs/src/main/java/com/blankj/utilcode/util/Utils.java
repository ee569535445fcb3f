// Stand-in for utilcode's Utils: holds the Application and the stack of live activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Utils {
    private static Application sApp;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Utils() {
    }

    public static synchronized void init(Application app) {
        if (app == null || sApp == app) {
            return;
        }
        sApp = app;
        ACTIVITIES.clear();
        seedFromActivityThread();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                toTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                toTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /** Activities that were started before the first call: the running ActivityThread's records, resumed ones on top. */
    private static void seedFromActivityThread() {
        try {
            Object thread = ActivityThread.currentActivityThread();
            java.lang.reflect.Field field = ActivityThread.class.getDeclaredField("mActivities");
            field.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) field.get(thread);
            List<Activity> paused = new ArrayList<>();
            List<Activity> resumed = new ArrayList<>();
            for (Object record : records.values()) {
                java.lang.reflect.Field activityField = record.getClass().getDeclaredField("activity");
                java.lang.reflect.Field pausedField = record.getClass().getDeclaredField("paused");
                activityField.setAccessible(true);
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing()) {
                    (pausedField.getBoolean(record) ? paused : resumed).add(activity);
                }
            }
            synchronized (ACTIVITIES) {
                ACTIVITIES.addAll(paused);
                ACTIVITIES.addAll(resumed);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    /** The application; found through the running ActivityThread when nobody called init. */
    public static Application getApp() {
        Application current = ActivityThread.currentApplication();
        if (sApp == null || (current != null && current != sApp)) {
            init(current);
        }
        return sApp;
    }

    private static void toTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }
    }

    static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
