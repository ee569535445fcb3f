// Stand-in for utilcode's ToastUtils: shows a Toast on the main thread.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(Utils.getApp(), TextUtils.isEmpty(text) ? "null" : text, duration);
                sToast.show();
            }
        });
    }
}
