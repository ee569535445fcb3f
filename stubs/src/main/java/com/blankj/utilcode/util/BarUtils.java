// Stand-in for utilcode's BarUtils: status/navigation bar height and visibility on the window.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

public final class BarUtils {
    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(visible ? flags & ~hide : flags | hide);
    }
}
