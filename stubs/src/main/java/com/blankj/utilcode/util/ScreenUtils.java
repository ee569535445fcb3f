// Stand-in for utilcode's ScreenUtils: screen size and density from the display metrics.
package com.blankj.utilcode.util;

import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenDensityDpi() {
        return metrics().densityDpi;
    }
}
