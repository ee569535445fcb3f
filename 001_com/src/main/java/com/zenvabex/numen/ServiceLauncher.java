package com.zenvabex.numen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.syvevan.service.OperationService;

/**
 * Starts the work service (the app's unlock service, a foreground service) when a broadcast or a
 * scheduled job wakes the app.
 */
public class ServiceLauncher {
    private static final ServiceLauncher INSTANCE = new ServiceLauncher();

    public static ServiceLauncher getInstance() {
        return INSTANCE;
    }

    public void start() {
        Context context = Utils.getApp();
        Intent intent = new Intent(context, OperationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
