// Stand-in for the chat kit's toast helper.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.ServiceInitializer;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Context context = ServiceInitializer.getAppContext();
        if (context == null) {
            Log.i("ToastUtil", message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
