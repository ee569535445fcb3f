package com.quamenia.ad;

import android.app.ActivityManager;
import android.content.Context;

import com.syvevan.ZkApp;

import java.util.List;

/**
 * Whether the app's process is the one the user sees.
 */
public class AppForegroundUtil {

    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) ZkApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String name = ZkApp.getInstance().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (name.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
