// Stand-in for utilcode's ActivityUtils: works on the activity stack that Utils tracks.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        Utils.getApp();
        synchronized (Utils.ACTIVITIES) {
            for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity a = Utils.ACTIVITIES.get(i);
                if (!a.isFinishing() && !a.isDestroyed()) {
                    return a;
                }
            }
        }
        return null;
    }

    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finishOtherActivities(Class<? extends Activity> keep) {
        List<Activity> copy;
        Utils.getApp();
        synchronized (Utils.ACTIVITIES) {
            copy = new ArrayList<>(Utils.ACTIVITIES);
        }
        for (Activity a : copy) {
            if (!a.getClass().equals(keep)) {
                a.finish();
            }
        }
    }
}
